// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the mod and the console name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    /**
     * A plain BlockItem here, where vanilla's air item is an AirItem.
     */
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item WOODEN_PICKAXE = register("wooden_pickaxe", new PickaxeItem(Tiers.WOOD, digger(Tiers.WOOD, 1.0F, -2.8F)));
    public static final Item STONE_PICKAXE = register("stone_pickaxe", new PickaxeItem(Tiers.STONE, digger(Tiers.STONE, 1.0F, -2.8F)));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, digger(Tiers.IRON, 1.0F, -2.8F)));
    public static final Item GOLDEN_PICKAXE = register("golden_pickaxe", new PickaxeItem(Tiers.GOLD, digger(Tiers.GOLD, 1.0F, -2.8F)));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, digger(Tiers.DIAMOND, 1.0F, -2.8F)));
    /**
     * Vanilla also makes every netherite tool fire resistant, but the netherite items in this
     * class get no such property.
     */
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new PickaxeItem(Tiers.NETHERITE, digger(Tiers.NETHERITE, 1.0F, -2.8F)));
    public static final Item WOODEN_AXE = register("wooden_axe", new AxeItem(Tiers.WOOD, digger(Tiers.WOOD, 6.0F, -3.2F)));
    public static final Item STONE_AXE = register("stone_axe", new AxeItem(Tiers.STONE, digger(Tiers.STONE, 7.0F, -3.2F)));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(Tiers.IRON, digger(Tiers.IRON, 6.0F, -3.1F)));
    public static final Item GOLDEN_AXE = register("golden_axe", new AxeItem(Tiers.GOLD, digger(Tiers.GOLD, 6.0F, -3.0F)));
    public static final Item DIAMOND_AXE = register("diamond_axe", new AxeItem(Tiers.DIAMOND, digger(Tiers.DIAMOND, 5.0F, -3.0F)));
    public static final Item NETHERITE_AXE = register("netherite_axe", new AxeItem(Tiers.NETHERITE, digger(Tiers.NETHERITE, 5.0F, -3.0F)));
    public static final Item WOODEN_SHOVEL = register("wooden_shovel", new ShovelItem(Tiers.WOOD, digger(Tiers.WOOD, 1.5F, -3.0F)));
    public static final Item STONE_SHOVEL = register("stone_shovel", new ShovelItem(Tiers.STONE, digger(Tiers.STONE, 1.5F, -3.0F)));
    public static final Item IRON_SHOVEL = register("iron_shovel", new ShovelItem(Tiers.IRON, digger(Tiers.IRON, 1.5F, -3.0F)));
    public static final Item GOLDEN_SHOVEL = register("golden_shovel", new ShovelItem(Tiers.GOLD, digger(Tiers.GOLD, 1.5F, -3.0F)));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new ShovelItem(Tiers.DIAMOND, digger(Tiers.DIAMOND, 1.5F, -3.0F)));
    public static final Item NETHERITE_SHOVEL = register("netherite_shovel", new ShovelItem(Tiers.NETHERITE, digger(Tiers.NETHERITE, 1.5F, -3.0F)));
    public static final Item WOODEN_HOE = register("wooden_hoe", new HoeItem(Tiers.WOOD, digger(Tiers.WOOD, 0.0F, -3.0F)));
    public static final Item STONE_HOE = register("stone_hoe", new HoeItem(Tiers.STONE, digger(Tiers.STONE, -1.0F, -2.0F)));
    public static final Item IRON_HOE = register("iron_hoe", new HoeItem(Tiers.IRON, digger(Tiers.IRON, -2.0F, -1.0F)));
    public static final Item GOLDEN_HOE = register("golden_hoe", new HoeItem(Tiers.GOLD, digger(Tiers.GOLD, 0.0F, -3.0F)));
    public static final Item DIAMOND_HOE = register("diamond_hoe", new HoeItem(Tiers.DIAMOND, digger(Tiers.DIAMOND, -3.0F, 0.0F)));
    public static final Item NETHERITE_HOE = register("netherite_hoe", new HoeItem(Tiers.NETHERITE, digger(Tiers.NETHERITE, -4.0F, 0.0F)));
    public static final Item WOODEN_SWORD = register("wooden_sword", sword(Tiers.WOOD));
    public static final Item STONE_SWORD = register("stone_sword", sword(Tiers.STONE));
    public static final Item IRON_SWORD = register("iron_sword", sword(Tiers.IRON));
    public static final Item GOLDEN_SWORD = register("golden_sword", sword(Tiers.GOLD));
    public static final Item DIAMOND_SWORD = register("diamond_sword", sword(Tiers.DIAMOND));
    public static final Item NETHERITE_SWORD = register("netherite_sword", sword(Tiers.NETHERITE));
    /**
     * No armor material is passed, so only the type and durability are set; vanilla hands
     * ArmorItem the iron or diamond material.
     */
    public static final Item IRON_HELMET = register("iron_helmet", armor(ArmorItem.Type.HELMET, 15));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", armor(ArmorItem.Type.CHESTPLATE, 15));
    public static final Item IRON_LEGGINGS = register("iron_leggings", armor(ArmorItem.Type.LEGGINGS, 15));
    public static final Item IRON_BOOTS = register("iron_boots", armor(ArmorItem.Type.BOOTS, 15));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", armor(ArmorItem.Type.HELMET, 33));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", armor(ArmorItem.Type.CHESTPLATE, 33));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", armor(ArmorItem.Type.LEGGINGS, 33));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", armor(ArmorItem.Type.BOOTS, 33));
    public static final Item APPLE = register("apple", new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3F).build())));
    /**
     * The food matches vanilla, but vanilla also gives the golden apple rare rarity, which is left
     * at the default here.
     */
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F)
            .effect(new MobEffectInstance(MobEffects.REGENERATION, 100, 1), 1.0F).effect(new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0), 1.0F).alwaysEdible().build())));
    public static final Item SPIDER_EYE = register("spider_eye", new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.8F)
            .effect(new MobEffectInstance(MobEffects.POISON, 100, 0), 1.0F).build())));
    public static final Item COOKED_BEEF = register("cooked_beef", new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(8).saturationModifier(0.8F).build())));
    /**
     * Vanilla uses an ItemNameBlockItem here, so the seeds keep their own item name instead of
     * taking the block's.
     */
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item COPPER_BLOCK = blockItem(Blocks.COPPER_BLOCK);

    static {
        Blocks.VANILLA.values().forEach(b -> { if (!Item.BY_BLOCK.containsKey(b)) blockItem(b); });
        // Each entry is an id with an optional stack size after a colon, or 64 without one:
        // "egg:16" splits into egg and 16. All of these become plain items, while vanilla builds
        // several of them, such as potions, arrows and eggs, from their own classes with their own
        // use behaviour.
        for (String id : ("enchanted_book:1,potion:1,splash_potion:1,arrow,spectral_arrow,tipped_arrow,end_crystal,wind_charge,firework_rocket,"
                + "experience_bottle,nether_star,leather,heart_of_the_sea,ender_eye,echo_shard,coal,raw_copper,copper_ingot,iron_ingot,gold_ingot,"
                + "diamond,netherite_ingot,quartz,redstone,lapis_lazuli,emerald,amethyst_shard,wheat,egg:16,gunpowder,glowstone_dust,stick").split(",")) {
            String[] p = id.split(":");
            register(p[0], new Item(new Item.Properties().stacksTo(p.length > 1 ? Integer.parseInt(p[1]) : 64)));
        }
    }

    private static Item.Properties digger(Tier t, float dmg, float speed) { return new Item.Properties().attributes(DiggerItem.createAttributes(t, dmg, speed)); }
    private static Item sword(Tier t) { return new SwordItem(t, new Item.Properties().attributes(SwordItem.createAttributes(t, 3, -2.4F))); }
    private static Item armor(ArmorItem.Type type, int mult) { return new ArmorItem(type, new Item.Properties().durability(type.getDurability(mult))); }
    private static Item blockItem(Block b) { return register(BuiltInRegistries.BLOCK.getKey(b).getPath(), new BlockItem(b, new Item.Properties())); }
    private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item); }
}
