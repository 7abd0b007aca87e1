// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a level that ticks its blocks, block entities and entities.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false);
        this.server = server;
        this.dimension = dimension;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public List<ServerPlayer> players() { return server.getPlayerList().getPlayers().stream().filter(p -> p.level() == this).toList(); }

    public void tick() {
        for (BlockEntity be : getBlockEntities()) {
            if (be.isRemoved() || getBlockEntity(be.getBlockPos()) != be) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock eb) tickBlockEntity(eb, state, be);
        }
        // Here each randomly ticking block has a 3 in 4096 chance per tick, while the game picks 3
        // random positions in each 4096-block section.
        for (Map.Entry<BlockPos, BlockState> e : List.copyOf(blocks.entrySet()))
            if (e.getValue().isRandomlyTicking() && random.nextInt(4096) < 3 && getBlockState(e.getKey()) == e.getValue())
                e.getValue().randomTick(this, e.getKey(), random);
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
        // Time always advances here, while the game stops it when doDaylightCycle is false.
        dayTime++;
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock eb, BlockState state, T be) {
        BlockEntityTicker<T> ticker = eb.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }
}
