package net.jalnerex.arbcraft.AttributeModifiers;

import net.jalnerex.arbcraft.ArbCraftConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class SwimmingSpeedLevelHandler {
    /**
     * The stable id lets the permanent modifier saved with the player be found and replaced on
     * every update.
     */
    private final static ResourceLocation SWIMMING_SPEED_BONUS_ID =
            ResourceLocation.fromNamespaceAndPath("arbcraft", "level_swimming_speed_bonus");

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        // Only run on server side
        if (player.level().isClientSide) return;

        // Only update every configured interval to avoid constant recalculation
        if (player.tickCount % ArbCraftConfig.ATTR_UPDATE_INTERVAL.get() != 0) return;

        // Reached only when this player's tickCount is a multiple of the configured interval, e.g.
        // every 20 ticks for 20. The interval must be positive.
        updateSwimmingSpeedBonus(player);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Update swimming speed bonus when player logs in
        updateSwimmingSpeedBonus(event.getEntity());
    }

    private static void updateSwimmingSpeedBonus(Player player) {
        // Get player level
        int playerLevel = player.experienceLevel;

        // Remove existing modifier if present
        if (player.getAttribute(Attributes.WATER_MOVEMENT_EFFICIENCY).getModifier(SWIMMING_SPEED_BONUS_ID) != null) {
            // Removal first keeps one modifier under this id and lets the bonus drop when the
            // level drops.
            player.getAttribute(Attributes.WATER_MOVEMENT_EFFICIENCY).removeModifier(SWIMMING_SPEED_BONUS_ID);
        }

        // Calculate new swimming speed bonus
        double swimmingSpeedBonus = calculateSwimmingSpeedBonus(playerLevel);
        // Level 0 or a non-positive cap adds nothing, leaving water movement efficiency at its
        // base.
        if (swimmingSpeedBonus > 0) {
            // Create new modifier
            AttributeModifier swimmingSpeedModifier = new AttributeModifier(
                    SWIMMING_SPEED_BONUS_ID,
                    swimmingSpeedBonus,
                    AttributeModifier.Operation.ADD_VALUE
            );

            // Apply the swimming speed modifier
            player.getAttribute(Attributes.WATER_MOVEMENT_EFFICIENCY).addPermanentModifier(swimmingSpeedModifier);
        }
    }

    /**
     * The per-level amount and the cap come from config on each call. Level 40 at 0.005 per level
     * would give 0.2 before capping.
     */
    private static double calculateSwimmingSpeedBonus(int level) {
        // Calculate swimming speed bonus based on level
        double bonus = level * ArbCraftConfig.SWIMMING_SPEED_PER_LEVEL.get();
        double maxBonus = ArbCraftConfig.SWIMMING_SPEED_MAX_BONUS.get();

        // Cap at configured max swimming speed bonus
        return Math.min(bonus, maxBonus);
    }
}
