// Stand-in for DataFixerUpper's Codec: encodes to and decodes from plain values (maps, lists, numbers, strings, booleans).
package com.mojang.serialization;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    /**
     * A value that is not a number throws ClassCastException here, where DataFixerUpper returns an
     * error result.
     */
    Codec<Integer> INT = of(i -> i, o -> ((Number) o).intValue());
    Codec<Long> LONG = of(l -> l, o -> ((Number) o).longValue());
    Codec<Boolean> BOOL = of(b -> b, o -> (Boolean) o);

    Object encode(A value);

    A decode(Object plain);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }
            public A decode(Object plain) { return decoder.apply(plain); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(), o -> ((List<?>) o).stream().map(this::decode).toList());
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            public void encode(A value, Map<String, Object> out) { out.put(name, Codec.this.encode(value)); }
            public A decode(Map<String, ?> in) { return Codec.this.decode(in.get(name)); }
        };
    }
}
