package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LevelCurveTest {
    // Job 6: level L needs L(L+19)/2 points, resynced every 20 ticks and on an XP change.
    @Test
    void levelFollowsLinearCurve() throws Exception {
        Console.start();
        assertTrue(Console.run("xp 5949", "tick 20", "status").contains("Level 99, total XP 5949, progress 0.99"));
        assertTrue(Console.run("xp 1", "xp 0", "status").contains("Level 100, total XP 5950"));
    }
}
