// Stand-in for Minecraft's net.minecraft.core.component.DataComponentPatch: a stack's changes to its item's components.
package net.minecraft.core.component;

import java.util.Map;
import java.util.StringJoiner;
import net.minecraft.core.registries.BuiltInRegistries;

public final class DataComponentPatch {
    private final Map<DataComponentType<?>, Object> changes;

    /**
     * Map.copyOf rejects nulls, so unlike the game's patch this cannot record removals.
     */
    public DataComponentPatch(Map<DataComponentType<?>, Object> changes) { this.changes = Map.copyOf(changes); }

    public boolean isEmpty() { return changes.isEmpty(); }
    public int size() { return changes.size(); }
    @Override public String toString() {
        StringJoiner j = new StringJoiner(", ", "{", "}");
        changes.forEach((t, v) -> j.add(v == null ? "!" + BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t) : BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t) + "=>" + v));
        return j.toString();
    }
}
