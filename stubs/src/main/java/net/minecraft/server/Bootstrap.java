// Stand-in for Minecraft's net.minecraft.server.Bootstrap: fills the built-in registries with the vanilla content.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
    private static volatile boolean isBootstrapped;

    public static void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        // This only loads these classes, while the game also freezes the registries and registers
        // dispenser behaviours.
        Object[] touch = {DataComponents.DAMAGE, Attributes.LUCK, MobEffects.LUCK, Blocks.AIR, Items.AIR, Enchantments.MENDING, EntityType.ZOMBIE};
    }
}
