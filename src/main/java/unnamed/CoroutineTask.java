/*
 * Dispatches one of twelve unrelated callbacks through a single Function1: each constructor stores
 * a label byte and four captured objects, and invoke switches on the label, casts the captured
 * objects and the argument to the types that branch needs, and runs it. The branches cover UI
 * effects (collapsing a card, starting a stream session, binding a drag node), scroll and
 * animation frame steps, lazy-list item registration, a programme-guide download written into
 * SQLite, a watch-history merge, archive playback navigation and a layout size sum. Each branch
 * reads only its own four fields and the argument, and no branch writes a field of this class. Any
 * throwable raised inside is rethrown unchanged through sneakyThrow, so checked exceptions from
 * the I/O in the database branch reach the caller without a throws clause.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import app.checktv.tv.data.Account;
import app.checktv.tv.data.Entry;
import app.checktv.tv.data.HistoryItem;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;

public final class CoroutineTask implements Function1 {
    /**
     * Selects the branch invoke runs. The typed constructors fix it at 9, 5 or 6, and the generic
     * constructor takes any value, with values outside 0 to 10 falling to the default branch.
     */
    public final byte label;
    /**
     * The four captured objects have no fixed type; each branch casts them to what it needs, so a
     * label paired with the wrong objects fails with a ClassCastException only when invoke runs.
     */
    public final Object input;
    public final Object target;
    public final Object extra;
    public final Object state;

    /**
     * Builds the archive-playback task (label 9) for a listing chosen on a channel; the Account
     * supplies the URL and credentials.
     */
    public CoroutineTask(AccountNavigator input, Entry target, Account extra, MutableState state) {
        this.label = (byte) 9;
        this.input = input;
        this.target = target;
        this.extra = extra;
        this.state = state;
    }

    @Override
    public final Object invoke(Object argument) {
        try {
            byte label = this.label;
            // i is the loop counter for the label 5 zero-duration loop and the label 6 size loop,
            // and both start from 0.
            int i = 0;
            Unit unit = Unit.INSTANCE;
            Object extra = this.extra;
            Object state = this.state;
            Object target = this.target;
            Object input = this.input;
            switch (label) {
                case 0: {
                    Cancellable cancellable = (Cancellable) input;
                    KeyboardHandle keyboard = (KeyboardHandle) target;
                    MutableState expanded = (MutableState) state;
                    FocusHandle focus = (FocusHandle) extra;
                    ((DisposableEffectScope) argument).getClass();
                    // The reset runs before the cancel, so the cancellable is cancelled only if
                    // collapseCard returns without throwing.
                    AppComponents.collapseCard(keyboard, expanded, focus);
                    cancellable.cancel();
                    return unit;
                }
                case 1: {
                    StreamSession streamSession = (StreamSession) input;
                    ChannelState channelState = (ChannelState) target;
                    Scope scope = (Scope) state;
                    Listener listener = (Listener) extra;
                    DisposableEffectScope effectScope = (DisposableEffectScope) argument;
                    // Nothing is started for an inactive session, but a SessionResult is returned either
                    // way.
                    if (streamSession.isActive()) {
                        // The endpoint and primary callback go into the dispatch action, while the
                        // secondary callback is passed straight to params.start.
                        Endpoint endpoint = streamSession.endpoint;
                        SessionCallback primaryCallback = streamSession.primaryCallback;
                        SessionCallback secondaryCallback = streamSession.secondaryCallback;
                        Clock clock = new Clock();
                        SessionDispatch action = new SessionDispatch(endpoint, primaryCallback, clock, (byte) 16);
                        Parameters params = channelState.parameters;
                        params.start(scope, listener, action, secondaryCallback);
                        ActiveStream activeStream = new ActiveStream(channelState, params);
                        // The new ActiveStream is published in three places (the channel's active
                        // reference, the clock and the session) only after params.start returns,
                        // so a throw in start leaves none of them set.
                        channelState.active.set(activeStream);
                        clock.session = activeStream;
                        streamSession.activeStream = activeStream;
                    }
                    return new SessionResult((byte) 1);
                }
                case 2: {
                    FloatVector previous = (FloatVector) input;
                    ScrollHandler scrollHandler = (ScrollHandler) target;
                    FloatVector velocity = (FloatVector) state;
                    ScrollContext context = (ScrollContext) extra;
                    AnimationFrame frame = (AnimationFrame) argument;
                    // Frame values are absolute positions, so the step is the difference from the
                    // last seen value; e.g. previous 40 and a frame value of 55 give a delta of
                    // 15.
                    float delta = ((Number) frame.value.getValue()).floatValue() - previous.value;
                    float consumed = scrollHandler.scrollBy(delta);
                    // previous moves to the frame value even when the scroll consumed less, and
                    // velocity is copied out of the frame so the caller still has it after a
                    // cancel.
                    previous.value = ((Number) frame.value.getValue()).floatValue();
                    velocity.value = ((Number) frame.converter.fromVector.invoke(frame.velocityVector)).floatValue();
                    // stop once the scroll can no longer consume the requested distance
                    if (Math.abs(delta - consumed) > 0.5F) {
                        // e.g. a delta of 10 with 9.2 consumed leaves 0.8 unconsumed, above 0.5,
                        // so running is cleared and the frame's cancel action fires.
                        frame.running.setValue(Boolean.FALSE);
                        frame.cancelAction.cancel();
                    }
                    context.getClass();
                    return unit;
                }
                case 3: {
                    ItemsState itemsState = (ItemsState) input;
                    Function1 onItem = (Function1) target;
                    ItemStyle style = (ItemStyle) state;
                    ItemCallback callback = (ItemCallback) extra;
                    ListScope scope = (ListScope) argument;
                    scope.getClass();
                    ArrayList items = itemsState.items;
                    KeySelector selector = new KeySelector((byte) 25);
                    int size = items.size();
                    // The item count, key factory, content-type factory and content are all built
                    // over the same items list, so they agree on its size when the scope calls
                    // them.
                    KeyFactory keyFactory = new KeyFactory(selector, items, (byte) 5);
                    ContentTypeFactory contentType = new ContentTypeFactory(items, (byte) 1);
                    ItemContent content = new ItemContent(items, onItem, style, callback);
                    scope.items(size, keyFactory, contentType, new ComposableLambda(2039820996, true, content));
                    return unit;
                }
                case 4: {
                    EpgManager manager = (EpgManager) input;
                    SQLiteOpenHelper helper = (DatabaseHelper) target;
                    HashSet tvgIds = (HashSet) state;
                    HashSet names = (HashSet) extra;
                    Response response = (Response) argument;
                    response.getClass();
                    // The compression of the body is found from its first bytes rather than from
                    // response headers.
                    InputStream body = response.body().byteStream();
                    manager.getClass();
                    BufferedInputStream buffered = new BufferedInputStream(body, 65536);
                    FilterInputStream source = buffered;
                    // gzip data starts with the magic bytes 0x1f 0x8b
                    buffered.mark(2);
                    int gzipped = buffered.read() == 31 && buffered.read() == 139 ? 1 : 0;
                    // reset rewinds the two peeked bytes, so the parser or the GZIPInputStream
                    // reads the stream from its first byte.
                    buffered.reset();
                    if (gzipped != 0) {
                        source = new GZIPInputStream(source, 65536);
                    }
                    // Both tables are cleared and refilled inside one transaction; if parsing or
                    // any insert throws, endTransaction runs without setTransactionSuccessful, so
                    // the transaction is rolled back and the earlier programme and names rows
                    // remain.
                    SQLiteDatabase db = helper.getWritableDatabase();
                    db.beginTransaction();
                    try {
                        db.delete("programme", null, null);
                        db.delete("names", null, null);
                        SQLiteStatement insert = db.compileStatement("INSERT INTO programme (channel, start, stop, title, descr) VALUES (?, ?, ?, ?, ?)");
                        // The parser receives both sets, writes each programme through the
                        // compiled insert wrapped in the StatementHolder, and fills
                        // channelIdsByName, which is read only after parse returns.
                        EpgParser parser = new EpgParser(tvgIds, names);
                        XmlPullParser pullParser = Xml.newPullParser();
                        pullParser.getClass();
                        parser.parse(pullParser, source, new StatementHolder(insert, (byte) 10));
                        // Each map entry becomes one names row, its key bound to norm and its
                        // value to channel.
                        SQLiteStatement insertName = db.compileStatement("INSERT OR IGNORE INTO names (norm, channel) VALUES (?, ?)");
                        for (Map.Entry entry : (Set<Map.Entry>) parser.channelIdsByName.entrySet()) {
                            String norm = (String) entry.getKey();
                            String channel = (String) entry.getValue();
                            insertName.bindString(1, norm);
                            insertName.bindString(2, channel);
                            insertName.executeInsert();
                        }
                        // fetchedAt is written in the same transaction, so it changes only when
                        // the whole import commits.
                        db.execSQL("INSERT OR REPLACE INTO meta (k, v) VALUES ('fetchedAt', ?)",
                                new String[]{String.valueOf(System.currentTimeMillis())});
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    return unit;
                }
                case 5: {
                    // timeState may hold another State whose value replaces the frame clock; when
                    // it holds null, frameTime is used.
                    State timeState = (MutableState) state;
                    AnimationGroup group = (AnimationGroup) input;
                    FloatVector scale = (FloatVector) target;
                    ScopeHolder scope = (ScopeHolder) extra;
                    long frameTime = (Long) argument;
                    State current = (State) timeState.getValue();
                    long time = current != null ? ((Number) current.getValue()).longValue() : frameTime;
                    long startTime = group.startTime;
                    ObjectVector animations = group.animations;
                    // The group restarts when it has never started (startTime is Long.MIN_VALUE)
                    // or the duration scale changed since the last frame; every entry is then
                    // flagged so it takes a new start offset on the next play time.
                    if (startTime == Long.MIN_VALUE || scale.value != ContextUtils.durationScale(scope.getContext())) {
                        group.startTime = frameTime;
                        Object[] content = animations.content;
                        int count = animations.size;
                        for (int j = 0; j < count; j++) {
                            ((AnimationEntry) content[j]).needsReset = true;
                        }
                        scale.value = ContextUtils.durationScale(scope.getContext());
                    }
                    float durationScale = scale.value;
                    if (durationScale == 0.0F) {
                        // animations are disabled: jump straight to the target values
                        Object[] content = animations.content;
                        int count = animations.size;
                        for (; i < count; i++) {
                            AnimationEntry entry = (AnimationEntry) content[i];
                            Object targetValue = entry.animation.targetValue;
                            entry.value.setValue(targetValue);
                            entry.needsReset = true;
                        }
                    } else {
                        // Play time is stretched by the duration scale; e.g. 1,000,000 ns since
                        // the start with a scale of 2.0 gives 500,000 ns.
                        long playTime = (long) ((time - group.startTime) / durationScale);
                        Object[] content = animations.content;
                        int count = animations.size;
                        boolean allFinished = true;
                        for (int j = 0; j < count; j++) {
                            AnimationEntry entry = (AnimationEntry) content[j];
                            boolean finished = entry.finished;
                            if (!finished) {
                                entry.group.refreshNeeded.setValue(Boolean.FALSE);
                                // A reset entry starts its own clock at the current play time, so
                                // its elapsed time counts from its restart, not from the group
                                // start.
                                if (entry.needsReset) {
                                    entry.needsReset = false;
                                    entry.startOffset = playTime;
                                }
                                long elapsed = playTime - entry.startOffset;
                                Object value = entry.animation.valueAtNanos(elapsed);
                                entry.value.setValue(value);
                                // Finished entries are skipped on later frames but still count
                                // toward allFinished.
                                finished = AnimationUtils.isFinished(entry.animation, elapsed);
                                entry.finished = finished;
                            }
                            if (!finished) {
                                allFinished = false;
                            }
                        }
                        // running stays true while any entry is unfinished.
                        group.running.setValue(!allFinished);
                    }
                    return unit;
                }
                case 6: {
                    List items = (List) input;
                    Counter counter = (Counter) target;
                    List sizes = (List) state;
                    Orientation orientation = (Orientation) extra;
                    MeasureSpec measureSpec = (MeasureSpec) argument;
                    SizeList children = measureSpec.sizes;
                    // With no size list both the count and the total are 0.
                    int count = children != null ? children.size() : 0;
                    int total = 0;
                    for (; i < count; i++) {
                        Direction direction = orientation.direction;
                        SizeList currentSizes = measureSpec.sizes;
                        long packed = 0L;
                        int mainAxisSize;
                        // sizes are packed as width in the high and height in the low 32 bits
                        if (direction == Direction.Vertical) {
                            if (currentSizes != null) {
                                packed = currentSizes.sizeAt(i);
                            }
                            // e.g. packed 0x0000006400000032 holds width 100 and height 50, so
                            // Vertical adds 50 and any other direction adds 100.
                            mainAxisSize = (int) (packed & 0xffffffffL);
                        } else {
                            if (currentSizes != null) {
                                packed = currentSizes.sizeAt(i);
                            }
                            mainAxisSize = (int) (packed >> 32);
                        }
                        total += mainAxisSize;
                    }
                    // With a null items list the total is computed but not recorded.
                    if (items != null) {
                        items.add(Integer.valueOf(total));
                    }
                    // counter rises by one per call until it equals the size of sizes, then stays
                    // there.
                    if (counter.count != sizes.size()) {
                        counter.count++;
                    }
                    return unit;
                }
                case 7: {
                    VerticalDragNode node = (VerticalDragNode) input;
                    MeasurePolicy policy = (MeasurePolicy) target;
                    NodeMap nodeMap = (NodeMap) state;
                    MeasureOptions options = (MeasureOptions) extra;
                    DisposableEffectScope effectScope = (DisposableEffectScope) argument;
                    // The node's binding is replaced each time the effect starts, and a
                    // DisposeAction built over the node is returned as the effect's result.
                    node.binding = new NodeBinding(policy, nodeMap, options);
                    return new DisposeAction(node, (byte) 6);
                }
                case 8: {
                    ProgressStore store = (ProgressStore) input;
                    Entry item = (Entry) target;
                    Long position = (Long) state;
                    Long duration = (Long) extra;
                    ProgressState history = (ProgressState) argument;
                    history.getClass();
                    store.getClass();
                    item.getClass();
                    // Entries are keyed by item and account id, so the same item in two accounts
                    // keeps separate history.
                    String key = KeyUtils.key(item, store.accountId);
                    HistoryItem existing = (HistoryItem) ((Map) history.progressByKey.getValue()).get(key);
                    long currentTimeMillis = System.currentTimeMillis();
                    // A null position or duration keeps the value from the existing entry, if
                    // there is one.
                    if (position == null) {
                        if (existing != null) {
                            position = existing.position;
                        } else {
                            position = null;
                        }
                    }
                    // Same rule for duration: e.g. a null duration with an existing entry of
                    // 3,600,000 keeps 3,600,000, and with no entry it stays null.
                    Long newDuration = duration == null ? existing != null ? existing.duration : null : duration;
                    // The entry for this key is rebuilt with the current time even when position
                    // and duration are unchanged.
                    List added = CollectionsKt.listOf(new HistoryItem(key, item, currentTimeMillis, position, newDuration));
                    Iterable entries = history.progress;
                    ArrayList others = new ArrayList<>();
                    // Dropping the old entry with the same key before prepending keeps at most one
                    // entry per key.
                    for (Object element : entries) {
                        if (!Intrinsics.areEqual(((HistoryItem) element).key, key)) {
                            others.add(element);
                        }
                    }
                    // newest entry first, capped at 250 entries
                    List merged = CollectionsKt.take(CollectionsKt.plus(added, (Iterable) others), 250);
                    // Only the list is replaced and saved is carried over; e.g. 250 entries with
                    // no key match merge to 251, and take drops the last, oldest one.
                    return new ProgressState(history.saved, merged);
                }
                case 9: {
                    AccountNavigator navigator = (AccountNavigator) input;
                    Entry channel = (Entry) target;
                    Account credentials = (Account) extra;
                    MutableState holder = (MutableState) state;
                    EpgListing listing = (EpgListing) argument;
                    listing.getClass();
                    // Only listings with an archiveStart can be replayed; otherwise url stays null
                    // and the message below is shown.
                    String archiveStart = listing.archiveStart;
                    String url;
                    if (archiveStart != null) {
                        long streamId = channel.xtreamId;
                        // Whole minutes, raised to at least 1 when the URL is built: e.g. a
                        // 2,700,000 ms listing gives 45, while a 30-second listing gives 0 and is
                        // sent as 1.
                        long minutes = (listing.endMillis - listing.startMillis) / 60000L;
                        credentials.getClass();
                        // If archiveStart does not match the time pattern, url stays null just as
                        // for a missing archiveStart.
                        PatternMatch match = Clock.match(Archive.timePattern, archiveStart);
                        if (match == null) {
                            url = null;
                        } else {
                            Object date = match.groups().get(1);
                            Object hour = match.groups().get(2);
                            Object minute = match.groups().get(3);
                            String startPart = date + ":" + hour + "-" + minute;
                            // Only username and password are URL-encoded; baseUrl, the minutes,
                            // the start segment and the stream id are inserted as they are.
                            url = credentials.baseUrl + "/timeshift/" + Archive.urlEncode(credentials.username) + "/" + Archive.urlEncode(credentials.password) + "/" + (minutes < 1L ? 1L : minutes)
                                    + "/" + startPart + "/" + streamId + ".ts";
                        }
                    } else {
                        url = null;
                    }
                    // holder is cleared before either outcome, so it is reset whether or not
                    // playback starts.
                    holder.setValue(null);
                    if (url != null) {
                        String title = listing.title;
                        // The request starts at position 0 with an empty list, the archive URL and
                        // the listing title.
                        PlaybackRequest request = new PlaybackRequest(channel, 0L, CollectionsKt.emptyList(), null, url, title, 10);
                        PlayerDestination item = new PlayerDestination(request);
                        navigator.getClass();
                        // Playback is requested by adding a PlayerDestination to the navigator's
                        // queue.
                        navigator.queue.add(item);
                    } else {
                        navigator.showMessage("F\u00fcr diese Sendung liefert der Anbieter keine Archiv-Zeit");
                    }
                    return unit;
                }
                case 10: {
                    FloatVector previous = (FloatVector) input;
                    ScrollConsumer animator = (ScrollConsumer) target;
                    ScrollTarget scrollTarget = (ScrollTarget) state;
                    FloatPredicate shouldStop = (FloatPredicate) extra;
                    AnimationFrame frame = (AnimationFrame) argument;
                    MutableState value = frame.value;
                    Cancellable cancelAction = frame.cancelAction;
                    MutableState running = frame.running;
                    float delta = ((Number) value.getValue()).floatValue() - previous.value;
                    // Unlike the label 2 branch, previous advances only when the whole delta was
                    // consumed; any shortfall cancels the frame without moving it.
                    if (!Primitives.isZero(delta)) {
                        if (!Primitives.isZero(delta - animator.consume(scrollTarget, delta))) {
                            running.setValue(Boolean.FALSE);
                            cancelAction.cancel();
                            return unit;
                        }
                        previous.value += delta;
                    }
                    // After each step the predicate sees the accumulated position, and true
                    // cancels the frame the same way.
                    if ((Boolean) shouldStop.apply(previous.value)) {
                        running.setValue(Boolean.FALSE);
                        cancelAction.cancel();
                    }
                    return unit;
                }
                default: {
                    ScopeHolder scopeHolder = (ScopeHolder) input;
                    State enabledState = (State) target;
                    AlignDirection direction = (AlignDirection) state;
                    Consumer consumer = (Consumer) extra;
                    // Launches only when the argument reports disabled while enabledState still
                    // reads true; every other combination does nothing.
                    if (!((Enabled) argument).isEnabled() && (Boolean) enabledState.getValue()) {
                        BuildersKt.launch(scopeHolder, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchBlock(direction, consumer, null, (byte) 3));
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the animation-frame task (label 5); its parameter order differs from the generic
     * constructor's.
     */
    public CoroutineTask(MutableState state, AnimationGroup input, FloatVector target, ScopeHolder extra) {
        this.label = (byte) 5;
        this.state = state;
        this.input = input;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Generic constructor. The caller supplies the label that selects the case in invoke.
     */
    public CoroutineTask(Object input, Object target, Object state, Object extra, byte label) {
        this.label = label;
        this.input = input;
        this.target = target;
        this.state = state;
        this.extra = extra;
    }

    /**
     * Builds the size-summing task (label 6) over items, counter, sizes and orientation.
     */
    public CoroutineTask(ArrayList items, Counter counter, List sizes, int index, Orientation orientation) {
        this.label = (byte) 6;
        this.input = items;
        this.target = counter;
        this.state = sizes;
        this.extra = orientation;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
