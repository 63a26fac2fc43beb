package unnamed;

import java.io.Serializable;

/**
 * The identity context. Adding to it yields the other context, and it contains no elements.
 */
public final class EmptyCoroutineContext implements ExecutionContext, Serializable
{
    public static final EmptyCoroutineContext INSTANCE;
    
    static {
        INSTANCE = new EmptyCoroutineContext();
    }
    
    @Override
    public final int hashCode() {
        return 0;
    }
    
    @Override
    public final ExecutionContext plus(final ExecutionContext context) {
        return context;
    }
    
    @Override
    public final ContextElement get(final ContextKey key) {
        return null;
    }
    
    @Override
    public final Object fold(final FoldOperation operation, final Object initial) {
        return initial;
    }
    
    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
    
    @Override
    public final ExecutionContext minusKey(final ContextKey key) {
        return this;
    }
}
