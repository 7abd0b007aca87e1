/*
 * Drives the game through Console and checks chat output for the mod's player commands: durability
 * upgrades and their cap, the operator settings commands, drop collection, and level-gated
 * enchanting. Each test calls Console.start first, then runs command lines in order. Later steps
 * depend on the XP, held item and operator level left by earlier ones. The output and the expected
 * messages are handed to has.
 */
package net.jalnerex.arbcraft;

import static net.jalnerex.arbcraft.Console.has;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest {
    // Jobs 20, 21: upgrades cost 5 levels each, stop at the max an operator sets; refusals.
    @Test
    void durabilityUpgrade() throws Exception {
        Console.start();
        // With no XP and no operator level, the expected refusals are: the console sender, an
        // empty hand, 0 levels, and an argument below 1. The max-upgrade command is reported as
        // unknown for a non-operator.
        has(Console.run("console /arbcraft_durability_upgrade", "/arbcraft_durability_upgrade", "hold minecraft:iron_pickaxe",
                "/arbcraft_durability_upgrade", "/arbcraft_durability_upgrade 0", "/arbcraft_durability_max_upgrade MaxUpgrade 1"),
                "[Server] This command can only be run by a player.", "You must hold a tool, weapon, or piece of equipment to upgrade!",
                "You need at least 5 experience levels to upgrade! You currently have 0.", "Integer must not be less than 1, found 0",
                "Unknown or incomplete command, see below for error\n[chat] arbcraft_durability_max_upgrade MaxUpgrade 1<--[HERE]");
        // Thirty upgrades are asked for but only 20 apply, at 5 levels each, leaving 0. The iron
        // pickaxe goes from 250 to 750 max durability, so each upgrade adds 25.
        has(Console.run("xp 5950", "tick 20", "/arbcraft_durability_upgrade 30", "status"),
                "Upgrade applied! (20/1000) New max durability: 750 | XP remaining: 0",
                "Only 20 of 30 upgrades were applied. (Not enough XP levels for more.)", "damage 0/750");
        // After op 2, 1000001 exceeds the argument maximum and the cap is set to 21. One slot is
        // left, so 1 of 2 upgrades applies, bringing durability to 775 with 5 levels kept, and the
        // next request is refused at the limit.
        has(Console.run("op 2", "/arbcraft_durability_max_upgrade MaxUpgrade 1000001", "/arbcraft_durability_max_upgrade MaxUpgrade 21",
                "xp 145", "tick 20", "/arbcraft_durability_upgrade 2", "/arbcraft_durability_upgrade", "tick 20", "status"),
                "Integer must not be more than 1000000, found 1000001", "Max Tool Durability Upgrade has been set to: 21",
                "(21/21) New max durability: 775 | XP remaining: 5", "Only 1 of 2 upgrades were applied. (Item upgrade limit reached.)",
                "This item has already reached the maximum upgrade limit of 21!", "Level 5, total XP 60,");
    }

    // Jobs 22, 23: operator-only settings, refused at level 0, ranges checked, values applied.
    @Test
    void settingsCommands() throws Exception {
        Console.start();
        // Without an operator level, both settings commands are reported as unknown rather than as
        // lacking permission.
        String refused = "Unknown or incomplete command, see below for error";
        assertTrue(Console.run("/arbcraft_config view").contains(refused));
        assertTrue(Console.run("/arbcraft_attribute_config view").contains(refused));
        // Out-of-range values are rejected by the argument bounds, and with ExpReward false
        // breaking stone leaves total XP at 0.
        has(Console.run("op 2", "/arbcraft_config bonusTickMultiplier 1001", "/arbcraft_attribute_config mobMaxHpMultiplier 0.5",
                "/arbcraft_config ExpReward false", "set 0 64 1 minecraft:stone", "break 0 64 1", "status"),
                "Integer must not be more than 1000, found 1001", "Float must not be less than 1.0, found 0.5", "total XP 0,");
        // At level 0, one iron ore gives 26 with normalexp 6 and oreexp 20, so ore XP is the
        // normal base plus the ore base.
        has(Console.run("/arbcraft_config ExpReward true", "/arbcraft_config normalexp 6", "/arbcraft_config oreexp 20",
                "set 0 64 1 minecraft:iron_ore", "break 0 64 1", "status", "/arbcraft_config bonusTickMultiplier 7",
                "/arbcraft_config effectsEnabled false", "/arbcraft_config view"),
                "total XP 26,", "Normal Blocks Exp: 6", "Ore Blocks Exp: 20", "Bonus Tick Multiplier: 7", "Effects Enabled: false");
        has(Console.run("/arbcraft_attribute_config hpPerLevel 0.5", "/arbcraft_attribute_config damagePerLevel 2",
                "/arbcraft_attribute_config view"), "Health Per Level: 0.5", "Damage Per Level: 2.0");
    }

    // Job 24: drops come into the inventory; with a full one they land in front of the player.
    @Test
    void collectDrops() throws Exception {
        Console.start();
        // 2240 stone is 35 full stacks, leaving one free slot. The first drop fits there and the
        // second is dropped in front of the player.
        has(Console.run("console /arbcraft_collectAllIDrops", "give minecraft:stone 2240", "set 0 64 5 minecraft:oak_log",
                "break 0 64 5", "set 9 64 0 minecraft:dirt", "break 9 64 0", "/arbcraft_collectAllIDrops"),
                "[Server] This command can only be run by a player.",
                "Collected 1 item stack(s), dropped 1 stack(s) in front of you (inventory full).");
        // Holding air clears the hand and frees a slot, so the dropped stack is collected; status
        // then lists both the log and the dirt.
        has(Console.run("hold minecraft:air", "/arbcraft_collectAllIDrops", "status"), "Collected 1 item stack(s).",
                "1 minecraft:oak_log", "1 minecraft:dirt");
    }

    // Job 26: enchantments by level on the held item, with their refusals.
    @Test
    void enchant() throws Exception {
        Console.start();
        // At level 0, the first gate, level 1000 for Efficiency 3, refuses.
        has(Console.run("hold minecraft:iron_pickaxe", "/arbcraft_enchant"),
                "You need to be level 1000 or higher to enchant your tool with efficiency 3! Current level: 0");
        // At level 1000, Efficiency 3 is applied while the level 5000 and 6000 tiers are refused.
        has(Console.run("xp 509500", "tick 20", "/arbcraft_enchant"),
                "You need to be level 5000 or higher to use this enchantment! Current level: 1000",
                "You need to be level 6000 or higher to use this enchantment! Current level: 1000", "Applied Efficiency 3 to your item!");
        // The larger grant unlocks Unbreaking 5 and Mending, but first an empty hand and a stone
        // block are refused.
        String out = Console.run("xp 17547500", "tick 20", "hold minecraft:air", "/arbcraft_enchant", "hold minecraft:stone", "/arbcraft_enchant",
                "hold minecraft:iron_pickaxe", "/arbcraft_enchant");
        has(out, "You must be holding an item to enchant it!", "This item cannot be enchanted!",
                "Applied Unbreaking 5 to your item!", "Applied Mending to your item!");
    }
}
