/*
 * Opens the custom menu for a server player through an anonymous MenuProvider. The provider builds
 * a CustomMenu from the container id and the player's inventory, with "Custom GUI" as the display
 * name.
 */
package net.jalnerex.arbcraft.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class GuiHelper {

    public static void openCustomGui(ServerPlayer player) {
        player.openMenu(new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.literal("Custom GUI");
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
                // The provider's player argument is not used. The menu only needs the inventory.
                return new CustomMenu(containerId, inventory);
            }
        });
    }
}
