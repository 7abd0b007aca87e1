package net.jalnerex.arbcraft;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.jalnerex.arbcraft.AttributeModifiers.AttackSpeedLevelHandler;
import net.jalnerex.arbcraft.AttributeModifiers.DamageBonusLevelHandler;
import net.jalnerex.arbcraft.AttributeModifiers.EfficiencyBonusLevelHandler;
import net.jalnerex.arbcraft.AttributeModifiers.HealthBonusLevelHandler;
import net.jalnerex.arbcraft.AttributeModifiers.SneakingSpeedLevelHandler;
import net.jalnerex.arbcraft.AttributeModifiers.StepHeightLevelHandler;
import net.jalnerex.arbcraft.AttributeModifiers.SwimmingSpeedLevelHandler;
import net.jalnerex.arbcraft.CreativeTab.ModCreativeTabs;
import net.jalnerex.arbcraft.MobScaling.MobScalingEventHandler;
import net.jalnerex.arbcraft.TickAccelerator.BlockTickAccelerator;
import net.jalnerex.arbcraft.blocks.ExperienceConverterBlock;
import net.jalnerex.arbcraft.blocks.ModBlocks;
import net.jalnerex.arbcraft.client.CrusherScreen;
import net.jalnerex.arbcraft.client.ExperienceConverterScreen;
import net.jalnerex.arbcraft.commands.ModCommands;
import net.jalnerex.arbcraft.components.ModDataComponents;
import net.jalnerex.arbcraft.config.ExperienceConverterConfig;
import net.jalnerex.arbcraft.events.ConfigReloadHandler;
import net.jalnerex.arbcraft.gui.CustomScreen;
import net.jalnerex.arbcraft.gui.ModMenuTypes;
import net.jalnerex.arbcraft.network.NetworkHandler;
import net.jalnerex.arbcraft.recipes.ModRecipes;
import net.jalnerex.arbcraft.registry.ModRegistries;
import net.jalnerex.arbcraft.toollevel.ToolLevelComponents;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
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
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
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
public class ArbCraft
{
    // Define mod id in a common place for everything to reference
    public static final String MODID = "arbcraft";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    // deferred registers for blocks and items
    // Create a Deferred Register to hold Blocks which will all be registered under the "arbcraft" namespace
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ArbCraft.MODID); // deferred register for blocks
    // Create a Deferred Register to hold Items which will all be registered under the "arbcraft" namespace
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ArbCraft.MODID);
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

    // toggles the level-based potion effects
    static boolean effectEnabled = true;

    public ArbCraft(IEventBus modEventBus, ModContainer modContainer)
    {
        ModRegistries.register(modEventBus);


        // initialises the mod blocks
        ModBlocks.init();

        // Run commonSetup when the mod loader fires the common setup event
        modEventBus.addListener(this::commonSetup);

        // Register the Menu to the mod event bus so it gets registered
        // Menu types must be registered on the mod bus during construction, like the other
        // deferred registers.
        ModMenuTypes.MENU_TYPES.register(modEventBus);

        //registers recipes for the auto crusher
        ModRecipes.register(modEventBus);


        // Register the Deferred Register to the mod event bus so blocks get registered
        BLOCKS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so items get registered
        ITEMS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so tabs get registered
        CREATIVE_MODE_TABS.register(modEventBus);

        // Register the creative tabs
        ModTabs.REGISTRY.register(modEventBus);

        // Register ourselves for server and other game events we are interested in.
        // Note that this is necessary if and only if we want *this* class (ArbCraft) to respond directly to events.
        // Do not add this line if there are no @SubscribeEvent-annotated functions in this class, like onServerStarting() below.
        NeoForge.EVENT_BUS.register(this);

        // Register the item to a creative tab
        modEventBus.addListener(this::addCreative);

        //registers the config for the mod
        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Two COMMON specs from one mod need distinct file names, so this one gets its own.
        modContainer.registerConfig(ModConfig.Type.COMMON, ArbCraftConfig.SPEC, "arbcraft-gameplay.toml");

        modEventBus.addListener((ModConfigEvent.Loading e) -> {
            // Both registered configs fire loading events; the identity check limits this to the
            // gameplay spec.
            if (e.getConfig().getSpec() == ArbCraftConfig.SPEC) {
                ArbCraftConfig.applyToRuntime();
            }
        });

        modEventBus.addListener((ModConfigEvent.Reloading e) -> {
            if (e.getConfig().getSpec() == ArbCraftConfig.SPEC) ArbCraftConfig.applyToRuntime();
        });

        //registers commands
        NeoForge.EVENT_BUS.register(ModCommands.class);

        // register the attribute bonus events
        NeoForge.EVENT_BUS.register(AttackSpeedLevelHandler.class);
        // Registering a Class object subscribes only its static @SubscribeEvent methods.
        NeoForge.EVENT_BUS.register(HealthBonusLevelHandler.class);
        NeoForge.EVENT_BUS.register(DamageBonusLevelHandler.class);
        NeoForge.EVENT_BUS.register(SneakingSpeedLevelHandler.class);
        NeoForge.EVENT_BUS.register(StepHeightLevelHandler.class);
        NeoForge.EVENT_BUS.register(EfficiencyBonusLevelHandler.class);
        NeoForge.EVENT_BUS.register(SwimmingSpeedLevelHandler.class);
        NeoForge.EVENT_BUS.register(BlockTickAccelerator.class);

        //registers any creative mod tabs
        ModCreativeTabs.register(modEventBus);

        //loads the config for the experience converter
        ExperienceConverterConfig.load();

        modEventBus.addListener(NetworkHandler::registerPayloads);
        modEventBus.addListener(ExperienceConverterBlock::registerCapabilities);


        ModBlocks.init();

        ModDataComponents.register(modEventBus);
        ConfigReloadHandler.initialize();

        // Registered as an instance, so its non-static handlers are subscribed.
        NeoForge.EVENT_BUS.register(new MobScalingEventHandler());

        ToolLevelComponents.register(modEventBus);

    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // Some common setup code
        LOGGER.info("HELLO FROM COMMON SETUP");

        if (Config.LOG_DIRT_BLOCK.getAsBoolean())
        {
            LOGGER.info("DIRT BLOCK >> {}", BuiltInRegistries.BLOCK.getKey(Blocks.DIRT));
        }

        LOGGER.info("{}{}", Config.MAGIC_NUMBER_INTRODUCTION.get(), Config.MAGIC_NUMBER.getAsInt());

        Config.ITEM_STRINGS.get().forEach((item) -> LOGGER.info("ITEM >> {}", item));

        event.enqueueWork(() ->
        {

        });
    }

    // Add the example block item to the building blocks tab
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(EXAMPLE_BLOCK_ITEM);
        }
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
        // Do something when the server starts
        LOGGER.info("HELLO from server starting");
    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            // Some client setup code
            LOGGER.info("HELLO FROM CLIENT SETUP");
            // Minecraft.getInstance exists only on the client, which is why this class is limited
            // to Dist.CLIENT.
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
        }

        @SubscribeEvent
        public static void registerScreens(RegisterMenuScreensEvent event)
        {

            event.register(ModBlocks.EXPERIENCE_CONVERTER_MENU.get(),
                    (menu, inventory, title) -> new ExperienceConverterScreen(menu, inventory, title));

            event.register(ModBlocks.CRUSHER_MENU.get(),
                    (menu, inventory, title) -> new CrusherScreen(menu, inventory, title));

            event.register(ModMenuTypes.CUSTOM_MENU.get(),
                    (menu, inventory, title) -> new CustomScreen(menu, inventory, title));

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
        // Effects, XP and food are changed on the server side only.
        if (player.level().isClientSide) return;

        // The effect check and passive XP intervals below are used as modulo divisors, so they
        // must be nonzero or the tick throws ArithmeticException.
        // Get player's current level
        int xpLevel = player.experienceLevel;

        // ====== Effect Manager ======
        if (player.tickCount % ArbCraftConfig.EFFECT_CHECK_INTERVAL.get() == 0) {
            manageEffectsForLevel(player, xpLevel);
        }

        // This resyncs level and progress once a second at 20 ticks per second, in addition to the
        // XpChange listener.
        if (player.tickCount % 20 == 0) {
            adjustExperienceRequirement(player);
        }

        // ====== Passive XP ======
        if (ArbCraftConfig.PASSIVE_XP_ENABLED.get() && (player.tickCount % ArbCraftConfig.PASSIVE_XP_INTERVAL.get()) == 0) {
            // Day time keeps counting across days, so 72000 ticks gives day 3 and 3 points before
            // the cap.
            long dayCount = player.level().getDayTime() / 24000L; // 24000 game ticks = 1 in-game day (Minecraft day is 20 min)
            // Capping with an int maximum keeps the narrowing cast in range.
            int dayExpPoints = (int)Math.min(dayCount, ArbCraftConfig.PASSIVE_XP_MAX_DAY_EXP.get());
            if (xpLevel >= ArbCraftConfig.PASSIVE_XP_DOUBLE_LEVEL.get()) {
                // Do multiply with long, then clamp to int
                long boosted = (long)dayExpPoints * ArbCraftConfig.PASSIVE_XP_MULTIPLIER.get();
                // For example 1,500,000,000 points times 2 is 3,000,000,000, which is clamped to
                // 2147483647 instead of wrapping negative.
                player.giveExperiencePoints((int)Math.min(Integer.MAX_VALUE, boosted));
            } else {
                player.giveExperiencePoints(dayExpPoints);
            }
        }


        // ===== Food Regen =====
        if (ArbCraftConfig.FOOD_REGEN_ENABLED.get()) {
            List<? extends Integer> tierLevels = ArbCraftConfig.FOOD_TIER_LEVELS.get();
            List<? extends Integer> tierIntervals = ArbCraftConfig.FOOD_TIER_INTERVALS.get();

            // The shorter list decides how many tiers exist; extra entries in the other list are
            // ignored.
            int tiers = Math.min(tierLevels.size(), tierIntervals.size());
            int amount = ArbCraftConfig.FOOD_REGEN_AMOUNT.get();

            // Every tier whose interval divides this tick and whose level is reached adds food, so
            // tiers stack; with intervals 40 and 20, both fire on tick 40.
            for (int i = 0; i < tiers; i++) {
                // Clamped to at least 1 so a zero or negative interval cannot throw on the modulo.
                int interval = Math.max(1, tierIntervals.get(i));
                if ((player.tickCount % interval) == 0) {
                    if (xpLevel >= tierLevels.get(i)) {
                        player.getFoodData().setFoodLevel(Math.min(player.getFoodData().getFoodLevel() + amount, 20));
                    }
                }
            }
        }
    }

    private void manageEffectsForLevel(Player player, int level) {
        // Turning effects off only stops refreshing; effects already applied run out on their own.
        if (effectEnabled) {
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

            // Regeneration Effect (0, 1, 2, 3, 4)
            applyBestEffect(player, level, MobEffects.REGENERATION,
                    new int[]{100, 500, 1500, 2500, 5000},
                    new int[]{0, 1, 2, 3, 4});

            // Resistance Effect (0, 1)
            applyBestEffect(player, level, MobEffects.DAMAGE_RESISTANCE,
                    new int[]{150, 650},
                    new int[]{0, 1});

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

            applyBestEffect(player, level, MobEffects.MOVEMENT_SPEED, ArbCraftConfig.SPEED_LEVELS.get());
            applyBestEffect(player, level, MobEffects.LUCK, ArbCraftConfig.LUCK_LEVELS.get()); }
    }

    private void applyBestEffect(Player player, int playerLevel, Holder<MobEffect> effect, List<? extends Integer> requiredLevels) {
        int bestAmplifier = -1;

        // Find highest amplifier for current level
        for (int i = 0; i < requiredLevels.size(); i++) {
            if (playerLevel >= requiredLevels.get(i)) {
                // The amplifier is the index of the last satisfied entry, so the list must be in
                // ascending order; for example [10, 20, 30] at level 25 gives amplifier 1. It
                // stays -1 when no entry is met.
                bestAmplifier = i;
            }
        }

        // When the level falls below every entry, the current effect is left to run out rather
        // than removed.
        if (bestAmplifier >= 0) {
            MobEffectInstance currentEffect = player.getEffect(effect);

            // Refresh when missing, weaker than earned, or about to run out
            if (
                currentEffect == null ||
                currentEffect.getAmplifier() < bestAmplifier ||
                currentEffect.getDuration() < ArbCraftConfig.EFFECT_REFRESH_BELOW.get()) {
                // The last two flags make the effect non-ambient and hide its particles.
                player.addEffect(new MobEffectInstance(effect, ArbCraftConfig.EFFECT_DURATION.get(), bestAmplifier, false, false));
            }
        }
    }


    /**
     * Applies the highest level effect a player qualifies for.
     * If the player downgrades, lower-tier effects replace previous ones.
     */
    private void applyBestEffect(Player player, int playerLevel, Holder<MobEffect> effect, int[] requiredLevels, int[] amplifiers) {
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
                // This check runs at the effect check interval. With under 200 ticks (10 s) left, the effect is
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



    //Allows this to be edited in real time
    private static boolean status = true;

    /**
     * The block XP values are static and shared by all players; the field initializers below
     * supply the defaults.
     */
    public static void setNormalBlockExp(int fixedNormalBlockExp) {
        normalBlockExp = fixedNormalBlockExp;
    }

    // Getter method NORMAL BLOCK XP
    public static int getNormalBlockExp() {
        return normalBlockExp;
    }

    public static void setOreBlockExp(int fixedOreBlockExp) {
        oreBlockExp = fixedOreBlockExp;
    }

    // Getter method ORE BLOCK XP
    public static int getOreBlockExp() {
        return oreBlockExp;
    }

    public static void setBonusBlockExp(int fixedBonusBlockExp) {
        bonusBlockExp = fixedBonusBlockExp;
    }

    // Getter method BONUS BLOCK XP
    public static int getBonusBlockExp() {
        return bonusBlockExp;
    }

    // Base exp given per block type
    private static int normalBlockExp = 1;
    private static int oreBlockExp = 10;
    private static int bonusBlockExp = 3;

    // Method to set the external status
    public static void setBlockExpStatus(boolean newStatus) {
        status = newStatus;
    }

    // Getter method to read the external status
    public static boolean getBlockExpStatus() {
        return status;
    }

    //when a block is broken use this to give the player xp level based on what the player level is
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null || player.level().isClientSide) return;

        int level = player.experienceLevel;

        int normalExp = 0;
        int oreExp = 0;
        int bonusExp = 0;

        // Only one tier applies. At or above the high threshold only the normal bonus is earned,
        // between the thresholds only the ore and bonus extras, and below the low threshold none.
        // With a divisor of 10, level 35 in the high tier gives 1 + 3 = 4 extra points.
        if (level >= ArbCraftConfig.HIGH_LEVEL_THRESHOLD.get()) {
            normalExp += 1 + level / ArbCraftConfig.NORMAL_LEVEL_DIVISOR.get();
        } else if (level >= ArbCraftConfig.LOW_LEVEL_THRESHOLD.get()) {
            oreExp = level / ArbCraftConfig.ORE_LEVEL_DIVISOR.get();
            bonusExp = level / ArbCraftConfig.BONUS_LEVEL_DIVISOR.get();
        }

        // Returning here also skips recording the breaker, so with block XP turned off,
        // auto-pickup never triggers either.
        if (!getBlockExpStatus()) return;

        int expPoints = getNormalBlockExp() + normalExp;
        // A base of 0 cancels the level bonus too, so setting a base to 0 turns that category off,
        // not just its flat part.
        if(getNormalBlockExp() == 0){
            expPoints -= normalExp;
        }

        // A block can match both ore and bonus fragments and then earns both.
        if (isOreBlock(event.getState().getBlock())) {
            expPoints += getOreBlockExp();
            expPoints += oreExp; // Additional ore bonus based on level
            if(getOreBlockExp() == 0){
                expPoints -= oreExp;
            }
        }

        if (isBonusBlock(event.getState().getBlock())) {
            expPoints += getBonusBlockExp();
            expPoints += bonusExp; // Additional exp bonus based on level
            if(getBonusBlockExp() == 0){
                expPoints -= bonusExp;
            }
        }

        // Extra bonus above the configured level
        if (level > ArbCraftConfig.EXTRA_BONUS_MIN_LEVEL.get()) {
            // Every divisor in this handler must be nonzero or the break event throws
            // ArithmeticException.
            expPoints += level / ArbCraftConfig.EXTRA_BONUS_DIVISOR.get();
        }
        player.giveExperiencePoints(expPoints);

        if(ArbCraftConfig.AUTO_PICKUP_ENABLED.get()) {
            // A mutable position could change while in the map and leave the entry unreachable.
            BlockPos brokenPos = event.getPos().immutable(); // Make immutable since it's used as a key
            blockBreakers.put(brokenPos, player);


            // The removal runs on a background thread once the configured number of seconds has
            // passed, not on the server thread, so a breaker record only lives for that window.
            CompletableFuture.delayedExecutor(ArbCraftConfig.AUTO_PICKUP_BREAKER_MEMORY_SECONDS.get(), TimeUnit.SECONDS)
                    .execute(() -> blockBreakers.remove(brokenPos));
        }

    }

    private boolean isOreBlock(Block block) {
        // Matching is a lowercase substring test on the description id, so a short fragment also
        // matches any block whose id merely contains it.
        String blockName = block.getDescriptionId().toLowerCase();
        for (String fragment : ArbCraftConfig.ORE_NAME_FRAGMENTS.get()) {
            if (blockName.contains(fragment)) return true;
        }
        return false;
    }

    private boolean isBonusBlock(Block block) {
        String blockName = block.getDescriptionId().toLowerCase();
        for (String fragment : ArbCraftConfig.BONUS_NAME_FRAGMENTS.get()) {
            if (blockName.contains(fragment)) return true;
        }
        return false;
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
    public static int getTotalLinearExperienceForLevel(int level) {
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

    /**
     * Concurrent because entries are added on the server thread and removed by the delayed task on
     * another thread.
     */
    // Also accessed from the delayed removal task, which runs on another thread
    private static final Map<BlockPos, Player> blockBreakers = new ConcurrentHashMap<>();

    // Add item entity spawn listener
    @SubscribeEvent
    public void onItemDrop(EntityJoinLevelEvent event) {
        // This event fires for every entity joining a level. Only item entities are handled.
        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;
        // Make sure we're on the server side
        if (event.getLevel().isClientSide()) return;
        // Check if auto-pickup is enabled in config
        if (!ArbCraftConfig.AUTO_PICKUP_ENABLED.get()) return;

        // Find who broke this block
        BlockPos dropPos = itemEntity.blockPosition();
        // Drops may land in a neighbouring block, so the 3 by 3 by 3 cube around the drop is
        // searched.
        Player blockBreaker = findBlockBreaker(dropPos);

        if (blockBreaker == null) return;
        // The distance limit is compared against a squared distance, so a 5 block radius is
        // configured as 25.
        if (blockBreaker.experienceLevel < ArbCraftConfig.AUTO_PICKUP_REQUIRED_LEVEL.get()) return;

        // Check distance to the breaker
        if (blockBreaker.distanceToSqr(itemEntity) > ArbCraftConfig.AUTO_PICKUP_MAX_DISTANCE_SQR.get()) return;

        // Try to pickup item
        ItemStack itemStack = itemEntity.getItem();
        // This only checks that some room exists. A partial fit still counts, and the sound plays
        // even when part of the stack stays on the ground.
        // Check if the player can pick up the item (inventory space)
        if (canAddToInventory(blockBreaker, itemStack)) {
            // Add item to player inventory
            blockBreaker.getInventory().add(itemStack);
            // Keep the entity with whatever did not fit
            if (itemStack.isEmpty()) {
                itemEntity.discard();
            }

            // Play pickup sound
            blockBreaker.level().playSound(null, blockBreaker.getX(), blockBreaker.getY(), blockBreaker.getZ(),
                    SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.2F,
                    ((blockBreaker.getRandom().nextFloat() - blockBreaker.getRandom().nextFloat()) * 0.7F + 1.0F) * 2.0F);
        }
    }

    // Method to find the player who might have broken the block
    private Player findBlockBreaker(BlockPos dropPos) {
        // Check nearby positions for who broke blocks
        for (int x = -1; x <= 1; x++) {
            // The search covers 27 positions because blockPosition() of a drop need not equal the
            // broken block's position.
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos checkPos = dropPos.offset(x, y, z);
                    // Check if any player broke a block here recently
                    Player breaker = blockBreakers.get(checkPos);
                    // With several breakers nearby, the first hit in x, y, z loop order wins, not
                    // the nearest.
                    if (breaker != null) return breaker;
                }
            }
        }
        return null;
    }

    // Helper method to check if an item can be added to inventory
    private boolean canAddToInventory(Player player, ItemStack itemStack) {
        // Both lookups return -1 when no slot qualifies.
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
     *
     * Its static handlers are subscribed automatically for this mod id.
     */
    @EventBusSubscriber(modid = MODID)
    public static class ExtendedBlockReachHandler {
        private static final ResourceLocation REACH_MODIFIER_ID =
                ResourceLocation.fromNamespaceAndPath(MODID, "level_based_reach");
        private static final String REACH_MODIFIER_NAME = "Level Based Block Reach";

        private static int maxEffectiveLevel() {
            // Multiplied in long so a large product clamps to 2147483647 instead of overflowing;
            // with 5 max bonus and 10 levels per bonus, the bonus stops growing at level 50.
            long max = (long)ArbCraftConfig.REACH_MAX_BONUS.get() * ArbCraftConfig.REACH_LEVELS_PER_BONUS.get();
            return (int)Math.min(Integer.MAX_VALUE, max);
        }

        public static double calculateBonusReach(int level) {
            int effectiveLevel = Math.min(level, maxEffectiveLevel());
            // Whole blocks only: level 37 with 10 levels per bonus gives 3.0.
            return Math.floor((double) effectiveLevel / ArbCraftConfig.REACH_LEVELS_PER_BONUS.get());
        }

        /**
         * Update a player's block reach based on their current level.
         * This should be called whenever the player's level changes.
         */
        public static void updatePlayerReach(Player player) {
            // Attribute modifiers are applied only on the server.
            if (player == null || player.level().isClientSide()) return;

            int playerLevel = player.experienceLevel;
            double bonusReach = calculateBonusReach(playerLevel);

            AttributeInstance reachAttribute = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
            // getAttribute returns null when the entity lacks the attribute, so there is nothing
            // to change.
            if (reachAttribute == null) return;

            // Remove existing modifier
            boolean hadModifier = reachAttribute.getModifier(REACH_MODIFIER_ID) != null;
            // Adding a transient modifier whose id is already present is rejected, so the old one
            // must go first; this also drops the bonus entirely once it falls to 0.
            if (hadModifier) {
                reachAttribute.removeModifier(REACH_MODIFIER_ID);
            }

            // Add new modifier if bonus > 0
            if (bonusReach > 0) {
                AttributeModifier modifier = new AttributeModifier(
                        REACH_MODIFIER_ID,
                        bonusReach,
                        AttributeModifier.Operation.ADD_VALUE
                );
                // Transient, so the modifier is not saved with the player and has to be rebuilt by
                // the handlers in this class.
                reachAttribute.addTransientModifier(modifier);
            }
        }

        // When player joins
        @SubscribeEvent
        public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            // This is needed because the transient modifier is lost on logout while LastReachLevel
            // persists. Without it, the tick check would see no change.
            updatePlayerReach(event.getEntity());
        }

        // When player changes dimension
        @SubscribeEvent
        public static void onPlayerLevelChange(PlayerEvent.PlayerChangedDimensionEvent event) {
            updatePlayerReach(event.getEntity());
        }

        // When player gains levels (only update if level actually changed)
        @SubscribeEvent
        public static void onPlayerTick(PlayerTickEvent.Post event) {
            Player player = event.getEntity();
            if (player.level().isClientSide()) return;

            // Only check at the configured interval
            if (player.tickCount % ArbCraftConfig.REACH_CHECK_INTERVAL.get() == 0) {
                int currentLevel = player.experienceLevel;
                // A missing key reads as 0. The stored level is saved with the player, so after a
                // relog it already matches the current level and this check skips the update; the
                // login handler reapplies the transient modifier in that case.
                int lastStoredLevel = player.getPersistentData().getInt("LastReachLevel");

                // If level has changed, update reach
                if (currentLevel != lastStoredLevel) {
                    updatePlayerReach(player);
                    // The level is stored only after a successful update call, so the next check
                    // compares against the applied level.
                    player.getPersistentData().putInt("LastReachLevel", currentLevel);
                }
            }
        }

        // Utility methods for other mod systems to use

        /**
         * Get the maximum possible bonus reach from the level system.
         */
        public static int getMaxBonusReach() {
            return ArbCraftConfig.REACH_MAX_BONUS.get();
        }

        /**
         * Get the level required to achieve maximum reach.
         */
        public static int getLevelForMaxReach() {
            return maxEffectiveLevel();
        }

        /**
         * Check if a player has the maximum possible bonus reach.
         */
        public static boolean hasMaxBonusReach(Player player) {
            return player.experienceLevel >= maxEffectiveLevel();
        }


        public static double getTotalBlockReach(Player player) {
            AttributeInstance attribute = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
            // This result includes every modifier on the attribute, not just this bonus.
            return attribute != null ? attribute.getValue() : 4.5; // Default reach
        }
    }

    /**
     * These setters write straight into the handlers' static fields, so a change applies to every
     * player at once.
     */
    public static void setHealthModifier(double newMod) { HealthBonusLevelHandler.healthModifier = newMod; }
    public static double getHealthModifier() { return HealthBonusLevelHandler.healthModifier; }

    public static void setDamageModifier(double newMod) { DamageBonusLevelHandler.damageModifier = newMod; }
    public static double getDamageModifier() { return DamageBonusLevelHandler.damageModifier; }

    public static void setEfficiencyModifier(double newMod) { EfficiencyBonusLevelHandler.efficiencyModifier = newMod; }
    public static double getEfficiencyModifier() { return EfficiencyBonusLevelHandler.efficiencyModifier; }

    public static void setAttackSpeedModifier(double newMod) { AttackSpeedLevelHandler.aSpeedModifier = newMod; }
    public static double getAttackSpeedModifier() { return AttackSpeedLevelHandler.aSpeedModifier; }


    public static void setBonusTickMultiplier(int newTicks) { BlockTickAccelerator.bonusTickMultiplier = newTicks; }
    public static int getBonusTickMultiplier() { return BlockTickAccelerator.bonusTickMultiplier; }

    public static void setIncreasedBonusTickMultiplier(int newTicks) { BlockTickAccelerator.increasedBonusTickMultiplier = newTicks; }
    public static int getIncreasedBonusTickMultiplier() { return BlockTickAccelerator.increasedBonusTickMultiplier; }

    public static void setEffectsEnabled(boolean newMod) { effectEnabled = newMod; }
    public static boolean getEffectsEnabled() { return effectEnabled; }

    public static void setMaxHpMultiplier(double newMod) { MobScalingEventHandler.MAX_HP_MULTIPLIER = newMod; }
    public static double getMaxHpMultiplier() { return MobScalingEventHandler.MAX_HP_MULTIPLIER; }





}
