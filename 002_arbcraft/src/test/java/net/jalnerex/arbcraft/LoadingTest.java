/*
 * Starts the game once with standard error captured, then checks against the built-in registries
 * and console output that the mod's blocks, items, menus, recipe parts, data components and tab
 * exist, that its setup messages were logged, and that its items can be given, placed and eaten.
 */
package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

class LoadingTest {
    /**
     * Standard error from the first start in this JVM, where the mod loads and prints its setup
     * messages.
     */
    private static String log;

    @BeforeAll
    static void load() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The setup messages are read from standard error; Console.capture only collects standard
        // output.
        System.setErr(new PrintStream(buffer, true));
        try {
            // Only this first start loads the mod, so the setup lines can only be caught here;
            // later starts just open a new world.
            Console.start();
        } finally {
            // Restored in finally so a failing start does not leave later output going to the
            // buffer.
            System.setErr(err);
        }
        log = buffer.toString();
    }

    private static void has(Registry<?> registry, String... ids) {
        // Each id is looked up under the arbcraft namespace and named in the failure message.
        for (String id : ids) assertTrue(registry.containsKey(ResourceLocation.fromNamespaceAndPath("arbcraft", id)), id);
    }

    // Job 1: the mod's content is registered and the setup events log.
    @Test
    void registersContentAndLogsSetup() throws Exception {
        Console.start();
        has(BuiltInRegistries.BLOCK, "experience_converter", "example_block");
        has(BuiltInRegistries.ITEM, "experience_converter", "example_block", "example_item", "pickaxe_of_holy_motal");
        has(BuiltInRegistries.BLOCK_ENTITY_TYPE, "experience_converter");
        has(BuiltInRegistries.MENU, "custom_menu", "experience_converter", "crusher");
        has(BuiltInRegistries.RECIPE_TYPE, "crushing");
        has(BuiltInRegistries.RECIPE_SERIALIZER, "crushing");
        has(BuiltInRegistries.DATA_COMPONENT_TYPE, "upgrade_count", "tool_uses");
        has(BuiltInRegistries.CREATIVE_MODE_TAB, "arbcraft_tab");
        for (String line : new String[] {"HELLO FROM COMMON SETUP", "The magic number is... 42", "ITEM >> minecraft:iron_ingot",
                "MINECRAFT NAME >> Dev", "HELLO from server starting"}) assertTrue(log.contains(line), line);
    }

    // Job 4: the mod's tab lists the converter, Building Blocks the example block.
    @Test
    void creativeTabs() throws Exception {
        Console.start();
        String out = Console.run("tabs");
        assertTrue(out.contains("arbcraft:arbcraft_tab \"ArbCraft\": [arbcraft:experience_converter]"), out);
        assertTrue(out.contains("minecraft:building_blocks \"Building Blocks\": [arbcraft:example_block]"), out);
    }

    // Job 5: the items can be had, the blocks placed, the example item eaten.
    @Test
    void itemsAndBlocks() throws Exception {
        Console.start();
        String out = Console.run("give arbcraft:pickaxe_of_holy_motal", "give arbcraft:example_block", "give arbcraft:experience_converter",
                "set 1 64 0 arbcraft:experience_converter", "look 1 64 0", "set 2 64 0 arbcraft:example_block", "look 2 64 0");
        assertTrue(out.contains("Gave 1 [Pickaxe of Holy Motal]") && out.contains("Gave 1 [Example Block]")
                && out.contains("Gave 1 [Experience Converter]"), out);
        assertTrue(out.contains("1, 64, 0: Block{arbcraft:experience_converter} with block entity"), out);
        // The newline right after the block rules out the with block entity suffix, so the example
        // block has none.
        assertTrue(out.contains("2, 64, 0: Block{arbcraft:example_block}\n"), out);
        assertTrue(Console.run("hold arbcraft:example_item", "status").contains("Held 1 arbcraft:example_item"));
        // Using the held example item eats it, leaving the hand empty.
        out = Console.run("use", "status");
        assertTrue(out.contains("Held nothing"), out);
    }
}
