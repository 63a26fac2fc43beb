package unnamed;

public final class WrappedContinuation extends ContinuationImpl {

    public final SuspendBody body;
    public Object result;
    public int label;

    public WrappedContinuation(SuspendBody body, Continuation continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells body.invoke that this is a resumption, not a fresh call.
        this.label |= 0x80000000;
        return this.body.invoke(null, this);
    }
}
