/*
 * Guava predicate whose test is picked by kind: 0 keeps map entries with a non-null key, 1 keeps
 * non-null strings, and any other kind keeps tag frames that match one fixed domain and name pair.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Map;

public final class EntryFilter implements Predicate {
    public final byte kind;

    public EntryFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object input) {
        switch (this.kind) {
            case 0:
                return ((Map.Entry) input).getKey() != null;
            case 1:
                return ((String) input) != null;
            default:
                InternalTagFrame frame = (InternalTagFrame) input;
                return frame.domain.equals("com.apple.iTunes") && frame.name.equals("iTunSMPB");
        }
    }
}
