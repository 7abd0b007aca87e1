// Stand-in for Mojang's MapCodec: encodes fields into a map of plain Java values.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public interface MapCodec<A> {
    void encode(A value, Map<String, Object> map);

    A decode(Map<String, Object> map);

    default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> codec = this;
        return new MapCodec<>() {
            @Override public void encode(S value, Map<String, Object> map) { codec.encode(from.apply(value), map); }
            @Override public S decode(Map<String, Object> map) { return to.apply(codec.decode(map)); }
        };
    }
}
