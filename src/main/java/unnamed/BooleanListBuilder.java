/*
 * Backs kotlinx serialization's primitive array building for booleans: values grows through
 * ensureCapacity, size counts the filled slots, and build returns a copy of values cut to size.
 */
package unnamed;

import java.util.Arrays;

import kotlinx.serialization.internal.PrimitiveArrayBuilder;

public final class BooleanListBuilder extends PrimitiveArrayBuilder {
    public boolean[] values;
    public int size;

    @Override
    public final Object build$kotlinx_serialization_core() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override
    public final void ensureCapacity$kotlinx_serialization_core(int requiredCapacity) {
        boolean[] current = this.values;
        if (current.length < requiredCapacity) {
            // Doubles the current length unless requiredCapacity is larger; e.g. length 8 with
            // request 10 grows to 16, with request 20 grows to 20, and length 0 grows to exactly
            // the request.
            int length = current.length * 2;
            if (requiredCapacity < length) {
                requiredCapacity = length;
            }
            this.values = Arrays.copyOf(current, requiredCapacity);
        }
    }

    @Override
    public final int getPosition$kotlinx_serialization_core() {
        return this.size;
    }
}
