/*
 * Continuation for a suspend body held as a Function2: on resume it stores the result, sets the
 * sign bit of label and calls body again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class WrappedContinuation extends ContinuationImpl {

    public final Function2 body;
    public Object result;
    public int label;

    public WrappedContinuation(Function2 body, Continuation continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // Passes null as the first argument and this continuation as the second, returning
        // whatever body returns.
        return this.body.invoke(null, this);
    }
}
