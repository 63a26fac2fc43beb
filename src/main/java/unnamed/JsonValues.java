/*
 * Reads loosely typed values out of kotlinx.serialization JSON trees. Strings come only from
 * non-null primitives, are trimmed, and a blank result counts as absent. Longs are parsed from
 * that same text, either as an integer or by truncating a finite decimal. The keyed getters accept
 * a null object and missing keys, and return null in both cases. A shared Json instance is built
 * once from the default configuration plus a config block.
 */
package unnamed;

import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class JsonValues {
    public static final Json DEFAULT_JSON = JsonKt.Json(Json.Default, new JsonConfigBlock((byte) 18));

    /**
     * Examples: "42" gives 42; "3.9" gives 3 and "-3.9" gives -3 (truncation toward zero); "abc"
     * and "true" give null. A finite value beyond the long range is clamped by the (long) cast, so
     * 1e300 gives Long.MAX_VALUE.
     */
    public static final Long asLong(JsonElement element) {
        String text = asString(element);
        if (text != null) {
            Long value = StringsKt.toLongOrNull(text);
            if (value != null) {
                return value;
            }
            Double parsed;
            try {
                if (StringsKt.toDoubleOrNull(text) != null) {
                    parsed = Double.parseDouble(text);
                } else {
                    parsed = null;
                }
            } catch (NumberFormatException e) {
                parsed = null;
            }
            if (parsed != null) {
                // NaN and infinite values are rejected
                if (!(Math.abs(parsed.doubleValue()) <= Double.MAX_VALUE)) {
                    parsed = null;
                }
                if (parsed != null) {
                    return (long) parsed.doubleValue();
                }
            }
        }
        return null;
    }

    public static final String asString(JsonElement element) {
        JsonPrimitive primitive;
        if (element instanceof JsonPrimitive) {
            primitive = (JsonPrimitive) element;
        } else {
            primitive = null;
        }
        if (primitive != null && !(primitive instanceof JsonNull)) {
            // getContent works the same for quoted and bare primitives, so both "\"7\"" and 7
            // yield "7".
            String text = StringsKt.trim(primitive.getContent()).toString();
            if (text.length() != 0) {
                return text;
            }
        }
        return null;
    }

    public static final Long getLong(JsonObject obj, String key) {
        return asLong(obj != null ? obj.get(key) : null);
    }

    /**
     * Returns null for arrays, primitives, JsonNull and null.
     */
    public static final JsonObject asObject(JsonElement element) {
        return element instanceof JsonObject ? (JsonObject) element : null;
    }

    public static final String getString(JsonObject obj, String key) {
        return asString(obj != null ? obj.get(key) : null);
    }
}
