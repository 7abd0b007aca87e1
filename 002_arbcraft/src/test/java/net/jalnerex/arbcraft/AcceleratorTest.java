package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AcceleratorTest {
    // Job 15: near a level 1000 player wheat grows each tick and a converter turns a diamond in half its time.
    @Test
    void acceleratesNearbyBlocks() throws Exception {
        Console.start();
        Console.run("xp 509500", "tick 20", "set 2 64 0 minecraft:wheat", "set 1 64 0 arbcraft:experience_converter",
                "insert 1 64 0 minecraft:diamond 1", "tick 210");
        assertTrue(Console.run("look 2 64 0").contains("[age=7]"));
        String png = Console.gameDir().resolve("c.png").toString();
        assertTrue(Console.run("useon 1 64 0", "screen " + png).contains("Stored XP: 100"));
    }

    // Job 15: the extra random ticks start at level 100.
    @Test
    void startsAtMinLevel() throws Exception {
        Console.start();
        assertFalse(Console.run("xp 5841", "tick 20", "set 1 64 0 minecraft:wheat", "tick 5", "look 1 64 0").matches("(?s).*age=[5-7].*"));
        assertTrue(Console.run("xp 109", "tick 20", "set 1 64 0 minecraft:wheat", "tick 5", "look 1 64 0").matches("(?s).*age=[5-7].*"));
    }
}
