/*
 * Registers the mod's chat commands when NeoForge fires the command-registration event, and holds
 * the handlers behind them. Most operator commands parse one bounded argument, hand it to a static
 * setter on ArbCraft, and echo the value back. The matching view subcommands read the same values
 * through getters. Player commands act on the caller's main-hand item or inventory: durability
 * upgrades trade experience levels for extra max damage and a per-item upgrade count,
 * arbcraft_enchant adds fixed enchantments once level thresholds are met, and item collection
 * pulls live item entities inside a large box into the inventory. The upgrade cap is a mutable
 * static that both the upgrade handler and its setter command use.
 */
package net.jalnerex.arbcraft.commands;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.jalnerex.arbcraft.ArbCraft;
import net.jalnerex.arbcraft.AttributeModifiers.StepHeightLevelHandler;
import net.jalnerex.arbcraft.components.ModDataComponents;
import net.jalnerex.arbcraft.gui.GuiHelper;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "arbcraft")
public class ModCommands {

    /**
     * Levels spent per upgrade. It is also the minimum level needed to try an upgrade at all,
     * because applyToolUpgrade compares the player's level against it before doing any other
     * arithmetic.
     */
    private static final int XP_COST_PER_UPGRADE = 5;
    /**
     * Amount added to the item's MAX_DAMAGE component for each applied upgrade; for example, 4
     * upgrades add 100.
     */
    private static final int DURABILITY_PER_UPGRADE = 25;
    /**
     * Not final so operators can change it while the server runs through
     * arbcraft_durability_max_upgrade. applyToolUpgrade reads it on each call, so a new value
     * affects every item from the next upgrade on, including items already past it.
     */
    private static int MAX_UPGRADES = 1000;
    /**
     * Half-width, in blocks, of the cube searched by the collect command, so the box spans 2000
     * blocks along each axis, centred on the player's block position.
     */
    private static final double COLLECT_RADIUS = 1000.0;

    /**
     * Takes any int. The command path limits it to 0..1,000,000, and a value of 0, or a value at
     * or below an item's current count, makes applyToolUpgrade refuse that item with the limit
     * message.
     */
    public static void setMaxUpgrades(int value) {
        MAX_UPGRADES = value;
    }

    /**
     * Runs when the dispatcher is being built. Each register call adds one top-level literal, and
     * the requires predicate decides whether a source may see and run that command at all.
     */
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // Without an argument this asks for one upgrade. With an amount it asks for that many, and
        // applyToolUpgrade trims the request to what the item's remaining slots and the player's
        // levels allow. Only player entities get through; any other source gets a failure message
        // and result 0.
        event.getDispatcher().register(
                Commands.literal("arbcraft_durability_upgrade")
                        .requires(source -> true)
                        .executes(context -> {
                            // A mob running the command through execute as is an entity but not a
                            // Player, so it also takes the failure branch.
                            Entity entity = context.getSource().getEntity();
                            if (entity instanceof Player player) {
                                return applyToolUpgrade(player, 1);
                            } else {
                                context.getSource().sendFailure(
                                        Component.literal("This command can only be run by a player."));
                                return 0;
                            }
                        })
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1, 1_000_000_000))
                                .executes(context -> {
                                    Entity entity = context.getSource().getEntity();
                                    if (entity instanceof Player player) {
                                        int requested = IntegerArgumentType.getInteger(context, "amount");
                                        return applyToolUpgrade(player, requested);
                                    } else {
                                        context.getSource().sendFailure(
                                                Component.literal("This command can only be run by a player."));
                                        return 0;
                                    }
                                }))
        );

        // Needs permission level 2. The parsed amount goes unchanged into setMaxUpgrades, and the
        // true flag on sendSuccess lets the confirmation also reach other operators, not just the
        // sender.
        event.getDispatcher().register(
                Commands.literal("arbcraft_durability_max_upgrade")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("MaxUpgrade")
                                .then(Commands.argument("amount", IntegerArgumentType.integer(0, 1_000_000))
                                        .executes(context -> {
                                            int amount = IntegerArgumentType.getInteger(context, "amount");
                                            ModCommands.setMaxUpgrades(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aMax Tool Durability Upgrade has been set to: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
        );


        // Each subcommand stores one setting on ArbCraft. Brigadier enforces the argument ranges
        // before the lambda runs, so the setters only receive 0..1,000,000,000 for exp amounts and
        // 0..1000 for the tick multipliers.
        event.getDispatcher().register(
                Commands.literal("arbcraft_config")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("ExpReward")
                                .then(Commands.argument("status", BoolArgumentType.bool())
                                        .executes(context -> {
                                            boolean status = BoolArgumentType.getBool(context, "status");
                                            ArbCraft.setBlockExpStatus(status);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aExp Reward Per Block has been set to: " + status),
                                                    true
                                            );
                                            // Returning 1 reports success to Brigadier; this is
                                            // the value that command blocks and execute store see.
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("normalexp")
                                .then(Commands.argument("amount", IntegerArgumentType.integer(0, 1_000_000_000))
                                        .executes(context -> {
                                            int amount = IntegerArgumentType.getInteger(context, "amount");
                                            ArbCraft.setNormalBlockExp(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aNormal block exp set to: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("oreexp")
                                .then(Commands.argument("amount", IntegerArgumentType.integer(0, 1_000_000_000))
                                        .executes(context -> {
                                            int amount = IntegerArgumentType.getInteger(context, "amount");
                                            ArbCraft.setOreBlockExp(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aOre block exp set to: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("bonusBlockExp")
                                .then(Commands.argument("amount", IntegerArgumentType.integer(0, 1_000_000_000))
                                        .executes(context -> {
                                            int amount = IntegerArgumentType.getInteger(context, "amount");
                                            ArbCraft.setBonusBlockExp(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aBonus block exp set to: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("bonusTickMultiplier")
                                .then(Commands.argument("amount", IntegerArgumentType.integer(0, 1_000))
                                        .executes(context -> {
                                            int amount = IntegerArgumentType.getInteger(context, "amount");
                                            ArbCraft.setBonusTickMultiplier(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aSet the bonus tick Multiplier per 100 Levels: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("increasedBonusTickMultiplier")
                                .then(Commands.argument("amount", IntegerArgumentType.integer(0, 1_000))
                                        .executes(context -> {
                                            int amount = IntegerArgumentType.getInteger(context, "amount");
                                            ArbCraft.setIncreasedBonusTickMultiplier(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aSet the bonus tick Multiplier per 100 Levels after Level 5000: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("effectsEnabled")
                                .then(Commands.argument("status", BoolArgumentType.bool())
                                        .executes(context -> {
                                            boolean status = BoolArgumentType.getBool(context, "status");
                                            ArbCraft.setEffectsEnabled(status);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aEffects enabled has been set to: " + status),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("view")
                                .executes(context -> {
                                    context.getSource().sendSuccess(
                                            () -> Component.literal(
                                                    "§6Current Exp Settings:" +
                                                            "\n§7Normal Blocks Exp: §e" + ArbCraft.getNormalBlockExp() +
                                                            "\n§7Ore Blocks Exp: §e" + ArbCraft.getOreBlockExp() +
                                                            "\n§7Bonus Blocks Exp: §e" + ArbCraft.getBonusBlockExp() +
                                                            "\n§7Bonus Tick Multiplier: §e" + ArbCraft.getBonusTickMultiplier() +
                                                            "\n§7Increased Bonus Tick Multiplier After 5000: §e" + ArbCraft.getIncreasedBonusTickMultiplier() +
                                                            "\n§7Effects Enabled: §e" + ArbCraft.getEffectsEnabled()
                                            ),
                                            false // shows only to command sender
                                    );
                                    return 1;
                                })
                        )
        );

        // Same pattern as arbcraft_config, but with float arguments. Each range is checked by
        // FloatArgumentType before the setter sees the value.
        event.getDispatcher().register(
                Commands.literal("arbcraft_attribute_config")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("hpPerLevel")
                                .then(Commands.argument("amount", FloatArgumentType.floatArg(0.0f, 100.0f))
                                        .executes(context -> {
                                            float amount = FloatArgumentType.getFloat(context, "amount");
                                            ArbCraft.setHealthModifier(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aHp Per Level Set To: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("damagePerLevel")
                                .then(Commands.argument("amount", FloatArgumentType.floatArg(0.0f, 1000.0f))
                                        .executes(context -> {
                                            float amount = FloatArgumentType.getFloat(context, "amount");
                                            ArbCraft.setDamageModifier(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aDamage Per Level Set To: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("efficiencyPerLevel")
                                .then(Commands.argument("amount", FloatArgumentType.floatArg(0.0f, 1000.0f))
                                        .executes(context -> {
                                            float amount = FloatArgumentType.getFloat(context, "amount");
                                            ArbCraft.setEfficiencyModifier(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aEfficiency Per Level Set To: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("attackSpeedPerLevel")
                                .then(Commands.argument("amount", FloatArgumentType.floatArg(0.0f, 1000.0f))
                                        .executes(context -> {
                                            float amount = FloatArgumentType.getFloat(context, "amount");
                                            ArbCraft.setAttackSpeedModifier(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aAttack Speed Per Level Set To: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("mobMaxHpMultiplier")
                                .then(Commands.argument("amount", FloatArgumentType.floatArg(1.0f, 100000.0f))
                                        .executes(context -> {
                                            float amount = FloatArgumentType.getFloat(context, "amount");
                                            ArbCraft.setMaxHpMultiplier(amount);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("§aU just multiplied every Hostile Mob's (bosses included) Max HP by: " + amount),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("view")
                                .executes(context -> {
                                    context.getSource().sendSuccess(
                                            () -> Component.literal(
                                                    "§6Current Attribute Settings:" +
                                                            "\n§7(Default:0.07) Health Per Level: §e" + ArbCraft.getHealthModifier() +
                                                            "\n§7(Default:0.07) Damage Per Level: §e" + ArbCraft.getDamageModifier() +
                                                            "\n§7(Default:0.03) Efficiency Per Level: §e" + ArbCraft.getEfficiencyModifier() +
                                                            "\n§7(Default:0.0003) Attack Speed Per Level: §e" + ArbCraft.getAttackSpeedModifier()
                                            ),
                                            false // only visible to command user
                                    );
                                    return 1;
                                })
                        )
        );


        // Permission level 0 means any source passes the requirement, so the player and
        // server-level checks happen inside collectAllDrops.
        event.getDispatcher().register(
                Commands.literal("arbcraft_collectAllIDrops")
                        .requires(source -> source.hasPermission(0))
                        .executes(ModCommands::collectAllDrops)
        );

        // With no argument, this reports the caller's current state and returns 1 when it is
        // enabled and 0 when it is disabled, so execute store can read the state. With a boolean,
        // it writes the new state through StepHeightLevelHandler and returns 1.
        event.getDispatcher().register(
                Commands.literal("arbcraft_stepHeight_enable")
                        .requires(source -> source.hasPermission(0)) // anyone can toggle their own
                        .executes(context -> {
                            Entity entity = context.getSource().getEntity();
                            if (entity instanceof Player player) {
                                boolean on = StepHeightLevelHandler.isEnabled(player);
                                context.getSource().sendSuccess(
                                        () -> Component.literal("Step height bonus is currently " + (on ? "§aenabled" : "§cdisabled")),
                                        false
                                );
                                // Unlike the other handlers here, a result of 0 does not mean
                                // failure; it only signals the disabled state.
                                return on ? 1 : 0;
                            } else {
                                context.getSource().sendFailure(
                                        Component.literal("This command can only be run by a player."));
                                return 0;
                            }
                        })
                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                .executes(context -> {
                                    Entity entity = context.getSource().getEntity();
                                    if (entity instanceof Player player) {
                                        boolean enabled = BoolArgumentType.getBool(context, "enabled");
                                        StepHeightLevelHandler.setEnabled(player, enabled);
                                        context.getSource().sendSuccess(
                                                () -> Component.literal("Step height bonus "
                                                        + (enabled ? "§aenabled" : "§cdisabled")),
                                                false
                                        );
                                        return 1;
                                    } else {
                                        context.getSource().sendFailure(
                                                Component.literal("This command can only be run by a player."));
                                        return 0;
                                    }
                                })
                        )
        );

        // Any command source may run both commands. Sources without a player entity, such as the
        // console, get no effect but still report success (1).
        event.getDispatcher().register(Commands.literal("arbcraft_effects_levels")
                .requires(source -> true)
                .executes(context -> {
                    Entity entity = context.getSource().getEntity();
                    // getEntity() is null for sources without an entity, and instanceof is false
                    // on null, so no separate null check is needed.
                    if (entity instanceof ServerPlayer player) {
                        // The check uses ServerPlayer rather than Player, which is the type handed
                        // on to GuiHelper.
                        GuiHelper.openCustomGui(player);
                    }
                    return 1;
                }));

        event.getDispatcher().register(Commands.literal("arbcraft_enchant")
                .requires(source -> true)
                .executes(context -> {
                    Entity entity = context.getSource().getEntity();
                    if (entity instanceof ServerPlayer player) {
                        // The three run independently, in this order. Each checks its own level
                        // threshold and posts its own messages, so a level 1000 player gets two
                        // refusals and still receives Efficiency.
                        applyUnbreakingToTool(player);
                        applyMendingToTool(player);
                        applyEfficiencyToTool(player);
                    }
                    return 1;
                }));
    }

    /**
     * Adds Efficiency 3 to the main-hand item at level 1000 or above. Levels are only checked,
     * never deducted.
     */
    private static void applyEfficiencyToTool(ServerPlayer player) {
        // The level check comes before any item check. A player below level 1000 is told about
        // their level even when their hand is empty.
        if (player.experienceLevel < 1000) {
            player.sendSystemMessage(Component.literal("You need to be level 1000 or higher to enchant your tool with efficiency 3! Current level: " + player.experienceLevel));
            return;
        }

        // The main-hand stack is the one the player holds, so changes made to it below show on the
        // held item without being put back.
        ItemStack heldItem = player.getMainHandItem();

        // An empty hand gives the empty stack, not null, so isEmpty is the test.
        if (heldItem.isEmpty()) {
            player.sendSystemMessage(Component.literal("You must be holding an item to enchant it!"));
            return;
        }

        // The second test lets already enchanted items through, so another enchantment can be
        // added.
        if (!heldItem.isEnchantable() && !heldItem.isEnchanted()) {
            player.sendSystemMessage(Component.literal("This item cannot be enchanted!"));
            return;
        }

        // Enchantments.EFFICIENCY is a resource key, not the enchantment itself. It has to be
        // resolved to a holder through the level's registries before it can be read from or
        // applied to a stack.
        RegistryAccess registryAccess = player.level().registryAccess();
        // Throws if the enchantment is absent from the registry.
        Holder.Reference<Enchantment> efficiencyHolder = registryAccess.registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(Enchantments.EFFICIENCY);

        // Gives 0 when the item does not have the enchantment, so a new tool passes the guard
        // below.
        int currentEfficiencyLevel = EnchantmentHelper.getItemEnchantmentLevel(efficiencyHolder, heldItem);

        // Returns silently when the item is already at or above the target level.
        if (currentEfficiencyLevel >= 3) {
            return;
        }

        // Changes the held stack in place.
        heldItem.enchant(efficiencyHolder, 3);
        player.sendSystemMessage(Component.literal("Applied Efficiency 3 to your item!"));
    }

    /**
     * Runs the same steps as applyEfficiencyToTool: level gate, non-empty hand,
     * enchantable-or-already-enchanted check, registry lookup, then a silent return if the item
     * already has the target level. The level is only checked; no experience is removed.
     */
    private static void applyUnbreakingToTool(ServerPlayer player) {
        if (player.experienceLevel < 5000) {
            player.sendSystemMessage(Component.literal("You need to be level 5000 or higher to use this enchantment! Current level: " + player.experienceLevel));
            return;
        }

        ItemStack heldItem = player.getMainHandItem();

        if (heldItem.isEmpty()) {
            player.sendSystemMessage(Component.literal("You must be holding an item to enchant it!"));
            return;
        }

        if (!heldItem.isEnchantable() && !heldItem.isEnchanted()) {
            player.sendSystemMessage(Component.literal("This item cannot be enchanted!"));
            return;
        }

        RegistryAccess registryAccess = player.level().registryAccess();
        Holder.Reference<Enchantment> unbreakingHolder = registryAccess.registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(Enchantments.UNBREAKING);

        int currentUnbreakingLevel = EnchantmentHelper.getItemEnchantmentLevel(unbreakingHolder, heldItem);

        // Target level 5, requiring level 5000.
        if (currentUnbreakingLevel >= 5) {
            return;
        }

        // The guard above only lets lower levels through, so the stored level becomes 5; for
        // example, Unbreaking 3 becomes Unbreaking 5.
        heldItem.enchant(unbreakingHolder, 5);
        player.sendSystemMessage(Component.literal("Applied Unbreaking 5 to your item!"));
    }

    /**
     * Same sequence as the other two enchant helpers, with the highest level gate of the three. No
     * levels are taken.
     */
    private static void applyMendingToTool(ServerPlayer player) {
        if (player.experienceLevel < 6000) {
            player.sendSystemMessage(Component.literal("You need to be level 6000 or higher to use this enchantment! Current level: " + player.experienceLevel));
            return;
        }

        ItemStack heldItem = player.getMainHandItem();

        if (heldItem.isEmpty()) {
            player.sendSystemMessage(Component.literal("You must be holding an item to enchant it!"));
            return;
        }

        if (!heldItem.isEnchantable() && !heldItem.isEnchanted()) {
            player.sendSystemMessage(Component.literal("This item cannot be enchanted!"));
            return;
        }

        RegistryAccess registryAccess = player.level().registryAccess();
        Holder.Reference<Enchantment> mendingHolder = registryAccess.registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(Enchantments.MENDING);

        int currentMendingLevel = EnchantmentHelper.getItemEnchantmentLevel(mendingHolder, heldItem);

        // Mending has a single level, so any existing Mending skips the rest.
        if (currentMendingLevel >= 1) {
            return;
        }

        // Level 1 is both the target and the only level this code ever applies for Mending.
        heldItem.enchant(mendingHolder, 1);
        player.sendSystemMessage(Component.literal("Applied Mending to your item!"));
    }

    // ─────────────────────────────────────────────────────────────────────────────
// Durability upgrade implementation
// ─────────────────────────────────────────────────────────────────────────────

    /**
     * Core upgrade logic. Tries to apply up to {@code requested} upgrades.
     * Limits to: actual held item, item upgrade count, player XP levels.
     * Always tells the player exactly what happened.
     */
    private static int applyToolUpgrade(Player player, int requested) {
        // The held stack is changed in place through set below, so the new durability and count
        // stay on the item the player holds.
        ItemStack heldItem = player.getMainHandItem();

        // ── Gate checks ──────────────────────────────────────────────────────────

        if (heldItem.isEmpty() || !heldItem.has(DataComponents.MAX_DAMAGE)) {
            player.sendSystemMessage(Component.literal(
                    "§cYou must hold a tool, weapon, or piece of equipment to upgrade!"
            ));
            return 0;
        }

        // A stack without the upgrade component counts as 0 upgrades, so the first upgrade on a
        // new item starts from zero.
        int currentUpgrades = heldItem.getOrDefault(ModDataComponents.UPGRADE_COUNT.get(), 0);

        // Uses >= so an item whose count is above a lowered cap is refused instead of producing a
        // negative number of remaining slots.
        if (currentUpgrades >= MAX_UPGRADES) {
            player.sendSystemMessage(Component.literal(
                    "§cThis item has already reached the maximum upgrade limit of §e" + MAX_UPGRADES + "§c!"
            ));
            return 0;
        }

        // After this check and the limit check above, both upgradesAffordable and
        // upgradesLeftOnItem are at least 1. Together with requested being at least 1, this makes
        // actualUpgrades at least 1.
        if (player.experienceLevel < XP_COST_PER_UPGRADE) {
            player.sendSystemMessage(Component.literal(
                    "§cYou need at least §e" + XP_COST_PER_UPGRADE +
                            " §cexperience levels to upgrade! You currently have §e" + player.experienceLevel + "§c."
            ));
            return 0;
        }

        // ── How many upgrades can we actually do? ────────────────────────────────

        int upgradesLeftOnItem = MAX_UPGRADES - currentUpgrades;
        int upgradesAffordable  = player.experienceLevel / XP_COST_PER_UPGRADE;
        // Takes the smallest of the three limits. Example: cap 1000, current 990, level 33,
        // requested 50 gives 10 left, 33 / 5 = 6 affordable, so 6 upgrades are applied.
        int actualUpgrades      = Math.min(requested, Math.min(upgradesLeftOnItem, upgradesAffordable));

        // ── Apply ─────────────────────────────────────────────────────────────────

        int newMaxDamage     = heldItem.get(DataComponents.MAX_DAMAGE) + (DURABILITY_PER_UPGRADE * actualUpgrades);
        int newUpgradeCount  = currentUpgrades + actualUpgrades;

        // Only the maximum is raised; existing damage stays, so the new headroom adds to what is
        // left. For example, a 250-max item given 6 upgrades goes to 250 + 150 = 400. Both
        // components are written before any experience is taken.
        heldItem.set(DataComponents.MAX_DAMAGE, newMaxDamage);
        heldItem.set(ModDataComponents.UPGRADE_COUNT.get(), newUpgradeCount);

        // The level is rebuilt from total XP on the linear curve, so the spent levels come off the total too.
        player.totalExperience = Math.max(0, player.totalExperience - ArbCraft.getTotalLinearExperienceForLevel(player.experienceLevel)
                + ArbCraft.getTotalLinearExperienceForLevel(player.experienceLevel - XP_COST_PER_UPGRADE * actualUpgrades));
        // Must run after the totalExperience update, because that expression reads experienceLevel
        // before it drops. Example: level 33 spending 30 removes the linear total for 33 minus the
        // total for 3, and this call then leaves level 3.
        player.giveExperienceLevels(-(XP_COST_PER_UPGRADE * actualUpgrades));

        // ── Feedback ──────────────────────────────────────────────────────────────

        StringBuilder msg = new StringBuilder();
        // experienceLevel is read after the deduction, so "XP remaining" shows the level left
        // after paying.
        msg.append("§aUpgrade applied! §7(").append(newUpgradeCount).append("§7/§f").append(MAX_UPGRADES).append("§7) ")
                .append("§7New max durability: §f").append(newMaxDamage)
                .append(" §7| XP remaining: §f").append(player.experienceLevel);

        // If the requested amount wasn't fully used, tell them why
        if (actualUpgrades < requested) {
            msg.append("\n§e⚠ Only ").append(actualUpgrades)
                    .append(" of ").append(requested).append(" upgrades were applied. ");

            // Picks which limit held. In the example above, 6 affordable against 10 left gives the
            // XP message. With 20 affordable, 10 left and 50 requested, the item limit is named.
            // When the two are equal, the XP reason is reported.
            if (upgradesAffordable <= upgradesLeftOnItem) {
                msg.append("§7(Not enough XP levels for more.)");
            } else {
                msg.append("§7(Item upgrade limit reached.)");
            }
        }

        player.sendSystemMessage(Component.literal(msg.toString()));
        // Returns 1 once at least one upgrade has been applied; each refusal above returns 0.
        return 1;
    }

    /**
     * Moves the live item entities found near the player into their inventory. Leftovers that do
     * not fit are respawned in front of the player, and the result is the number of entities
     * found, not the number collected.
     */
    private static int collectAllDrops(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        Player player;
        try {
            // getPlayerOrException throws when the source is not a player, for example the
            // console. The broad catch turns that into a failure message instead of a command
            // error.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("This command can only be run by a player."));
            return 0;
        }

        // The pattern binding gives the ServerLevel needed for getEntitiesOfClass; any other level
        // type ends the command with result 0.
        if (!(player.level() instanceof ServerLevel serverLevel)) {
            source.sendFailure(Component.literal("This command can only be run server-side."));
            return 0;
        }

        // Block coordinates are whole numbers, so the box is centred on the corner of the player's
        // block, not on their exact position.
        BlockPos playerPos = player.blockPosition();

        // Bounding box extending COLLECT_RADIUS blocks from the player in every direction
        AABB searchBox = new AABB(
                playerPos.getX() - COLLECT_RADIUS,
                playerPos.getY() - COLLECT_RADIUS,
                playerPos.getZ() - COLLECT_RADIUS,
                playerPos.getX() + COLLECT_RADIUS,
                playerPos.getY() + COLLECT_RADIUS,
                playerPos.getZ() + COLLECT_RADIUS
        );

        // Entity::isAlive skips entities that have already been removed. Only entities loaded in
        // the level can be returned, so items in unloaded areas stay where they are.
        List<ItemEntity> itemEntities = serverLevel.getEntitiesOfClass(
                ItemEntity.class,
                searchBox,
                Entity::isAlive
        );

        int collectedCount = 0;
        int droppedCount   = 0;

        for (ItemEntity itemEntity : itemEntities) {
            // getItem returns the entity's own stack. Inventory.add moves as much as fits out of
            // that stack and shrinks it, which is why the stack is checked again after adding.
            ItemStack stack = itemEntity.getItem();

            if (stack.isEmpty()) continue;

            // Example: a 64-item stack with room for 40 leaves 24 in the stack. That entity then
            // takes the else branch and counts as dropped, not collected.
            boolean added = player.getInventory().add(stack);

            if (added && stack.isEmpty()) {
                // Fully picked up
                itemEntity.discard();
                collectedCount++;
            } else {
                // Couldn't fully fit — discard the entity and spawn whatever is left in front of the player
                itemEntity.discard();

                // Discarding first and then spawning a new entity for the leftover means the
                // player's inventory holds what fit and one fresh entity holds the rest.
                if (!stack.isEmpty()) {
                    dropInFrontOfPlayer(player, stack);
                    droppedCount++;
                } else {
                    // Nothing left over, count as collected
                    collectedCount++;
                }
            }
        }

        // The success message is built in a lambda, which can only capture effectively final
        // locals; these copies are made for that.
        int finalCollected = collectedCount;
        int finalDropped   = droppedCount;

        source.sendSuccess(
                () -> Component.literal(
                        "Collected " + finalCollected + " item stack(s)" +
                                (finalDropped > 0
                                        ? ", dropped " + finalDropped + " stack(s) in front of you (inventory full)."
                                        : ".")
                ),
                false
        );

        // Counts every entity returned by the search, including empty stacks skipped by the loop,
        // so it can be higher than the collected plus dropped totals in the message.
        return itemEntities.size();
    }

    /**
     * Spawns a leftover stack next to the player so it is visible but not picked up again at once.
     * It is used only for stacks that did not fit into the inventory.
     */
    private static void dropInFrontOfPlayer(Player player, ItemStack stack) {
        // Offset in front of the player, at half eye height
        double dropX = player.getX() + player.getLookAngle().x * 1.5;
        // Half the eye height above the feet, which places the item around the player's middle
        // instead of at ground level.
        double dropY = player.getY() + player.getEyeHeight() * 0.5;
        double dropZ = player.getZ() + player.getLookAngle().z * 1.5;

        ItemEntity dropped = new ItemEntity(
                player.level(),
                dropX, dropY, dropZ,
                stack.copy() // give a fresh copy so we don't share the original reference
        );

        // Give it a slight forward velocity so it lobs away from the player
        dropped.setDeltaMovement(
                player.getLookAngle().x * 0.1,
                0.1,
                player.getLookAngle().z * 0.1
        );

        // Prevent the player instantly re-picking it up
        dropped.setPickUpDelay(20);

        // The new entity joins the player's level at the computed position with the velocity and
        // pickup delay set above. The delay of 20 ticks is one second at the normal tick rate.
        player.level().addFreshEntity(dropped);
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Helpers
    // ─────────────────────────────────────────────────────────────────────────────

    /** Returns the number of full days elapsed (24000 ticks = 1 full day). */
    private static double getDayFactor(ServerLevel level) {
        // getDayTime is a long and 24000L is a long, so this is integer division before widening
        // to double. For example, 50000 ticks gives 2.0.
        return level.getDayTime() / 24000L;
    }
}
