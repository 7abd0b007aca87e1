package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MobScalingTest {
    // Job 18: a joining hostile mob's max health grows with the players' experience, capped by mobMaxHpMultiplier.
    @Test
    void scalesHostileMobs() throws Exception {
        Console.start();
        assertTrue(Console.run("xp 5950", "tick 20", "spawn zombie").contains("health 20.0/20.0"));
        Console.run("op 2", "/arbcraft_attribute_config mobMaxHpMultiplier 2");
        assertTrue(Console.run("spawn zombie").contains("health 21.785/21.785"));
        assertTrue(Console.run("spawn cow").contains("health 10.0/10.0"));
        assertTrue(Console.run("xp 500000", "spawn skeleton").contains("health 40.0/40.0"));
    }
}
