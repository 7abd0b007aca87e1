// Stand-in for Minecraft's net.minecraft.world.item.enchantment.ItemEnchantments: enchantment levels of a stack.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) { this.levels = levels; }

    public int getLevel(Holder<Enchantment> e) {
        for (Map.Entry<Holder<Enchantment>, Integer> x : levels.entrySet()) if (x.getKey().value() == e.value()) return x.getValue();
        return 0;
    }
    public boolean isEmpty() { return levels.isEmpty(); }
    /**
     * Returns a new instance and applies no 255 cap, whereas vanilla upgrades levels on a mutable
     * builder and caps them at 255.
     */
    public ItemEnchantments upgrade(Holder<Enchantment> e, int level) {
        if (level <= getLevel(e)) return this;
        Map<Holder<Enchantment>, Integer> m = new LinkedHashMap<>();
        levels.forEach((k, v) -> { if (k.value() != e.value()) m.put(k, v); });
        m.put(e, level);
        return new ItemEnchantments(m);
    }
    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments i && i.levels.equals(levels); }
    @Override public int hashCode() { return levels.hashCode(); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        levels.forEach((k, v) -> b.append(b.length() > 1 ? ", " : "").append(k.getRegisteredName()).append(' ').append(v));
        return b.append('}').toString();
    }
}
