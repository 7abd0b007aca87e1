/*
 * Checks experience-based repairs through console commands: sneak-using a damaged tool spends
 * level-bar points on it, and armour worn from level 200 heals over time.
 */
package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RepairTest {
    // Job 16: sneak + use repairs the held item with 2 durability per point of the level bar.
    @Test
    void xpRepair() throws Exception {
        Console.start();
        assertTrue(Console.run("hold minecraft:iron_pickaxe damage=100", "use sneak").contains("[action bar] No experience in your current level bar!"));
        assertTrue(Console.run("xp 5", "use", "status").contains("damage 100/250"));
        // The 5 points all sit in level 0's bar and repair 10 of the 100 damage, leaving 0 XP.
        String out = Console.run("use sneak", "status");
        assertTrue(out.contains("total XP 0,") && out.contains("damage 90/250"));
        assertTrue(Console.run("hold minecraft:iron_pickaxe", "use sneak").contains("[action bar] Item is already at full durability!"));
    }

    // Job 17: from level 200 worn armor loses 1 damage every 2400 ticks.
    @Test
    void armorSelfRepair() throws Exception {
        Console.start();
        // 21691 points is level 199, so 2400 ticks bring no repair; adding 209 reaches 21900,
        // level 200, and the repair comes on the 2400th tick after.
        String out = Console.run("wear minecraft:iron_chestplate damage=10", "xp 21691", "tick 2400", "status");
        assertTrue(out.contains("Level 199,") && out.contains("damage 10/240"));
        assertTrue(Console.run("xp 209", "tick 2399", "status").contains("damage 10/240"));
        out = Console.run("tick 1", "status");
        assertTrue(out.contains("Level 200,") && out.contains("damage 9/240"));
    }
}
