package unnamed;

/**
 * Holds a single observable flag that starts out false.
 */
public final class ToggleState implements Toggle
{
    public final ObservableValue enabledState;
    
    public ToggleState() {
        this.enabledState = States.stateOf(Boolean.FALSE);
    }
    
    public final boolean isEnabled() {
        return (boolean)this.enabledState.getValue();
    }
}
