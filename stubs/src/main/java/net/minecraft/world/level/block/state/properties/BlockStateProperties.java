// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockStateProperties: only the properties used here.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7);
}
