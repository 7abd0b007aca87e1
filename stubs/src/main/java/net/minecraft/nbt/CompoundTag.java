// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: named values (ints, longs, floats, doubles, booleans, strings, tags).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public boolean contains(String key, int type) {
        Object o = tags.get(key);
        // Any number matches every other type id, while Minecraft requires the exact type and uses
        // 99 for any number.
        return switch (type) {
            case TAG_COMPOUND -> o instanceof CompoundTag;
            case TAG_LIST -> o instanceof ListTag;
            case TAG_STRING -> o instanceof String;
            default -> o instanceof Number;
        };
    }
    public boolean isEmpty() { return tags.isEmpty(); }

    public Tag put(String key, Tag t) { tags.put(key, t); return t; }
    public void putInt(String key, int v) { tags.put(key, v); }
    public void putBoolean(String key, boolean v) { tags.put(key, (byte) (v ? 1 : 0)); }
    public void putString(String key, String v) { tags.put(key, v); }

    private Number num(String key) { return tags.get(key) instanceof Number n ? n : 0; }
    public int getInt(String key) { return num(key).intValue(); }
    public boolean getBoolean(String key) { return num(key).intValue() != 0; }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * Ignores type, while Minecraft returns an empty list when the stored list's element type
     * differs.
     */
    public ListTag getList(String key, int type) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }

    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
