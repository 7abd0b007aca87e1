/*
 * Grants a flat step-height bonus once a player's experience level reaches a configured threshold.
 * The player can switch it on or off, and a one-time unlock message is sent; both the switch and
 * the message state are stored in the player's persistent data. The tick, login and toggle paths
 * all call the same update method. That method sends the message if it is due, removes the old
 * modifier by id, and adds it back only when the bonus is both enabled and unlocked. The clone
 * handler copies both flags onto the new player entity so they survive respawn.
 */
package net.jalnerex.arbcraft.AttributeModifiers;

import net.jalnerex.arbcraft.ArbCraftConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class StepHeightLevelHandler {

    private static final ResourceLocation STEP_HEIGHT_BONUS_ID = ResourceLocation.fromNamespaceAndPath("arbcraft", "level_step_height_bonus");
    private static final String ENABLED_KEY = "arbcraft_step_height_enabled";
    private static final String NOTIFIED_KEY = "arbcraft_step_height_notified";

    // --- Player toggle ---
    public static boolean isEnabled(Player player) {
        CompoundTag data = player.getPersistentData();
        // A player who has never toggled has no key stored, so the bonus is on by default.
        return !data.contains(ENABLED_KEY) || data.getBoolean(ENABLED_KEY);
    }

    public static void setEnabled(Player player, boolean enabled) {
        player.getPersistentData().putBoolean(ENABLED_KEY, enabled);
        // Reapplies the bonus at once, so a toggle takes effect without waiting for the next
        // interval tick.
        updateStepHeightBonus(player);
    }

    // --- Death persistence ---
    // Step height is recalculated on tick, so we
    // just need to preserve the enabled flag and notification state
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag old = event.getOriginal().getPersistentData();
        // Copied only when present, so a player who never toggled keeps the default-on behaviour
        // after respawn.
        if (old.contains(ENABLED_KEY)) {
            event.getEntity().getPersistentData().putBoolean(ENABLED_KEY, old.getBoolean(ENABLED_KEY));
        }
        // Only a true flag is copied. This stops the unlock message from being sent a second time
        // after respawn.
        if (old.getBoolean(NOTIFIED_KEY)) {
            event.getEntity().getPersistentData().putBoolean(NOTIFIED_KEY, true);
        }
    }

    // --- Calculation ---
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) return;
        if (player.tickCount % ArbCraftConfig.ATTR_UPDATE_INTERVAL.get() != 0) return;
        updateStepHeightBonus(player);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        updateStepHeightBonus(event.getEntity());
    }

    public static void updateStepHeightBonus(Player player) {
        int playerLevel = player.experienceLevel;
        // Runs before the enabled check, so the unlock message goes out even if the player has
        // already switched the bonus off.
        notifyIfUnlocked(player, playerLevel);

        if (player.getAttribute(Attributes.STEP_HEIGHT).getModifier(STEP_HEIGHT_BONUS_ID) != null) {
            player.getAttribute(Attributes.STEP_HEIGHT).removeModifier(STEP_HEIGHT_BONUS_ID);
        }

        // When disabled, the bonus is 0.0, and the removal above leaves the attribute without the
        // modifier.
        double stepHeightBonus = isEnabled(player) ? calculateStepHeightBonus(playerLevel) : 0.0;

        if (stepHeightBonus > 0) {
            AttributeModifier stepHeightModifier = new AttributeModifier(
                    STEP_HEIGHT_BONUS_ID,
                    stepHeightBonus,
                    AttributeModifier.Operation.ADD_VALUE
            );
            player.getAttribute(Attributes.STEP_HEIGHT).addPermanentModifier(stepHeightModifier);
        }
    }

    private static void notifyIfUnlocked(Player player, int playerLevel) {
        int requiredLevel = ArbCraftConfig.STEP_HEIGHT_REQUIRED_LEVEL.get();
        CompoundTag data = player.getPersistentData();
        // Uses >=, so reaching exactly the required level counts. Once set, the flag stays true,
        // so the message is sent only once, even if the level later falls and rises again.
        if (playerLevel >= requiredLevel && !data.getBoolean(NOTIFIED_KEY)) {
            data.putBoolean(NOTIFIED_KEY, true);
            player.sendSystemMessage(Component.literal(
                    "§aYou reached level " + requiredLevel + " and unlocked §eStep Height§a! "
                            + "Use §e/arbcraft_stepHeight_enable true§a or §e/arbcraft_stepHeight_enable false§a "
                            + "to turn it on or off."
            ));
        }
    }

    private static double calculateStepHeightBonus(int level) {
        // The bonus is flat, not scaled by level. With a required level of 10, level 9 gets 0,
        // while levels 10 and 50 both get the same configured value.
        if (level >= ArbCraftConfig.STEP_HEIGHT_REQUIRED_LEVEL.get()) return ArbCraftConfig.STEP_HEIGHT_BONUS.get();
        return 0.0;
    }
}
