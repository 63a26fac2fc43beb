// Glue over the served Compose runtime: collectAsState for a StateFlow and for a flow with an
// initial value, as the decompiled files call it.
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class Flows {
    private Flows() {
    }

    public static State collectAsState(StateFlow flow, GroupComposer composer) {
        return SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer.runtime, 0, 0);
    }

    public static State collectAsStateWithInitial(Flow flow, Object initial, GroupComposer composer, int changed, int defaults) {
        return SnapshotStateKt.collectAsState(flow, initial, EmptyCoroutineContext.INSTANCE, composer.runtime, 0, 0);
    }
}
