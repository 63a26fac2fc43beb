/*
 * A Toggle whose enabled flag lives in a Compose mutable state with structural equality, starting
 * false. isEnabled unboxes the current snapshot value.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class ToggleState implements Toggle
{
    public final MutableState enabledState;
    
    public ToggleState() {
        this.enabledState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
    
    public final boolean isEnabled() {
        return (boolean)this.enabledState.getValue();
    }
}
