/*
 * Raises the base max health of each hostile mob or boss the first time it joins a server level.
 * The raise is based on the average experience of all online players and capped by
 * MAX_HP_MULTIPLIER. A persistent flag stops the same entity from being scaled again when it is
 * reloaded.
 */
package net.jalnerex.arbcraft.MobScaling;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class MobScalingEventHandler {
    // The HP scaling factor per unit of the average player experience factor
    private static final double HP_SCALING = 0.003; // 0.3%
    private static final String SCALED_TAG = "arbcraft_scaled";

    /**
     * Upper bound for the health multiplier; at the default 1.0 the cap holds the multiplier at
     * 1.0 unless it is raised elsewhere.
     */
    public static double MAX_HP_MULTIPLIER = 1.0;

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        Entity entity = event.getEntity();
        if (!(entity instanceof LivingEntity living)) return;
        if (!isHostileMobOrBoss(living)) return;
        // Persistent data is saved with the entity, so mobs loaded from disk keep the flag and
        // skip rescaling.
        if (living.getPersistentData().getBoolean(SCALED_TAG)) return; // Already scaled
        living.getPersistentData().putBoolean(SCALED_TAG, true);
        // Client levels returned above, so this level is a server level.
        ServerLevel level = (ServerLevel) event.getLevel();
        scaleMobAttributes(living, level);
    }

    private boolean isHostileMobOrBoss(LivingEntity entity) {
        return entity instanceof Monster || entity instanceof Enemy || entity instanceof EnderDragon || entity instanceof WitherBoss;
    }

    private void scaleMobAttributes(LivingEntity entity, ServerLevel level) {
        double avgExp = getAveragePlayerExpFactor(level);
        // Example: an average of 1000 experience gives a factor of 5 and a multiplier of 1.015,
        // turning 20 HP into 20.3 if the cap allows it.
        double hpMult = 1.0 + avgExp * HP_SCALING;
        hpMult = Math.min(hpMult, MAX_HP_MULTIPLIER);
        AttributeInstance hpAttr = entity.getAttribute(Attributes.MAX_HEALTH);
        if (hpAttr != null) {
            double base = hpAttr.getBaseValue();
            double newVal = base * hpMult;
            hpAttr.setBaseValue(newVal);
            // Health is set to the new maximum so the mob starts at full scaled health.
            entity.setHealth((float) newVal);
        }
    }

    // Returns a factor based on the average total experience of all players on the server
    private double getAveragePlayerExpFactor(ServerLevel level) {
        List<ServerPlayer> players = level.getServer().getPlayerList().getPlayers();
        // With no players online the factor is 0, giving a multiplier of 1.0.
        if (players.isEmpty()) return 0;
        double total = 0;
        for (ServerPlayer p : players) {
            total += getTotalExperience(p);
        }
        double avg = total / players.size();
        return avg / 2.0 * 0.01;
    }

    // Returns the player's total experience plus the progress towards the next level
    private int getTotalExperience(ServerPlayer player) {
        int level = player.experienceLevel;
        int exp = player.totalExperience;
        // Example: at level 10 with progress 0.5, 27 points are needed, so round(13.5) adds 14.
        exp += Math.round(player.experienceProgress * getExpToNext(level));
        return exp;
    }

    // Returns the experience needed to advance from a given level to the next (Minecraft vanilla formula)
    private int getExpToNext(int level) {
        // Example: level 20 falls in the middle band, needing 5*20-38 = 62 points.
        if (level <= 15) return 2 * level + 7;
        else if (level <= 30) return 5 * level - 38;
        else return 9 * level - 158;
    }
}
