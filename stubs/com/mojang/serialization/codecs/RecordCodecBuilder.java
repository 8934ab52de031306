// Stand-in for DataFixerUpper's RecordCodecBuilder: record codecs from groups of one or four fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return new P1<>(a);
        }

        /**
         * Only one- and four-field groups exist here; DataFixerUpper's Instance has group
         * overloads for every count up to sixteen.
         */
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                                     RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(a, b, c, d);
        }
    }

    private static <O> MapCodec<O> record(Function<Map<String, ?>, O> decoder, RecordCodecBuilder<O, ?>... fields) {
        return new MapCodec<>() {
            public void encode(O value, Map<String, Object> out) {
                for (RecordCodecBuilder<O, ?> f : fields) f.write(value, out);
            }

            public O decode(Map<String, ?> in) { return decoder.apply(in); }
        };
    }

    private void write(O value, Map<String, Object> out) {
        field.encode(getter.apply(value), out);
    }

    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        public MapCodec<O> apply(Instance<O> in, Function<A, O> ctor) {
            // A missing or badly typed field throws during decoding here, rather than giving
            // DataFixerUpper's error result.
            return record(m -> ctor.apply(a.field.decode(m)), a);
        }
    }

    public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                    RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        public MapCodec<O> apply(Instance<O> in, Function4<A, B, C, D, O> ctor) {
            return record(m -> ctor.apply(a.field.decode(m), b.field.decode(m), c.field.decode(m), d.field.decode(m)), a, b, c, d);
        }
    }
}
