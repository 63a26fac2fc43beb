/*
 * A serializable singleton CoroutineContext that holds no elements. Lookups return null, fold
 * returns the initial value untouched, and minusKey returns the same instance. Adding another
 * context yields that other context, so the empty context drops out of any sum.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable
{
    public static final EmptyCoroutineContext INSTANCE;
    
    static {
        INSTANCE = new EmptyCoroutineContext();
    }
    
    @Override
    public final int hashCode() {
        // A constant 0 is enough because the class has only one instance.
        return 0;
    }
    
    @Override
    public final CoroutineContext plus(final CoroutineContext context) {
        return context;
    }
    
    @Override
    public final CoroutineContext.Element get(final CoroutineContext.Key key) {
        return null;
    }
    
    @Override
    public final Object fold(final Object initial, final Function2 operation) {
        return initial;
    }
    
    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
    
    @Override
    public final CoroutineContext minusKey(final CoroutineContext.Key key) {
        return this;
    }
}
