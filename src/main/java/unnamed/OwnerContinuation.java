/*
 * Holds suspension state for Owner.step: the saved step, collector, owner and iterator survive
 * across suspensions. On resume it stores the result, flags label and calls Owner.step again with
 * itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class OwnerContinuation extends ContinuationImpl {

    public final Owner owner;
    public Object result;
    public int label;
    public Object savedStep;
    public FlowCollector savedCollector;
    public Owner savedOwner;
    public ElementIterator savedIterator;

    public OwnerContinuation(Owner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so the resumed call can tell a resumption apart from a first
        // call.
        this.label |= 0x80000000;
        Owner.step(this.owner, null, this);
        // Returns COROUTINE_SUSPENDED whatever Owner.step returned.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
