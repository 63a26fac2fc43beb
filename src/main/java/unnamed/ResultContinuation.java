package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl
{
    public Object L$0;
    public Object result;
    public int label;
    public final ResultProducer this$0;
    
    public ResultContinuation(final ResultProducer this$0, final Continuation completion) {
        super(completion);
        this.this$0 = this$0;
    }
    
    /**
     * Setting the sign bit on label marks this as a resumption, then control re-enters produce
     * with the stored result.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.produce(null, null, this);
    }
}
