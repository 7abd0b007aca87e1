// Stand-in for NeoForge's DeferredHolder: bound when its registry's RegisterEvent runs.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    /**
     * Called only by DeferredRegister here, unlike NeoForge, which looks the entry up in its
     * registry.
     */
    void bind(Holder<R> holder) { this.holder = holder; }

    public ResourceLocation getId() { return key.location(); }


    @Override
    public R value() {
        if (holder == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return holder.value();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() { return (T) value(); }

    @Override public boolean is(TagKey<R> tag) { return holder != null && holder.is(tag); }

    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
