// Stand-in for DataFixerUpper's MapCodec: reads and writes fields of a plain map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Reads and writes plain maps directly, whereas DataFixerUpper's MapCodec works through DynamicOps
 * and DataResult.
 */
public abstract class MapCodec<A> {
    public abstract void encode(A value, Map<String, Object> out);

    public abstract A decode(Map<String, ?> in);

    public Codec<A> codec() {
        return Codec.of(value -> {
            Map<String, Object> out = new LinkedHashMap<>();
            encode(value, out);
            return out;
        }, plain -> decode((Map<String, ?>) plain));
    }

    public MapCodec<A> fieldOf(String name) {
        return codec().fieldOf(name);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
