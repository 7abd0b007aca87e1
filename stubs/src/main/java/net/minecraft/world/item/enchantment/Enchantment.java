// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment: a name and a maximum level.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
}
