/*
 * Defines a client-to-server request to withdraw experience from the converter at a given block
 * position, together with its server-side handler. The handler runs on the server thread, rejects
 * positions in unloaded chunks or beyond the player's reach, and then withdraws either the given
 * amount or everything.
 */
package net.jalnerex.arbcraft.network;

import net.jalnerex.arbcraft.blockentity.ExperienceConverterBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record WithdrawExperiencePacket(BlockPos pos, int amount) implements CustomPacketPayload {
    public static final Type<WithdrawExperiencePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("arbcraft", "withdraw_experience"));

    /**
     * The position is written first and the amount second; decoding reads them in the same order
     * and rebuilds the record through its canonical constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, WithdrawExperiencePacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, WithdrawExperiencePacket::pos,
                    ByteBufCodecs.VAR_INT, WithdrawExperiencePacket::amount,
                    WithdrawExperiencePacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(WithdrawExperiencePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                // Both checks run before the lookup, so the client-supplied position is only read
                // inside loaded chunks and within the player's interaction range plus one block.
                if (!serverPlayer.level().isLoaded(packet.pos) || !serverPlayer.canInteractWithBlock(packet.pos, 1.0)) {
                    return;
                }
                BlockEntity blockEntity = serverPlayer.level().getBlockEntity(packet.pos);
                // Any other block entity at that position, or none, is ignored without a reply.
                if (blockEntity instanceof ExperienceConverterBlockEntity converter) {
                    // An amount of -1 means withdraw everything
                    if (packet.amount == -1) {
                        converter.withdrawAllExperience(serverPlayer);
                    } else {
                        // Any other value, including zero or other negatives, goes to
                        // withdrawExperience unchanged.
                        converter.withdrawExperience(serverPlayer, packet.amount);
                    }
                }
            }
        });
    }
}
