/*
 * Declares deferred registrations for the experience converter: the block, its item form and its
 * block entity type bound to that block. It also holds references to the converter and crusher
 * menu types. The item and block entity suppliers call EXPERIENCE_CONVERTER.get(), so they rely on
 * the block being registered before they run.
 */
package net.jalnerex.arbcraft.blocks;

import net.jalnerex.arbcraft.blockentity.ExperienceConverterBlockEntity;
import net.jalnerex.arbcraft.menu.CrusherMenu;
import net.jalnerex.arbcraft.menu.ExperienceConverterMenu;
import net.jalnerex.arbcraft.menu.ModMenuTypes;
import net.jalnerex.arbcraft.registry.ModRegistries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModBlocks {
    public static final DeferredHolder<Block, ExperienceConverterBlock> EXPERIENCE_CONVERTER =
            ModRegistries.BLOCKS.register("experience_converter",
                    () -> new ExperienceConverterBlock(BlockBehaviour.Properties.of()));

    public static final DeferredHolder<Item, BlockItem> EXPERIENCE_CONVERTER_ITEM =
            ModRegistries.ITEMS.register("experience_converter",
                    () -> new BlockItem(EXPERIENCE_CONVERTER.get(), new Item.Properties()));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ExperienceConverterBlockEntity>> EXPERIENCE_CONVERTER_BLOCK_ENTITY =
            ModRegistries.BLOCK_ENTITIES.register("experience_converter",
                    () -> BlockEntityType.Builder.of(ExperienceConverterBlockEntity::new, EXPERIENCE_CONVERTER.get()).build(null));

    // The converter's menu type is registered once, in menu.ModMenuTypes.
    public static final DeferredHolder<MenuType<?>, MenuType<ExperienceConverterMenu>> EXPERIENCE_CONVERTER_MENU =
            ModMenuTypes.EXPERIENCE_CONVERTER;

    // No block opens this menu yet.
    public static final DeferredHolder<MenuType<?>, MenuType<CrusherMenu>> CRUSHER_MENU =
            ModRegistries.MENU_TYPES.register("crusher", () -> IMenuTypeExtension.create(CrusherMenu::new));

    /**
     * Calling this loads the class, which runs the register calls in the static initialisers. It
     * has to happen before those registers are fired on the mod event bus.
     */
    public static void init() {
        // Loading this class registers its entries
    }
}
