// Glue over the served Compose runtime: SideEffect, DisposableEffect, LaunchedEffect and the
// composition's coroutine scope under the names and argument orders the decompiled files use. Written in Java because the runtime's
// composable functions take the composer as hidden trailing parameters.
package unnamed;

import androidx.compose.runtime.EffectsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Effects {
    private Effects() {
    }

    public static void sideEffect(Function0 effect, GroupComposer composer) {
        EffectsKt.SideEffect(effect, composer.runtime, 0);
    }

    public static void disposableEffect(Object key, Function1 effect, GroupComposer composer) {
        EffectsKt.DisposableEffect(key, effect, composer.runtime, 0);
    }

    public static void launchedEffect(Function2 block, GroupComposer composer, Object key) {
        EffectsKt.LaunchedEffect(key, block, composer.runtime, 0);
    }

    public static void disposableEffectWithTwoKeys(Object key1, Object key2, Function1 effect, GroupComposer composer) {
        EffectsKt.DisposableEffect(key1, key2, effect, composer.runtime, 0);
    }

    public static void launchedEffectWithTwoKeys(Object key1, Object key2, Function2 block, GroupComposer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer.runtime, 0);
    }

    public static void launchedEffectWithThreeKeys(Object key1, Object key2, Object key3, Function2 block, GroupComposer composer) {
        EffectsKt.LaunchedEffect(key1, key2, key3, block, composer.runtime, 0);
    }

    public static void launchedEffectKeys(Object[] keys, Function2 block, GroupComposer composer) {
        EffectsKt.LaunchedEffect(keys, block, composer.runtime, 0);
    }

    /** The scope of rememberCoroutineScope(); the caller keeps it in its slot, and it ends when forgotten. */
    public static CoroutineScope rememberCoroutineScope(GroupComposer composer) {
        return EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer.runtime);
    }
}
