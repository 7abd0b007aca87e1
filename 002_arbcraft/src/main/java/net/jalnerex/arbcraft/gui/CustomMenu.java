/*
 * Provides an empty container menu: with no slots, shift-click moves nothing. It never closes on
 * its own, because stillValid checks no block and no distance.
 */
package net.jalnerex.arbcraft.gui;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Menu behind CustomScreen. It has no slots; the screen only draws text.
 */
public class CustomMenu extends AbstractContainerMenu {

    public CustomMenu(int containerId, Inventory inventory) {
        super(ModMenuTypes.CUSTOM_MENU.get(), containerId);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
