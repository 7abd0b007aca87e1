/*
 * Registers one creative-mode tab under the "arbcraft" namespace through a deferred register,
 * titled by the "itemGroup.arbcraft" translation key and using the experience converter item as
 * both icon and sole content. The tab only exists once register is called with the mod event bus,
 * and the item suppliers are only resolved after item registration.
 */
package net.jalnerex.arbcraft.CreativeTab;

import net.jalnerex.arbcraft.blocks.ModBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "arbcraft");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ARBCRAFT_TAB = CREATIVE_MODE_TABS.register("arbcraft_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.arbcraft"))
                    .icon(() -> new ItemStack(ModBlocks.EXPERIENCE_CONVERTER_ITEM.get()))
                    .displayItems((parameters, output) -> {
                        // The display list holds exactly this one item; any new item must be
                        // accepted here to appear in the tab.
                        output.accept(ModBlocks.EXPERIENCE_CONVERTER_ITEM.get());
                    })
                    .build());

    /**
     * Must be called during mod construction, before registry events fire, or the tab is never
     * created.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
