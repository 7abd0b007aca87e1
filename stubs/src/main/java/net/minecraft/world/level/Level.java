// Stand-in for Minecraft's net.minecraft.world.level.Level: blocks, block entities and entities by position.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    protected long dayTime;

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    private static ResourceKey<Level> dimension(String id) {
        return ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace(id));
    }

    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public DamageSources damageSources() { return damageSources; }
    public MinecraftServer getServer() { return null; }
    /**
     * Empty unless a subclass overrides it; vanilla Level leaves players abstract.
     */
    public List<? extends Player> players() { return List.of(); }
    public long getDayTime() { return dayTime; }
    /**
     * Always true, while vanilla checks the build height and whether the chunk is loaded.
     */
    public boolean isLoaded(BlockPos pos) { return true; }

    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.getBlock() != state.getBlock()) removeBlockEntity(pos);
        else if (be != null) be.setBlockState(state);
        if (state.getBlock() instanceof EntityBlock eb && !blockEntities.containsKey(pos)) {
            BlockEntity created = eb.newBlockEntity(pos, state);
            if (created != null) setBlockEntity(created);
        }
        return true;
    }
    /**
     * Always sets air and ignores isMoving; vanilla leaves the position's fluid, such as water, in
     * place.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
    }
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }
    // Stand-in glue: every block entity, for ticking and for relog.
    public Collection<BlockEntity> getBlockEntities() { return List.copyOf(blockEntities.values()); }
    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, C context) { return cap.getCapability(this, pos, null, null, context); }

    public boolean addFreshEntity(Entity e) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this)).isCanceled()) return false;
        entities.add(e);
        return true;
    }
    public Entity getEntity(int id) {
        for (Entity e : getAllEntities()) if (e.getId() == id && !e.isRemoved()) return e;
        return null;
    }
    // Stand-in glue: the entities in this level, players included.
    public List<Entity> getAllEntities() {
        List<Entity> all = new ArrayList<>(players());
        for (Entity e : entities) if (!e.isRemoved()) all.add(e);
        return all;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        // An entity counts when its position lies in the box; vanilla instead tests whether its
        // bounding box intersects the box.
        for (Entity e : getAllEntities()) if (cls.isInstance(e) && box.contains(e.position()) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) { return getEntitiesOfClass(cls, box, e -> true); }

    /**
     * No sound is played or sent, unlike vanilla.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
}
