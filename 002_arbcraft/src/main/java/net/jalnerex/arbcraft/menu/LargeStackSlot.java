/*
 * Item-handler slot whose capacity comes from the handler's per-slot limit instead of the vanilla
 * 64 cap, while items that cannot stack still hold one.
 */
package net.jalnerex.arbcraft.menu;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class LargeStackSlot extends SlotItemHandler {
    private final IItemHandler handler;
    private final int slotIndex;

    public LargeStackSlot(IItemHandler handler, int index, int x, int y) {
        super(handler, index, x, y);
        this.handler = handler;
        this.slotIndex = index;
    }

    @Override
    public int getMaxStackSize() {
        return handler.getSlotLimit(slotIndex);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // An item whose own maximum stack is 1, such as a tool, still fits once; any other item
        // gets the handler's limit, e.g. a limit of 1000 admits 1000 ender pearls despite their
        // normal cap of 16.
        return stack.getMaxStackSize() <= 1 ? 1 : handler.getSlotLimit(slotIndex);
    }
}
