package net.jalnerex.arbcraft.commands;

import net.jalnerex.arbcraft.gui.GuiHelper;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "arbcraft")
public class ModCommands {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // Any command source may run both commands. Sources without a player entity, such as the
        // console, get no effect but still report success (1).
        event.getDispatcher().register(Commands.literal("arbcraft_effects_levels")
                .requires(source -> true)
                .executes(context -> {
                    Entity entity = context.getSource().getEntity();
                    // getEntity() is null for sources without an entity, and instanceof is false
                    // on null, so no separate null check is needed.
                    if (entity instanceof ServerPlayer player) {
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
        if (player.experienceLevel < 1000) {
            player.sendSystemMessage(Component.literal("You need to be level 1000 or higher to enchant your tool with efficiency 3! Current level: " + player.experienceLevel));
            return;
        }

        ItemStack heldItem = player.getMainHandItem();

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

        RegistryAccess registryAccess = player.level().registryAccess();
        // Throws if the enchantment is absent from the registry.
        Holder.Reference<Enchantment> efficiencyHolder = registryAccess.registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(Enchantments.EFFICIENCY);

        int currentEfficiencyLevel = EnchantmentHelper.getItemEnchantmentLevel(efficiencyHolder, heldItem);

        // Returns silently when the item is already at or above the target level.
        if (currentEfficiencyLevel >= 3) {
            return;
        }

        // Changes the held stack in place.
        heldItem.enchant(efficiencyHolder, 3);
        player.sendSystemMessage(Component.literal("Applied Efficiency 3 to your item!"));
    }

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

        heldItem.enchant(unbreakingHolder, 5);
        player.sendSystemMessage(Component.literal("Applied Unbreaking 5 to your item!"));
    }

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

        heldItem.enchant(mendingHolder, 1);
        player.sendSystemMessage(Component.literal("Applied Mending to your item!"));
    }
}
