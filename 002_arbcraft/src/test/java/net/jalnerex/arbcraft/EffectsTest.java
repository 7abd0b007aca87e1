/*
 * Sets the player's experience with console commands, lets the periodic effect check run and reads
 * the active effects from status, covering timing, amplifiers, removal below thresholds and the
 * effectsEnabled switch.
 */
package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EffectsTest {
    // Job 7: level effects come at the check interval, the fixed ones go below their first threshold, effectsEnabled stops them.
    @Test
    void levelEffects() throws Exception {
        Console.start();
        // 509500 points is level 1000; after 99 ticks the check has not run yet, and the next tick
        // triggers it.
        assertFalse(Console.run("xp 509500", "tick 99", "status").contains("Effect minecraft"));
        String out = Console.run("tick 1", "status");
        // At level 1000 haste has reached 7 of its thresholds (10 up to 1000), giving amplifier 6.
        for (String e : new String[] {"speed amplifier 0", "luck amplifier 4", "haste amplifier 6", "health_boost amplifier 5",
                "strength amplifier 3", "regeneration amplifier 1", "resistance amplifier 1", "glowing amplifier 0"}) {
            assertTrue(out.contains("Effect minecraft:" + e), e);
        }
        out = Console.run("xp -509500", "tick 100", "status");
        assertFalse(out.contains("haste") || out.contains("glowing") || out.contains("resistance"));
        // Existing effects are cleared so that only effects added while the switch is off could
        // show up.
        Console.run("op 2", "/effect clear @s", "/arbcraft_config effectsEnabled false", "xp 509500");
        out = Console.run("tick 200", "status", "/arbcraft_config effectsEnabled true");
        assertFalse(out.contains("Effect minecraft"));
    }

    // Job 7: the highest reached threshold gives the amplifier; a lower level lowers fixed effects.
    @Test
    void thresholdsChooseAmplifier() throws Exception {
        Console.start();
        assertFalse(Console.run("xp 54", "tick 100", "status").contains("Effect minecraft"));
        String out = Console.run("xp 6", "tick 100", "status");
        assertTrue(out.contains("glowing amplifier 0") && !out.contains("haste"));
        // The total becomes 12547500, level 5000, where every listed threshold is reached, such as
        // all 13 of haste for amplifier 12.
        out = Console.run("xp 12547440", "tick 100", "status");
        for (String e : new String[] {"speed amplifier 2", "haste amplifier 12", "health_boost amplifier 14", "strength amplifier 7",
                "regeneration amplifier 4", "water_breathing amplifier 0", "night_vision amplifier 0"}) {
            assertTrue(out.contains("Effect minecraft:" + e), e);
        }
        // Down to 185700 points, level 600: haste keeps 5 thresholds (amplifier 4), strength 3
        // (amplifier 2), and night vision's 5000 is lost.
        out = Console.run("xp -12361800", "tick 100", "status");
        assertTrue(out.contains("Level 600") && out.contains("haste amplifier 4") && out.contains("strength amplifier 2"));
        assertFalse(out.contains("night_vision"));
    }
}
