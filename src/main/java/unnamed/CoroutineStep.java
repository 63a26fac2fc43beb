/*
 * Runs a two-argument block as a coroutine body that can be resumed at most twice, tracked by the
 * state byte. The first resume starts the block with the stored Continuation and this step as its
 * arguments, the second passes the block's result through, and any later resume throws.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

public final class CoroutineStep extends RestrictedContinuationImpl {
    public final Function2 action;
    public final Continuation context;
    public byte state;

    public CoroutineStep(Continuation completion, Continuation context, Function2 action) {
        super(completion);
        this.action = action;
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte current = this.state;
        if (current != 0) {
            if (current != 1) {
                throw new IllegalStateException("This coroutine had already completed");
            }
            // The second resume rethrows a failed result or returns the value unchanged.
            this.state = 2;
            ResultKt.throwOnFailure(result);
            return result;
        }
        this.state = 1;
        ResultKt.throwOnFailure(result);
        Function2 block = this.action;
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
        return block.invoke(this.context, this);
    }
}
