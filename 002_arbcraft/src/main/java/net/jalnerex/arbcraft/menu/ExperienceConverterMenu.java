/*
 * Connects a player to one converter block entity. The menu has one slot over the entity's
 * inventory, the player inventory below it, and six synced data values that the screen reads
 * through the getters. The server builds it with the entity's own ContainerData. The client builds
 * it in create from the block position sent at opening, with a blank data array that sync fills.
 * Button 0 trades items from the player inventory for an upgrade.
 */
package net.jalnerex.arbcraft.menu;

import net.jalnerex.arbcraft.blockentity.ExperienceConverterBlockEntity;
import net.jalnerex.arbcraft.blocks.ModBlocks;
import net.jalnerex.arbcraft.config.ExperienceConverterConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Slot 0 is the converter's input; slots 1 to 36 are the player inventory. The six data values
 * follow the block entity's ContainerData order.
 */
public class ExperienceConverterMenu extends AbstractContainerMenu {
    private final ExperienceConverterBlockEntity blockEntity;
    private final ContainerData data;

    // Client side: the server sends the block position; the data values arrive by sync.
    public static ExperienceConverterMenu create(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        // Six values match the indices 0 to 5 the getters read, so both sides share one layout.
        return new ExperienceConverterMenu(id, inventory,
                (ExperienceConverterBlockEntity) inventory.player.level().getBlockEntity(pos), new SimpleContainerData(6));
    }

    public ExperienceConverterMenu(int id, Inventory inventory, ExperienceConverterBlockEntity blockEntity, ContainerData data) {
        super(ModBlocks.EXPERIENCE_CONVERTER_MENU.get(), id);
        this.blockEntity = blockEntity;
        this.data = data;

        // The converter's input becomes menu slot 0 and the player slots follow at 1 to 36;
        // quickMoveStack relies on that numbering.
        addSlot(new LargeStackSlot(blockEntity.getInventory(), 0, 80, 18));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player rows start at y 114, 30 pixels lower than the usual 84, which leaves room
                // for the text lines. The hotbar sits at y 172.
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 114 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 172));
        }

        // Registering the data makes each value sync from the server's block entity to the
        // client's blank array.
        addDataSlots(data);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index == 0) {
            // Out of the input slot, the stack goes to slots 1 to 36 from the end. From any player
            // slot it can only go into slot 0.
            if (!moveItemStackTo(stack, 1, 37, true)) {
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
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        BlockPos pos = blockEntity.getBlockPos();
        // The menu closes once the block entity at pos is replaced or removed, or once the player
        // is more than 8 blocks from the block's centre (64 is 8 squared).
        return player.level().getBlockEntity(pos) == blockEntity
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0;
    }

    // Button 0 buys one upgrade, paid with getUpgradeCost() items of the upgrade material.
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // canUpgrade is checked before anything is taken, so a refused upgrade costs nothing.
        if (id != 0 || !blockEntity.canUpgrade()) {
            return false;
        }
        Item material = ExperienceConverterConfig.getUpgradeMaterial();
        int remaining = blockEntity.getUpgradeCost();
        Inventory inventory = player.getInventory();
        // Counting first means the loop below cannot run short. With a cost of 5 and stacks of 3
        // and 4, it takes 3 from the first stack and 2 from the second, leaving remaining at 0.
        if (inventory.countItem(material) < remaining) {
            return false;
        }
        for (int i = 0; i < inventory.getContainerSize() && remaining > 0; i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(material)) {
                int taken = Math.min(remaining, stack.getCount());
                stack.shrink(taken);
                remaining -= taken;
            }
        }
        // upgrade runs only after payment; any change to level or cost reaches the screen through
        // the data values.
        blockEntity.upgrade();
        return true;
    }

    public ExperienceConverterBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public int getStoredExperience() {
        // Stored experience is split over two 16-bit values because each synced value travels as a
        // short: index 0 holds the low half and index 5 the high. For example, 70000 is 0x11170,
        // so index 0 carries 0x1170 (4464) and index 5 carries 1; 4464 | 1 << 16 gives 70000.
        return (data.get(0) & 0xFFFF) | (data.get(5) << 16);
    }

    public int getProgress() {
        return data.get(1);
    }

    public int getConversionTime() {
        return data.get(2);
    }

    public int getUpgradeLevel() {
        return data.get(3);
    }

    public int getUpgradeCost() {
        return data.get(4);
    }
}
