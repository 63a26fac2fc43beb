// Glue over the served Compose runtime: SideEffect, DisposableEffect and LaunchedEffect under the
// names and argument orders the decompiled files use. Written in Java because the runtime's
// composable functions take the composer as hidden trailing parameters.
package unnamed;

import androidx.compose.runtime.EffectsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Effects {
    private Effects() {
    }

    public static void sideEffect(Function0 effect, GroupComposer composer) {
        EffectsKt.SideEffect(effect, composer.d, 0);
    }

    public static void disposableEffect(Object key, Function1 effect, GroupComposer composer) {
        EffectsKt.DisposableEffect(key, effect, composer.d, 0);
    }

    public static void launchedEffect(Function2 block, GroupComposer composer, Object key) {
        EffectsKt.LaunchedEffect(key, block, composer.d, 0);
    }
}
