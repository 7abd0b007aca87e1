// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer: only what the mod calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, String name) { super(level, name); }

    @Override
    public boolean isCreative() {
        // Reads the server player's game mode, while Minecraft reads the client's player-list
        // entry.
        ServerPlayer sp = Minecraft.getInstance().serverPlayer();
        return sp != null && sp.isCreative();
    }

    @Override
    public boolean isSpectator() {
        ServerPlayer sp = Minecraft.getInstance().serverPlayer();
        return sp != null && sp.isSpectator();
    }
}
