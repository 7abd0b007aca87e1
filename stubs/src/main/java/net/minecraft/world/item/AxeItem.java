// Stand-in for Minecraft's net.minecraft.world.item.AxeItem: a digger that strips logs.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;

public class AxeItem extends DiggerItem {
    /**
     * Only oak logs strip here, while the game's map covers every log and wood type.
     */
    protected static final Map<Block, Block> STRIPPABLES = Map.of(Blocks.OAK_LOG, Blocks.STRIPPED_OAK_LOG);

    public AxeItem(Tier tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_AXE, properties); }

    public static BlockState getAxeStrippingState(BlockState state) {
        Block b = STRIPPABLES.get(state.getBlock());
        // The stripped block keeps its default axis here, while the game copies the log's axis
        // onto it.
        return b == null ? null : b.defaultBlockState();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Only stripping is tried here, while the game's axe also scrapes and unwaxes copper.
        BlockState stripped = level.getBlockState(pos).getToolModifiedState(context, ItemAbilities.AXE_STRIP, false);
        if (stripped == null) return InteractionResult.PASS;
        level.setBlock(pos, stripped, Block.UPDATE_ALL_IMMEDIATE);
        Player player = context.getPlayer();
        if (player != null) context.getItemInHand().hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
