package unnamed;

public final class FlowCollectorContinuation extends BaseContinuation
{
    public CollectScope L$0;
    public CollectTarget L$1;
    public Object result;
    public int label;
    
    public FlowCollectorContinuation(final ResumeTarget completion) {
        super(completion);
    }
    
    /**
     * Marks the resumption and re-enters await with a zero argument.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendOps.await(null, 0L, this);
    }
}
