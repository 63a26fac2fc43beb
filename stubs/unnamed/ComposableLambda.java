// Glue over the served Compose runtime: the runtime's composable lambda (ComposableLambdaImpl) under
// the name the decompiled files construct, taking blocks that expect a GroupComposer. Written in Java
// because the runtime's implementation class is internal to Kotlin callers.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ComposableLambda implements Function2, Function3, Function4 {
    private final ComposableLambdaImpl lambda;

    public ComposableLambda(int key, boolean tracked, Object block) {
        lambda = (ComposableLambdaImpl) ComposableLambdaKt.composableLambdaInstance(key, tracked, bridge(block));
    }

    /** rememberComposableLambda: the lambda is kept in the next slot and takes the new block. */
    public static ComposableLambda remember(int key, Object block, GroupComposer composer) {
        Object remembered = composer.rememberedValue();
        if (remembered == GroupComposer.EMPTY) {
            remembered = new ComposableLambda(key, true, block);
            composer.updateRememberedValue(remembered);
        } else {
            ((ComposableLambda) remembered).lambda.update(bridge(block));
        }
        return (ComposableLambda) remembered;
    }

    private static Composer real(Object composer) {
        return composer instanceof GroupComposer ? ((GroupComposer) composer).runtime : (Composer) composer;
    }

    private static Object done(Object composer, Object result) {
        if (composer instanceof GroupComposer) {
            ((GroupComposer) composer).refresh();
        }
        return result;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return done(composer, lambda.invoke(real(composer), (Integer) changed));
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        return done(composer, lambda.invoke(p1, real(composer), (Integer) changed));
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        return done(composer, lambda.invoke(p1, p2, real(composer), (Integer) changed));
    }

    /**
     * Hands the runtime's calls to the app's block with the adapter in place of the composer; one
     * class for each arity, as Kotlin's casts to function types check the arity.
     */
    private static Object bridge(Object block) {
        if (block instanceof Function2) {
            return (Function2) (composer, changed) -> ((Function2) block).invoke(GroupComposer.of((Composer) composer), changed);
        }
        if (block instanceof Function3) {
            return (Function3) (p1, composer, changed) -> ((Function3) block).invoke(p1, GroupComposer.of((Composer) composer), changed);
        }
        return (Function4) (p1, p2, composer, changed) -> ((Function4) block).invoke(p1, p2, GroupComposer.of((Composer) composer), changed);
    }
}
