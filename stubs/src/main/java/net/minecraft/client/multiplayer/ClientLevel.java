// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: blocks as the server sends them, block entities as client copies.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public ClientLevel() { super(true); }

    private Level serverLevel() {
        ServerPlayer sp = Minecraft.getInstance().serverPlayer();
        return sp == null ? null : sp.level();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        Level server = serverLevel();
        return server == null ? Blocks.AIR.defaultBlockState() : server.getBlockState(pos);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        Level server = serverLevel();
        BlockEntity source = server == null ? null : server.getBlockEntity(pos);
        BlockEntity copy = blockEntities.get(pos);
        if (source == null || copy != null && copy.getType() == source.getType()) return source == null ? null : copy;
        // A fresh block entity of the server's type is made and cached per position; none of the
        // server copy's data is loaded into it here.
        copy = ((EntityBlock) source.getBlockState().getBlock()).newBlockEntity(pos.immutable(), source.getBlockState());
        copy.setLevel(this);
        blockEntities.put(pos.immutable(), copy);
        return copy;
    }
}
