/*
 * Joins a list into one string for display, with defaults chosen by flag bits. The separator,
 * prefix, suffix and transform can each be overridden. A helper throws
 * UnsupportedOperationException with a given message.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.List;

public abstract class CollectionJoiner {
    // flag bits select the defaults: 1 separator, 2 empty prefix, 4 custom suffix, 0x20 no transform
    public static String joinToString(List list, String separator, Function1 transform, int flags) {
        // Bit 1 replaces whatever separator was passed with ", ". Bit 2 drops the "[\n\t" prefix.
        // Bit 4 leaves the suffix empty instead of "\n]".
        if ((flags & 1) != 0) {
            separator = ", ";
        }
        String suffix = "";
        // With flags 0 and separator "; ", the list ["a","b"] yields "[\n\ta; b\n]".
        String prefix = (flags & 2) != 0 ? "" : "[\n\t";
        if ((flags & 4) == 0) {
            suffix = "\n]";
        }
        if ((flags & 0x20) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        int size = list.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Object item = list.get(i);
            boolean isText = true;
            // count starts at 0, so the separator goes only between items, never before the first.
            if (++count > 1) {
                builder.append(separator);
            }
            if (transform != null) {
                builder.append((CharSequence) transform.invoke(item));
            } else {
                if (item != null) {
                    isText = item instanceof CharSequence;
                }
                // A null item keeps isText true. StringBuilder.append with a null CharSequence
                // writes "null".
                if (isText) {
                    builder.append((CharSequence) item);
                } else if (item instanceof Character) {
                    builder.append(((Character) item).charValue());
                } else {
                    builder.append(item.toString());
                }
            }
        }
        builder.append(suffix);
        return builder.toString();
    }

    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
