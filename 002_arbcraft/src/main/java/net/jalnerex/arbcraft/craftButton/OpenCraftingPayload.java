/*
 * Empty client-to-server message asking the server to open a portable crafting grid, identified by
 * its arbcraft resource location.
 */
package net.jalnerex.arbcraft.craftButton;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenCraftingPayload() implements CustomPacketPayload {
    public static final Type<OpenCraftingPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("arbcraft", "open_crafting")
    );

    /**
     * A unit codec writes no bytes and decodes to this same instance, which works because the
     * record has no fields.
     */
    public static final StreamCodec<ByteBuf, OpenCraftingPayload> STREAM_CODEC =
        StreamCodec.unit(new OpenCraftingPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
