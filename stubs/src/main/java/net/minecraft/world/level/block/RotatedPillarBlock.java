// Stand-in for Minecraft's net.minecraft.world.level.block.RotatedPillarBlock (logs; the axis is left out).
package net.minecraft.world.level.block;

public class RotatedPillarBlock extends Block {
    public RotatedPillarBlock(Properties properties) { super(properties); }
}
