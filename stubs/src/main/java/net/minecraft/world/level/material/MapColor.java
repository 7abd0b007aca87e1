// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor: only the colours used here.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0), GRASS = new MapColor(0x7FB238), DIRT = new MapColor(0x976D4D),
            STONE = new MapColor(0x707070), WOOD = new MapColor(0x8F7748), METAL = new MapColor(0xA7A7A7), PLANT = new MapColor(0x007C00);
    /**
     * Minecraft also stores an id; here only col.
     */
    public final int col;

    public MapColor(int col) { this.col = col; }
}
