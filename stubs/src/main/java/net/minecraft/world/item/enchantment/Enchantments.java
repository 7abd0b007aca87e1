// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments: only the enchantments the mod applies.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final ResourceKey<Enchantment> EFFICIENCY = register("efficiency", 5);
    public static final ResourceKey<Enchantment> UNBREAKING = register("unbreaking", 3);
    public static final ResourceKey<Enchantment> MENDING = register("mending", 1);

    private static ResourceKey<Enchantment> register(String id, int maxLevel) {
        ResourceLocation rl = ResourceLocation.withDefaultNamespace(id);
        // Fills a built-in registry at class load; vanilla enchantments are data-driven and loaded
        // with the world.
        Registry.register(BuiltInRegistries.ENCHANTMENT, rl, new Enchantment(Component.translatable("enchantment.minecraft." + id), maxLevel));
        return ResourceKey.create(Registries.ENCHANTMENT, rl);
    }
}
