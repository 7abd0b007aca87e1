package net.jalnerex.arbcraft.gui;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Declares the mod's menu types under the "arbcraft" namespace through a NeoForge
 * DeferredRegister. CUSTOM_MENU becomes available only after MENU_TYPES is registered with the mod
 * event bus.
 */
public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(BuiltInRegistries.MENU, "arbcraft");

    /**
     * CustomMenu::new serves as the factory taking (containerId, inventory), so CustomMenu needs a
     * constructor with that shape.
     */
    public static final Supplier<MenuType<CustomMenu>> CUSTOM_MENU =
            MENU_TYPES.register("custom_menu", () -> new MenuType<>(CustomMenu::new, FeatureFlags.VANILLA_SET));
}
