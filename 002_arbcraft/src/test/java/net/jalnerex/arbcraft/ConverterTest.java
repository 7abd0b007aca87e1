package net.jalnerex.arbcraft;

import static net.jalnerex.arbcraft.Console.has;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ConverterTest {
    private static String screen() throws Exception {
        return Console.run("screen " + Console.gameDir().resolve("converter.png"));
    }

    // Job 27: items in by hand and automation convert, withdraw and upgrade buttons work, the state survives relog.
    @Test
    void convertsWithdrawsUpgradesAndSaves() throws Exception {
        Console.start();
        has(Console.run("set 1 64 0 arbcraft:experience_converter", "useon 1 64 0", "hold minecraft:diamond 1", "quickmove 28",
                "insert 1 64 0 minecraft:diamond 1", "tick 400"), "Inserted 1, 0 left");
        has(screen(), "ExperienceConverterScreen", "Stored XP: 100", "Conversion time: 400 ticks", "Upgrade cost: 100 Copper Block",
                "button: [Withdraw 10]", "button: [Withdraw All]", "button: [Upgrade]");
        Console.run("click Withdraw 10", "give minecraft:copper_block 100", "click Upgrade");
        has(screen(), "Stored XP: 90", "Conversion time: 380 ticks", "Upgrade level: 1", "Upgrade cost: 150 Copper Block");
        String out = Console.run("status", "tick 380", "relog", "useon 1 64 0");
        has(out, "total XP 10,");
        assertFalse(out.contains("copper_block"), out);
        has(screen(), "Stored XP: 220", "Upgrade level: 1");
        has(Console.run("click Withdraw All", "status"), "total XP 230,");
        has(screen(), "Stored XP: 0");
        // Stored XP above 32767 still shows whole, though menu data syncs as 16-bit values.
        Console.run("insert 1 64 0 minecraft:nether_star 9", "tick 3420");
        has(screen(), "Stored XP: 35100");
    }

    // Job 27 rules: more than a stack goes in and survives relog, but one kind, only configured items and one unstackable item at
    // a time; a withdrawal above the store or out of reach (7 blocks) and an upgrade short of material do nothing.
    @Test
    void inputAndRefusals() throws Exception {
        Console.start();
        has(Console.run("set 1 64 0 arbcraft:experience_converter", "set 3 64 0 arbcraft:experience_converter", "useon 1 64 0",
                "insert 1 64 0 minecraft:coal 150", "insert 1 64 0 minecraft:diamond 1", "insert 3 64 0 minecraft:stick 2",
                "insert 3 64 0 minecraft:potion 2", "set 7 64 0 arbcraft:experience_converter", "insert 7 64 0 minecraft:coal 1"),
                "Inserted 150, 0 left", "Inserted 0, 1 left", "Inserted 0, 2 left", "Inserted 1, 1 left");
        Console.run("tick 400", "click Withdraw 100", "give minecraft:copper_block 99", "click Upgrade");
        has(screen(), "Stored XP: 20", "text: 149", "Upgrade level: 0");
        has(Console.run("status"), "total XP 0,", "Slot 1: 35 minecraft:copper_block");
        has(Console.run("useon 7 64 0", "click Withdraw 10", "status"), "total XP 0,");
        has(screen(), "Stored XP: 20");
        String out = Console.run("relog", "useon 1 64 0");
        assertFalse(out.contains("error"), out);
        has(screen(), "text: 149", "Stored XP: 20");
    }
}
