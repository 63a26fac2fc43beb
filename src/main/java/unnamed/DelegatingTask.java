/*
 * Runs one of several small actions chosen by type, using the baseIndex and payload captured at
 * construction. Type 0 records on an EnabledFlag whether target contains baseIndex. Types 1 and 2
 * enter and leave a non-observable snapshot, require a guard, then send a run of consecutive
 * indices to a Sink. Every other type, including the 3 set by the collection constructor, inserts
 * payload into a List at baseIndex.
 */
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class DelegatingTask implements Function1 {
    public final byte type;
    public final int baseIndex;
    public final Object payload;

    public DelegatingTask(int baseIndex, Collection<?> payload) {
        this.type = 3;
        this.baseIndex = baseIndex;
        this.payload = payload;
    }

    /**
     * type picks the branch in invoke, and payload and target must match that branch's casts or
     * invoke throws ClassCastException.
     */
    public DelegatingTask(Object payload, int baseIndex, byte type) {
        this.type = type;
        this.payload = payload;
        this.baseIndex = baseIndex;
    }

    @Override
    public Object invoke(Object target) {
        byte type = this.type;
        Object payload = this.payload;
        int baseIndex = this.baseIndex;
        Object result;
        switch (type) {
            case 0:
                EnabledFlag flag = (EnabledFlag) payload;
                // The result is stored on the flag and also returned boxed.
                boolean enabled = ((IndexedCollection) target).containsIndex(baseIndex);
                flag.enabled = enabled;
                result = enabled;
                break;
            case 1:
                GuardHolder holder = (GuardHolder) payload;
                Sink holderSink = (Sink) target;
                Guard holderGuard = holder.guard;
                // Reads the thread's snapshot and its read observer; with no current snapshot the
                // observer is null too, and both are passed on unchanged.
                Snapshot holderFrame = Snapshot.Companion.getCurrentThreadSnapshot();
                Function1 holderObserver;
                if (holderFrame != null) {
                    holderObserver = holderFrame.getReadObserver();
                } else {
                    holderObserver = null;
                }

                Snapshot.Companion.restoreNonObservable(holderFrame, Snapshot.Companion.makeCurrentNonObservable(holderFrame), holderObserver);
                // A missing guard throws NullPointerException before any index reaches the sink.
                Objects.requireNonNull(holderGuard);

                // A count of -1 means unset; fall back to two items
                int holderCount = holderSink.count != -1 ? holderSink.count : 2;
                // Example: baseIndex 10 with count -1 sends 10 and 11, count 3 sends 10, 11 and
                // 12, and count 0 sends nothing.
                for (int offset = 0; offset < holderCount; ++offset) {
                    holderSink.accept(baseIndex + offset);
                }

                result = Unit.INSTANCE;
                break;
            case 2:
                GuardProvider provider = (GuardProvider) payload;
                Sink providerSink = (Sink) target;
                Guard providerGuard = provider.guard;
                Snapshot providerFrame = Snapshot.Companion.getCurrentThreadSnapshot();
                Function1 providerObserver;
                if (providerFrame != null) {
                    providerObserver = providerFrame.getReadObserver();
                } else {
                    providerObserver = null;
                }

                Snapshot.Companion.restoreNonObservable(providerFrame, Snapshot.Companion.makeCurrentNonObservable(providerFrame), providerObserver);
                Objects.requireNonNull(providerGuard);

                // Same fallback as the holder branch, so an unset count of -1 sends two indices.
                int providerCount = providerSink.count != -1 ? providerSink.count : 2;
                for (int offset = 0; offset < providerCount; ++offset) {
                    providerSink.accept(baseIndex + offset);
                }

                result = Unit.INSTANCE;
                break;
            default:
                // Returns List.addAll's result boxed, true when payload was non-empty and the list
                // changed.
                result = ((List) target).addAll(baseIndex, (Collection) payload);
                break;
        }

        return result;
    }
}
