package unnamed;

/**
 * Continuation frame for a suspending state machine; the fields hold locals that must survive
 * across suspension points, and label records which point to resume at.
 */
public final class SuspendStateMachine extends ContinuationBase {
    public ScopeRef scope;
    public ValueSink collector;
    public TaskDispatcher dispatcher;
    public PendingValue deferred;
    public UiNodeOps owner;
    public Object savedState;
    public int savedIndex;
    public int label;
    public Object result;
    public final StateMachine machine;

    public SuspendStateMachine(StateMachine machine, ContinuationBase completion) {
        super(completion);
        this.machine = machine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumed call, so invokeState reuses this frame
        // instead of allocating a new one.
        this.label = (this.label | 0x80000000);
        return this.machine.invokeState(null, null, null, null, null, null, this);
    }
}
