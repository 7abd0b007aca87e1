/*
 * Raises a server-side player's maximum health by an amount proportional to experience level,
 * limited by a configured cap. Login and interval ticks both go through one update method. That
 * method removes the previous modifier under a fixed id and then adds the new value, so the player
 * carries at most one such bonus. Ticks are skipped unless the tick count is a multiple of the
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

public class HealthBonusLevelHandler {
    private static final ResourceLocation HEALTH_BONUS_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("arbcraft", "level_health_bonus");

    /**
     * Each level adds 0.012 maximum health, so level 50 gives 0.6 before the cap.
     */
    public static double healthModifier = 0.012;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Only run on server side
        if (player.level().isClientSide) return;

        // Only update every configured interval to avoid constant recalculation
        if (player.tickCount % ArbCraftConfig.ATTR_UPDATE_INTERVAL.get() != 0) return;

        updateHealthBoostModifier(player);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Update health boost when player logs in
        updateHealthBoostModifier(event.getEntity());
    }

    private static void updateHealthBoostModifier(Player player) {
        // Get player level
        int playerLevel = player.experienceLevel;

        // Remove existing modifier if present
        if (player.getAttribute(Attributes.MAX_HEALTH).getModifier(HEALTH_BONUS_MODIFIER_ID) != null) {
            // Removing before re-adding means the maximum health falls again if the player's level
            // drops. Otherwise the new modifier would add to the old one.
            player.getAttribute(Attributes.MAX_HEALTH).removeModifier(HEALTH_BONUS_MODIFIER_ID);
        }

        // Calculate new health bonus
        double maxHealthBonus = calculateHealthBoost(playerLevel);
        // At level 0, or with a cap of zero or less, the bonus is not positive and the player
        // keeps the base maximum health.
        if (maxHealthBonus > 0) {
            // Create new modifier
            AttributeModifier healthModifier = new AttributeModifier(
                    HEALTH_BONUS_MODIFIER_ID,
                    maxHealthBonus,
                    AttributeModifier.Operation.ADD_VALUE
            );

            // Apply the health modifier
            player.getAttribute(Attributes.MAX_HEALTH).addPermanentModifier(healthModifier);
        }
    }

    private static double calculateHealthBoost(int level) {
        double boost = level* healthModifier;
        // With a cap of 0.5, level 50's 0.6 is reduced to 0.5.
        double maxBoost = ArbCraftConfig.HEALTH_MAX_BONUS.get();
        // Cap at configured max health bonus
        return Math.min(boost, maxBoost);
    }
}
