// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item, a count and its component changes.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private static final Object REMOVED = new Object();
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        // Encoding here keeps only the id and count and drops any component changes, unlike the
        // game's codec.
        @Override public Object encode(ItemStack s) { return Map.of("id", BuiltInRegistries.ITEM.getKey(s.getItem()).toString(), "count", s.getCount()); }
        @Override public ItemStack decode(Object o) {
            Map<?, ?> m = o instanceof Map<?, ?> x ? x : Map.of("id", o);
            return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(String.valueOf(m.get("id")))), m.get("count") instanceof Number n ? n.intValue() : 1);
        }
    };
    /**
     * Unlike the game's stream codec, this one accepts empty stacks, writes the item id as text
     * and sends no component changes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, s) -> {
                buf.writeInt(s.getCount());
                if (s.isEmpty()) return;
                byte[] id = BuiltInRegistries.ITEM.getKey(s.getItem()).toString().getBytes(StandardCharsets.UTF_8);
                buf.writeInt(id.length);
                buf.writeBytes(id);
            },
            buf -> {
                int count = buf.readInt();
                if (count <= 0) return EMPTY;
                byte[] id = new byte[buf.readInt()];
                buf.readBytes(id);
                return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(new String(id, StandardCharsets.UTF_8))), count);
            });
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int c) { count = c; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public boolean is(Item i) { return getItem() == i; }
    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, count);
        s.patch.putAll(patch);
        return s;
    }
    public ItemStack copyWithCount(int c) {
        if (isEmpty()) return EMPTY;
        ItemStack s = copy();
        s.setCount(c);
        return s;
    }
    public ItemStack copyAndClear() {
        ItemStack s = copy();
        setCount(0);
        return s;
    }
    public ItemStack split(int n) {
        int k = Math.min(n, getCount());
        ItemStack s = copyWithCount(k);
        shrink(k);
        return s;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (patch.containsKey(type)) { Object v = patch.get(type); return v == REMOVED ? null : (T) v; }
        return item == null ? null : item.components().get(type);
    }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T def) { T v = get(type); return v != null ? v : def; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    public <T> T set(DataComponentType<? super T> type, T value) {
        @SuppressWarnings("unchecked") T old = (T) get(type);
        if (value == null) { removeRaw(type); return old; }
        if (item != null && Objects.equals(item.components().get(type), value)) patch.remove(type); else patch.put(type, value);
        return old;
    }
    private void removeRaw(DataComponentType<?> type) {
        if (item != null && item.components().has(type)) patch.put(type, REMOVED); else patch.remove(type);
    }

    public net.minecraft.core.component.DataComponentPatch getComponentsPatch() {
        Map<DataComponentType<?>, Object> m = new HashMap<>();
        patch.forEach((t, v) -> m.put(t, v == REMOVED ? null : v));
        return new net.minecraft.core.component.DataComponentPatch(m);
    }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && !has(DataComponents.UNBREAKABLE) && has(DataComponents.DAMAGE); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public int getDamageValue() { return Mth.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage()); }
    public void setDamageValue(int d) { set(DataComponents.DAMAGE, Mth.clamp(d, 0, getMaxDamage())); }
    /**
     * Unlike the game, damage here is applied on both logical sides, ignores Unbreaking, and a
     * broken stack's damage is reset to zero after it shrinks.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem() || amount <= 0 || entity instanceof Player p && p.isCreative()) return;
        int d = getDamageValue() + amount;
        setDamageValue(d);
        if (d >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        }
    }

    public boolean isEnchantable() { return item != null && item.isEnchantable(this) && getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty(); }
    public boolean isEnchanted() { return !getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty(); }
    public void enchant(Holder<Enchantment> e, int level) { set(DataComponents.ENCHANTMENTS, getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).upgrade(e, level)); }

    public String getDescriptionId() { return getItem().getDescriptionId(this); }
    public Component getHoverName() { return getItem().getName(this); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public InteractionResult useOn(UseOnContext ctx) { return getItem().useOn(ctx); }
    /**
     * The game awards the item-used statistic when the item's mineBlock returns true, which is
     * left out here.
     */
    public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) { getItem().mineBlock(this, level, state, pos, player); }
    public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        Set<DataComponentType<?>> keys = new HashSet<>(a.patch.keySet());
        keys.addAll(b.patch.keySet());
        for (DataComponentType<?> t : keys) if (!Objects.equals(a.get(t), b.get(t))) return false;
        return true;
    }

    public Tag save(HolderLookup.Provider provider) { return save(provider, new CompoundTag()); }
    /**
     * Unlike the game, an empty stack saves without error here, and component values whose
     * encoding is neither a number nor a string are dropped.
     */
    public Tag save(HolderLookup.Provider provider, Tag prefix) {
        // The game's item stack codec takes counts from 1 to 99 and throws on any other.
        if (getCount() > 99) throw new IllegalStateException("Item stack count above 99: " + getCount());
        CompoundTag tag = (CompoundTag) prefix;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        CompoundTag comps = new CompoundTag();
        patch.forEach((t, v) -> {
            if (t.isTransient()) return;
            String key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t).toString();
            @SuppressWarnings("unchecked") Object enc = ((Codec<Object>) t.codec()).encode(v);
            if (enc instanceof Number n) comps.putInt(key, n.intValue());
            else if (enc instanceof String str) comps.putString(key, str);
        });
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }
    public static Optional<ItemStack> parse(HolderLookup.Provider provider, Tag tag) {
        if (!(tag instanceof CompoundTag c)) return Optional.empty();
        ItemStack s = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(c.getString("id"))), c.getInt("count"));
        CompoundTag comps = c.getCompound("components");
        for (String key : comps.getAllKeys()) {
            @SuppressWarnings("unchecked") DataComponentType<Object> t = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            if (t == null || t.isTransient()) continue;
            s.set(t, t.codec().decode(comps.contains(key, Tag.TAG_STRING) ? comps.getString(key) : (Object) comps.getInt(key)));
        }
        return s.isEmpty() ? Optional.empty() : Optional.of(s);
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
