// Stand-in for Minecraft's ByteBufCodecs: only the codecs the mod calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, value) -> {
        int i = value;
        while ((i & -128) != 0) {
            buffer.writeByte(i & 127 | 128);
            i >>>= 7;
        }
        buffer.writeByte(i);
    }, buffer -> {
        int value = 0, size = 0;
        byte b;
        do {
            b = buffer.readByte();
            value |= (b & 127) << size++ * 7;
            if (size > 5) throw new RuntimeException("VarInt too big");
        } while ((b & 128) == 128);
        return value;
    });
}
