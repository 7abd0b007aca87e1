// Stand-in for Minecraft's net.minecraft.core.component.DataComponentMap: an item's prototype components.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DataComponentMap {
    private final Map<DataComponentType<?>, Object> map;

    DataComponentMap(Map<DataComponentType<?>, Object> map) { this.map = Map.copyOf(map); }

    public static Builder builder() { return new Builder(); }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T def) { T v = get(type); return v != null ? v : def; }
    public boolean has(DataComponentType<?> type) { return map.containsKey(type); }
    public Set<DataComponentType<?>> keySet() { return map.keySet(); }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> map = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            if (value == null) map.remove(type); else map.put(type, value);
            return this;
        }
        public DataComponentMap build() { return new DataComponentMap(map); }
    }
}
