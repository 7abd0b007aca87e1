/*
 * Lets a player spend experience to restore item durability, and passively restores worn armor,
 * from server-side event handlers. A sneaking right-click with a damaged main-hand item turns XP
 * from the current level bar into repaired durability at a configured rate, then cancels the
 * click. On player ticks at a configured interval, once the player's level reaches a configured
 * threshold, each damaged armor piece loses a fixed configured amount of damage. Every switch,
 * rate and amount is read from ArbCraftConfig.
 */
package net.jalnerex.arbcraft.Durability;

import net.jalnerex.arbcraft.ArbCraftConfig;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "arbcraft")
public class ItemRepairHandler {
    
    /**
     * The four worn armor slots scanned by repairArmor; main hand and offhand are not included, so
     * held items never get passive repair.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
        EquipmentSlot.HEAD,
        EquipmentSlot.CHEST,
        EquipmentSlot.LEGS,
        EquipmentSlot.FEET
    };
    
    // ========== XP ITEM REPAIR ==========
    
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        
        // Work only on the server so the damage change and XP deduction are applied once.
        if (player.level().isClientSide) return;
        if (!ArbCraftConfig.REPAIR_XP_ENABLED.get()) return;
        // Sneaking is required, so a plain right-click keeps the item's normal use.
        if (!player.isShiftKeyDown()) return;
        
        ItemStack heldItem = player.getMainHandItem();
        if (heldItem.isEmpty() || !heldItem.isDamageableItem()) return;
        
        int currentDamage = heldItem.getDamageValue();
        // Damage 0 means full durability; the action-bar message is shown and the click is left
        // uncancelled.
        if (currentDamage == 0) {
            player.displayClientMessage(
                Component.literal("§aItem is already at full durability!"),
                true
            );
            return;
        }
        
        // Get only the XP in the current level bar
        int availableXP = getCurrentLevelXp(player);
        // A player with levels but an empty bar still ends here, because whole levels are never
        // spent.
        if (availableXP <= 0) {
            player.displayClientMessage(
                Component.literal("§cNo experience in your current level bar!"),
                true
            );
            return;
        }
        
        int durabilityPerXp = ArbCraftConfig.REPAIR_DURABILITY_PER_XP.get();
        // Multiplied as long so a large bar times a large rate cannot overflow int; the min with
        // currentDamage fits back into int. Example: 30 XP at 2 per XP allows 60, and damage 45
        // gives a repair of 45.
        long maxRepairAmount = (long)availableXP * durabilityPerXp;
        int actualRepairAmount = (int) Math.min(currentDamage, maxRepairAmount);
        
        // Calculate how much XP to consume
        int xpNeeded = (int) Math.ceil((double)actualRepairAmount / durabilityPerXp);
        
        // Continuing the example, ceil(45 / 2) = 23 XP is charged, so a partial point of XP is
        // charged in full.
        heldItem.setDamageValue(currentDamage - actualRepairAmount);
        removeCurrentLevelXp(player, xpNeeded);
        
        if (ArbCraftConfig.REPAIR_PLAY_SOUND.get()) {
            player.level().playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SoundEvents.ANVIL_USE,
                SoundSource.PLAYERS,
                0.5f,
                1.0f
            );
        }
        
        // Cancelling keeps the item's own right-click action from also running.
        event.setCanceled(true);
    }
    
    /**
     * Get XP in current level bar only
     */
    private static int getCurrentLevelXp(Player player) {
        // experienceProgress is 0-1 representing progress through current level
        // xpNeededForNextLevel is the total XP needed for this level
        return Math.round(player.experienceProgress * player.getXpNeededForNextLevel());
    }
    
    /**
     * Remove only current level XP, not affecting level
     */
    private static void removeCurrentLevelXp(Player player, int amount) {
        // Progress is a 0-1 fraction of this level's bar, so the remaining XP is turned back into
        // a fraction. Example: bar size 50, 30 XP in the bar, 23 removed leaves 7, so progress
        // becomes 0.14.
        int needed = player.getXpNeededForNextLevel();
        int remaining = Math.max(0, getCurrentLevelXp(player) - amount);
        
        // Set progress based on remaining XP in this level
        player.experienceProgress = needed > 0 ? (float)remaining / needed : 0;
        
        // totalExperience drops by the same amount, clamped at 0; experienceLevel is not changed,
        // so the level number never falls.
        player.totalExperience = Math.max(0, player.totalExperience - amount);
    }
    
    // ========== ARMOR PASSIVE REPAIR ==========
    
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        
        if (player.level().isClientSide) return;
        if (!ArbCraftConfig.ARMOR_REPAIR_ENABLED.get()) return;
        
        // Passes only on ticks where the player's tick count is a multiple of the interval, e.g.
        // every 20th tick for an interval of 20.
        if (player.tickCount % ArbCraftConfig.ARMOR_REPAIR_INTERVAL_TICKS.get() != 0) return;
        // The level is only checked, not spent, so passive repair costs no XP.
        if (player.experienceLevel < ArbCraftConfig.ARMOR_REPAIR_REQUIRED_LEVEL.get()) return;
        
        repairArmor(player);
    }
    
    private static void repairArmor(Player player) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack armorPiece = player.getItemBySlot(slot);
            
            if (armorPiece.isEmpty() || !armorPiece.isDamageableItem()) {
                continue;
            }
            
            int currentDamage = armorPiece.getDamageValue();
            
            // Only damaged pieces change, and the clamp means an amount above the damage restores
            // full durability, e.g. damage 3 with amount 5 becomes 0.
            if (currentDamage > 0) {
                int newDamage = Math.max(0, currentDamage - ArbCraftConfig.ARMOR_REPAIR_AMOUNT.get());
                armorPiece.setDamageValue(newDamage);
            }
        }
    }
}
