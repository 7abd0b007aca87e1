package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ToolLevelTest {
    private static String ores(int n) {
        String out = "";
        for (int i = 0; i < n; i++) out += Console.run("set 1 64 0 minecraft:iron_ore", "break 1 64 0");
        return out;
    }

    // Job 19: blocks (ores 10) level a pickaxe up with more durability, damage and efficiency; the tooltip shows it.
    @Test
    void pickaxeLevelsUp() throws Exception {
        Console.start();
        assertTrue(Console.run("hold minecraft:iron_pickaxe", "set 1 64 0 minecraft:stone", "break 1 64 0", "tooltip").contains("Progress: 1/255"));
        ores(25);
        assertTrue(ores(1).contains("[action bar] Tool level up! Level 1"));
        String out = Console.run("status", "tooltip");
        assertTrue(out.contains("damage 27/256") && out.contains("tool_level_damage, amount=0.1") && out.contains("tool_level_efficiency, amount=0.05"));
        assertTrue(out.contains("  Level 1\n  Progress: 6/273"));
    }

    // Job 19: a sword gains a use per hit and 15 per kill, an axe one per stripped log.
    @Test
    void hitsKillsAndStripping() throws Exception {
        Console.start();
        Matcher m = Pattern.compile("zombie #(\\d+)").matcher(Console.run("hold minecraft:iron_sword", "spawn zombie"));
        assertTrue(m.find());
        assertTrue(Console.run("hit " + m.group(1), "tooltip").contains("Progress: 1/255"));
        assertTrue(Console.run("kill " + m.group(1), "tooltip").contains("Progress: 19/255"));
        assertTrue(Console.run("hold minecraft:iron_axe", "set 1 64 0 minecraft:oak_log", "strip 1 64 0", "tooltip").contains("Progress: 1/255"));
    }

    // Job 19: ores give more uses with the player's level; swords and instantly broken blocks give none.
    @Test
    void usesFromBlocks() throws Exception {
        Console.start();
        assertTrue(Console.run("hold minecraft:iron_sword", "set 1 64 0 minecraft:stone", "break 1 64 0", "tooltip").contains("Progress: 0/255"));
        assertTrue(Console.run("hold minecraft:iron_pickaxe", "set 1 64 0 minecraft:wheat", "break 1 64 0", "tooltip").contains("Progress: 0/255"));
        assertTrue(Console.run("xp 21900", "tick 20", "set 1 64 0 minecraft:iron_ore", "break 1 64 0", "tooltip").contains("Progress: 11/255"));
    }
}
