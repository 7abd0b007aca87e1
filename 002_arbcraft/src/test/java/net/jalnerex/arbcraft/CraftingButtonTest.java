package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CraftingButtonTest {
    private static String screen() throws Exception {
        return Console.run("screen " + Console.gameDir().resolve("crafting.png"));
    }

    // Job 29: no Crafting button below level 100; from 100 it opens a crafting screen whose Inventory button goes back.
    @Test
    void craftingButton() throws Exception {
        Console.start();
        String out = Console.run("inventory", "click Crafting");
        assertTrue(out.contains("No button 'Crafting'"), out);
        out = Console.run("close", "xp 5950", "tick 20", "inventory", "click Crafting") + screen();
        assertTrue(out.contains("CraftingScreen") && out.contains("button: [Inventory]"), out);
        out = Console.run("click Inventory", "status") + screen();
        assertTrue(out.contains("Menu InventoryMenu") && out.contains("InventoryScreen") && out.contains("button: [Crafting]"), out);
    }

    // Job 29 rule: the server checks the level again when a button shown at 100 is pressed after levels were spent.
    @Test
    void serverChecksLevel() throws Exception {
        Console.start();
        String out = Console.run("xp 5950", "tick 20", "inventory", "hold minecraft:diamond_pickaxe", "/arbcraft_durability_upgrade",
                "click Crafting", "status") + screen();
        assertTrue(out.contains("Level 95") && out.contains("Menu InventoryMenu") && out.contains("InventoryScreen"), out);
        assertFalse(out.contains("No button"), out);
    }
}
