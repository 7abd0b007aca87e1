/*
 * Builds the common config spec: a boolean switch, a non-negative integer, an introduction string
 * and a list of item ids. Each is defined on one shared builder and exposed as a static value, and
 * SPEC is built last from that builder.
 */
package net.jalnerex.arbcraft;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config spec read by commonSetup in ArbCraft.
 */
public class Config {

    /**
     * Static fields initialise in source order, so SPEC is built only after every value above it.
     * A new entry must be declared above SPEC, or it is defined after the spec is built and is not
     * part of it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue LOG_DIRT_BLOCK = BUILDER
            .comment("Whether to log the dirt block on common setup")
            .define("logDirtBlock", true);

    public static final ModConfigSpec.IntValue MAGIC_NUMBER = BUILDER
            .comment("A magic number")
            .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.ConfigValue<String> MAGIC_NUMBER_INTRODUCTION = BUILDER
            .comment("What you want the introduction message to be for the magic number")
            .define("magicNumberIntroduction", "The magic number is... ");

    // Only ids of registered items pass the validator.
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ITEM_STRINGS = BUILDER
            .comment("A list of items to log on common setup.")
            .defineListAllowEmpty("items", List.of("minecraft:iron_ingot"), () -> "",
                    element -> element instanceof String name && BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(name)));

    public static final ModConfigSpec SPEC = BUILDER.build();
}
