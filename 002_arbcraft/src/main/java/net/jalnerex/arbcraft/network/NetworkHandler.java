/*
 * Registers the mod's three client-to-server payloads and handles two of them here. Each of those
 * two handlers queues its work onto the server thread, accepts only a server-side player whose
 * open container is an ExperienceConverterMenu, and then calls the block entity that menu reports.
 * These two find their converter through the open menu, while WithdrawExperiencePacket carries a
 * block position and handles itself.
 */
package net.jalnerex.arbcraft.network;

import io.netty.buffer.ByteBuf;

import net.jalnerex.arbcraft.blockentity.ExperienceConverterBlockEntity;
import net.jalnerex.arbcraft.menu.ExperienceConverterMenu;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class NetworkHandler {
    /**
     * Each playToServer call binds a TYPE id to its codec and handler, so the server can decode
     * and dispatch packets of that type arriving from clients.
     */
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("arbcraft");


        registrar.playToServer(
                WithdrawExpPayload.TYPE,
                WithdrawExpPayload.STREAM_CODEC,
                NetworkHandler::handleWithdrawExp
        );

        registrar.playToServer(
                WithdrawAllExpPayload.TYPE,
                WithdrawAllExpPayload.STREAM_CODEC,
                NetworkHandler::handleWithdrawAllExp
        );

        // Handling goes to the record's own static handle method, which finds the converter by
        // block position instead of by the open menu.
        registrar.playToServer(
                WithdrawExperiencePacket.TYPE,
                WithdrawExperiencePacket.STREAM_CODEC,
                (payload, context) -> WithdrawExperiencePacket.handle(payload, context)
        );
    }

    private static void handleWithdrawExp(WithdrawExpPayload message, IPayloadContext context) {
        // Payload handlers are called on the network thread, so reading the player, the menu or
        // the block entity is queued onto the main server thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                // The open container, not anything in the message, picks the converter, so a
                // player with another menu open or none gets no effect.
                if (serverPlayer.containerMenu instanceof ExperienceConverterMenu menu) {
                    ExperienceConverterBlockEntity blockEntity = menu.getBlockEntity();
                    // The amount is passed on as decoded; what zero, negative or oversized values
                    // do is up to withdrawExperience.
                    blockEntity.withdrawExperience(serverPlayer, message.amount());
                }
            }
        });
    }

    private static void handleWithdrawAllExp(WithdrawAllExpPayload message, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                if (serverPlayer.containerMenu instanceof ExperienceConverterMenu menu) {
                    ExperienceConverterBlockEntity blockEntity = menu.getBlockEntity();
                    blockEntity.withdrawAllExperience(serverPlayer);
                }
            }
        });
    }

    public record WithdrawExpPayload(int amount) implements CustomPacketPayload {
        public static final Type<WithdrawExpPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("arbcraft", "withdraw_exp"));

        /**
         * VAR_INT writes the amount in 7-bit groups, so a withdrawal of 100 fits in one byte and
         * 1000 takes two.
         */
        public static final StreamCodec<ByteBuf, WithdrawExpPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT,
                WithdrawExpPayload::amount,
                WithdrawExpPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record WithdrawAllExpPayload(boolean withdrawAll) implements CustomPacketPayload {
        public static final Type<WithdrawAllExpPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("arbcraft", "withdraw_all_exp"));

        /**
         * BOOL writes the flag as a single byte.
         */
        public static final StreamCodec<ByteBuf, WithdrawAllExpPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL,
                WithdrawAllExpPayload::withdrawAll,
                WithdrawAllExpPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
