package unnamed;

import androidx.compose.runtime.MutableState;

/**
 * Holds a single observable flag that starts out false.
 */
public final class ToggleState implements Toggle
{
    public final MutableState enabledState;
    
    public ToggleState() {
        this.enabledState = States.mutableStateOf(Boolean.FALSE);
    }
    
    public final boolean isEnabled() {
        return (boolean)this.enabledState.getValue();
    }
}
