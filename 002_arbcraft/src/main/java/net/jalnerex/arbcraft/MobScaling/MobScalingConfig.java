/*
 * Declares the mob scaling settings as a NeoForge config spec. One shared builder collects six
 * bounded double entries, each with a fallback value and an allowed range, and then produces the
 * finished spec.
 */
package net.jalnerex.arbcraft.MobScaling;

import net.neoforged.neoforge.common.ModConfigSpec;

public class MobScalingConfig {
    /**
     * Every definition below uses this builder. Static fields initialize in textual order, so it
     * must be declared first.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * The arguments to defineInRange are the key, the value used when none is set, then the
     * minimum and maximum. Here that is 0.01 within 0.0 to 10.0.
     */
    public static final ModConfigSpec.DoubleValue HP_MULTIPLIER = BUILDER
            .comment("Base HP multiplier per experience level (default: 0.1 = 10%)")
            .defineInRange("hpMultiplier", 0.01, 0.0, 10.0);
    public static final ModConfigSpec.DoubleValue DAMAGE_MULTIPLIER = BUILDER
            .comment("Base damage multiplier per experience level (default: 0.05 = 5%)")
            .defineInRange("damageMultiplier", 0.005, 0.0, 10.0);
    public static final ModConfigSpec.DoubleValue SPEED_MULTIPLIER = BUILDER
            .comment("Base speed multiplier per experience level (default: 0.02 = 2%)")
            .defineInRange("speedMultiplier", 0.005, 0.0, 1.0);
    public static final ModConfigSpec.DoubleValue DAY_MULTIPLIER = BUILDER
            .comment("Multiplier per day for all attributes (default: 0.01 = 1%)")
            .defineInRange("dayMultiplier", 0.005, 0.0, 1.0);
    /**
     * This is the only entry whose range starts at 1.0, so it cannot be configured below 1.0.
     */
    public static final ModConfigSpec.DoubleValue MAX_SPEED_MULTIPLIER = BUILDER
            .comment("Maximum speed multiplier to prevent mobs from becoming too fast (default: 2.0 = 200%)")
            .defineInRange("maxSpeedMultiplier", 2.0, 1.0, 10.0);
    /**
     * The range floor of 0.000001 keeps this value strictly positive.
     */
    public static final ModConfigSpec.DoubleValue EXP_DIVISOR = BUILDER
            .comment("Divide total experience by this value for scaling calculations (default: 10)")
            .defineInRange("expDivisor", 0.003, 0.000001, 1000.0);

    /**
     * This must stay last, because the spec only includes entries defined on the builder before
     * build() runs.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
