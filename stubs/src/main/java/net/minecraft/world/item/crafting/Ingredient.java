// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient: a set of items a stack may be.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    public static final Codec<Ingredient> CODEC_NONEMPTY = new Codec<>() {
        @Override public Object encode(Ingredient value) { return value.items.stream().map(i -> BuiltInRegistries.ITEM.getKey(i).toString()).toList(); }
        @Override public Ingredient decode(Object value) {
            List<Item> items = new ArrayList<>();
            for (Object o : value instanceof List<?> l ? l : List.of(value)) {
                // A map entry supplies only its item key; vanilla also accepts tag entries, which
                // this decoder does not read.
                Object id = o instanceof java.util.Map<?, ?> m ? m.get("item") : o;
                items.add(BuiltInRegistries.ITEM.get(ResourceLocation.parse(String.valueOf(id))));
            }
            if (items.isEmpty()) throw new IllegalArgumentException("Item array cannot be empty, at least one item must be defined");
            return new Ingredient(items);
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ing) -> {
                buf.writeInt(ing.items.size());
                for (Item i : ing.items) ItemStack.STREAM_CODEC.encode(buf, new ItemStack(i));
            },
            buf -> {
                List<Item> items = new ArrayList<>();
                for (int n = buf.readInt(); n > 0; n--) items.add(ItemStack.STREAM_CODEC.decode(buf).getItem());
                return new Ingredient(items);
            });
    private final List<Item> items;

    private Ingredient(List<Item> items) { this.items = List.copyOf(items); }

    public boolean isEmpty() { return items.isEmpty(); }
    /**
     * An empty ingredient matches nothing here, while vanilla's empty ingredient matches an empty
     * stack.
     */
    @Override public boolean test(ItemStack stack) { return stack != null && items.contains(stack.getItem()); }
}
