// Stand-in for Minecraft's net.minecraft.world.inventory.CraftingMenu: only what the mod calls (no recipe matching).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class CraftingMenu extends AbstractContainerMenu {
    private final SimpleContainer craftSlots = new SimpleContainer(9);
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    private final ContainerLevelAccess access;

    public CraftingMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, containerId);
        this.access = access;
        // A plain slot that only refuses placement, while Minecraft's ResultSlot also uses up the
        // grid ingredients when taken.
        addSlot(new Slot(resultSlots, 0, 124, 35) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });
        for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++) addSlot(new Slot(craftSlots, j + i * 3, 30 + j * 18, 17 + i * 18));
        for (int i = 0; i < 3; i++) for (int j = 0; j < 9; j++) addSlot(new Slot(inventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> clearContainer(player, craftSlots));
    }

    @Override
    public boolean stillValid(Player player) { return stillValid(access, player, Blocks.CRAFTING_TABLE); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack copy = ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            copy = stack.copy();
            // Skips the onCraftedBy and onQuickCraft calls Minecraft makes for the result slot.
            if (index == 0) {
                if (!moveItemStackTo(stack, 10, 46, true)) return ItemStack.EMPTY;
            } else if (index >= 10 && index < 46) {
                if (!moveItemStackTo(stack, 1, 10, false)
                        && (index < 37 ? !moveItemStackTo(stack, 37, 46, false) : !moveItemStackTo(stack, 10, 37, false))) return ItemStack.EMPTY;
            } else if (!moveItemStackTo(stack, 10, 46, false)) {
                return ItemStack.EMPTY;
            }
            if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
            if (stack.getCount() == copy.getCount()) return ItemStack.EMPTY;
            slot.onTake(player, stack);
        }
        return copy;
    }
}
