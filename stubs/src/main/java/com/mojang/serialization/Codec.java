// Stand-in for DataFixerUpper's Codec: encodes values to, and decodes them from, Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    Codec<Long> LONG = primitive(JsonPrimitive::new, JsonPrimitive::isNumber, JsonPrimitive::getAsLong);
    Codec<Integer> INT = primitive(JsonPrimitive::new, JsonPrimitive::isNumber, JsonPrimitive::getAsInt);
    Codec<Float> FLOAT = primitive(JsonPrimitive::new, JsonPrimitive::isNumber, JsonPrimitive::getAsFloat);
    Codec<Double> DOUBLE = primitive(JsonPrimitive::new, JsonPrimitive::isNumber, JsonPrimitive::getAsDouble);
    Codec<Boolean> BOOL = primitive(JsonPrimitive::new, JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean);
    Codec<String> STRING = primitive(JsonPrimitive::new, JsonPrimitive::isString, JsonPrimitive::getAsString);

    DataResult<JsonElement> encode(A value);

    DataResult<A> decode(JsonElement json);

    /**
     * The ops argument is ignored because this stub only reads and writes Gson's tree, while
     * DataFixerUpper's codecs work through whatever DynamicOps they are given.
     */
    default DataResult<JsonElement> encodeStart(JsonOps ops, A value) {
        return encode(value);
    }

    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        return decode(input);
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> decode(json).map(to));
    }

    /**
     * Decoding stops at the first bad element and keeps no partial list, while DataFixerUpper's
     * list codec still returns the elements that decoded as a partial result.
     */
    default Codec<List<A>> listOf() {
        return of(list -> {
            var array = new JsonArray();
            for (A element : list) {
                var result = encode(element);
                if (result.isError()) return result;
                array.add(result.value());
            }
            return DataResult.success(array);
        }, json -> {
            if (!json.isJsonArray()) return DataResult.error("Not a list: " + json);
            List<A> list = new ArrayList<>();
            for (var element : json.getAsJsonArray()) {
                var result = decode(element);
                if (result.isError()) return DataResult.error(result.message());
                list.add(result.value());
            }
            return DataResult.success(list);
        });
    }

    // Keys are written as the strings that the key codec makes.
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            var object = new JsonObject();
            for (var entry : map.entrySet()) {
                var key = keyCodec.encode(entry.getKey());
                var value = elementCodec.encode(entry.getValue());
                if (key.isError() || value.isError()) return key.isError() ? key : value;
                object.add(key.value().getAsString(), value.value());
            }
            return DataResult.success(object);
        }, json -> {
            if (!json.isJsonObject()) return DataResult.error("Not a map: " + json);
            Map<K, V> map = new HashMap<>();
            for (var entry : json.getAsJsonObject().entrySet()) {
                var key = keyCodec.decode(new JsonPrimitive(entry.getKey()));
                var value = elementCodec.decode(entry.getValue());
                if (key.isError() || value.isError()) return DataResult.error(key.isError() ? key.message() : value.message());
                map.put(key.value(), value.value());
            }
            return DataResult.success(map);
        });
    }

    static <A> Codec<A> of(Function<A, DataResult<JsonElement>> encoder, Function<JsonElement, DataResult<A>> decoder) {
        return new Codec<>() {
            @Override
            public DataResult<JsonElement> encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public DataResult<A> decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    private static <A> Codec<A> primitive(Function<A, JsonElement> write, Predicate<JsonPrimitive> accepts, Function<JsonPrimitive, A> read) {
        return of(value -> DataResult.success(write.apply(value)), json -> json.isJsonPrimitive() && accepts.test(json.getAsJsonPrimitive())
                ? DataResult.success(read.apply(json.getAsJsonPrimitive()))
                : DataResult.error("Not a valid value: " + json));
    }
}
