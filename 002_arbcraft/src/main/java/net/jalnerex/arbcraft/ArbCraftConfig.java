/*
 * Declares the mod's tunable gameplay settings as one NeoForge config spec. The settings are
 * grouped into eleven named sections: block and passive experience, effects, food regeneration,
 * auto pickup, reach, tool leveling, attribute bonuses, block tick acceleration, item repair and
 * command-settable modifiers. A single static initializer defines every key on a shared builder,
 * in section order, and builds SPEC last. Each public field is a typed handle whose value is only
 * readable once the file is loaded. applyToRuntime then copies a subset of the loaded values into
 * ArbCraft's static setters, and the modifier defaults are taken from ArbCraft's getters.
 */
package net.jalnerex.arbcraft;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Every member is static, so the class is only a holder for the spec and its value handles and is
 * never instantiated here.
 */
public class ArbCraftConfig {

    /**
     * Its initializer runs before the static block because static initializers run in textual
     * order. The builder is stateful: each define lands under whichever section was pushed most
     * recently and not yet popped.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Assigned only at the very end of the static block, after every define. A key defined after
     * build() would not be part of this spec.
     */
    public static final ModConfigSpec SPEC;

    // --- Block experience ---

    public static final ModConfigSpec.BooleanValue BLOCK_XP_ENABLED;

    /**
     * Base amounts per broken block. By the key descriptions, an ore with the defaults gives the
     * normal 1 plus the ore extra of 10.
     */
    public static final ModConfigSpec.IntValue NORMAL_BLOCK_EXP;
    public static final ModConfigSpec.IntValue ORE_BLOCK_EXP;
    public static final ModConfigSpec.IntValue BONUS_BLOCK_EXP;

    /**
     * Read together with NORMAL_LEVEL_DIVISOR. With the defaults, a level 150 player gets 1 + 150
     * / 75 = 3 extra experience per block.
     */
    public static final ModConfigSpec.IntValue HIGH_LEVEL_THRESHOLD;
    public static final ModConfigSpec.IntValue NORMAL_LEVEL_DIVISOR;

    /**
     * This range runs from lowLevelThreshold up to just below highLevelThreshold, so 20 to 99 with
     * the defaults. A level 45 player breaking an ore gets 45 / 10, which is 4 if divided as
     * integers.
     */
    public static final ModConfigSpec.IntValue LOW_LEVEL_THRESHOLD;
    public static final ModConfigSpec.IntValue ORE_LEVEL_DIVISOR;
    public static final ModConfigSpec.IntValue BONUS_LEVEL_DIVISOR;

    /**
     * The description says strictly above the minimum, so with the defaults level 100 gets
     * nothing. Level 250 gets 250 / 100 = 2.
     */
    public static final ModConfigSpec.IntValue EXTRA_BONUS_MIN_LEVEL;
    public static final ModConfigSpec.IntValue EXTRA_BONUS_DIVISOR;

    /**
     * Matched as substrings of a block's description id. A block whose id contains any entry of
     * both lists counts as both kinds.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ORE_NAME_FRAGMENTS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BONUS_NAME_FRAGMENTS;

    // --- Passive experience ---

    public static final ModConfigSpec.BooleanValue PASSIVE_XP_ENABLED;
    /**
     * 3000 ticks is 150 seconds between rewards.
     */
    public static final ModConfigSpec.IntValue PASSIVE_XP_INTERVAL;
    public static final ModConfigSpec.IntValue PASSIVE_XP_MAX_DAY_EXP;
    /**
     * Example from the descriptions: with 30 world days passed, a level 200 player gets 30 * 2 =
     * 60 per reward, and a level 199 player gets 30.
     */
    public static final ModConfigSpec.IntValue PASSIVE_XP_DOUBLE_LEVEL;
    public static final ModConfigSpec.IntValue PASSIVE_XP_MULTIPLIER;

    // --- Effects ---

    public static final ModConfigSpec.BooleanValue EFFECTS_ENABLED;
    /**
     * With the defaults, a check every 100 ticks always falls inside the last 200 ticks of an
     * effect. The effect is therefore renewed before its 72,000 ticks (one hour) run out.
     */
    public static final ModConfigSpec.IntValue EFFECT_CHECK_INTERVAL;
    public static final ModConfigSpec.IntValue EFFECT_DURATION;
    public static final ModConfigSpec.IntValue EFFECT_REFRESH_BELOW;

    // amplifier is derived from position in the list (index 0 -> Speed I)
    public static final ModConfigSpec.ConfigValue<List<? extends Integer>> SPEED_LEVELS;
    /**
     * The default luck list has eleven entries, so levels map to amplifiers 0 to 10. A level 600
     * player is at index 3, which is Luck IV.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends Integer>> LUCK_LEVELS;

    // --- Food regeneration ---

    public static final ModConfigSpec.BooleanValue FOOD_REGEN_ENABLED;
    /**
     * Tier lists are paired by index: tier 0 is level 100 every 600 ticks, and tier 3 is level
     * 20,000 every 300 ticks. Because tiers stack, a level 2000 player gets both of the first two
     * tiers.
     */
    public static final ModConfigSpec.IntValue FOOD_REGEN_AMOUNT;
    public static final ModConfigSpec.ConfigValue<List<? extends Integer>> FOOD_TIER_LEVELS;
    public static final ModConfigSpec.ConfigValue<List<? extends Integer>> FOOD_TIER_INTERVALS;

    // --- Auto pickup ---

    public static final ModConfigSpec.BooleanValue AUTO_PICKUP_ENABLED;
    /**
     * Auto pickup needs the level, the distance check and a remembered breaker for the block
     * position.
     */
    public static final ModConfigSpec.IntValue AUTO_PICKUP_REQUIRED_LEVEL;
    public static final ModConfigSpec.DoubleValue AUTO_PICKUP_MAX_DISTANCE_SQR;
    /**
     * 5 seconds is 100 ticks of memory per broken position.
     */
    public static final ModConfigSpec.IntValue AUTO_PICKUP_BREAKER_MEMORY_SECONDS;

    // --- Block reach ---

    public static final ModConfigSpec.IntValue REACH_LEVELS_PER_BONUS;
    /**
     * With the defaults, level 3500 gives +3 blocks. Any level of 10,000 or more is held at the
     * +10 maximum.
     */
    public static final ModConfigSpec.IntValue REACH_MAX_BONUS;
    public static final ModConfigSpec.IntValue REACH_CHECK_INTERVAL;

    // --- Tool leveling ---

    public static final ModConfigSpec.IntValue TOOL_USES_PER_LEVEL;
    /**
     * Per tool level with the defaults, level 10 adds 60 durability, 1.0 attack damage and 0.5
     * efficiency.
     */
    public static final ModConfigSpec.IntValue TOOL_DURABILITY_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue TOOL_DAMAGE_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue TOOL_EFFICIENCY_PER_LEVEL;
    /**
     * The requirement starts at usesPerLevel (255) and grows 7% per level. It is about 273 for the
     * second level and about 292 for the third. With compounding it reaches the 7500 cap after
     * roughly fifty levels.
     */
    public static final ModConfigSpec.DoubleValue TOOL_REQUIREMENT_GROWTH;
    public static final ModConfigSpec.LongValue TOOL_MAX_USES_PER_LEVEL;
    /**
     * With interval 50, a digger tool gains +1 tier at tool level 50 and +2 at level 100.
     */
    public static final ModConfigSpec.IntValue TOOL_TIER_LEVEL_INTERVAL;
    /**
     * Example from the descriptions: a level 450 player gets 450 / 200 = 2 bonus progress. An ore
     * break then gives 10 + 2 = 12, and a melee kill gives 1 + 15 + 2 = 18.
     */
    public static final ModConfigSpec.IntValue TOOL_ORE_USES;
    public static final ModConfigSpec.IntValue TOOL_KILL_USES;
    public static final ModConfigSpec.IntValue TOOL_PLAYER_LEVELS_PER_BONUS;
    /**
     * Defaults to true, so the chat message appears for every qualifying break unless the key is
     * turned off.
     */
    public static final ModConfigSpec.BooleanValue TOOL_PROGRESS_MESSAGES;

    // --- Attribute bonuses ---
    // One shared recalculation interval; per level values and max values per attribute.
    // The per level multipliers (modifiers) are in the MODIFIERS section below.

    public static final ModConfigSpec.IntValue ATTR_UPDATE_INTERVAL;

    /**
     * 980 bonus health points is 490 hearts at most. The growth per level comes from
     * HEALTH_MODIFIER.
     */
    public static final ModConfigSpec.DoubleValue HEALTH_MAX_BONUS;

    public static final ModConfigSpec.DoubleValue DAMAGE_MAX_BONUS;

    public static final ModConfigSpec.DoubleValue EFFICIENCY_MAX_BONUS;

    public static final ModConfigSpec.DoubleValue ATTACK_SPEED_MAX_BONUS;

    /**
     * With the defaults, the sneaking bonus hits its 0.3 cap at level 3, since 3 * 0.1 = 0.3.
     */
    public static final ModConfigSpec.DoubleValue SNEAKING_SPEED_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue SNEAKING_SPEED_MAX_BONUS;

    /**
     * The swimming bonus hits its 5.0 cap at level 500, since 500 * 0.01 = 5.0.
     */
    public static final ModConfigSpec.DoubleValue SWIMMING_SPEED_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue SWIMMING_SPEED_MAX_BONUS;

    /**
     * The bonus defaults to 0.0, so reaching level 500 changes nothing until stepHeightBonus is
     * raised.
     */
    public static final ModConfigSpec.IntValue STEP_HEIGHT_REQUIRED_LEVEL;
    public static final ModConfigSpec.DoubleValue STEP_HEIGHT_BONUS;

    // --- Block tick accelerator ---

    public static final ModConfigSpec.IntValue TICK_MIN_LEVEL_REQUIRED;
    /**
     * With levelsPerStep 100, a level 500 player has 5 steps. The bonus percent is then 5 times
     * the tick multiplier from the modifiers section.
     */
    public static final ModConfigSpec.IntValue TICK_LEVELS_PER_STEP;
    /**
     * A radius r covers a cube of side 2r + 1. That is 9x9x9 = 729 positions for radius 4 and
     * 19x19x19 = 6859 for radius 9.
     */
    public static final ModConfigSpec.IntValue TICK_BLOCK_RADIUS;
    public static final ModConfigSpec.IntValue TICK_INCREASED_RADIUS;
    public static final ModConfigSpec.IntValue TICK_INCREASED_RADIUS_LEVEL;
    public static final ModConfigSpec.IntValue TICK_CHECK_INTERVAL;
    /**
     * Since 100 percent means twice as fast, the default cap of 200,000 percent allows up to 2001
     * times normal speed.
     */
    public static final ModConfigSpec.IntValue TICK_MAX_BONUS_PERCENT;

    // --- Item repair ---

    public static final ModConfigSpec.BooleanValue REPAIR_XP_ENABLED;
    /**
     * With 2 durability per XP point, spending 50 XP restores 100 durability.
     */
    public static final ModConfigSpec.IntValue REPAIR_DURABILITY_PER_XP;
    public static final ModConfigSpec.BooleanValue REPAIR_PLAY_SOUND;

    public static final ModConfigSpec.BooleanValue ARMOR_REPAIR_ENABLED;
    /**
     * With the defaults, each worn piece regains 1 point every 2 minutes, which is 30 points an
     * hour.
     */
    public static final ModConfigSpec.IntValue ARMOR_REPAIR_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue ARMOR_REPAIR_AMOUNT;
    public static final ModConfigSpec.IntValue ARMOR_REPAIR_REQUIRED_LEVEL;

    // --- Modifiers ---
    // Multipliers that are also settable with in-game commands.

    public static final ModConfigSpec.DoubleValue HEALTH_MODIFIER;
    /**
     * All these defaults come from ArbCraft's getters, so the spec and the runtime state start
     * from the same numbers.
     */
    public static final ModConfigSpec.DoubleValue DAMAGE_MODIFIER;
    public static final ModConfigSpec.DoubleValue EFFICIENCY_MODIFIER;
    public static final ModConfigSpec.DoubleValue ATTACK_SPEED_MODIFIER;
    /**
     * Integer multipliers for the tick accelerator. The range starts at 0, so they cannot be
     * negative.
     */
    public static final ModConfigSpec.IntValue BONUS_TICK_MULTIPLIER;
    public static final ModConfigSpec.IntValue INCREASED_BONUS_TICK_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue MAX_HP_MULTIPLIER;

    static {
        // push opens a named section, so keys below are stored under paths such as
        // blockExperience.enabled. The same short name, "enabled", is reused in later sections
        // without clashing.
        BUILDER.comment("Experience given to the player for every block they break")
                .push("blockExperience");

        BLOCK_XP_ENABLED = BUILDER
                .comment(
                        "Master switch. If false, breaking blocks gives no experience.",
                        "NOTE: auto pickup is also skipped while this is false.")
                .define("enabled", true);

        // Every defineInRange sets the default first, then the inclusive lower and upper bounds. A
        // file value outside them fails validation and is corrected by the config system.
        NORMAL_BLOCK_EXP = BUILDER
                .comment("Base experience for any block")
                .defineInRange("normalBlockExp", 1, 0, 1_000_000);

        ORE_BLOCK_EXP = BUILDER
                .comment("Extra base experience when the block counts as an ore (see oreNameFragments)")
                .defineInRange("oreBlockExp", 10, 0, 1_000_000);

        BONUS_BLOCK_EXP = BUILDER
                .comment("Extra base experience when the block counts as a bonus block (see bonusNameFragments)")
                .defineInRange("bonusBlockExp", 3, 0, 1_000_000);

        HIGH_LEVEL_THRESHOLD = BUILDER
                .comment(
                        "From this player level, every block gives 1 + (level / normalLevelDivisor) extra experience.",
                        "Below it, the ore/bonus level bonuses below can apply instead.")
                .defineInRange("highLevelThreshold", 100, 0, Integer.MAX_VALUE);

        // The lower bound of 1 keeps this divisor from ever being zero. The same holds for every
        // other divisor and per-step key in this file.
        NORMAL_LEVEL_DIVISOR = BUILDER
                .comment("Divisor for the high level bonus above")
                .defineInRange("normalLevelDivisor", 75, 1, Integer.MAX_VALUE);

        LOW_LEVEL_THRESHOLD = BUILDER
                .comment("From this level (and below highLevelThreshold), ore and bonus blocks give level based extra experience")
                .defineInRange("lowLevelThreshold", 20, 0, Integer.MAX_VALUE);

        ORE_LEVEL_DIVISOR = BUILDER
                .comment("Ore blocks give (level / this) extra experience in the low level range")
                .defineInRange("oreLevelDivisor", 10, 1, Integer.MAX_VALUE);

        BONUS_LEVEL_DIVISOR = BUILDER
                .comment("Bonus blocks give (level / this) extra experience in the low level range")
                .defineInRange("bonusLevelDivisor", 30, 1, Integer.MAX_VALUE);

        EXTRA_BONUS_MIN_LEVEL = BUILDER
                .comment("Players ABOVE this level get (level / extraBonusDivisor) extra experience on every block")
                .defineInRange("extraBonusMinLevel", 100, 0, Integer.MAX_VALUE);

        EXTRA_BONUS_DIVISOR = BUILDER
                .comment("Divisor for the extra bonus above")
                .defineInRange("extraBonusDivisor", 100, 1, Integer.MAX_VALUE);

        // Empty lists are accepted. The predicate checks each element on its own, and the supplier
        // gives the value used for a newly added element.
        ORE_NAME_FRAGMENTS = BUILDER
                .comment("A block is an ore if its description id contains any of these (lowercase)")
                .defineListAllowEmpty("oreNameFragments", List.of("ore", "ancient_debris", "lucky"),
                        () -> "", element -> element instanceof String);

        BONUS_NAME_FRAGMENTS = BUILDER
                .comment("A block is a bonus block if its description id contains any of these (lowercase)")
                .defineListAllowEmpty("bonusNameFragments", List.of("amethyst_block", "prismarine",
                                "obsidian", "gilded_blackstone", "glowstone", "magma_block",
                                "crying_obsidian", "calcite"),
                        () -> "", element -> element instanceof String);

        // Each push in this block is closed by exactly one pop before the next section is pushed.
        // Without it, later keys would nest inside this section.
        BUILDER.pop();

        BUILDER.comment("Experience given to players over time")
                .push("passiveExperience");

        PASSIVE_XP_ENABLED = BUILDER
                .comment("Turn the periodic experience reward on or off")
                .define("enabled", true);

        PASSIVE_XP_INTERVAL = BUILDER
                .comment("Ticks between rewards (20 ticks = 1 second)")
                .defineInRange("intervalTicks", 3000, 1, Integer.MAX_VALUE);

        // A cap of 0 would make every reward zero.
        PASSIVE_XP_MAX_DAY_EXP = BUILDER
                .comment("Each reward is the number of world days that have passed, capped at this value")
                .defineInRange("maxDayExp", 10_000, 0, Integer.MAX_VALUE);

        PASSIVE_XP_DOUBLE_LEVEL = BUILDER
                .comment("Players at or above this level get the reward multiplied")
                .defineInRange("multiplierLevel", 200, 0, Integer.MAX_VALUE);

        PASSIVE_XP_MULTIPLIER = BUILDER
                .comment("Multiplier applied to the reward for players at or above multiplierLevel")
                .defineInRange("multiplier", 2, 1, 1000);

        BUILDER.pop();

        BUILDER.comment("Permanent potion effects given at certain player levels")
                .push("effects");

        EFFECTS_ENABLED = BUILDER
                .comment("Master switch for the level based effects")
                .define("enabled", true);

        EFFECT_CHECK_INTERVAL = BUILDER
                .comment("Ticks between effect checks")
                .defineInRange("checkIntervalTicks", 100, 1, Integer.MAX_VALUE);

        EFFECT_DURATION = BUILDER
                .comment("Duration in ticks of the effect when it is (re)applied")
                .defineInRange("durationTicks", 72_000, 1, Integer.MAX_VALUE);

        // A value of 0 means an effect is only re-applied once it has fully run out.
        EFFECT_REFRESH_BELOW = BUILDER
                .comment("The effect is re-applied when its remaining duration drops below this many ticks")
                .defineInRange("refreshBelowTicks", 200, 0, Integer.MAX_VALUE);

        // The pattern-matching check rejects negative levels. Nothing here enforces the ascending
        // order the description asks for.
        SPEED_LEVELS = BUILDER
                .comment(
                        "Speed: player levels, in ascending order. The first entry gives Speed I,",
                        "the second Speed II, and so on (amplifier = position in the list).")
                .defineListAllowEmpty("speedLevels", List.of(1000, 3000, 5000),
                        () -> 0, element -> element instanceof Integer i && i >= 0);

        LUCK_LEVELS = BUILDER
                .comment("Luck: player levels, in ascending order. Amplifier = position in the list.")
                .defineListAllowEmpty("luckLevels",
                        List.of(100, 200, 400, 600, 1000, 1500, 2000, 2500, 3500, 5000, 10_000),
                        () -> 0, element -> element instanceof Integer i && i >= 0);

        BUILDER.pop();

        BUILDER.comment("Hunger restored over time for high level players")
                .push("foodRegeneration");

        FOOD_REGEN_ENABLED = BUILDER
                .comment("Turn food regeneration on or off")
                .define("enabled", true);

        FOOD_REGEN_AMOUNT = BUILDER
                .comment("Food points restored each time a tier triggers (food level never goes above 20)")
                .defineInRange("amount", 1, 1, 20);

        FOOD_TIER_LEVELS = BUILDER
                .comment(
                        "Tier N applies from this player level. Must line up with tierIntervalsTicks.",
                        "Tiers stack: a player who qualifies for several gets all of them.")
                .defineListAllowEmpty("tierLevels", List.of(100, 2000, 10_000, 20_000),
                        () -> 0, element -> element instanceof Integer i && i >= 0);

        // Each interval must be at least 1 tick. Newly added entries default to 600. The pairing
        // with tierLevels is by index, and each list is validated separately.
        FOOD_TIER_INTERVALS = BUILDER
                .comment("Ticks between food restores for tier N (same order as tierLevels)")
                .defineListAllowEmpty("tierIntervalsTicks", List.of(600, 500, 400, 300),
                        () -> 600, element -> element instanceof Integer i && i >= 1);

        BUILDER.pop();

        BUILDER.comment("Block drops go straight into the inventory of the player who broke the block")
                .push("autoPickup");

        AUTO_PICKUP_ENABLED = BUILDER
                .comment("Turn auto pickup on or off")
                .define("enabled", true);

        AUTO_PICKUP_REQUIRED_LEVEL = BUILDER
                .comment("Minimum player level for auto pickup")
                .defineInRange("requiredLevel", 100, 0, Integer.MAX_VALUE);

        // Stored as a squared distance so it can be compared without a square root. A value of 155
        // corresponds to about 12.4 blocks.
        AUTO_PICKUP_MAX_DISTANCE_SQR = BUILDER
                .comment("Max SQUARED distance between player and drop (25 = 5 blocks, 155 = about 12.4 blocks)")
                .defineInRange("maxDistanceSquared", 155.0, 0.0, 1_000_000.0);

        AUTO_PICKUP_BREAKER_MEMORY_SECONDS = BUILDER
                .comment("How long a broken block position remembers who broke it")
                .defineInRange("breakerMemorySeconds", 5, 1, 3600);

        BUILDER.pop();

        BUILDER.comment("Extra block interaction range based on player level")
                .push("blockReach");

        REACH_LEVELS_PER_BONUS = BUILDER
                .comment("Player levels needed for each +1 block of reach")
                .defineInRange("levelsPerBonus", 1000, 1, Integer.MAX_VALUE);

        REACH_MAX_BONUS = BUILDER
                .comment("Maximum bonus reach in blocks")
                .defineInRange("maxBonus", 10, 0, 1000);

        REACH_CHECK_INTERVAL = BUILDER
                .comment("Ticks between checks for a level change")
                .defineInRange("checkIntervalTicks", 60, 1, Integer.MAX_VALUE);

        BUILDER.pop();

        BUILDER.comment("Tool leveling: tools gain levels from use (see ToolLevelHandler)")
                .push("toolLeveling");

        TOOL_USES_PER_LEVEL = BUILDER
                .comment("Progress needed for the first tool level (level 0 -> 1)")
                .defineInRange("usesPerLevel", 255, 1, Integer.MAX_VALUE);

        TOOL_DURABILITY_PER_LEVEL = BUILDER
                .comment("Extra durability a tool gains per tool level")
                .defineInRange("durabilityPerLevel", 6, 0, 1_000_000);

        TOOL_DAMAGE_PER_LEVEL = BUILDER
                .comment("Extra attack damage a tool gains per tool level")
                .defineInRange("damagePerLevel", 0.1, 0.0, 1_000_000.0);

        TOOL_EFFICIENCY_PER_LEVEL = BUILDER
                .comment("Extra mining efficiency a digger tool (pickaxe, axe, shovel, hoe) gains per tool level")
                .defineInRange("efficiencyPerLevel", 0.05, 0.0, 1_000_000.0);

        TOOL_REQUIREMENT_GROWTH = BUILDER
                .comment("Each level needs this fraction more progress than the previous one (0.07 = +7%)")
                .defineInRange("requirementGrowth", 0.07, 0.0, 10.0);

        // Long literals select the long overload, which makes this field a LongValue and not an
        // IntValue.
        TOOL_MAX_USES_PER_LEVEL = BUILDER
                .comment("The progress needed for a single level never grows past this value")
                .defineInRange("maxUsesPerLevel", 7500L, 1L, 1_000_000_000L);

        TOOL_TIER_LEVEL_INTERVAL = BUILDER
                .comment(
                        "Every this many tool levels, digger tools gain +1 mining tier",
                        "(e.g. a stone pickaxe at 50 can mine diamond ore)")
                .defineInRange("tierLevelInterval", 50, 1, Integer.MAX_VALUE);

        TOOL_ORE_USES = BUILDER
                .comment("Base progress a tool gains from breaking an ore block (any other block gives 1)")
                .defineInRange("oreUses", 10, 0, 1_000_000);

        TOOL_KILL_USES = BUILDER
                .comment("Base progress a tool gains from a melee mob kill (on top of 1 for the killing hit)")
                .defineInRange("killUses", 15, 0, 1_000_000);

        TOOL_PLAYER_LEVELS_PER_BONUS = BUILDER
                .comment("Every this many player (XP) levels, ore breaks and kills give +1 extra progress")
                .defineInRange("playerLevelsPerBonus", 200, 1, Integer.MAX_VALUE);

        TOOL_PROGRESS_MESSAGES = BUILDER
                .comment("Print 'Amount: N' in chat every time a block break adds tool progress (debug)")
                .define("progressMessages", true);

        BUILDER.pop();

        BUILDER.comment(
                        "Permanent attribute bonuses that grow with the player's XP level.",
                        "Bonus = min(level * perLevel, maxBonus). The per level values for health, damage,",
                        "mining efficiency and attack speed are in the [modifiers] section below",
                        "(they can also be set with commands).")
                .push("attributeBonuses");

        // One interval drives the recalculation of every bonus in this section.
        ATTR_UPDATE_INTERVAL = BUILDER
                .comment("Ticks between recalculating the bonuses (20 ticks = 1 second). Applies to all of them.")
                .defineInRange("updateIntervalTicks", 20, 1, Integer.MAX_VALUE);

        HEALTH_MAX_BONUS = BUILDER
                .comment("Max health: the most bonus health points (2 = one heart) the level bonus can give")
                .defineInRange("healthMaxBonus", 980.0, 0.0, 1_000_000.0);

        DAMAGE_MAX_BONUS = BUILDER
                .comment("Attack damage: the most bonus damage the level bonus can give")
                .defineInRange("damageMaxBonus", 10_000.0, 0.0, 1_000_000.0);

        EFFICIENCY_MAX_BONUS = BUILDER
                .comment("Mining efficiency: the most bonus efficiency the level bonus can give")
                .defineInRange("efficiencyMaxBonus", 10_000.0, 0.0, 1_000_000.0);

        ATTACK_SPEED_MAX_BONUS = BUILDER
                .comment("Attack speed: the most bonus attack speed the level bonus can give")
                .defineInRange("attackSpeedMaxBonus", 3.0, 0.0, 1_000_000.0);

        SNEAKING_SPEED_PER_LEVEL = BUILDER
                .comment("Sneaking speed: bonus per player level")
                .defineInRange("sneakingSpeedPerLevel", 0.1, 0.0, 1_000_000.0);
        SNEAKING_SPEED_MAX_BONUS = BUILDER
                .comment("Sneaking speed: the most bonus the level bonus can give")
                .defineInRange("sneakingSpeedMaxBonus", 0.3, 0.0, 1_000_000.0);

        SWIMMING_SPEED_PER_LEVEL = BUILDER
                .comment("Swimming speed (water movement efficiency): bonus per player level")
                .defineInRange("swimmingSpeedPerLevel", 0.01, 0.0, 1_000_000.0);
        SWIMMING_SPEED_MAX_BONUS = BUILDER
                .comment("Swimming speed (water movement efficiency): the most bonus the level bonus can give")
                .defineInRange("swimmingSpeedMaxBonus", 5.0, 0.0, 1_000_000.0);

        STEP_HEIGHT_REQUIRED_LEVEL = BUILDER
                .comment("Step height: player level at which the bonus turns on (it is all or nothing)")
                .defineInRange("stepHeightRequiredLevel", 500, 0, Integer.MAX_VALUE);
        // The upper bound of 1000.0 is much smaller than the 1,000,000 used by the other bonus
        // caps here.
        STEP_HEIGHT_BONUS = BUILDER
                .comment("Step height: bonus in blocks once the required level is reached (1.0 = can walk up 1 extra block)")
                .defineInRange("stepHeightBonus", 0.0, 0.0, 1000.0);

        BUILDER.pop();

        BUILDER.comment(
                        "Block tick accelerator: blocks and block entities near high level players tick faster.",
                        "Bonus % = (level / levelsPerStep) * multiplier, capped at maxBonusPercent.",
                        "The multipliers (bonusTickMultiplier / increasedBonusTickMultiplier) are in the [modifiers] section",
                        "below, because they can also be set with commands.")
                .push("blockTickAccelerator");

        TICK_MIN_LEVEL_REQUIRED = BUILDER
                .comment("Player level at which the accelerator starts working")
                .defineInRange("minLevelRequired", 100, 0, Integer.MAX_VALUE);

        TICK_LEVELS_PER_STEP = BUILDER
                .comment("Player levels per step of the bonus (bonus % = level / this * multiplier)")
                .defineInRange("levelsPerStep", 100, 1, Integer.MAX_VALUE);

        TICK_BLOCK_RADIUS = BUILDER
                .comment("Radius in blocks around the player that is accelerated (4 = 9x9x9 cube around the player)")
                .defineInRange("blockRadius", 4, 0, 32);

        TICK_INCREASED_RADIUS = BUILDER
                .comment("Radius used instead of blockRadius by players at or above increasedRadiusLevel")
                .defineInRange("increasedRadius", 9, 0, 32);

        TICK_INCREASED_RADIUS_LEVEL = BUILDER
                .comment("Player level from which increasedRadius is used")
                .defineInRange("increasedRadiusLevel", 50_000, 0, Integer.MAX_VALUE);

        // The range is 1 to 1200 ticks, so a run happens at least once a minute.
        TICK_CHECK_INTERVAL = BUILDER
                .comment(
                        "Ticks between accelerator runs (1 = every tick). Higher is lighter on the server;",
                        "the extra ticks per run are scaled up to match.")
                .defineInRange("checkIntervalTicks", 1, 1, 1200);

        TICK_MAX_BONUS_PERCENT = BUILDER
                .comment("The bonus percentage never goes above this (100 = twice as fast)")
                .defineInRange("maxBonusPercent", 200_000, 0, Integer.MAX_VALUE);

        BUILDER.pop();

        BUILDER.comment("Item repair: spend XP to repair the held item, and slowly self-repairing armor")
                .push("itemRepair");

        REPAIR_XP_ENABLED = BUILDER
                .comment("Sneak + right click repairs the held item using the XP in your current level bar")
                .define("xpRepairEnabled", true);

        REPAIR_DURABILITY_PER_XP = BUILDER
                .comment("Durability points repaired per 1 XP point spent")
                .defineInRange("durabilityPerXp", 2, 1, 1_000_000);

        REPAIR_PLAY_SOUND = BUILDER
                .comment("Play the anvil sound when an item is repaired with XP")
                .define("playSound", true);

        ARMOR_REPAIR_ENABLED = BUILDER
                .comment("Worn armor slowly repairs itself for high level players")
                .define("armorRepairEnabled", true);

        ARMOR_REPAIR_INTERVAL_TICKS = BUILDER
                .comment("Ticks between armor repairs (20 ticks = 1 second, 2400 = 2 minutes)")
                .defineInRange("armorRepairIntervalTicks", 2400, 1, Integer.MAX_VALUE);

        ARMOR_REPAIR_AMOUNT = BUILDER
                .comment("Durability points each worn armor piece repairs every interval")
                .defineInRange("armorRepairAmount", 1, 0, 1_000_000);

        ARMOR_REPAIR_REQUIRED_LEVEL = BUILDER
                .comment("Minimum player level for armor self-repair")
                .defineInRange("armorRepairRequiredLevel", 200, 0, Integer.MAX_VALUE);

        BUILDER.pop();

        BUILDER.comment("Multipliers that are also settable with in-game commands")
                .push("modifiers");

        // ArbCraft.getHealthModifier() is called once, when this class initializes. The default
        // written into the spec is whatever ArbCraft held at that moment.
        HEALTH_MODIFIER = BUILDER
                .comment("Health bonus modifier")
                .defineInRange("healthModifier", ArbCraft.getHealthModifier(), -1_000_000.0, 1_000_000.0);

        DAMAGE_MODIFIER = BUILDER
                .comment("Damage bonus modifier")
                .defineInRange("damageModifier", ArbCraft.getDamageModifier(), -1_000_000.0, 1_000_000.0);

        EFFICIENCY_MODIFIER = BUILDER
                .comment("Mining efficiency bonus modifier")
                .defineInRange("efficiencyModifier", ArbCraft.getEfficiencyModifier(), -1_000_000.0, 1_000_000.0);

        ATTACK_SPEED_MODIFIER = BUILDER
                .comment("Attack speed bonus modifier")
                .defineInRange("attackSpeedModifier", ArbCraft.getAttackSpeedModifier(), -1_000_000.0, 1_000_000.0);

        // This default is read from ArbCraft in the same way. The range starts at 0 because the
        // value is an int.
        BONUS_TICK_MULTIPLIER = BUILDER
                .comment("Block tick accelerator: bonus tick multiplier")
                .defineInRange("bonusTickMultiplier", ArbCraft.getBonusTickMultiplier(), 0, Integer.MAX_VALUE);

        INCREASED_BONUS_TICK_MULTIPLIER = BUILDER
                .comment("Block tick accelerator: increased bonus tick multiplier")
                .defineInRange("increasedBonusTickMultiplier", ArbCraft.getIncreasedBonusTickMultiplier(), 0, Integer.MAX_VALUE);

        // This is the only modifier here that is not about the player. Negative values are
        // allowed, as for the other double modifiers.
        MAX_HP_MULTIPLIER = BUILDER
                .comment("Mob scaling: max HP multiplier")
                .defineInRange("maxHpMultiplier", ArbCraft.getMaxHpMultiplier(), -1_000_000.0, 1_000_000.0);

        BUILDER.pop();

        // Called only after every section has been popped, so the built spec contains all eleven
        // sections.
        SPEC = BUILDER.build();
    }

    // spec -> runtime state.
    public static void applyToRuntime() {
        // Pushes loaded values into ArbCraft's static state, so it must run only after SPEC has
        // been loaded, because ConfigValue.get() needs the loaded file. Only these twelve values
        // are copied. Every other handle in this class is not pushed here.
        ArbCraft.setBlockExpStatus(BLOCK_XP_ENABLED.get());
        ArbCraft.setNormalBlockExp(NORMAL_BLOCK_EXP.get());
        ArbCraft.setOreBlockExp(ORE_BLOCK_EXP.get());
        ArbCraft.setBonusBlockExp(BONUS_BLOCK_EXP.get());
        ArbCraft.setEffectsEnabled(EFFECTS_ENABLED.get());
        // These complete a round trip: the spec defaults came from ArbCraft's getters, and the
        // loaded values go back through the matching setters.
        ArbCraft.setHealthModifier(HEALTH_MODIFIER.get());
        ArbCraft.setDamageModifier(DAMAGE_MODIFIER.get());
        ArbCraft.setEfficiencyModifier(EFFICIENCY_MODIFIER.get());
        ArbCraft.setAttackSpeedModifier(ATTACK_SPEED_MODIFIER.get());
        ArbCraft.setBonusTickMultiplier(BONUS_TICK_MULTIPLIER.get());
        ArbCraft.setIncreasedBonusTickMultiplier(INCREASED_BONUS_TICK_MULTIPLIER.get());
        ArbCraft.setMaxHpMultiplier(MAX_HP_MULTIPLIER.get());
    }
}
