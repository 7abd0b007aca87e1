// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: only what the mod and the game here call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity, causingEntity;

    /**
     * A plain message id replaces the real class's damage type holder.
     */
    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }
    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
