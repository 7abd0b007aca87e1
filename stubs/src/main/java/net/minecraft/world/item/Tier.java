// Stand-in for Minecraft's net.minecraft.world.item.Tier.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.block.Block;

/**
 * Lacks vanilla's enchantment value and repair ingredient methods.
 */
public interface Tier {
    int getUses();
    float getSpeed();
    float getAttackDamageBonus();
    TagKey<Block> getIncorrectBlocksForDrops();

    default Tool createToolProperties(TagKey<Block> mineable) {
        return new Tool(List.of(Tool.Rule.deniesDrops(getIncorrectBlocksForDrops()), Tool.Rule.minesAndDrops(mineable, getSpeed())), 1.0F, 1);
    }
}
