package net.jalnerex.arbcraft.menu;

import net.jalnerex.arbcraft.registry.ModRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModMenuTypes {
    /**
     * The factory gets the extra data the server sends when the menu opens. It registers only if
     * this class loads before MENU_TYPES is attached.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ExperienceConverterMenu>> EXPERIENCE_CONVERTER =
            ModRegistries.MENU_TYPES.register("experience_converter",
                    () -> IMenuTypeExtension.create(ExperienceConverterMenu::create));

    public static void init() {
        // Ensures registrations are loaded
    }
}
