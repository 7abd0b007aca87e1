package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PassiveTest {
    // Job 8: every 3000 ticks min(days, maxDayExp) points: none on day 0, one on day 1, doubled from level 200.
    @Test
    void passiveExperienceByDays() throws Exception {
        Console.start();
        assertTrue(Console.run("tick 24000", "status").contains("total XP 1,"));
        assertTrue(Console.run("xp 21899", "tick 3000", "status").contains("Level 200, total XP 21902,"));
    }

    // Job 9: from tier level 100 food goes up by 1 every 600 ticks, not below it, and never past 20.
    @Test
    void foodRegeneration() throws Exception {
        Console.start();
        Console.run("xp 5841", "tick 20", "op 2", "/effect give @s minecraft:hunger 3 199");
        assertTrue(Console.run("tick 100", "status").contains("food 10\n"));
        assertTrue(Console.run("tick 480", "status").contains("food 10\n"));
        assertTrue(Console.run("xp 109", "tick 599", "status").contains("food 10\n"));
        assertTrue(Console.run("tick 1", "status").contains("food 11\n"));
        assertTrue(Console.run("tick 6000", "status").contains("food 20\n"));
    }
}
