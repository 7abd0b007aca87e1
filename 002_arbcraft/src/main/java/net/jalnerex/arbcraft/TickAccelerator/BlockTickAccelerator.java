/*
 * Speeds up the world around each player whose experience level is at or above a configured
 * minimum, driven from the server-side player tick at a configured check interval. A percentage
 * bonus is worked out from the level in three tiers and capped by config, and the level also picks
 * the radius of a cube around the player. Random-ticking blocks in the cube get extra random ticks
 * at randomly chosen positions, with the count scaled by cube volume and bonus. Each block entity
 * in the cube gets extra ticks through its block's ticker, or else through a tick-like method
 * found by reflection and remembered per class in two shared static caches that clearCaches
 * empties. The other public static methods expose the bonus, multiplier, radius and limits.
 */
package net.jalnerex.arbcraft.TickAccelerator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.jalnerex.arbcraft.ArbCraftConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "arbcraft")
public class BlockTickAccelerator {

    /**
     * Percent per step below level 50000; public and non-final, so other code can change it at
     * runtime.
     */
    public static int bonusTickMultiplier = 5;
    /**
     * Percent per step for levels 50000 to 99999; from 100000 on a fixed 15 is used.
     */
    public static int increasedBonusTickMultiplier = 10;

    private static final Random RANDOM = new Random();
    
    /**
     * Per block entity class: the reflected tick method found, and whether the class can be
     * ticked; a cached false makes accelerateBlockEntity return at once.
     */
    private static final Map<Class<?>, Method> TICK_METHOD_CACHE = new HashMap<>();
    private static final Map<Class<?>, Boolean> TICKABLE_CACHE = new HashMap<>();

    public static int calculateTickSpeedBonus(int level) {
        if (level < ArbCraftConfig.TICK_MIN_LEVEL_REQUIRED.get()) return 0;

        int levelsPerStep = ArbCraftConfig.TICK_LEVELS_PER_STEP.get();
        
        long bonus;

        // Integer division counts whole steps before widening to long. Example: 10 levels per step
        // at level 250 gives 25 steps × 5 = 125 percent; level 60000 gives 6000 × 10 = 60000
        // before the cap.
        if(level >= 100000){
            bonus = (long)(level / levelsPerStep) * 15;
        } else if(level >= 50000){
            bonus = (long)(level / levelsPerStep) * increasedBonusTickMultiplier;
        } else {
            bonus = (long)(level / levelsPerStep) * bonusTickMultiplier;
        }
        
        // The cap from config keeps the result in int range before the cast.
        return (int) Math.min(bonus, ArbCraftConfig.TICK_MAX_BONUS_PERCENT.get());
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        if (player.level().isClientSide) return;

        // Runs on ticks that are a multiple of TICK_CHECK_INTERVAL; the extra tick counts below
        // scale with that interval, so the average rate holds for any interval.
        if (player.tickCount % ArbCraftConfig.TICK_CHECK_INTERVAL.get() != 0) return;

        int playerLevel = player.experienceLevel;

        // Checked here to skip the radius work early; calculateTickSpeedBonus checks the same
        // minimum again.
        if (playerLevel < ArbCraftConfig.TICK_MIN_LEVEL_REQUIRED.get()) return;

        int radius = getBlockRadius(playerLevel);

        int bonusPercent = calculateTickSpeedBonus(playerLevel);

        // Zero when the level is below one full step or the configured cap is 0.
        if (bonusPercent <= 0) return;

        // Blocks first, then block entities, both over the same cube around the player's block
        // position.
        accelerateNearbyBlocks(player, bonusPercent, radius);

        accelerateNearbyBlockEntities(player, bonusPercent, radius);
    }

    private static void accelerateNearbyBlocks(Player player, int bonusPercent, int radius) {
        ServerLevel level = (ServerLevel) player.level();
        BlockPos playerPos = player.blockPosition();

        List<BlockPos> tickableBlocks = getTickableBlocksInRadius(level, playerPos, radius);
        if (tickableBlocks.isEmpty()) return;

        int extraTicksToApply = calculateExtraTicks(bonusPercent, radius);

        // Positions are drawn with replacement, so one block can get several ticks in a pass and
        // others none.
        for (int i = 0; i < extraTicksToApply && !tickableBlocks.isEmpty(); i++) {
            BlockPos randomPos = tickableBlocks.get(RANDOM.nextInt(tickableBlocks.size()));
            BlockState state = level.getBlockState(randomPos);

            // Re-checked because an earlier tick in this loop may have changed the block at that
            // position so it no longer ticks randomly.
            if (state.isRandomlyTicking()) {
                state.randomTick(level, randomPos, level.random);
            }
        }
    }
    
    private static void accelerateNearbyBlockEntities(Player player, int bonusPercent, int radius) {
        ServerLevel level = (ServerLevel) player.level();
        BlockPos playerPos = player.blockPosition();

        List<BlockEntity> blockEntities = getAllBlockEntitiesInRadius(level, playerPos, radius);
        
        if (blockEntities.isEmpty()) return;
        
        // Every block entity gets this same count, however many are in range.
        int extraTicksPerEntity = calculateExtraBlockEntityTicks(bonusPercent);
        
        for (BlockEntity blockEntity : blockEntities) {
            accelerateBlockEntity(blockEntity, extraTicksPerEntity, level);
        }
    }
    
    private static void accelerateBlockEntity(BlockEntity blockEntity, int extraTicks, ServerLevel level) {
        if (blockEntity == null) return;
        
        BlockPos pos = blockEntity.getBlockPos();
        BlockState state = level.getBlockState(pos);
        
        Class<?> blockEntityClass = blockEntity.getClass();
        
        Boolean isTickable = TICKABLE_CACHE.get(blockEntityClass);
        // Unseen classes (null) and classes known to tick (true) go on.
        if (isTickable != null && !isTickable) return;

        try {
            // Preferred path: the block's own ticker for this state and block entity type.
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(level, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
                if (ticker != null) {
                    for (int i = 0; i < extraTicks; i++) {
                        // Identity check before each tick, since a tick can remove or replace the
                        // block entity at pos; a stale one stops receiving ticks.
                        if (level.getBlockEntity(pos) == blockEntity) {
                            ticker.tick(level, pos, state, blockEntity);
                        }
                    }
                    // Only the flag is stored, so later calls for this class try the ticker path
                    // again first.
                    TICKABLE_CACHE.put(blockEntityClass, true);
                    return;
                }
            }
        } catch (Exception e) {
        }
        
        // Reached when the block has no ticker or the ticker path threw. Lookup runs only for
        // classes not yet in TICKABLE_CACHE; a class marked true by the ticker path has no cached
        // method, so nothing more happens here.
        Method tickMethod = TICK_METHOD_CACHE.get(blockEntityClass);
        if (tickMethod == null && !TICKABLE_CACHE.containsKey(blockEntityClass)) {
            tickMethod = findTickMethod(blockEntityClass);
            if (tickMethod != null) {
                TICK_METHOD_CACHE.put(blockEntityClass, tickMethod);
                TICKABLE_CACHE.put(blockEntityClass, true);
            } else {
                TICKABLE_CACHE.put(blockEntityClass, false);
                return;
            }
        }
        
        if (tickMethod != null) {
            try {
                tickMethod.setAccessible(true);
                for (int i = 0; i < extraTicks; i++) {
                    if (level.getBlockEntity(pos) == blockEntity) {
                        // Calling form is chosen by parameter count: 0 calls the method on the
                        // entity, 3 passes level, pos and state to it, and 4 calls with a null
                        // receiver and the entity as last argument, which succeeds only for a
                        // static method; other counts do nothing.
                        int paramCount = tickMethod.getParameterCount();
                        if (paramCount == 0) {
                            tickMethod.invoke(blockEntity);
                        } else if (paramCount == 4) {
                            tickMethod.invoke(null, level, pos, state, blockEntity);
                        }
                        else if (paramCount == 3) {
                            tickMethod.invoke(blockEntity, level, pos, state);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception forgets the method and marks the class untickable until
                // clearCaches runs.
                TICK_METHOD_CACHE.remove(blockEntityClass);
                TICKABLE_CACHE.put(blockEntityClass, false);
            }
        }
    }
    
    private static Method findTickMethod(Class<?> blockEntityClass) {
        // Each name is tried with no parameters, then (ServerLevel, BlockPos, BlockState), then
        // those plus the class itself; the first match returns. getMethod finds only public
        // methods, inherited ones included.
        String[] methodNames = {
            "tick",
            "serverTick",
            "tickServer",
            "update",
            "updateEntity",
            "onUpdate",
            "doTick",
            "tickBlock"
        };
        
        for (String methodName : methodNames) {
            try {
                return blockEntityClass.getMethod(methodName);
            } catch (NoSuchMethodException ignored) {}
            
            try {
                return blockEntityClass.getMethod(methodName, ServerLevel.class, BlockPos.class, BlockState.class);
            } catch (NoSuchMethodException ignored) {}

            try {
                return blockEntityClass.getMethod(methodName, ServerLevel.class, BlockPos.class, BlockState.class, blockEntityClass);
            } catch (NoSuchMethodException ignored) {}
        }
        
        // With no match, recurse into the superclass, which also becomes the fourth parameter type
        // tried, stopping before Object.
        Class<?> superClass = blockEntityClass.getSuperclass();
        if (superClass != null && superClass != Object.class) {
            return findTickMethod(superClass);
        }
        
        return null;
    }
    
    private static int calculateExtraBlockEntityTicks(int bonusPercent) {
        // Interval times bonus fraction. Example: interval 20 at 125 percent gives 25 extra ticks
        // per entity per check, 1.25 per game tick on average; small bonuses can round to 0.
        double extraTicks = ArbCraftConfig.TICK_CHECK_INTERVAL.get() * (bonusPercent / 100.0);
        return Math.max(0, (int) Math.round(extraTicks));
    }

    private static int calculateExtraTicks(int bonusPercent, int radius) {
        // Cube side is 2r + 1, e.g. radius 4 gives 9³ = 729 blocks.
        int volumeSize = (radius * 2 + 1) * (radius * 2 + 1) * (radius * 2 + 1);
        // Example: 729 / 4096 × 3 × 20 ≈ 10.68 base ticks for radius 4 and interval 20; at 125
        // percent that is 13.35, rounded to 13.
        double baseTicksPerInterval = (volumeSize / 4096.0) * 3.0 * ArbCraftConfig.TICK_CHECK_INTERVAL.get();
        double extraTicks = baseTicksPerInterval * (bonusPercent / 100.0);
        // At least one extra random tick is applied whatever the bonus and radius.
        return Math.max(1, (int) Math.round(extraTicks));
    }

    private static List<BlockPos> getTickableBlocksInRadius(ServerLevel level, BlockPos center, int radius) {
        List<BlockPos> tickableBlocks = new ArrayList<>();

        // Reads every position in the cube, (2r + 1)³ block states per check.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);

                    if (state.isRandomlyTicking()) {
                        tickableBlocks.add(pos);
                    }
                }
            }
        }
        
        return tickableBlocks;
    }
    
    private static List<BlockEntity> getAllBlockEntitiesInRadius(ServerLevel level, BlockPos center, int radius) {
        List<BlockEntity> blockEntities = new ArrayList<>();
        
        // Same cube scan as for blocks, collecting every position that holds a block entity.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    BlockEntity blockEntity = level.getBlockEntity(pos);
                    
                    if (blockEntity != null) {
                        blockEntities.add(blockEntity);
                    }
                }
            }
        }
        
        return blockEntities;
    }

    public static double getTickSpeedMultiplier(Player player) {
        int bonus = calculateTickSpeedBonus(player.experienceLevel);
        // Example: a 125 percent bonus gives a multiplier of 2.25.
        return 1.0 + (bonus / 100.0);
    }

    public static int getLevelForBonus(int bonusPercent) {
        // Assumes 15 percent per step; e.g. 150 percent with 10 levels per step gives level 100.
        return (bonusPercent / 15) * ArbCraftConfig.TICK_LEVELS_PER_STEP.get();
    }

    public static boolean hasMaxTickSpeed(Player player) {
        // True once the capped bonus has reached the configured cap.
        return calculateTickSpeedBonus(player.experienceLevel) >= ArbCraftConfig.TICK_MAX_BONUS_PERCENT.get();
    }

    public static int getMinLevelRequired() {
        return ArbCraftConfig.TICK_MIN_LEVEL_REQUIRED.get();
    }

    public static int getBlockRadius(int playerLevel) {
        // Levels at or above TICK_INCREASED_RADIUS_LEVEL use the larger configured radius.
        return playerLevel >= ArbCraftConfig.TICK_INCREASED_RADIUS_LEVEL.get() ? ArbCraftConfig.TICK_INCREASED_RADIUS.get() : ArbCraftConfig.TICK_BLOCK_RADIUS.get();
    }

    public static int getMaxBonusPercent() {
        return ArbCraftConfig.TICK_MAX_BONUS_PERCENT.get();
    }

    public static int getMaxBonusLevel() {
        return getLevelForBonus(ArbCraftConfig.TICK_MAX_BONUS_PERCENT.get());
    }
    
    /**
     * After this, classes marked untickable or holding a remembered method are looked up again on
     * their next tick.
     */
    public static void clearCaches() {
        TICK_METHOD_CACHE.clear();
        TICKABLE_CACHE.clear();
    }
}
