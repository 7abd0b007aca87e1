/*
 * Puts the experience converter in the world. Each placed block gets its own
 * ExperienceConverterBlockEntity, and on the server that entity's serverTick runs every tick.
 * Using the block opens the entity's menu on the server. registerCapabilities exposes the entity's
 * item handler to other blocks, looked up per side.
 */
package net.jalnerex.arbcraft.blocks;

import net.jalnerex.arbcraft.blockentity.ExperienceConverterBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;

public class ExperienceConverterBlock extends Block implements EntityBlock {

    public ExperienceConverterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ExperienceConverterBlockEntity(pos, state);
    }

    // Ticks only on the server, and only the converter's own block entity type.
    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide || type != ModBlocks.EXPERIENCE_CONVERTER_BLOCK_ENTITY.get()) {
            return null;
        }
        // The unchecked double cast holds only because the check above has matched type to the
        // converter's own block entity type, so T is ExperienceConverterBlockEntity here.
        return (BlockEntityTicker<T>) (BlockEntityTicker<ExperienceConverterBlockEntity>) ExperienceConverterBlockEntity::serverTick;
    }

    // The position goes along as extra data so the client menu can find the block entity.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof ExperienceConverterBlockEntity blockEntity) {
            serverPlayer.openMenu(blockEntity, pos);
        }
        // Success is reported even when no menu opened, for example when no converter entity is at
        // pos. sidedSuccess gives the client a success result, so the hand swings, and the server
        // a consume result.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Call this with the capability registration event. The lambda passes side through unchanged,
     * so any per-side rules live in the block entity's getItemHandler.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlocks.EXPERIENCE_CONVERTER_BLOCK_ENTITY.get(),
                (blockEntity, side) -> blockEntity.getItemHandler(side));
    }
}
