/*
 * Mutable holder for one value, which defaults to a fresh Object when none is given. resolve
 * requires frame.caller to be non-null, throwing NullPointerException otherwise, and returns the
 * shared default ResolveResult.
 */
package unnamed;

import java.util.HashMap;
import java.util.Objects;

public final class ValueHolder
{
    public Object value;

    public ValueHolder() {
        this.value = new Object();
    }

    public static BuiltModel build(final ModelSource source) {
        new DeferredCall((byte)29);
        new HashMap();
        throw null;
    }

    public ResolveResult resolve(final CallFrame frame) {
        Objects.requireNonNull(frame.caller);
        Objects.requireNonNull(frame.caller);
        return ResolveResult.DEFAULT;
    }

    public ValueHolder(final Object value) {
        this.value = value;
    }
}
