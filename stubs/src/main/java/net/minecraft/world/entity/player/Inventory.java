// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: 36 main slots, 4 armor slots, the offhand.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements net.minecraft.world.Container {
    public static final int INVENTORY_SIZE = 36, SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public static boolean isHotbarSlot(int i) { return i >= 0 && i < 9; }
    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }
    public int getContainerSize() { return 41; }
    /**
     * Empty here, while Minecraft's inventory counts each change.
     */
    @Override public void setChanged() { }

    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> c : compartments) {
            if (slot[0] < c.size()) return c;
            slot[0] -= c.size();
        }
        return null;
    }
    public ItemStack getItem(int slot) {
        int[] s = {slot};
        NonNullList<ItemStack> c = compartment(s);
        return c == null ? ItemStack.EMPTY : c.get(s[0]);
    }
    public void setItem(int slot, ItemStack stack) {
        int[] s = {slot};
        NonNullList<ItemStack> c = compartment(s);
        if (c != null) c.set(s[0], stack);
    }
    public ItemStack removeItem(int slot, int count) {
        ItemStack st = getItem(slot);
        if (st.isEmpty() || count <= 0) return ItemStack.EMPTY;
        ItemStack out = st.split(count);
        if (st.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return out;
    }
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack st = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return st;
    }
    public int countItem(Item item) {
        int n = 0;
        for (NonNullList<ItemStack> c : compartments) for (ItemStack s : c) if (s.is(item)) n += s.getCount();
        return n;
    }
    public boolean isEmpty() {
        for (NonNullList<ItemStack> c : compartments) for (ItemStack s : c) if (!s.isEmpty()) return false;
        return true;
    }
    public void clearContent() { for (NonNullList<ItemStack> c : compartments) c.clear(); }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }
    private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack s) {
        return !dest.isEmpty() && ItemStack.isSameItemSameComponents(dest, s) && dest.isStackable() && dest.getCount() < getMaxStackSize(dest);
    }
    public int getSlotWithRemainingSpace(ItemStack s) {
        if (hasRemainingSpaceForItem(getItem(selected), s)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), s)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), s)) return i;
        return -1;
    }
    /**
     * Unlike Minecraft, no pickup pop animation is set, and there is no creative-mode case that
     * swallows a stack that did not fit.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.isDamaged()) {
            int slot = getFreeSlot();
            if (slot < 0) return false;
            items.set(slot, stack.copyAndClear());
            return true;
        }
        int before;
        do {
            before = stack.getCount();
            stack.setCount(addResource(stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        return stack.getCount() < before;
    }
    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) slot = getFreeSlot();
        if (slot == -1) return stack.getCount();
        int count = stack.getCount();
        ItemStack dest = getItem(slot);
        if (dest.isEmpty()) {
            dest = stack.copyWithCount(0);
            setItem(slot, dest);
        }
        int moved = Math.min(count, getMaxStackSize(dest) - dest.getCount());
        dest.grow(moved);
        return count - moved;
    }
    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
        if (!stack.isEmpty()) player.drop(stack.copyAndClear(), false);
    }
}
