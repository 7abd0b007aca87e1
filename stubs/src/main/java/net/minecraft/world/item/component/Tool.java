// Stand-in for Minecraft's net.minecraft.world.item.component.Tool: mining rules of a tool.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock) {
    public boolean isCorrectForDrops(BlockState state) {
        for (Rule r : rules) if (r.correctForDrops().isPresent() && r.matches(state)) return r.correctForDrops().get();
        return false;
    }

    public record Rule(HolderSet<Block> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {
        public static Rule deniesDrops(TagKey<Block> tag) { return new Rule(BuiltInRegistries.BLOCK.getOrCreateTag(tag), Optional.empty(), Optional.of(false)); }
        public static Rule minesAndDrops(TagKey<Block> tag, float speed) { return new Rule(BuiltInRegistries.BLOCK.getOrCreateTag(tag), Optional.of(speed), Optional.of(true)); }

        /**
         * Only a named tag set can match here; vanilla also matches rules that list blocks
         * directly.
         */
        boolean matches(BlockState state) { return blocks instanceof HolderSet.Named<Block> named && state.is(named.key()); }
    }
}
