// Stand-in for Minecraft's FriendlyByteBuf: a ByteBuf over another, plus what the mod calls.
package net.minecraft.network;

import io.netty.buffer.*;
import net.minecraft.core.BlockPos;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(this); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        BlockPos.STREAM_CODEC.encode(this, pos);
        return this;
    }
}
