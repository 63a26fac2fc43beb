/*
 * Supplies a default through the Function0 given to the superclass and wraps provided values in
 * ProvidedLocalValue. kind chooses the settings each wrapped value receives.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;

public final class ImageRequestFactory extends ProvidableLocal {
    public final byte kind;

    public ImageRequestFactory(Function0 defaultFactory, byte kind) {
        super(defaultFactory);
        this.kind = kind;
    }

    @Override
    public final ProvidedLocalValue createProvidedValue(Object value) {
        // The third argument is true when the provided value is null. Kind 0 also passes a
        // structural-equality policy and true for the last flag. Other kinds pass null and false
        // for both.
        if (kind == 0) {
            return new ProvidedLocalValue(this, value, value == null, SnapshotStateKt.structuralEqualityPolicy(), null, true);
        }
        return new ProvidedLocalValue(this, value, value == null, null, null, false);
    }
}
