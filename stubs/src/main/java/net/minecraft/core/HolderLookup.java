// Stand-in for Minecraft's HolderLookup: only the Provider type the mod names.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
