// Stand-in for Minecraft's net.minecraft.world.entity.Entity: only what the mod and the game here call.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private int id = ENTITY_COUNTER.incrementAndGet();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean shiftKeyDown;
    private UUID uuid = UUID.randomUUID();
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    protected final RandomSource random = RandomSource.create();
    public int tickCount;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public int getId() { return id; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double a, double b, double c) { deltaMovement = new Vec3(a, b, c); }
    /**
     * Rotation has no setter here and starts at zero, so this always gives (0, 0, 1), unlike a
     * real entity whose yaw and pitch change.
     */
    public Vec3 getLookAngle() {
        double f = xRot * Math.PI / 180.0, g = -yRot * Math.PI / 180.0;
        return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }
    public float getEyeHeight() { return type.getHeight() * 0.85F; }
    public double distanceToSqr(double a, double b, double c) { double d = x - a, e = y - b, f = z - c; return d * d + e * e + f * f; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public RandomSource getRandom() { return random; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    public Component getName() { return Component.translatable(type.getDescriptionId()); }
    public Component getDisplayName() { return getName(); }
    public DamageSources damageSources() { return level.damageSources(); }
    public void sendSystemMessage(Component c) { }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }
    public void tick() { tickCount++; }
    @Override public String toString() { return getClass().getSimpleName() + "[" + getName().getString() + " id=" + id + " " + blockPosition().toShortString() + "]"; }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
