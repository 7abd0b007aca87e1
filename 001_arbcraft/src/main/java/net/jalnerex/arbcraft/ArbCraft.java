package net.jalnerex.arbcraft;

import com.mojang.logging.LogUtils;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.jalnerex.arbcraft.gui.ModMenuTypes;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(ArbCraft.MODID)
public class ArbCraft {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "arbcraft";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();
    // Create a Deferred Register to hold Blocks which will all be registered under the "arbcraft" namespace
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    // Create a Deferred Register to hold Items which will all be registered under the "arbcraft" namespace
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    // Create a Deferred Register to hold CreativeModeTabs which will all be registered under the "arbcraft" namespace
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    // Creates a new Block with the id "arbcraft:example_block", combining the namespace and path
    public static final DeferredBlock<Block> EXAMPLE_BLOCK = BLOCKS.registerSimpleBlock("example_block", BlockBehaviour.Properties.of().mapColor(MapColor.STONE));
    // Creates a new BlockItem with the id "arbcraft:example_block", combining the namespace and path
    public static final DeferredItem<BlockItem> EXAMPLE_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("example_block", EXAMPLE_BLOCK);

    // Creates a new food item with the id "arbcraft:example_item", nutrition 1 and saturation 2
    public static final DeferredItem<Item> EXAMPLE_ITEM = ITEMS.registerSimpleItem("example_item", new Item.Properties().food(new FoodProperties.Builder()
            .alwaysEdible().nutrition(1).saturationModifier(2f).build()));

    /**
     * Simple item with the id "arbcraft:pickaxe_of_holy_motal".
     */
    public static final DeferredItem<Item> PICKAXE_OF_HOLY_MOTAL =
            ITEMS.registerSimpleItem("pickaxe_of_holy_motal", new Item.Properties());

    // CONSTANTS
    /** How many levels required for each stack size bonus step */
    public static final int LEVELS_PER_STACK_INCREASE = 10;
    /** Upper bound for the bonus stack size */
    public static final int MAX_BONUS_STACK = 6336;

    public ArbCraft(IEventBus modEventBus, ModContainer modContainer) {
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);
        // Menu types must be registered on the mod bus during construction, like the other
        // deferred registers.
        ModMenuTypes.MENU_TYPES.register(modEventBus);

        // Register the Deferred Register to the mod event bus so blocks get registered
        BLOCKS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so items get registered
        ITEMS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so tabs get registered
        CREATIVE_MODE_TABS.register(modEventBus);

        // Register ourselves for server and other game events we are interested in.
        // Note that this is necessary if and only if we want *this* class (ArbCraft) to respond directly to events.
        // Do not add this line if there are no @SubscribeEvent-annotated functions in this class, like onServerStarting() below.
        NeoForge.EVENT_BUS.register(this);

        // Register the item to a creative tab
        modEventBus.addListener(this::addCreative);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Some common setup code
        LOGGER.info("HELLO FROM COMMON SETUP");

        if (Config.LOG_DIRT_BLOCK.getAsBoolean()) {
            LOGGER.info("DIRT BLOCK >> {}", BuiltInRegistries.BLOCK.getKey(Blocks.DIRT));
        }

        LOGGER.info("{}{}", Config.MAGIC_NUMBER_INTRODUCTION.get(), Config.MAGIC_NUMBER.getAsInt());

        Config.ITEM_STRINGS.get().forEach((item) -> LOGGER.info("ITEM >> {}", item));
    }

    // Add the example block item to the building blocks tab
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(EXAMPLE_BLOCK_ITEM);
        }
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Do something when the server starts
        LOGGER.info("HELLO from server starting");
    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Some client setup code
            LOGGER.info("HELLO FROM CLIENT SETUP");
            // Minecraft.getInstance exists only on the client, which is why this class is limited
            // to Dist.CLIENT.
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
        }
    }

    /**
     * Scale factor applied to the linear XP requirements, and the XP
     * required for the first level.
     */
    private static final float EXP_MULTIPLIER = 1.0f;
    /**
     * Level 1 costs 10 XP, and each later level costs one more than the previous.
     */
    private static final int BASE_XP_PER_LEVEL = 10;


    /**
     * Instance listeners like this one are found through NeoForge.EVENT_BUS.register(this) in the
     * constructor.
     */
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Effects and XP values are owned by the server, so client ticks would only make copies
        // that the server overwrites.
        if (player.level().isClientSide) return; // Only execute on the server side.

        // Get player's current level
        int xpLevel = player.experienceLevel;

        // This runs every tick. applyBestEffect therefore sees each level change and each expiring
        // effect within one tick.
        manageEffectsForLevel(player, xpLevel);

        // This resyncs level and progress once a second at 20 ticks per second, in addition to the
        // XpChange listener.
        if (player.tickCount % 20 == 0) {
            adjustExperienceRequirement(player);
        }
    }

    /**
     * Manages effect based on the player's level, removing effects when below required levels.
     */
    private void manageEffectsForLevel(Player player, int level) {
        // Haste Effect (0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
        applyBestEffect(player, level, MobEffects.DIG_SPEED,
                new int[]{10, 50, 110, 200, 400, 800, 1000, 1500, 2000, 2500, 3000, 3500, 4000},
                new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});

        // Health Boost Effect (0 to 14)
        applyBestEffect(player, level, MobEffects.HEALTH_BOOST,
                new int[]{30, 130, 190, 350, 700, 1000, 1300, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000},
                new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14});

        // Strength Effect (0, 1, 2, 3, 4, 5, 6, 7)
        applyBestEffect(player, level, MobEffects.DAMAGE_BOOST,
                new int[]{60, 300, 600, 900, 1200, 1600, 2000, 5000},
                new int[]{0, 1, 2, 3, 4, 5, 6, 7});

        // Speed Effect (0, 1, 2)
        applyBestEffect(player, level, MobEffects.MOVEMENT_SPEED,
                new int[]{100, 500, 3000},
                new int[]{0, 1, 2});

        // Regeneration Effect (0, 1, 2, 3, 4)
        applyBestEffect(player, level, MobEffects.REGENERATION,
                new int[]{100, 500, 1500, 2500, 5000},
                new int[]{0, 1, 2, 3, 4});

        // Resistance Effect (0, 1)
        applyBestEffect(player, level, MobEffects.DAMAGE_RESISTANCE,
                new int[]{150, 650},
                new int[]{0, 1});

        // Luck Effect (0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
        applyBestEffect(player, level, MobEffects.LUCK,
                new int[]{50, 150, 250, 350, 450, 500, 600, 700, 800, 900, 1000},
                new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10});

        // Glowing Effect (5)
        applyBestEffect(player, level, MobEffects.GLOWING,
                new int[]{5},
                new int[]{0});

        // Water Breathing Effect (5000)
        applyBestEffect(player, level, MobEffects.WATER_BREATHING,
                new int[]{5000},
                new int[]{0});

        // Night Vision has a single tier at level 5000, amplifier 0, matching Water Breathing.
        applyBestEffect(player, level, MobEffects.NIGHT_VISION,
                new int[]{5000},
                new int[]{0});
    }

    /**
     * Applies the highest level effect a player qualifies for.
     * If the player downgrades, lower-tier effects replace previous ones.
     */
    private void applyBestEffect(Player player, int playerLevel, Holder effect, int[] requiredLevels, int[] amplifiers) {
        // -1 means no threshold was reached. For example, Haste at level 5 stays at -1 and the
        // effect is removed.
        int bestAmplifier = -1;

        // Lock in the best matching effect the player qualifies for
        for (int i = 0; i < requiredLevels.length; i++) {
            // There is no break, so a later match overwrites an earlier one. requiredLevels must
            // be ascending for the highest tier to win, and amplifiers must be at least as long as
            // requiredLevels.
            if (playerLevel >= requiredLevels[i]) {
                bestAmplifier = amplifiers[i];
            }
        }

        // If a valid effect exists, apply it
        if (bestAmplifier >= 0) {
            // Any effect of this kind counts, whatever its source. A potion with a different
            // amplifier is replaced here by the level-based one.
            MobEffectInstance currentEffect = player.getEffect(effect);

            // Only add the effect if the player doesn't already have it or needs an upgrade
            if (currentEffect == null) {
                // Give effect with no icon showing
                player.addEffect(new MobEffectInstance(effect, 72000, bestAmplifier, false, false)); // 1 hour duration
            } else if (currentEffect.getAmplifier() != bestAmplifier) {
                // Downgrade or upgrade - remove old effect and apply correct one
                player.removeEffect(effect);
                // The removal above is needed for downgrades, because addEffect does not lower an
                // existing higher amplifier.
                player.addEffect(new MobEffectInstance(effect, 72000, bestAmplifier, false, false)); // 1 hour duration

            } else if (currentEffect.getDuration() < 200) {
                // Reapply before expiration
                player.removeEffect(effect);
                // This check runs every tick. With under 200 ticks (10 s) left, the effect is
                // renewed to the full 72000 ticks (1 hour) before it can lapse.
                player.addEffect(new MobEffectInstance(effect, 72000, bestAmplifier, false, false)); // 1 hour duration
            }
        } else {
            // If the player no longer qualifies for an effect, remove all versions of it
            if (player.hasEffect(effect)) {
                // The effect is removed whatever its source, so a potion of the same kind is also
                // cleared while below the first threshold.
                player.removeEffect(effect);
            }
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // getPlayer may return null, and only the server awards XP and tracks breakers.
        if (player == null || player.level().isClientSide) {
            return;
        }

        int expPoints = 0;  // Default: no XP

        // Get the block that was broken
        Block brokenBlock = event.getState().getBlock();

        // Check if it's an ore block
        if (isOreBlock(brokenBlock)) {
            // Non-ore blocks give 0, so giveExperiencePoints is still called but adds nothing.
            expPoints = 2;  // Give 2 XP for ores
        }

        // Award experience points (if any)
        player.giveExperiencePoints(expPoints);
        // Drops appear after this event, so the breaker is recorded by position for onItemDrop to
        // find within the next 5 seconds.
        blockBreakers.put(event.getPos(), player);

        // Remove the block position after 5 seconds
        CompletableFuture.delayedExecutor(5, TimeUnit.SECONDS).execute(() -> {
            // This runs on the delayed executor's thread, not the server thread. That is why the
            // map is concurrent.
            blockBreakers.remove(event.getPos());
        });
    }

    // Helper method to determine if a block is an ore
    private boolean isOreBlock(Block block) {
        // This matches against the translation key, such as "block.minecraft.deepslate_iron_ore".
        // Any key containing "ore" anywhere counts.
        String blockName = block.getDescriptionId().toLowerCase();
        // Ancient debris is listed separately because its key does not contain "ore".
        return blockName.contains("ore") ||
                blockName.contains("ancient_debris");
    }

    @SubscribeEvent
    public void onExperienceChange(PlayerXpEvent.XpChange event) {
        // This shares its recalculation with the periodic resync in onPlayerTick.
        adjustExperienceRequirement(event.getEntity());
    }

    /**
     * Recalculates the player's level and progress from total XP using the LINEAR formula.
     */
    private static void adjustExperienceRequirement(Player player) {
        int totalExp = player.totalExperience;
        int newLevel = calculateLevelFromTotalExp(totalExp);

        // Progress is rewritten only when the level changes. Within one level, the value already
        // on the player is kept.
        if (newLevel != player.experienceLevel) {
            int expForCurrentLevel = getTotalLinearExperienceForLevel(newLevel);
            int expForNextLevel = getTotalLinearExperienceForLevel(newLevel + 1);

            int remainingExp = totalExp - expForCurrentLevel;
            int expNeededForNext = expForNextLevel - expForCurrentLevel;

            player.experienceLevel = newLevel;
            // For example, 40 total XP gives level 3, which needs 33. Level 4 needs 46, so
            // progress is 7 / 13 ≈ 0.54.
            player.experienceProgress = expNeededForNext > 0 ? (float) remainingExp / expNeededForNext : 0.0f;

            // This keeps the bar just short of full, so it never shows a completed level that has
            // not been reached.
            if (player.experienceProgress >= 1.0f) {
                player.experienceProgress = 0.99f;
            }
        }
    }

    /**
     * Calculates level based on total XP using the LINEAR formula.
     */
    private static int calculateLevelFromTotalExp(int totalExp) {
        int level = 0;
        // The requirement is the cumulative total for the next level, so 0 XP gives level 0
        // because level 1 needs 10.
        int modifiedRequirement = Math.round(getTotalLinearExperienceForLevel(level + 1) * EXP_MULTIPLIER);

        // For example, 33 XP stops at level 3 because level 4 needs 46. Each pass recomputes the
        // series sum, so cost grows with the level.
        while (totalExp >= modifiedRequirement) {
            level++;
            modifiedRequirement = Math.round(getTotalLinearExperienceForLevel(level + 1) * EXP_MULTIPLIER);
        }
        return level;
    }

    /**
     * Levels up a player when they reach a new level.
     */
    private static void levelUpPlayer(Player player, int expRequirement) {
        // Re-calculate experience and progress after level up
        adjustExperienceRequirement(player);
    }

    /**
     * XP needed to go from the previous level to the given one:
     * BASE_XP_PER_LEVEL + (level - 1), scaled by EXP_MULTIPLIER.
     */
    private static int getLinearExperienceForLevel(int level) {
        // Level 0 and negative levels need nothing.
        if (level <= 0) return 0;

        // Level 1 needs 10, level 5 needs 14, and each level adds one more point.
        int baseXP = BASE_XP_PER_LEVEL + (level - 1);  // LINEAR growth

        return Math.round(baseXP * EXP_MULTIPLIER);
    }

    /**
     * More efficient calculation to get total XP for a level (sum of arithmetic series)
     */
    private static int getTotalLinearExperienceForLevel(int level) {
        // Level 0 and negative levels give a total of 0. This keeps calculateLevelFromTotalExp
        // starting from zero.
        if (level <= 0) return 0;

        int first = BASE_XP_PER_LEVEL;    // First term
        int last = BASE_XP_PER_LEVEL + (level - 1);  // Last term
        // level * (level + 19) is always even, so dividing by 2 is exact. For example, level 3
        // gives 3 * (10 + 12) / 2 = 33.
        int totalXP = level * (first + last) / 2;    // Sum of arithmetic series

        return Math.round(totalXP * EXP_MULTIPLIER);
    }

    // Also accessed from the delayed removal task, which runs on another thread
    private static final Map<BlockPos, Player> blockBreakers = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onItemDrop(EntityJoinLevelEvent event) {
        // This event fires for every entity joining a level. Only item entities are handled.
        if (event.getEntity() instanceof ItemEntity itemEntity) {
            // Make sure we're on the server side
            if (event.getLevel().isClientSide) return;

            // Get the drop position
            BlockPos dropPos = itemEntity.blockPosition();

            // Try to find the player who broke the block
            Player blockBreaker = findBlockBreaker(dropPos);

            // Check if we found the player and they meet requirements
            if (blockBreaker == null) {
                return; // No player found nearby
            }

            // Auto-pickup starts at level 250. Below that, drops stay on the ground.
            if (blockBreaker.experienceLevel < 250) {
                return; // Player doesn't meet level requirement
            }

            // Check if the player is close enough (squared distance of at most 55)
            if (blockBreaker.distanceToSqr(itemEntity) > 55.0) {
                // A squared distance of 55 is about 7.4 blocks.
                return;
            }

            // Auto-pickup the item
            ItemStack itemStack = itemEntity.getItem();

            // Check if the player can pick up the item (inventory space)
            if (canAddToInventory(blockBreaker, itemStack)) {
                // Add item to player inventory
                blockBreaker.getInventory().add(itemStack);

                // Remove the item entity
                itemEntity.discard();

                // Play pickup sound
                blockBreaker.level().playSound(null, blockBreaker.getX(), blockBreaker.getY(), blockBreaker.getZ(),
                        SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.2F,
                        ((blockBreaker.getRandom().nextFloat() - blockBreaker.getRandom().nextFloat()) * 0.7F + 1.0F) * 2.0F);
            }
        }
    }

    // Method to find the player who might have broken the block
    private Player findBlockBreaker(BlockPos dropPos) {
        // Check blocks within a 3x3x3 area
        for (int x = -1; x <= 1; x++) {
            // The search covers 27 positions because blockPosition() of a drop need not equal the
            // broken block's position.
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos checkPos = dropPos.offset(x, y, z);

                    // Check if any player broke a block here recently
                    Player breaker = blockBreakers.get(checkPos);
                    // The first recorded position in x, y, z loop order wins when several nearby
                    // blocks were broken.
                    if (breaker != null) {
                        return breaker;
                    }
                }
            }
        }
        // A null result means no break was recorded near this drop in the last 5 seconds.
        return null;
    }

    // Helper method to check if an item can be added to inventory
    private boolean canAddToInventory(Player player, ItemStack itemStack) {
        // Check if there are any empty slots
        return player.getInventory().getFreeSlot() != -1 ||
                // Or if any slot contains the same item and isn't full
                player.getInventory().getSlotWithRemainingSpace(itemStack) != -1;
    }


    /**
     * Calculates the bonus stack size based on player's experience level.
     *
     * @param player The player whose stack size to calculate
     * @return The level divided by LEVELS_PER_STACK_INCREASE, capped at MAX_BONUS_STACK (0 for a null player)
     */
    public static int calculateBonusStackSize(Player player) {
        // A null player gets no bonus instead of an exception.
        if (player == null) return 0;

        int expLevel = player.experienceLevel;
        // This uses integer division, so level 95 gives 9. The cap of 6336 is reached only at
        // level 63360.
        return Math.min(expLevel / LEVELS_PER_STACK_INCREASE, MAX_BONUS_STACK);
    }












    /**
     * Extended Block Reach System
     *
     * This system provides dynamic reach scaling based on player experience level.
     * The further you advance, the further you can reach!
     */
    @EventBusSubscriber(modid = "arbcraft")
    public class ExtendedBlockReachHandler {

        // Configuration constants
        private static final ResourceLocation REACH_MODIFIER_ID =
                ResourceLocation.fromNamespaceAndPath("yourmodid", "level_based_reach");
        private static final String REACH_MODIFIER_NAME = "Level Based Block Reach";

        // Reach scaling parameters
        private static final int LEVELS_PER_REACH = 1000;  // Levels needed per +1 block reach
        /**
         * This must equal MAX_EFFECTIVE_LEVEL / LEVELS_PER_REACH, because the formula never reads
         * it.
         */
        private static final int MAX_BONUS_REACH = 5;     // Maximum +5 blocks
        private static final int MAX_EFFECTIVE_LEVEL = 5000; // Level for max reach

        /**
         * Calculate bonus reach based on player level.
         * Formula: bonus = floor(min(level, MAX_EFFECTIVE_LEVEL) / LEVELS_PER_REACH)
         *
         * Examples:
         * Level 5000+ = +5 blocks (capped)
         * Level 3000 = +3 blocks
         * Level 1500 = +1 block
         * Level 500 = +0 blocks
         */
        public static double calculateBonusReach(int level) {
            // Levels above 5000 count as 5000, so the bonus stops at +5.
            int effectiveLevel = Math.min(level, MAX_EFFECTIVE_LEVEL);
            // This floors the value, so level 1999 gives 1.0 and level 999 gives 0.0.
            return Math.floor(effectiveLevel / (double) LEVELS_PER_REACH);
        }

        /**
         * Update a player's block reach based on their current level.
         * This should be called whenever the player's level changes.
         */
        public static void updatePlayerReach(Player player) {
            // Attribute modifiers are applied only on the server.
            if (player == null || player.level().isClientSide) {
                return;
            }

            int playerLevel = player.experienceLevel;
            double bonusReach = calculateBonusReach(playerLevel);

            AttributeInstance reachAttribute = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
            // getAttribute returns null when the entity lacks the attribute, so there is nothing
            // to change.
            if (reachAttribute == null) {
                return;
            }

            // Remove existing reach modifier
            boolean hadModifier = reachAttribute.getModifier(REACH_MODIFIER_ID) != null;
            if (hadModifier) {
                // The old modifier must go first, because adding a second modifier with the same
                // id is rejected.
                reachAttribute.removeModifier(REACH_MODIFIER_ID);
            }

            // Add new modifier if bonus reach > 0
            if (bonusReach > 0) {
                AttributeModifier modifier = new AttributeModifier(
                        REACH_MODIFIER_ID,
                        bonusReach,
                        AttributeModifier.Operation.ADD_VALUE
                );
                // Transient modifiers are not saved with the player. The login handler has to
                // reapply the bonus after each join.
                reachAttribute.addTransientModifier(modifier);
            }
        }

        /**
         * Event listener for player logins.
         */
        @SubscribeEvent
        public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            // This is needed because the transient modifier is lost on logout while LastReachLevel
            // persists. Without it, the tick check would see no change.
            updatePlayerReach(event.getEntity());
        }

        /**
         * Event listener for player dimension changes
         */
        @SubscribeEvent
        public static void onPlayerLevelChange(PlayerEvent.PlayerChangedDimensionEvent event) {
            updatePlayerReach(event.getEntity());
        }

        /**
         * Periodic check to ensure reach is up to date
         */
        @SubscribeEvent
        public static void onPlayerTick(PlayerTickEvent.Post event) {
            Player player = event.getEntity();

            // Only check every second (20 ticks) to avoid performance issues
            if (player.level().isClientSide || player.tickCount % 20 != 0) {
                return;
            }

            int currentLevel = player.experienceLevel;
            // getInt returns 0 when the key is missing. A level 0 player then skips the update,
            // which is harmless because the bonus at level 0 is 0.
            int lastStoredLevel = player.getPersistentData().getInt("LastReachLevel");

            // If level has changed, update reach
            if (currentLevel != lastStoredLevel) {
                updatePlayerReach(player);
                // The level is stored only after a successful update call, so the next check
                // compares against the applied level.
                player.getPersistentData().putInt("LastReachLevel", currentLevel);
            }
        }

        // Utility methods for other mod systems to use

        /**
         * Get the maximum possible bonus reach from the level system.
         */
        public static int getMaxBonusReach() {
            return MAX_BONUS_REACH;
        }

        /**
         * Get the level required to achieve maximum reach.
         */
        public static int getLevelForMaxReach() {
            return MAX_EFFECTIVE_LEVEL;
        }

        /**
         * Check if a player has the maximum possible bonus reach.
         */
        public static boolean hasMaxBonusReach(Player player) {
            // At level 5000 or above, calculateBonusReach returns the capped +5.
            return player.experienceLevel >= MAX_EFFECTIVE_LEVEL;
        }

        /**
         * Get total block reach (base + bonus), or 4.5 if the attribute is missing.
         */
        public static double getTotalBlockReach(Player player) {
            AttributeInstance attribute = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
            // This result includes every modifier on the attribute, not just this bonus.
            return attribute != null ? attribute.getValue() : 4.5; // 4.5 is default survival reach
        }
    }
}
