/*
 * Wires the app's shared services, and also serves as scratch state for list layout animation,
 * depending on which constructor built it. The application constructor creates a supervisor
 * coroutine scope on the main dispatcher and one OkHttp client wrapped in NetworkClient. It then
 * builds the Xtream, account, catalog and EPG stores on top of that client, and getLibrary adds
 * per-id ProgressStores on demand. The byte constructor fills the same Object fields with Compose
 * snapshot states (kind 2) or with a scatter map, a scatter set and lists, which onMeasured and
 * reset cast back. Each method's casts succeed only on an instance built by the matching
 * constructor.
 */
package unnamed;

import app.checktv.tv.CheckTvApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import androidx.collection.MutableScatterMap;
import androidx.collection.MutableScatterSet;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import okhttp3.OkHttpClient;

public final class AppContainer {
    /**
     * Holds the application in the service container, the item-info map in a default-kind
     * instance, or a boolean state for kind 2.
     */
    public final Object appContext;
    /**
     * Not final because onMeasured overwrites it with the latest KeyIndexMap and reads the old
     * value as the previous layout's key order. A default-kind instance starts with null here.
     */
    public Object scope;
    /**
     * Holds the NetworkClient that the Xtream client and EpgManager share, or the set of keys that
     * onMeasured tracks as active.
     */
    public final Object httpClient;
    /**
     * In the service container the next four fields are stores. Otherwise they are onMeasured's
     * working lists: xtreamStore and accountsStore hold items moving in before and after, and
     * catalogsStore and sessionManager hold items moving away before and after.
     */
    public final Object xtreamStore;
    public final Object accountsStore;
    public final Object catalogsStore;
    public final Object sessionManager;
    /**
     * Maps a library id to its ProgressStore and also serves as the lock in getLibrary; a layout
     * instance holds an ArrayList here.
     */
    public final Object libraries;

    public AppContainer(final CheckTvApplication application) {
        this.appContext = application;
        // A SupervisorJob keeps one failing child coroutine from cancelling its siblings in this
        // scope. The immediate main dispatcher runs work without re-dispatching when the caller is
        // already on the main thread.
        final CompletableJob job = SupervisorKt.SupervisorJob(null);
        final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));
        this.scope = scope;
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor is registered before build, so every request sent through this client
        // passes through it.
        builder.interceptors().add(new ClientInterceptor((byte)4));
        // The connection attempt gets 12 seconds and each read gets 30.
        builder.connectTimeout(12L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        final OkHttpClient client = builder.build();
        // The Xtream client and EpgManager below receive this same wrapped instance.
        this.httpClient = new NetworkClient(client);
        // Xtream data goes under cacheDir/xtream, while accounts, catalogs and libraries persist
        // under filesDir.
        this.xtreamStore = new XtreamClient(this.httpClient, new File(application.getCacheDir(), "xtream"), (byte)6);
        this.accountsStore = new FileStore(new File(application.getFilesDir(), "accounts.json"), scope);
        this.catalogsStore = new FileStore((XtreamClient)this.xtreamStore, new File(application.getFilesDir(), "catalogs"));
        this.sessionManager = new EpgManager(application, (NetworkClient)this.httpClient);
        this.libraries = new HashMap();
    }

    /**
     * Adds the item's main-axis size to each lane it spans, from lane through lane+span-1, and
     * returns the largest new offset. The result is at least 0 because max starts at 0. Example:
     * offsets {10, 4, 0} with lane 0, span 2 and size 5 become {15, 9, 0}, and the call returns
     * 15. A span reaching past the array throws ArrayIndexOutOfBoundsException.
     */
    public static int updateLaneOffsets(final int[] laneOffsets, final MeasuredItem item, final boolean vertical) {
        int lane = item.lane();
        final int end = item.span() + lane;
        int max = 0;
        for (; lane < end; lane++) {
            final int previous = laneOffsets[lane];
            max = Math.max(max, laneOffsets[lane] = item.mainAxisSize(vertical) + previous);
        }
        return max;
    }

    /**
     * Looks up the value stored for key in the item-info map and passes it, possibly null, to
     * CastChecks.check.
     */
    public void findAnimation(final int placeableIndex, final Object key) {
        CastChecks.check(((MutableScatterMap)this.appContext).get(key));
    }

    /**
     * Returns 0 when the list held in libraries is empty; a non-empty list takes the other branch,
     * which checks its first element with CastChecks.check.
     */
    public long disappearingItemsSize() {
        final ArrayList disappearing = (ArrayList)this.libraries;
        if (disappearing.size() > 0) {
            CastChecks.check(disappearing.get(0));
            throw null;
        }
        return 0L;
    }

    /**
     * Returns the ProgressStore for id, creating it on first request with the file
     * filesDir/library-<id>.json and the container scope. The lookup and insert run under one
     * lock, so concurrent callers asking for the same id get the same store. A null id is accepted
     * and maps to library-null.json.
     */
    public ProgressStore getLibrary(final String id) {
        ProgressStore store;
        synchronized (this.libraries) {
            final HashMap libraries = (HashMap)this.libraries;
            Object existing = libraries.get(id);
            if (existing == null) {
                existing = new ProgressStore(id, new File(((CheckTvApplication)this.appContext).getFilesDir(), "library-" + id + ".json"), (CoroutineScope)this.scope);
                libraries.put(id, existing);
            }
            store = (ProgressStore)existing;
        }
        return store;
    }

    /**
     * Reconciles the item-info map with the newly measured items. It records the new key order,
     * prepares every item part, finds stored keys that are no longer laid out, sorts the moving-in
     * and moving-away lists, and splices the moving-away items around the measured ones.
     */
    public void onMeasured(final int width, final int height, final ArrayList items, final KeyIndexMap keyIndexMap,
            final ItemProvider itemProvider, final boolean vertical, final boolean lookingAhead, final int laneCount,
            final boolean lookaheadOccurred, final int minOffset, final int maxOffset) {
        final ArrayList movingInAfter = (ArrayList)this.accountsStore;
        final ArrayList movingInBefore = (ArrayList)this.xtreamStore;
        final MutableScatterSet activeKeys = (MutableScatterSet)this.httpClient;
        final MutableScatterMap itemInfos = (MutableScatterMap)this.appContext;
        final ArrayList movingAwayAfter = (ArrayList)this.sessionManager;
        final ArrayList movingAwayBefore = (ArrayList)this.catalogsStore;
        final KeyIndexMap previousKeyIndexMap = (KeyIndexMap)this.scope;
        // The swap happens before the empty-map early return, so the next call compares against
        // this pass's key map in every case.
        this.scope = keyIndexMap;
        final int size = items.size();
        for (int index = 0; index < size; index++) {
            final MeasuredItem item = (MeasuredItem)items.get(index);
            final int partCount = item.parts().size();
            for (int part = 0; part < partCount; part++) {
                ((ItemPart)item.parts().get(part)).prepare();
            }
        }
        // With no stored infos, reset clears the map and the working lists are neither read nor
        // cleared.
        if (itemInfos.isEmpty()) {
            reset();
            return;
        }
        CollectionsKt.firstOrNull(items);
        // True unless a lookahead pass has occurred and this call is not the lookahead; the
        // moving-in lists are processed only when it holds.
        final boolean hasPreviousLayout = lookingAhead || !lookaheadOccurred;
        // Walks the map's control bytes eight slots at a time and marks every stored key as active.
        final Object[] keys = itemInfos.keys;
        final long[] metadata = itemInfos.metadata;
        final int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // Skips a group whose eight control bytes are all empty or deleted; the mask and
                // the right-hand constant are the same bit pattern, 0x8080808080808080.
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // Gives 8 slots for each group before the last and 7 for the last one.
                    // Example: with lastGroup 1, group 0 yields 8 - 0 = 8 and group 1 yields 8 -
                    // (~0 >>> 31) = 7.
                    final int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        // A control byte below 128 has its high bit clear, which marks a full
                        // slot. The key index is group * 8 + slot, so group 1, slot 2 is key 10.
                        if ((word & 0xffL) < 128L) {
                            activeKeys.add(keys[(group << 3) + slot]);
                        }
                        word >>= 8;
                    }
                    // A short last group ends the walk right after it is scanned.
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        // Removing each measured key leaves activeKeys holding only keys that had infos but are
        // absent from this layout. The measured items' own entries are also taken out of the info
        // map here.
        final int itemCount = items.size();
        for (int index = 0; index < itemCount; index++) {
            final MeasuredItem item = (MeasuredItem)items.get(index);
            activeKeys.remove(item.getKey());
            final int partCount = item.parts().size();
            for (int part = 0; part < partCount; part++) {
                ((ItemPart)item.parts().get(part)).prepare();
            }
            final Object key = item.getKey();
            CastChecks.check(itemInfos.remove(key));
        }
        // Holds one running offset per lane, reused by the groups below and zeroed between them so
        // each group stacks from 0.
        final int[] laneOffsets = new int[laneCount];
        // Moving-in items are sorted by the previous layout's key order, so this needs a prior
        // layout and a stored map; the first measurement, where the map is null, skips it.
        if (hasPreviousLayout && previousKeyIndexMap != null) {
            if (!movingInBefore.isEmpty()) {
                if (movingInBefore.size() > 1) {
                    CollectionsKt.sortWith(movingInBefore, new KeyOrderComparator(previousKeyIndexMap, (byte)2));
                }
                if (movingInBefore.size() > 0) {
                    final MeasuredItem item = (MeasuredItem)movingInBefore.get(0);
                    updateLaneOffsets(laneOffsets, item, vertical);
                    final Object info = itemInfos.get(item.getKey());
                    Objects.requireNonNull(info);
                    CastChecks.check(info);
                    item.position(0);
                    throw null;
                }
                Arrays.fill(laneOffsets, 0, laneCount, 0);
            }
            if (!movingInAfter.isEmpty()) {
                if (movingInAfter.size() > 1) {
                    CollectionsKt.sortWith(movingInAfter, new KeyOrderComparator(previousKeyIndexMap, (byte)0));
                }
                if (movingInAfter.size() > 0) {
                    final MeasuredItem item = (MeasuredItem)movingInAfter.get(0);
                    updateLaneOffsets(laneOffsets, item, vertical);
                    item.mainAxisSize(vertical);
                    final Object info = itemInfos.get(item.getKey());
                    Objects.requireNonNull(info);
                    CastChecks.check(info);
                    item.position(0);
                    throw null;
                }
                Arrays.fill(laneOffsets, 0, laneCount, 0);
            }
        }
        // Same slot walk over the keys that are no longer laid out.
        final Object[] activeElements = activeKeys.elements;
        final long[] activeMetadata = activeKeys.metadata;
        final int activeLastGroup = activeMetadata.length - 2;
        if (activeLastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = activeMetadata[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    final int slots = 8 - (~(group - activeLastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((word & 0xffL) < 128L) {
                            CastChecks.check(itemInfos.get(activeElements[(group << 3) + slot]));
                        }
                        word >>= 8;
                    }
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == activeLastGroup) {
                    break;
                }
                group++;
            }
        }
        // Moving-away items are sorted with the new key map rather than the previous one, and this
        // part does not depend on hasPreviousLayout.
        if (!movingAwayBefore.isEmpty()) {
            if (movingAwayBefore.size() > 1) {
                CollectionsKt.sortWith(movingAwayBefore, new KeyOrderComparator(keyIndexMap, (byte)3));
            }
            if (movingAwayBefore.size() > 0) {
                final MeasuredItem item = (MeasuredItem)movingAwayBefore.get(0);
                final Object info = itemInfos.get(item.getKey());
                Objects.requireNonNull(info);
                CastChecks.check(info);
                updateLaneOffsets(laneOffsets, item, vertical);
                // Only during a lookahead pass is the first measured item positioned at 0.
                if (lookingAhead) {
                    ((MeasuredItem)CollectionsKt.first(items)).position(0);
                }
                throw null;
            }
            Arrays.fill(laneOffsets, 0, laneCount, 0);
        }
        if (!movingAwayAfter.isEmpty()) {
            if (movingAwayAfter.size() > 1) {
                CollectionsKt.sortWith(movingAwayAfter, new KeyOrderComparator(keyIndexMap, (byte)1));
            }
            if (movingAwayAfter.size() > 0) {
                final MeasuredItem item = (MeasuredItem)movingAwayAfter.get(0);
                final Object info = itemInfos.get(item.getKey());
                Objects.requireNonNull(info);
                CastChecks.check(info);
                updateLaneOffsets(laneOffsets, item, vertical);
                item.mainAxisSize(vertical);
                throw null;
            }
        }
        // Reversing before prepending places the before-items ahead of the measured ones in
        // reverse order. Example: items [C, D] with before-list [X, Y] and after-list [Z] become
        // [Y, X, C, D, Z].
        Collections.reverse(movingAwayBefore);
        items.addAll(0, movingAwayBefore);
        items.addAll(movingAwayAfter);
        // The working lists and the active set are emptied so the next pass starts fresh; the info
        // map keeps its remaining entries.
        movingInBefore.clear();
        movingInAfter.clear();
        movingAwayBefore.clear();
        movingAwayAfter.clear();
        activeKeys.clear();
    }

    /**
     * Called directly or from onMeasured when the info map is found empty, in which case nothing
     * happens.
     */
    public void reset() {
        final MutableScatterMap itemInfos = (MutableScatterMap)this.appContext;
        // An empty map skips both the scan and clear().
        if (itemInfos.isNotEmpty()) {
            // Visits every occupied slot of the map before clearing it.
            final Object[] values = itemInfos.values;
            final long[] metadata = itemInfos.metadata;
            final int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = metadata[group];
                    // Uses the same group skip, slot count and full-slot test as the walks in
                    // onMeasured.
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        final int slots = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slots; slot++) {
                            if ((0xffL & word) < 128L) {
                                CastChecks.check(values[(group << 3) + slot]);
                                throw null;
                            }
                            word >>= 8;
                        }
                        if (slots != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
            itemInfos.clear();
        }
    }

    /**
     * Builds layout scratch state rather than services. Kind 2 creates four boolean states
     * starting false, two float states at 1.0, and offset and packed-value states at their
     * defaults. All of them use structural equality, so setting an equal value records no change.
     * Any other kind creates an empty map, an empty set and five empty lists.
     */
    public AppContainer(final byte kind) {
        switch (kind) {
            case 2:
                {
                    final Boolean falseValue = Boolean.FALSE;
                    this.appContext = SnapshotStateKt.mutableStateOf(falseValue, SnapshotStateKt.structuralEqualityPolicy());
                    this.scope = PrimitiveSnapshotStateKt.mutableFloatStateOf(1.0F);
                    this.httpClient = SnapshotStateKt.mutableStateOf(falseValue, SnapshotStateKt.structuralEqualityPolicy());
                    this.xtreamStore = PrimitiveSnapshotStateKt.mutableFloatStateOf(1.0F);
                    this.accountsStore = SnapshotStateKt.mutableStateOf(falseValue, SnapshotStateKt.structuralEqualityPolicy());
                    this.catalogsStore = SnapshotStateKt.mutableStateOf(new PackedOffset(PackedOffset.DEFAULT), SnapshotStateKt.structuralEqualityPolicy());
                    this.sessionManager = SnapshotStateKt.mutableStateOf(falseValue, SnapshotStateKt.structuralEqualityPolicy());
                    this.libraries = SnapshotStateKt.mutableStateOf(new PackedValue(PackedValue.DEFAULT), SnapshotStateKt.structuralEqualityPolicy());
                    return;
                }
            default:
                {
                    // scope is not assigned here, so it stays null until the first onMeasured
                    // stores a key map.
                    this.appContext = new MutableScatterMap();
                    this.httpClient = new MutableScatterSet();
                    this.xtreamStore = new ArrayList();
                    this.accountsStore = new ArrayList();
                    this.catalogsStore = new ArrayList();
                    this.sessionManager = new ArrayList();
                    this.libraries = new ArrayList();
                    return;
                }
        }
    }
}
