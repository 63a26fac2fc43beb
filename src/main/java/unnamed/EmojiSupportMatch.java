/*
 * Wraps an int setting and names it in text. Values 0, 1 and 2 have names; any other value prints
 * as Invalid(value=n). Equality and the hash depend only on the int, so equal values always hash
 * alike.
 */
package unnamed;

public final class EmojiSupportMatch {
    public final int value;

    public EmojiSupportMatch(int value) {
        this.value = value;
    }

    /**
     * Static, so callers holding a bare int can format it without creating a wrapper.
     */
    public static String toString(int value) {
        if (value == 0) {
            return "EmojiSupportMatch.Default";
        }
        if (value == 1) {
            return "EmojiSupportMatch.None";
        }
        if (value == 2) {
            return "EmojiSupportMatch.All";
        }
        return "Invalid(value=" + value + ")";
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof EmojiSupportMatch) {
            int otherValue = ((EmojiSupportMatch) object).value;
            if (this.value == otherValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value;
    }

    @Override
    public final String toString() {
        return toString(value);
    }
}
