// Stand-in for Mojang's Codec: encodes to and decodes from plain Java values (numbers, strings, maps, lists).
package com.mojang.serialization;

import java.util.Map;
import com.mojang.datafixers.util.Pair;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override public Object encode(Integer value) { return value; }
        // A non-number throws ClassCastException here, while Mojang's codecs report such a failure
        // as an error DataResult.
        @Override public Integer decode(Object value) { return ((Number) value).intValue(); }
    };

    Object encode(A value);

    A decode(Object value);

    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override public void encode(A value, Map<String, Object> map) { map.put(name, codec.encode(value)); }
            @Override public A decode(Map<String, Object> map) { return codec.decode(map.get(name)); }
        };
    }

    static <F, S> MapCodec<Pair<F, S>> mapPair(MapCodec<F> first, MapCodec<S> second) {
        return new MapCodec<>() {
            @Override
            public void encode(Pair<F, S> value, Map<String, Object> map) {
                first.encode(value.getFirst(), map);
                second.encode(value.getSecond(), map);
            }

            @Override public Pair<F, S> decode(Map<String, Object> map) { return Pair.of(first.decode(map), second.decode(map)); }
        };
    }
}
