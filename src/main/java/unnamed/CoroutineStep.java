package unnamed;

public final class CoroutineStep extends SuspendBlock {
    public final BinaryFunction action;
    public final Resumable context;
    public byte state;

    public CoroutineStep(Resumable completion, Resumable context, BinaryFunction action) {
        super(completion);
        this.action = action;
        this.context = context;
    }

    /**
     * A one-shot state machine: state 0 runs the action, 1 returns its resumed result, and any
     * later call reports the coroutine as already completed.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        byte current = this.state;
        if (current != 0) {
            if (current != 1) {
                Errors.illegalState("This coroutine had already completed");
                return null;
            }
            this.state = 2;
            ResultUtils.throwOnFailure(result);
            return result;
        }
        // The state is moved to 1 before the action runs, so a resume coming back through this
        // block takes the result branch instead of running the action again.
        this.state = 1;
        ResultUtils.throwOnFailure(result);
        BinaryFunction block = this.action;
        Paint2.checkArity(2, block);
        return block.call(this.context, this);
    }
}
