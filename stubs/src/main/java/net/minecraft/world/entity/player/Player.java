// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: only what the mod and the game here call.
package net.minecraft.world.entity.player;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    protected FoodData foodData = new FoodData();
    public int experienceLevel, totalExperience;
    public float experienceProgress;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        containerMenu = inventoryMenu;
    }

    /**
     * Fixed false unless a subclass overrides it, where Minecraft reads the game mode.
     */
    public boolean isCreative() { return false; }
    public boolean isSpectator() { return false; }
    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    @Override public Component getName() { return Component.literal(name); }
    public String getScoreboardName() { return name; }
    /**
     * Fixed standing height, while Minecraft lowers it when crouching or swimming.
     */
    @Override public float getEyeHeight() { return 1.62F; }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }
    /**
     * Unlike Minecraft, no equip sound or onEquipItem callback fires.
     */
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> { }
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }
    /**
     * Unlike Minecraft, the player's score is not raised.
     */
    public void giveExperiencePoints(int amount) {
        PlayerXpEvent.XpChange event = NeoForge.EVENT_BUS.post(new PlayerXpEvent.XpChange(this, amount));
        if (event.isCanceled()) return;
        amount = event.getAmount();
        experienceProgress += (float) amount / getXpNeededForNextLevel();
        totalExperience = Mth.clamp(totalExperience + amount, 0, Integer.MAX_VALUE);
        while (experienceProgress < 0.0F) {
            float f = experienceProgress * getXpNeededForNextLevel();
            if (experienceLevel > 0) {
                giveExperienceLevels(-1);
                experienceProgress = 1.0F + f / getXpNeededForNextLevel();
            } else {
                giveExperienceLevels(-1);
                experienceProgress = 0.0F;
            }
        }
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress /= getXpNeededForNextLevel();
        }
    }
    /**
     * No level-up sound on every fifth level, unlike Minecraft.
     */
    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0F;
            totalExperience = 0;
        }
    }

    public void causeFoodExhaustion(float e) { if (!isCreative()) foodData.addExhaustion(e); }
    public boolean canEat(boolean alwaysEdible) { return alwaysEdible || foodData.needsFood() || isCreative(); }
    /**
     * No eating sound or use statistic here, unlike Minecraft.
     */
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        foodData.eat(food);
        for (FoodProperties.PossibleEffect e : food.effects())
            if (getRandom().nextFloat() < e.probability()) addEffect(e.effect());
        if (!isCreative()) stack.shrink(1);
        return stack;
    }

    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state);
    }

    public boolean canInteractWithBlock(BlockPos pos, double buffer) {
        double range = getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE) + buffer;
        double ex = getX(), ey = getY() + getEyeHeight(), ez = getZ();
        double dx = Math.max(Math.max(pos.getX() - ex, 0), ex - pos.getX() - 1);
        double dy = Math.max(Math.max(pos.getY() - ey, 0), ey - pos.getY() - 1);
        double dz = Math.max(Math.max(pos.getZ() - ez, 0), ez - pos.getZ() - 1);
        return dx * dx + dy * dy + dz * dz < range * range;
    }

    /**
     * Much less than Minecraft: no cooldown scaling, critical hits, knockback, sweep or
     * enchantment bonus. The weapon's main-hand attack-damage modifiers that are not already
     * present are added only for this hit and removed before the damage is dealt.
     */
    public void attack(Entity target) {
        ItemStack weapon = getMainHandItem();
        AttributeInstance dmg = getAttribute(Attributes.ATTACK_DAMAGE);
        ItemAttributeModifiers mods = weapon.getOrDefault(net.minecraft.core.component.DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        java.util.List<AttributeModifier> added = new java.util.ArrayList<>();
        for (ItemAttributeModifiers.Entry e : mods.modifiers())
            if (e.attribute() == Attributes.ATTACK_DAMAGE && e.slot().test(EquipmentSlot.MAINHAND) && !dmg.hasModifier(e.modifier().id())) {
                dmg.addTransientModifier(e.modifier());
                added.add(e.modifier());
            }
        float amount = (float) dmg.getValue();
        added.forEach(dmg::removeModifier);
        if (target.hurt(damageSources().playerAttack(this), amount) && target instanceof LivingEntity living && !weapon.isEmpty())
            weapon.getItem().postHurtEnemy(weapon, living, this);
    }

    /**
     * includeThrower is ignored and the entity gets no throw velocity, unlike Minecraft.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getY() + getEyeHeight() - 0.3, getZ(), stack);
        e.setPickUpDelay(40);
        level().addFreshEntity(e);
        return e;
    }

    /**
     * Prints to standard output instead of sending to a client.
     */
    public void sendSystemMessage(Component c) { System.out.println("[chat] " + ChatFormatting.stripFormatting(c.getString())); }
    public void displayClientMessage(Component c, boolean actionBar) {
        if (actionBar) System.out.println("[action bar] " + ChatFormatting.stripFormatting(c.getString()));
        else sendSystemMessage(c);
    }
    /**
     * Unlike Minecraft's server player, this does not call the menu's removed(), so carried and
     * grid items are not given back.
     */
    public void closeContainer() { containerMenu = inventoryMenu; }

    @Override public void die(DamageSource source) {
        super.die(source);
        if (dead) System.out.println("[chat] " + name + " died");
    }

    @Override
    public void tick() {
        super.tick();
        foodData.tick(this);
    }

}
