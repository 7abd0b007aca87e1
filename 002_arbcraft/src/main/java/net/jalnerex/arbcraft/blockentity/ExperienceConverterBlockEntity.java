package net.jalnerex.arbcraft.blockentity;

import net.jalnerex.arbcraft.blocks.ModBlocks;
import net.jalnerex.arbcraft.config.ExperienceConverterConfig;
import net.jalnerex.arbcraft.menu.ExperienceConverterMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * A conversion machine. Items in the single input slot are converted into
 * stored experience points, which can be withdrawn by a player.
 *
 * Conversion rates, item values and upgrade settings come from
 * {@link ExperienceConverterConfig}.
 */
public class ExperienceConverterBlockEntity extends BlockEntity implements MenuProvider {

    /** Maximum item count held in the input slot. */
    public static final int INPUT_SLOT_LIMIT = Integer.MAX_VALUE - 1;
    /** Hard cap on stored experience; a conversion that would exceed it is refused. */
    public static final int MAX_STORED_EXPERIENCE = Integer.MAX_VALUE - 1;

    /**
     * Single input slot; contents changes mark the block entity dirty so the inventory is saved.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Only items with a positive configured experience value can be inserted, by hand or
            // by automation.
            return ExperienceConverterConfig.canConvert(stack.getItem())
                    && ExperienceConverterConfig.getExperienceValue(stack.getItem()) > 0;
        }

        @Override
        public int getSlotLimit(int slot) {
            return INPUT_SLOT_LIMIT;
        }

        @Override
        protected int getStackLimit(int slot, ItemStack stack) {
            // Unstackable items stay at one per slot; everything else may fill up to
            // INPUT_SLOT_LIMIT.
            return stack.getMaxStackSize() <= 1 ? 1 : getSlotLimit(slot);
        }
    };

    private int storedExperience = 0;
    private int conversionProgress = 0;
    private int upgradeLevel = 0;

    /**
     * Synced to the open menu by index, so the order here must match what the menu reads. Index 2
     * is the conversion time and index 4 the upgrade cost. Values sync as 16-bit numbers, so index 0
     * holds the low and index 5 the high 16 bits of the stored experience.
     */
    protected final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> storedExperience & 0xFFFF;
                case 1 -> conversionProgress;
                case 2 -> getCurrentConversionTime();
                case 3 -> upgradeLevel;
                case 4 -> getUpgradeCost();
                case 5 -> storedExperience >>> 16;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Indices 2 and 4 are derived from upgradeLevel and config, so writes to them are
            // ignored.
            switch (index) {
                case 0 -> storedExperience = (storedExperience & 0xFFFF0000) | (value & 0xFFFF);
                case 1 -> conversionProgress = value;
                case 3 -> upgradeLevel = value;
                case 5 -> storedExperience = (value << 16) | (storedExperience & 0xFFFF);
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return 6;
        }
    };

    public ExperienceConverterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.EXPERIENCE_CONVERTER_BLOCK_ENTITY.get(), pos, state);
    }

    // -- Config-derived stats --

    /** Returns the effective conversion time in ticks after applying all upgrades. */
    public int getCurrentConversionTime() {
        // Example: base 200, reduction 20 per level, level 3 gives 200 - 60 = 140 ticks, never
        // below the configured minimum.
        int reduction = upgradeLevel * ExperienceConverterConfig.getUpgradeTimeReduction();
        return Math.max(ExperienceConverterConfig.getMinConversionTime(),
                ExperienceConverterConfig.getBaseConversionTime() - reduction);
    }

    /** Returns the experience multiplier (e.g. 1.05f for +5%). */
    public float getExpMultiplier() {
        // Example: level 2 at 5% per level gives 1 + 10/100 = 1.10.
        return 1.0f + (upgradeLevel * ExperienceConverterConfig.getUpgradeExpBonusPct() / 100.0f);
    }

    /** Returns the cost of the next upgrade. */
    public int getUpgradeCost() {
        // Example: base 100 plus 50 per level, at level 2, gives 200.
        return ExperienceConverterConfig.getUpgradeBaseCost()
                + upgradeLevel * ExperienceConverterConfig.getUpgradeCostIncrease();
    }

    /** Returns true if another upgrade level can be purchased. */
    public boolean canUpgrade() {
        int max = ExperienceConverterConfig.getMaxUpgradeLevel();
        // A configured maximum of zero or less means upgrades are unlimited.
        return max <= 0 || upgradeLevel < max;
    }

    /** Applies one upgrade level and resets progress. */
    public void upgrade() {
        if (canUpgrade()) {
            upgradeLevel++;
            // Progress restarts because the conversion time may have just shrunk.
            conversionProgress = 0;
            setChanged();
        }
    }

    // -- Server tick --

    /**
     * Called every server tick. Progresses conversion of the inserted item(s)
     * into stored experience based on each item's configured per-item value.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, ExperienceConverterBlockEntity be) {
        if (level.isClientSide) {
            return;
        }

        ItemStack stack = be.inventory.getStackInSlot(0);

        if (!stack.isEmpty()) {
            be.conversionProgress++;

            if (be.conversionProgress >= be.getCurrentConversionTime()) {
                int baseXp = ExperienceConverterConfig.getExperienceValue(stack.getItem());
                // Example: base 10 with multiplier 1.10 rounds to 11. A result of 0 consumes
                // nothing.
                int actualXp = Math.round(baseXp * be.getExpMultiplier());

                if (actualXp > 0) {
                    // Hold progress at the threshold while the result would not fit.
                    if ((long) be.storedExperience + actualXp > MAX_STORED_EXPERIENCE) {
                        // Pinning progress at the threshold makes the next tick retry at once,
                        // without building up extra progress.
                        be.conversionProgress = be.getCurrentConversionTime();
                        return;
                    }
                    be.storedExperience += actualXp;
                    // This shrinks the handler's own stack in place, so exactly one item is used
                    // per conversion.
                    stack.shrink(1);
                    be.conversionProgress = 0;
                    be.setChanged();
                }
            }
        } else {
            // An empty slot discards partial progress, so the next item starts from zero.
            be.conversionProgress = 0;
        }
    }

    /** Adds experience directly, bypassing item conversion. Clamped to MAX_STORED_EXPERIENCE. */
    public void addStoredExperience(int amount) {
        // Computed in long and clamped, so large amounts saturate at the cap instead of wrapping.
        storedExperience = (int) Math.min(MAX_STORED_EXPERIENCE, (long) storedExperience + amount);
        setChanged();
    }

    /**
     * Transfers the given amount of stored experience points to a player.
     *
     * @return true if enough experience was stored.
     */
    public boolean withdrawExperience(Player player, int amount) {
        // Nothing is taken or given unless the full amount is stored.
        if (storedExperience >= amount) {
            storedExperience -= amount;
            player.giveExperiencePoints(amount);
            setChanged();
            return true;
        }
        return false;
    }

    /** Transfers all stored experience points to the player. */
    public boolean withdrawAllExperience(Player player) {
        if (storedExperience > 0) {
            player.giveExperiencePoints(storedExperience);
            storedExperience = 0;
            setChanged();
            return true;
        }
        return false;
    }

    // -- Persistence --

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The item stack codec takes at most 99 items, so the input is saved with at most 99 and
        // its full count beside it.
        ItemStack input = inventory.getStackInSlot(0);
        ItemStackHandler saved = new ItemStackHandler(1);
        saved.setStackInSlot(0, input.copyWithCount(Math.min(input.getCount(), 99)));
        tag.put("Inventory", saved.serializeNBT(registries));
        tag.putInt("InputCount", input.getCount());
        tag.putInt("StoredExperience", storedExperience);
        tag.putInt("ConversionProgress", conversionProgress);
        tag.putInt("UpgradeLevel", upgradeLevel);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read as an empty compound or 0, so an untagged block loads empty at level
        // 0.
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        if (tag.contains("InputCount")) {
            inventory.getStackInSlot(0).setCount(tag.getInt("InputCount"));
        }
        storedExperience = tag.getInt("StoredExperience");
        conversionProgress = tag.getInt("ConversionProgress");
        upgradeLevel = tag.getInt("UpgradeLevel");
    }

    // -- MenuProvider --

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.arbcraft.experience_converter");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new ExperienceConverterMenu(containerId, playerInventory, this, this.data);
    }

    // -- Getters --

    public ItemStackHandler getInventory() {
        return inventory;
    }

    /** Returns the item handler; the same handler is exposed on every side. */
    public IItemHandler getItemHandler(@Nullable Direction side) {
        return inventory;
    }

    public int getStoredExperience() {
        return storedExperience;
    }

    public int getConversionProgress() {
        return conversionProgress;
    }

    /** Returns the current (upgrade-aware) conversion time in ticks. */
    public int getMaxProgress() {
        return getCurrentConversionTime();
    }

    public int getUpgradeLevel() {
        return upgradeLevel;
    }

    public ContainerData getData() {
        return data;
    }
}
