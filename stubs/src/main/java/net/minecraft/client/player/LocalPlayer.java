// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: only what the mod calls (mirrors the server player).
package net.minecraft.client.player;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, String name) {
        super(level, name);
        this.minecraft = minecraft;
    }

    @Override
    public void sendSystemMessage(Component component) {
        // Prints plain text to standard output, while Minecraft adds the message to the chat
        // window.
        System.out.println("[chat] " + ChatFormatting.stripFormatting(component.getString()));
    }

    @Override
    public void closeContainer() {
        ServerPlayer sp = minecraft.serverPlayer();
        if (sp != null) sp.closeContainer();
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        containerMenu = inventoryMenu;
        minecraft.setScreen(null);
    }
}
