// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, attributes, effects and equipment.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health, absorptionAmount;
    private int ticksFrozen;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Each living entity gets every attribute in Attributes.ALL at its default, where a real
        // one has only those its type registers.
        for (Holder<Attribute> a : Attributes.ALL) attributes.put(a, new AttributeInstance(a));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> a) { return attributes.get(a); }
    public Collection<AttributeInstance> getAttributeInstances() { return attributes.values(); }
    public double getAttributeValue(Holder<Attribute> a) { return getAttribute(a).getValue(); }

    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0, Math.min(h, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float h) { if (getHealth() > 0) setHealth(getHealth() + h); }
    public boolean isHurt() { return getHealth() > 0 && getHealth() < getMaxHealth(); }
    public boolean isDeadOrDying() { return getHealth() <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0; }
    public float getAbsorptionAmount() { return absorptionAmount; }
    public float getMaxAbsorption() { return (float) getAttributeValue(Attributes.MAX_ABSORPTION); }
    public void setAbsorptionAmount(float a) { absorptionAmount = Math.max(0, Math.min(a, getMaxAbsorption())); }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int t) { ticksFrozen = t; }
    public int getTicksRequiredToFreeze() { return 140; }
    public boolean isFullyFrozen() { return ticksFrozen >= getTicksRequiredToFreeze(); }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean hasEffect(Holder<MobEffect> e) { return activeEffects.containsKey(e); }
    public MobEffectInstance getEffect(Holder<MobEffect> e) { return activeEffects.get(e); }
    public boolean addEffect(MobEffectInstance inst) { return addEffect(inst, null); }
    /**
     * No applicability check and no effect added or updated events, unlike NeoForge's entity.
     */
    public boolean addEffect(MobEffectInstance inst, Entity source) {
        MobEffectInstance old = activeEffects.get(inst.getEffect());
        if (old == null) {
            activeEffects.put(inst.getEffect(), inst);
            inst.getEffect().value().addAttributeModifiers(this, inst.getAmplifier());
            inst.getEffect().value().onEffectStarted(this, inst.getAmplifier());
            return true;
        }
        if (!old.update(inst)) return false;
        old.getEffect().value().removeAttributeModifiers(this);
        old.getEffect().value().addAttributeModifiers(this, old.getAmplifier());
        return true;
    }
    public boolean removeEffect(Holder<MobEffect> e) {
        MobEffectInstance inst = activeEffects.remove(e);
        if (inst == null) return false;
        e.value().removeAttributeModifiers(this);
        return true;
    }
    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        for (Holder<MobEffect> e : List.copyOf(activeEffects.keySet())) removeEffect(e);
        return any;
    }
    protected void tickEffects() {
        for (MobEffectInstance inst : List.copyOf(activeEffects.values()))
            if (!inst.tick(this) && activeEffects.get(inst.getEffect()) == inst) removeEffect(inst.getEffect());
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack s) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, s); }

    /**
     * No armor, resistance, invulnerability time or incoming-damage event as in the real entity: 5
     * damage on 3 absorption leaves none, takes 2 health and posts 2.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || isRemoved() || isDeadOrDying()) return false;
        float rest = Math.max(amount - getAbsorptionAmount(), 0.0F);
        setAbsorptionAmount(getAbsorptionAmount() - (amount - rest));
        if (rest > 0) setHealth(getHealth() - rest);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, rest));
        if (isDeadOrDying()) die(source);
        return true;
    }
    /**
     * Sets only the flag: no drops or death effects as in the real entity.
     */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
    }

    @Override
    public void tick() {
        super.tick();
        tickEffects();
        if (getHealth() > getMaxHealth()) setHealth(getMaxHealth());
        if (getAbsorptionAmount() > getMaxAbsorption()) setAbsorptionAmount(getMaxAbsorption());
        // Removal comes on the next tick, where the real entity first plays a short death
        // animation; players are never removed here.
        if (dead && !(this instanceof net.minecraft.world.entity.player.Player)) remove(RemovalReason.KILLED);
    }
}
