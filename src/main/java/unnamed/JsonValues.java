package unnamed;

public abstract class JsonValues {
    /**
     * Shared JSON format used by this helper class.
     */
    public static final JsonFormat DEFAULT_JSON = SharedUtils.createJson(new JsonConfigBlock((byte) 18));

    /**
     * Returns null for non-primitives, JSON null, blank text or unparsable text; decimal text is
     * truncated toward zero, so "2.9" gives 2.
     */
    public static final Long asLong(JsonNode element) {
        String text = asString(element);
        if (text != null) {
            // Integer text is tried first so large values keep full long precision.
            Long value = NumberParsing.toLongOrNull(text);
            if (value != null) {
                return value;
            }
            Double parsed;
            try {
                if (FloatSyntax.isValidDouble(text)) {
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
                    // Doubles beyond the long range saturate to Long.MAX_VALUE or Long.MIN_VALUE
                    // under Java's cast rules.
                    return (long) parsed.doubleValue();
                }
            }
        }
        return null;
    }

    public static final String asString(JsonNode element) {
        JsonPrimitiveNode primitive;
        if (element instanceof JsonPrimitiveNode) {
            primitive = (JsonPrimitiveNode) element;
        } else {
            primitive = null;
        }
        if (primitive != null && !(primitive instanceof JsonNullNode)) {
            // Content is trimmed, so whitespace-only text counts as absent.
            String text = TextTrimming.trim(primitive.getContent()).toString();
            if (text.length() != 0) {
                return text;
            }
        }
        return null;
    }

    public static final Long getLong(JsonObjectNode obj, String key) {
        return asLong(obj != null ? (JsonNode) obj.get(key) : null);
    }

    public static final JsonObjectNode asObject(JsonNode element) {
        return element instanceof JsonObjectNode ? (JsonObjectNode) element : null;
    }

    public static final String getString(JsonObjectNode obj, String key) {
        return asString(obj != null ? (JsonNode) obj.get(key) : null);
    }
}
