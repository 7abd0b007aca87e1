package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AttributesTest {
    private static final String REACH = "Attribute minecraft:player.block_interaction_range = ";

    // Job 12: +1 block reach per 1000 levels up to 10, set on travel, level change and login.
    @Test
    void blockReach() throws Exception {
        Console.start();
        assertTrue(Console.run("xp 509500", "tick 20", "status").contains(REACH + "4.5"));
        assertTrue(Console.run("travel", "status").contains(REACH + "5.5"));
        assertTrue(Console.run("xp 1509500", "tick 60", "status").contains(REACH + "6.5"));
        assertTrue(Console.run("relog", "status").contains(REACH + "6.5"));
        String out = Console.run("xp 70095000", "tick 60", "status");
        assertTrue(out.contains("Level 12000,") && out.contains(REACH + "14.5"));
    }

    // Job 13: attribute bonuses are level x per-level up to their cap, at login and every 20 ticks.
    @Test
    void attributeBonuses() throws Exception {
        Console.start();
        String out = Console.run("xp 5950", "relog", "status");
        assertTrue(out.contains("Level 52,") && out.contains("max_health = 20.624"));
        out = Console.run("tick 20", "status");
        for (String a : new String[] {"generic.max_health = 21.2", "generic.attack_speed = 4.03", "player.mining_efficiency = 0.1",
                "player.sneaking_speed = 0.6", "generic.water_movement_efficiency = 1.0"}) {
            assertTrue(out.contains("Attribute minecraft:" + a), a);
        }
    }

    // Job 14: step height unlocks at level 500 with one message; the player's choice survives respawn.
    @Test
    void stepHeight() throws Exception {
        Console.start();
        String out = Console.run("xp 129750", "tick 40");
        assertEquals(1, out.split("unlocked Step Height!").length - 1);
        assertTrue(Console.run("/arbcraft_stepHeight_enable").contains("Step height bonus is currently enabled"));
        assertTrue(Console.run("/arbcraft_stepHeight_enable false").contains("[chat] Step height bonus disabled"));
        assertTrue(Console.run("respawn", "/arbcraft_stepHeight_enable").contains("currently disabled"));
    }
}
