/*
 * Continuation for ResultProducer.produce. On resume it records the result, sets label's sign bit,
 * and re-enters produce with two null arguments and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl
{
    public Object L$0;
    public Object result;
    public int label;
    public final ResultProducer producer;
    
    public ResultContinuation(final ResultProducer producer, final Continuation completion) {
        super(completion);
        this.producer = producer;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.producer.produce(null, null, this);
    }
}
