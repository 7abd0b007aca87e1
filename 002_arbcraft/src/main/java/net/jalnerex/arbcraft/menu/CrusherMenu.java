/*
 * Lays out a two-slot crusher menu plus the player inventory, and moves stacks between them on
 * shift-click. The two slots sit over a handler created fresh in each constructor call, so its
 * items belong to that one menu instance.
 */
package net.jalnerex.arbcraft.menu;

import net.jalnerex.arbcraft.blocks.ModBlocks;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Slot 0 is the input, slot 1 the output, slots 2 to 37 the player inventory. No crusher block
 * exists yet, so the slots sit over a handler of their own.
 */
public class CrusherMenu extends AbstractContainerMenu {

    /**
     * buf is not read; the constructor only has this shape because ModBlocks passes
     * CrusherMenu::new to IMenuTypeExtension.create.
     */
    public CrusherMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
        super(ModBlocks.CRUSHER_MENU.get(), id);
        ItemStackHandler items = new ItemStackHandler(2);
        addSlot(new SlotItemHandler(items, 0, 56, 35));
        // The output slot refuses any stack a player tries to place, so only the handler itself
        // can fill it.
        addSlot(new SlotItemHandler(items, 1, 116, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the main rows and become menu slots 2 to 28. The
                // hotbar, indices 0 to 8, is added last at y 142 and lands at menu slots 29 to 37.
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // From input or output, the stack goes to player slots 2 to 37, filling from the end so
        // the hotbar comes first. From a player slot it can only go to the input, slot 0.
        if (index < 2) {
            if (!moveItemStackTo(stack, 2, 38, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, 0, 1, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returning the copy instead of EMPTY tells the caller something moved, so it repeats the
        // move until nothing more fits.
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
