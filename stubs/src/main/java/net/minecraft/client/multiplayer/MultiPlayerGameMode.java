// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode: only what the mod calls (the server is in-process).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public boolean canHurtPlayer() {
        ServerPlayer sp = minecraft.serverPlayer();
        return sp != null && !sp.isCreative() && !sp.isSpectator();
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer sp = minecraft.serverPlayer();
        AbstractContainerMenu menu = sp == null ? null : sp.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.stillValid(sp)) menu.clickMenuButton(sp, buttonId);
        minecraft.tick();
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        ServerPlayer sp = minecraft.serverPlayer();
        AbstractContainerMenu menu = sp == null ? null : sp.containerMenu;
        // The click goes straight to the server player's menu, followed by a client tick, instead
        // of being sent as a packet; a wrong container id or an invalid menu is ignored.
        if (menu != null && menu.containerId == containerId && menu.stillValid(sp)) menu.clicked(slotId, mouseButton, clickType, sp);
        minecraft.tick();
    }
}
