package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BlockExperienceTest {
    private static String breakBlock(String block, int x) {
        return Console.run("set " + x + " 64 0 minecraft:" + block, "break " + x + " 64 0", "status");
    }

    // Job 10: a broken block gives 1, an ore 1 + 10, a bonus block 1 + 3; ExpReward false stops it.
    @Test
    void blockExperience() throws Exception {
        Console.start();
        assertTrue(breakBlock("stone", 1).contains("total XP 1,"));
        assertTrue(breakBlock("iron_ore", 1).contains("total XP 12,"));
        assertTrue(breakBlock("obsidian", 1).contains("total XP 16,"));
        Console.run("op 2", "/arbcraft_config ExpReward false");
        String out = breakBlock("stone", 1);
        Console.run("/arbcraft_config ExpReward true");
        assertTrue(out.contains("total XP 16,"));
        // A zero ore base turns off only the ore bonus: dirt at level 50 still gives its point.
        Console.run("/arbcraft_config oreexp 0", "xp 1709", "tick 20");
        out = breakBlock("dirt", 1);
        Console.run("/arbcraft_config oreexp 10");
        assertTrue(out.contains("Level 50, total XP 1726,"));
    }

    // Job 10: levels 20-99 add level/10 to ores and level/30 to bonus blocks; from 100 only the normal and extra bonus.
    @Test
    void levelBonusTiers() throws Exception {
        Console.start();
        Console.run("xp 735", "tick 20");
        assertTrue(breakBlock("iron_ore", 1).contains("total XP 749,"));
        assertTrue(breakBlock("obsidian", 1).contains("total XP 754,"));
        assertTrue(breakBlock("stone", 1).contains("total XP 755,"));
        Console.run("xp 11920", "tick 20");
        assertTrue(breakBlock("stone", 1).contains("Level 150, total XP 12680,"));
        assertTrue(breakBlock("iron_ore", 1).contains("total XP 12695,"));
    }

    // Job 11: from level 100 the drop of a block broken nearby goes into the inventory.
    @Test
    void autoPickup() throws Exception {
        Console.start();
        assertFalse(Console.run("xp 5841", "tick 20", "set 1 64 0 minecraft:dirt", "break 1 64 0", "status").contains("Slot 0"));
        assertTrue(Console.run("xp 109", "tick 20", "set 1 64 0 minecraft:dirt", "break 1 64 0", "status").contains("Slot 0: 1 minecraft:dirt"));
        assertTrue(breakBlock("dirt", 20).contains("Slot 0: 1 minecraft:dirt"));
    }
}
