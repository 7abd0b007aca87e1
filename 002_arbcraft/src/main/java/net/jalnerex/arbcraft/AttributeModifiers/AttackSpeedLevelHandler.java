package net.jalnerex.arbcraft.AttributeModifiers;

import net.jalnerex.arbcraft.ArbCraftConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class AttackSpeedLevelHandler {
    /**
     * The fixed id lets each update find and replace the same modifier. Permanent modifiers are
     * saved with the player, so this includes one left over from an earlier session.
     */
    private static final ResourceLocation ATTACK_SPEED_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("arbcraft", "level_attack_speed_bonus");
    public static double aSpeedModifier = 0.0003;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Only run on server side
        if (player.level().isClientSide) return;

        // Only update every configured interval to avoid constant recalculation
        if (player.tickCount % ArbCraftConfig.ATTR_UPDATE_INTERVAL.get() != 0) return;

        // Reached when this player's own tickCount is a multiple of the interval, e.g. ticks 0,
        // 20, 40 for an interval of 20. The interval must be positive.
        updateAttackSpeedModifier(player);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Update attack speed modifier when player logs in
        updateAttackSpeedModifier(event.getEntity());
    }

    private static void updateAttackSpeedModifier(Player player) {
        // Get player level
        int playerLevel = player.experienceLevel;

        // Remove existing modifier if present
        if (player.getAttribute(Attributes.ATTACK_SPEED).getModifier(ATTACK_SPEED_MODIFIER_ID) != null) {
            // Removing first keeps one modifier per id. It also lets the bonus shrink when the
            // level drops.
            player.getAttribute(Attributes.ATTACK_SPEED).removeModifier(ATTACK_SPEED_MODIFIER_ID);
        }

        // Calculate new attack speed bonus
        double attackSpeedBonus = calculateAttackSpeedBonus(playerLevel);
        // A zero or negative result adds nothing, so the attribute falls back to its base.
        if (attackSpeedBonus > 0) {
            // Create new modifier
            AttributeModifier attackSpeedModifier = new AttributeModifier(
                    ATTACK_SPEED_MODIFIER_ID,
                    attackSpeedBonus,
                    AttributeModifier.Operation.ADD_VALUE
            );

            // Apply the attack speed modifier
            player.getAttribute(Attributes.ATTACK_SPEED).addPermanentModifier(attackSpeedModifier);
        }
    }

    private static double calculateAttackSpeedBonus(int level) {
        // Level 30 at 0.0003 per level gives 0.009, then the configured cap applies.
        double bonus = level * aSpeedModifier;
        double maxBonus = ArbCraftConfig.ATTACK_SPEED_MAX_BONUS.get();

        // Cap at configured max attack speed bonus
        return Math.min(bonus, maxBonus);
    }
}
