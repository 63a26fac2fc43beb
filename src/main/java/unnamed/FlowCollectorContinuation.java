/*
 * Continuation for a suspending SuspendOps.await call. On resume it stores the result, sets the
 * sign bit of label, and calls await again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectorContinuation extends ContinuationImpl
{
    public CollectScope L$0;
    public Object L$1;
    public Object result;
    public int label;
    
    public FlowCollectorContinuation(final Continuation completion) {
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendOps.await(null, 0L, this);
    }
}
