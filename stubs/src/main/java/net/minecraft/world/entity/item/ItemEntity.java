// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int age, pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack s) { item = s; }
    public void setPickUpDelay(int t) { pickupDelay = t; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    @Override public Component getName() { return item.getHoverName(); }

    @Override
    public void tick() {
        super.tick();
        // Unlike Minecraft, a delay of 32767 is not treated as never-pickup and still counts down,
        // and this tick merges no nearby stacks.
        if (pickupDelay > 0) pickupDelay--;
        if (item.isEmpty() || ++age >= 6000) discard();
    }
}
