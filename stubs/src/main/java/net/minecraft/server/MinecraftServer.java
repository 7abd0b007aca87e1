// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one overworld, a nether, players, commands and the tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer implements CommandSource {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer() {
        Bootstrap.bootStrap();
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }
    /**
     * The message goes to standard output here, while the game writes it to its log.
     */
    @Override public void sendSystemMessage(Component c) { System.out.println("[Server] " + ChatFormatting.stripFormatting(c.getString())); }

    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer p = new ServerPlayer(this, overworld(), name);
        // A new player always starts in the overworld at 0.5, 64, 0.5 here, while the game uses
        // the saved position or the world spawn.
        p.setPos(0.5, 64, 0.5);
        playerList.getPlayers().add(p);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    public void tickServer() {
        tickCount++;
        // This time supplier always answers true, while the game's supplier reports whether tick
        // time remains.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, this));
        for (ServerLevel l : levels.values()) l.tick();
        for (ServerPlayer p : List.copyOf(playerList.getPlayers())) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
            p.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, this));
    }

    public ServerPlayer respawn(ServerPlayer old) {
        old.closeContainer();
        ServerPlayer p = new ServerPlayer(this, overworld(), old.getScoreboardName());
        p.setPos(0.5, 64, 0.5);
        p.setPermissionLevel(old.getPermissionLevel());
        List<ServerPlayer> ps = playerList.getPlayers();
        ps.set(ps.indexOf(old), p);
        // wasDeath is always true here, while the game passes false when a player returns from the
        // End.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, true));
        return p;
    }

    /**
     * This switches level without moving the player or scaling coordinates, while the game's
     * dimension change also places the player.
     */
    public void travel(ServerPlayer p) {
        ResourceKey<Level> from = ((ServerLevel) p.level()).dimension();
        ResourceKey<Level> to = from == Level.OVERWORLD ? Level.NETHER : Level.OVERWORLD;
        p.setLevel(levels.get(to));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(p, from, to));
    }

    public ServerPlayer relog(ServerPlayer p) {
        p.closeContainer();
        for (ServerLevel l : levels.values()) {
            for (BlockEntity be : l.getBlockEntities()) {
                CompoundTag tag = be.saveWithFullMetadata(l.registryAccess());
                BlockPos pos = new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
                l.removeBlockEntity(pos);
                BlockEntity loaded = BlockEntity.loadStatic(pos, l.getBlockState(pos), tag, l.registryAccess());
                if (loaded != null) l.setBlockEntity(loaded);
            }
        }
        for (AttributeInstance a : p.getAttributeInstances()) a.removeTransientModifiers();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }
}
