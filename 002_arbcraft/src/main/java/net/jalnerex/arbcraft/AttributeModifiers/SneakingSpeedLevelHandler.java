package net.jalnerex.arbcraft.AttributeModifiers;

import net.jalnerex.arbcraft.ArbCraftConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class SneakingSpeedLevelHandler {
    /**
     * The same id on every update lets the permanent modifier saved with the player be found and
     * replaced.
     */
    private final static ResourceLocation SNEAKING_SPEED_BONUS_ID =
            ResourceLocation.fromNamespaceAndPath("arbcraft", "level_sneaking_speed_bonus");


    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        // Only run on server side
        if (player.level().isClientSide) return;

        // Only update every configured interval to avoid constant recalculation
        if (player.tickCount % ArbCraftConfig.ATTR_UPDATE_INTERVAL.get() != 0) return;

        // Reached when tickCount is a multiple of the configured interval, e.g. ticks 0, 20, 40
        // for 20. The interval must be positive.
        updateSneakingSpeedBonus(player);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Update sneaking speed bonus when player logs in
        updateSneakingSpeedBonus(event.getEntity());
    }

    private static void updateSneakingSpeedBonus(Player player) {
        // Get player level
        int playerLevel = player.experienceLevel;

        // Remove existing modifier if present
        if (player.getAttribute(Attributes.SNEAKING_SPEED).getModifier(SNEAKING_SPEED_BONUS_ID) != null) {
            // Removing before adding keeps one modifier under this id and lets the bonus fall with
            // the level.
            player.getAttribute(Attributes.SNEAKING_SPEED).removeModifier(SNEAKING_SPEED_BONUS_ID);
        }

        // Calculate new sneaking speed bonus
        double sneakingSpeedBonus = calculateSneakingSpeed(playerLevel);
        // A zero or negative bonus leaves sneaking speed at its base.
        if (sneakingSpeedBonus > 0) {
            // Create new modifier
            AttributeModifier sneakingSpeedModifier = new AttributeModifier(
                    SNEAKING_SPEED_BONUS_ID,
                    sneakingSpeedBonus,
                    AttributeModifier.Operation.ADD_VALUE
            );

            // Apply the sneaking speed modifier
            player.getAttribute(Attributes.SNEAKING_SPEED).addPermanentModifier(sneakingSpeedModifier);
        }
    }

    /**
     * Both the per-level amount and the cap are read from config on each call. Level 20 at 0.01
     * per level would give 0.2 before capping.
     */
    private static double calculateSneakingSpeed(int level) {
        // Calculate sneaking speed bonus based on level
        double bonus = level * ArbCraftConfig.SNEAKING_SPEED_PER_LEVEL.get();
        double maxBonus = ArbCraftConfig.SNEAKING_SPEED_MAX_BONUS.get();

        // Cap at configured max sneaking speed bonus
        return Math.min(bonus, maxBonus);
    }
}
