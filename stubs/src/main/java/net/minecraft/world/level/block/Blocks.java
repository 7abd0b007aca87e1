// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks the mod and the console name, with their tags.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.common.Tags;

public class Blocks {
    /**
     * Not in the game; maps each id registered here to its block, in registration order.
     */
    public static final Map<String, Block> VANILLA = new LinkedHashMap<>();
    private static final TagKey<Block> PICK = BlockTags.MINEABLE_WITH_PICKAXE, AXE = BlockTags.MINEABLE_WITH_AXE, SHOVEL = BlockTags.MINEABLE_WITH_SHOVEL;
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().air()), null, 0, false);
    public static final Block STONE = register("stone", new Block(rock(1.5F, 6.0F)), PICK, 0, false);
    public static final Block COBBLESTONE = register("cobblestone", new Block(rock(2.0F, 6.0F)), PICK, 0, false);
    public static final Block DIRT = register("dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5F)), SHOVEL, 0, false);
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().mapColor(MapColor.GRASS).strength(0.6F)), SHOVEL, 0, false);
    public static final Block OAK_LOG = register("oak_log", log(), AXE, 0, false);
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", log(), AXE, 0, false);
    public static final Block COAL_ORE = register("coal_ore", new Block(rock(3.0F, 3.0F)), PICK, 0, true);
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", new Block(rock(4.5F, 3.0F)), PICK, 0, true);
    public static final Block IRON_ORE = register("iron_ore", new Block(rock(3.0F, 3.0F)), PICK, 1, true);
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(rock(4.5F, 3.0F)), PICK, 1, true);
    public static final Block GOLD_ORE = register("gold_ore", new Block(rock(3.0F, 3.0F)), PICK, 2, true);
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", new Block(rock(4.5F, 3.0F)), PICK, 2, true);
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(rock(3.0F, 3.0F)), PICK, 2, true);
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", new Block(rock(4.5F, 3.0F)), PICK, 2, true);
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", new Block(rock(30.0F, 1200.0F)), PICK, 3, true);
    public static final Block OBSIDIAN = register("obsidian", new Block(rock(50.0F, 1200.0F)), PICK, 3, false);
    public static final Block AMETHYST_BLOCK = register("amethyst_block", new Block(rock(1.5F, 1.5F)), PICK, 0, false);
    public static final Block GLOWSTONE = register("glowstone", new Block(Properties.of().strength(0.3F)), null, 0, false);
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak()), null, 0, false);
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(Properties.of().mapColor(MapColor.WOOD).strength(2.5F)), AXE, 0, false);
    public static final Block COPPER_BLOCK = register("copper_block", new Block(rock(3.0F, 6.0F)), PICK, 1, false);

    static {
        for (String id : "spruce_log,birch_log,jungle_log,acacia_log,dark_oak_log,mangrove_log,cherry_log".split(",")) register(id, log(), AXE, 0, false);
        for (String spec : ("smooth_stone:2:6:0,coal_block:5:6:0,iron_block:5:6:1,gold_block:3:6:2,diamond_block:5:6:2,netherite_block:50:1200:3,"
                + "quartz_block:0.8:0.8:0,redstone_block:5:6:0,lapis_block:3:3:1,emerald_block:5:6:2,prismarine:1.5:6:0").split(",")) {
            String[] p = spec.split(":");
            register(p[0], new Block(rock(Float.parseFloat(p[1]), Float.parseFloat(p[2]))), PICK, Integer.parseInt(p[3]), false);
        }
        register("tnt", new Block(Properties.of().instabreak()), null, 0, false);
    }

    /**
     * Every rock block gets the stone map colour, though in the game metal and deepslate blocks
     * differ.
     */
    private static Properties rock(float hardness, float resistance) { return Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(hardness, resistance); }
    private static Block log() { return new RotatedPillarBlock(Properties.of().mapColor(MapColor.WOOD).strength(2.0F)); }

    // needsTier: 0 any tier, 1 stone, 2 iron, 3 diamond; it puts the block in the INCORRECT_FOR_* tags of the weaker tiers.
    private static Block register(String id, Block block, TagKey<Block> mineable, int needsTier, boolean ore) {
        Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
        VANILLA.put(id, block);
        // The game reads these tags from data packs; here they are filled in code as Blocks
        // initialises.
        if (mineable != null) BuiltInRegistries.BLOCK.addToTag(mineable, block);
        if (ore) BuiltInRegistries.BLOCK.addToTag(Tags.Blocks.ORES, block);
        if (needsTier >= 1) BuiltInRegistries.BLOCK.addToTag(BlockTags.INCORRECT_FOR_WOODEN_TOOL, block);
        if (needsTier >= 1) BuiltInRegistries.BLOCK.addToTag(BlockTags.INCORRECT_FOR_GOLD_TOOL, block);
        if (needsTier >= 2) BuiltInRegistries.BLOCK.addToTag(BlockTags.INCORRECT_FOR_STONE_TOOL, block);
        if (needsTier >= 3) BuiltInRegistries.BLOCK.addToTag(BlockTags.INCORRECT_FOR_IRON_TOOL, block);
        return block;
    }
}
