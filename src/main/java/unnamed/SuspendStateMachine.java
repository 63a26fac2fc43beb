/*
 * Continuation for one suspend call of machine.invokeState. Its public fields keep locals such as
 * scope, collector, dispatcher and deferred across suspension, and invokeSuspend resumes by
 * calling invokeState again with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendStateMachine extends ContinuationImpl {
    public CoroutineScope scope;
    public FlowCollector collector;
    public CoroutineDispatcher dispatcher;
    public Deferred deferred;
    public Object owner;
    public Object savedState;
    public int savedIndex;
    public int label;
    public Object result;
    public final StateMachine machine;

    public SuspendStateMachine(StateMachine machine, Continuation completion) {
        super(completion);
        this.machine = machine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the resume label in the low bits. For example, label 2
        // becomes 0x80000002.
        this.label = (this.label | 0x80000000);
        return this.machine.invokeState(null, null, null, null, null, null, this);
    }
}
