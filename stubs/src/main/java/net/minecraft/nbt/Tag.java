// Stand-in for Minecraft's net.minecraft.nbt.Tag: only what the mod and the game here call.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_INT = 3, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

    Tag copy();
}
