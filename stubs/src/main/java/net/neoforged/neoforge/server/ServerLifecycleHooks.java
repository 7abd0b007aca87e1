// Stand-in for NeoForge's net.neoforged.neoforge.server.ServerLifecycleHooks.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }
    // Stand-in glue: the server sets itself here when made.
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
