// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec of a JSON object, one key per field.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private DataResult<JsonElement> encodeField(O object) {
        return field.codec().encode(getter.apply(object));
    }

    private static <O> Codec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return Codec.of(object -> {
            var json = new JsonObject();
            for (var field : fields) {
                var value = field.encodeField(object);
                if (value.isError()) return value;
                json.add(field.field.name(), value.value());
            }
            return DataResult.success(json);
        }, json -> {
            if (!json.isJsonObject()) return DataResult.error("Not an object: " + json);
            var values = new Object[fields.size()];
            for (int i = 0; i < values.length; ++i) {
                var field = fields.get(i).field;
                var element = json.getAsJsonObject().get(field.name());
                if (element == null) return DataResult.error("No key " + field.name() + " in " + json);
                var value = field.codec().decode(element);
                if (value.isError()) return DataResult.error(field.name() + ": " + value.message());
                values[i] = value.value();
            }
            return DataResult.success(constructor.apply(values));
        });
    }

    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        /**
         * Only groups of one, two or ten fields exist in this stub; DataFixerUpper's Instance
         * offers group for every count from one to sixteen.
         */
        public <F1> Product<O, Function<F1, O>> group(RecordCodecBuilder<O, F1> f1) {
            return new Product<>(List.of(f1), function -> v -> function.apply((F1) v[0]));
        }

        public <F1, F2> Product<O, BiFunction<F1, F2, O>> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new Product<>(List.of(f1, f2), function -> v -> function.apply((F1) v[0], (F2) v[1]));
        }

        public <F1, F2, F3, F4, F5, F6, F7, F8, F9, F10> Product<O, Function10<F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, O>> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
                RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8, RecordCodecBuilder<O, F9> f9,
                RecordCodecBuilder<O, F10> f10) {
            return new Product<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10), function -> v -> function.apply((F1) v[0],
                    (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5], (F7) v[6], (F8) v[7], (F9) v[8], (F10) v[9]));
        }
    }

    // The fields of a record, and how its constructor F takes their decoded values.
    public record Product<O, F>(List<RecordCodecBuilder<O, ?>> fields, Function<F, Function<Object[], O>> call) {
        public Codec<O> apply(Instance<O> instance, F constructor) {
            return build(fields, call.apply(constructor));
        }
    }

    public interface Function10<F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, R> {
        R apply(F1 f1, F2 f2, F3 f3, F4 f4, F5 f5, F6 f6, F7 f7, F8 f8, F9 f9, F10 f10);
    }
}
