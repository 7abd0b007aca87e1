// Stand-in for Minecraft's HolderSet: direct sets and named (tag) sets.
package net.minecraft.core;

import java.util.List;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    boolean contains(Holder<T> holder);

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... contents) { return List.of(contents)::contains; }

    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;

        Named(TagKey<T> key) { this.key = key; }

        public TagKey<T> key() { return key; }
        @Override public boolean contains(Holder<T> holder) { return holder.is(key); }
    }
}
