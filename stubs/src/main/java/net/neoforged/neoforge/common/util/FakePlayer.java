// Stand-in for NeoForge's net.neoforged.neoforge.common.util.FakePlayer.
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    /**
     * Takes a plain name where NeoForge's FakePlayer takes a GameProfile, and overrides nothing,
     * while the real class turns methods such as tick into no-ops.
     */
    public FakePlayer(ServerLevel level, String name) { super(level.getServer(), level, name); }
}
