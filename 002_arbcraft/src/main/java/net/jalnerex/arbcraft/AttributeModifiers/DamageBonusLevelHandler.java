/*
 * Gives each server-side player an attack-damage bonus that grows with experience level, up to a
 * configured cap. The login and tick handlers both call one update method. That method removes the
 * earlier modifier by its fixed id and adds a newly computed one, so repeated runs replace the
 * bonus instead of piling it up. The tick handler runs only on ticks whose count is a multiple of
 * the configured interval; with an interval of 20 it runs on ticks 0, 20, 40 and so on.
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

public class DamageBonusLevelHandler {
    private static final ResourceLocation DAMAGE_BONUS_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("arbcraft", "level_damage_bonus");

    /**
     * The per-level multiplier is read on every calculation. At its initial value of 0, any level
     * times 0 is 0, so no modifier is added unless this public field is changed.
     */
    public static double damageModifier = 0;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Only run on server side
        if (player.level().isClientSide) return;

        // Only update every configured interval to avoid constant recalculation
        if (player.tickCount % ArbCraftConfig.ATTR_UPDATE_INTERVAL.get() != 0) return;

        updateDamageBoost(player);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Update damage boost when player logs in
        updateDamageBoost(event.getEntity());
    }

    private static void updateDamageBoost(Player player) {
        // Get player level
        int playerLevel = player.experienceLevel;

        // Remove existing modifier if present
        if (player.getAttribute(Attributes.ATTACK_DAMAGE).getModifier(DAMAGE_BONUS_MODIFIER_ID) != null) {
            // Removing first lets the recalculated value replace the old one instead of sitting
            // beside it. It also makes the bonus drop when the player's level falls.
            player.getAttribute(Attributes.ATTACK_DAMAGE).removeModifier(DAMAGE_BONUS_MODIFIER_ID);
        }

        // Calculate new damage bonus
        double damageBonus = calculateDamageBoost(playerLevel);
        // A result of zero or less leaves the attribute with no bonus at all. A negative
        // configured cap produces such a result.
        if (damageBonus > 0) {
            // Create new modifier
            AttributeModifier damageModifier = new AttributeModifier(
                    DAMAGE_BONUS_MODIFIER_ID,
                    damageBonus,
                    AttributeModifier.Operation.ADD_VALUE
            );

            // Apply the damage modifier
            player.getAttribute(Attributes.ATTACK_DAMAGE).addPermanentModifier(damageModifier);
        }
    }

    private static double calculateDamageBoost(int level) {
        // For example, a multiplier of 0.5 at level 30 gives 15, and Math.min then lowers that to
        // the configured cap if the cap is smaller.
        double boost = level* damageModifier;
        double maxBoost = ArbCraftConfig.DAMAGE_MAX_BONUS.get();
        // Cap at configured max damage bonus
        return Math.min(boost, maxBoost);
    }
}
