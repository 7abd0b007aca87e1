/*
 * Adds a mining-efficiency bonus to server-side players, scaled linearly by experience level and
 * capped by config. Both handlers call the same update method, which removes the previous modifier
 * by its fixed id and then adds a freshly computed one. As a result, each run replaces the bonus
 * rather than stacking it. Periodic updates happen only on ticks whose count is divisible by the
 * configured update interval.
 */
package net.jalnerex.arbcraft.AttributeModifiers;

import net.jalnerex.arbcraft.ArbCraftConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class EfficiencyBonusLevelHandler {
    private static final ResourceLocation MINING_EFFICIENCY_BONUS_ID =
            ResourceLocation.fromNamespaceAndPath("arbcraft", "level_mining_efficiency_bonus");

    /**
     * The bonus is 0.001 per level, so level 100 yields 0.1 before the cap is applied.
     */
    public static double efficiencyModifier = 0.001;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Only run on server side
        if (player.level().isClientSide) return;

        // Only update every configured interval to avoid constant recalculation
        if (player.tickCount % ArbCraftConfig.ATTR_UPDATE_INTERVAL.get() != 0) return;

        updateMiningBonus(player);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Update mining bonus when player logs in
        updateMiningBonus(event.getEntity());
    }

    private static void updateMiningBonus(Player player) {
        // Get player level
        int playerLevel = player.experienceLevel;

        // Remove existing modifier if present
        if (player.getAttribute(Attributes.MINING_EFFICIENCY).getModifier(MINING_EFFICIENCY_BONUS_ID) != null) {
            // Clearing the old modifier means that spending levels lowers the bonus on the next
            // run. Without this step, the old value would remain alongside the new one.
            player.getAttribute(Attributes.MINING_EFFICIENCY).removeModifier(MINING_EFFICIENCY_BONUS_ID);
        }

        // Calculate new mining bonus
        double miningBonus = calculateMiningBonus(playerLevel);
        // Level 0 gives a bonus of 0, so no modifier is attached. A non-positive cap also results
        // in no modifier.
        if (miningBonus > 0) {
            // Create new modifier
            AttributeModifier miningModifier = new AttributeModifier(
                    MINING_EFFICIENCY_BONUS_ID,
                    miningBonus,
                    AttributeModifier.Operation.ADD_VALUE
            );

            // Apply the mining modifier
            player.getAttribute(Attributes.MINING_EFFICIENCY).addPermanentModifier(miningModifier);
        }
    }

    private static double calculateMiningBonus(int level) {
        double bonus = level * efficiencyModifier;
        // With a configured cap of 0.05, level 100 is cut from 0.1 to 0.05, while level 30 keeps
        // its 0.03.
        double maxBonus = ArbCraftConfig.EFFICIENCY_MAX_BONUS.get();

        // Cap at configured max mining bonus
        return Math.min(bonus, maxBonus);
    }
}
