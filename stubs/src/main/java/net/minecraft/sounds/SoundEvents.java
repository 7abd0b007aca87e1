// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: only the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = create("entity.item.pickup");
    public static final SoundEvent ANVIL_USE = create("block.anvil.use");
    public static final SoundEvent PLAYER_LEVELUP = create("entity.player.levelup");

    /**
     * These sound events are not registered here, while the game registers each one.
     */
    private static SoundEvent create(String id) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(id)); }
}
