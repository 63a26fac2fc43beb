// Glue over the served Compose runtime: produceState with one or three keys, as the decompiled
// files call it.
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function2;

public final class Producers {
    private Producers() {
    }

    public static State produceState(Object initial, Object key, Function2 producer, GroupComposer composer) {
        return SnapshotStateKt.produceState(initial, key, producer, composer.runtime, 0);
    }

    public static State produceStateWithKeys(Object initial, Object key1, Object key2, Object key3, Function2 producer, GroupComposer composer, int changed) {
        // The caller's changed bits are dropped; 0 makes Compose compare every key.
        return SnapshotStateKt.produceState(initial, key1, key2, key3, producer, composer.runtime, 0);
    }
}
