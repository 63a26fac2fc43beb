/*
 * Runs one of ten suspendable jobs from a single coroutine-body class, picked by the variant byte:
 * account login, account status probe, text input session, layout flow collection, bringing a
 * caret into view, delayed channel-number entry, a node task, a composition runner loop, gesture
 * detection and drag scrolling. Callers use it as a two-argument function: invoke asks create for
 * a new frame holding the same five slots plus the receiver, then runs invokeSuspend on it.
 * invokeSuspend follows the coroutine convention. It sets invoked before a suspending call and
 * returns COROUTINE_SUSPENDED when that call does. On resumption the same method runs again with
 * the call's result and skips to the code after the suspension point. Locals needed after resuming
 * are parked in slots first to fourth before suspending.
 */
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Each instance is one coroutine frame whose five untyped slots hold different objects per
 * variant, so every read in invokeSuspend casts a slot to the type its variant stored there.
 */
@Suppress(
    "UNCHECKED_CAST",
)
class SuspendTask : SuspendLambdaBase, Function2<Any?, Any?, Any?> {

    /**
     * Constructors never set it, and create always builds a new frame, so each run starts with it
     * false; only a frame that reached a suspending call has it true.
     */
    @JvmField
    var invoked: Boolean = false // 标记是否已挂起过（恢复时从续体结果继续）

    /**
     * Chooses both the constructor used in create and the branch in invokeSuspend; any value
     * outside 0 to 8 falls into the else branch, which create also rebuilds as variant 9.
     */
    @JvmField
    val variant: Byte

    /**
     * Slots first to fourth are var because variants 1, 7 and 9 overwrite them with locals (key
     * and map, job and observer, handle and sample ref) just before suspending, then read them
     * back on resume.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    /**
     * Written only by constructors; no branch changes it later, and variant 6 only checks whether
     * it is null.
     */
    @JvmField
    val fifth: Any?

    constructor(
        layout: LayoutHolder,
        state: MutableState<Any?>,
        fieldState: FieldState,
        fieldValue: FieldValue,
        fieldInput: FieldInput,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        // Variant 3 fills all five slots in parameter order for the layout flow collector.
        this.variant = 3
        this.first = layout
        this.second = state
        this.third = fieldState
        this.fourth = fieldValue
        this.fifth = fieldInput
    }

    /**
     * Variant 5 frame for delayed channel-number entry; slots are filled out of parameter order:
     * container in first, input in second, account in third, navigator in fourth, controller in
     * fifth.
     */
    constructor(
        controller: PlayerController,
        navigator: AccountNavigator,
        input: MutableState<Any?>,
        container: AppContainer,
        account: Account,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        this.variant = 5
        this.fifth = controller
        this.fourth = navigator
        this.second = input
        this.first = container
        this.third = account
    }

    /**
     * Variant 1 frame; second and fourth start null and are filled with the key and map only when
     * the probe suspends.
     */
    constructor(
        results: SnapshotStateMap<String, String>,
        account: Account,
        container: AppContainer,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        this.variant = 1
        this.fifth = results
        this.third = account
        this.first = container
    }

    /**
     * Used for variants 2 and 8; first stays null here and create stores the invoke receiver
     * there, which both variants read as a CoroutineScope.
     */
    constructor(
        target: Any?,
        callback: Function0<*>?,
        state: Any?,
        extra: Any?,
        completion: Continuation<Any?>?,
        variant: Byte,
    ) : super(2, completion) {
        this.variant = variant
        this.third = target
        this.fourth = callback
        this.second = state
        this.fifth = extra
    }

    /**
     * Used for variants 7 and 9; create puts the receiver in third, which variant 7 reads as a
     * CoroutineScope and variant 9 as a ScrollHandle, and first starts null.
     */
    constructor(
        owner: Any?,
        state: Any?,
        extra: Any?,
        completion: Continuation<Any?>?,
        variant: Byte,
    ) : super(2, completion) {
        this.variant = variant
        this.fourth = owner
        this.second = state
        this.fifth = extra
    }

    /**
     * Used for variants 0, 4 and 6, whose create passes slots in the order first, third, fourth,
     * second, fifth so each value returns to the slot it came from.
     */
    constructor(
        source: Any?,
        target: Any?,
        owner: Any?,
        state: Any?,
        extra: Any?,
        completion: Continuation<Any?>?,
        variant: Byte,
    ) : super(2, completion) {
        this.variant = variant
        this.first = source
        this.third = target
        this.fourth = owner
        this.second = state
        this.fifth = extra
    }

    /**
     * The continuation argument becomes the new frame's completion, and the receiver reaches
     * create as its value parameter.
     */
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        // A fresh task is built per call so the slot state of this instance is never reused.
        val task = create(continuation as Continuation<Any?>, receiver) as SuspendTask
        // Variant 2 reports COROUTINE_SUSPENDED to the caller whatever its body returned; every
        // other variant passes on the body's own value, which is either the marker or the final
        // result.
        if (variant.toInt() == 2) {
            task.invokeSuspend(Unit)
            return COROUTINE_SUSPENDED
        }
        return task.invokeSuspend(Unit)
    }

    /**
     * Copies this frame's slots into a new frame through the constructor matching the variant.
     * value is dropped for variants 0, 1 and 3 to 6. It is stored in first for variants 2 and 8,
     * and in third for variant 7 and the else branch.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        when (variant.toInt()) {
            // The seven-parameter constructor maps its arguments to first, third, fourth, second,
            // fifth, so passing the slots in this order gives the copy the same slot contents.
            0 -> return SuspendTask(first, third, fourth, second, fifth, completion, 0)
            1 -> return SuspendTask(fifth as SnapshotStateMap<String, String>, third as Account, first as AppContainer, completion)
            2 -> {
                val task = SuspendTask(third, fourth as Function0<*>?, second, fifth, completion, 2)
                task.first = value
                return task
            }
            3 -> return SuspendTask(
                first as LayoutHolder,
                second as MutableState<Any?>,
                third as FieldState,
                fourth as FieldValue,
                fifth as FieldInput,
                completion,
            )
            4 -> return SuspendTask(first, third, fourth, second, fifth, completion, 4)
            5 -> return SuspendTask(
                fifth as PlayerController,
                fourth as AccountNavigator,
                second as MutableState<Any?>,
                first as AppContainer,
                third as Account,
                completion,
            )
            6 -> return SuspendTask(first, third, fourth, second, fifth, completion, 6)
            7 -> {
                val task = SuspendTask(fourth, second, fifth, completion, 7)
                task.third = value
                return task
            }
            8 -> {
                val task = SuspendTask(third, fourth as Function0<*>?, second, fifth, completion, 8)
                task.first = value
                return task
            }
            else -> {
                // An unknown variant is rebuilt as 9, so the else branch of invokeSuspend handles
                // it either way.
                val task = SuspendTask(fourth, second, fifth, completion, 9)
                task.third = value
                return task
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            // Variant 0 logs in: it fetches account info with the account's server, username and
            // password, updates the account in the accounts store, resets the navigator to the
            // live section, marks it connected and shows a message built from the status text.
            0 -> {
                val container = first as AppContainer
                val busy = fifth as MutableState<Any?>
                val navigator = fourth as AccountNavigator
                val account = third as Account
                val resumed = invoked
                // A fresh start checks result outside the try; a resumed frame checks it inside,
                // so a failed fetch that throws XtreamException reaches that handler.
                if (!resumed) {
                    ResultHelper.throwOnFailure(result)
                }
                try {
                    try {
                        val response: Any?
                        if (resumed) {
                            ResultHelper.throwOnFailure(result)
                            response = result
                        } else {
                            val client = container.xtreamStore as XtreamClient
                            val credentials = XtreamEndpoint(account.server, account.username, account.password)
                            // Set before the call so that, if it suspends, the next entry treats
                            // result as the fetch's value.
                            invoked = true
                            response = client.fetchAccountInfo(credentials, account, this)
                            // Returning from inside the try skips the busy reset at the end, so
                            // busy stays as it is until the resumed run finishes or fails.
                            if (response === suspended) {
                                return suspended
                            }
                        }
                        // An XtreamException thrown anywhere in this inner try puts its message
                        // into the state in second and skips the remaining login steps; busy is
                        // still cleared afterwards.
                        val loginResult = response as AccountInfo
                        (container.accountsStore as FileStore).update(AccountAction(account, 3))
                        navigator.reset()
                        navigator.section.value = Section.LIVE
                        navigator.setConnected(true)
                        navigator.showMessage("Angemeldet \u00b7 " + CatalogLoader.describeStatus(loginResult))
                    } catch (e: XtreamException) {
                        (second as MutableState<Any?>).value = e.message
                    }
                } catch (e: Throwable) {
                    // Any other throwable also clears busy before propagating, so busy ends false
                    // after an exception as well as after a normal finish.
                    busy.value = false
                    throw e
                }
                busy.value = false
                return Unit
            }
            // Variant 1 probes one account and writes a status line into results under account.id.
            // On XtreamException it writes the exception message, or the fallback text when the
            // message is null. Probing the same account again replaces its earlier entry.
            1 -> {
                val account = third as Account
                val resumed = invoked
                val results: SnapshotStateMap<String, String>
                val key: String
                if (resumed) {
                    key = second as String
                    results = fourth as SnapshotStateMap<String, String>
                } else {
                    ResultHelper.throwOnFailure(result)
                    results = fifth as SnapshotStateMap<String, String>
                    key = account.id
                }
                val text = try {
                    val response: Any?
                    if (resumed) {
                        ResultHelper.throwOnFailure(result)
                        response = result
                    } else {
                        val client = (first as AppContainer).xtreamStore as XtreamClient
                        val credentials = XtreamEndpoint(account.server, account.username, account.password)
                        // Map and key are parked in fourth and second because the locals are gone
                        // once this frame returns the suspension marker.
                        fourth = results
                        second = key
                        invoked = true
                        response = client.fetchAccountInfo(credentials, account, this)
                        if (response === suspended) {
                            return suspended
                        }
                    }
                    CatalogLoader.describeStatus(response as AccountInfo)
                } catch (e: XtreamException) {
                    e.message ?: "Fehler"
                }
                results.put(key, text)
                return Unit
            }
            // Variant 2 opens an input session on the host view, publishes it in holder.session
            // and hands control to host.runSession, keeping this frame suspended while it runs.
            2 -> {
                val holder = second as SessionHolder
                val host = third as InputHost
                // On resume even a successful result ends in NothingValueException; every outcome
                // clears holder.session before the throwable leaves.
                if (invoked) {
                    try {
                        ResultHelper.throwOnFailure(result)
                        // 会话挂起函数不会正常返回
                        throw NothingValueException()
                    } catch (e: Throwable) {
                        holder.session = null
                        throw e
                    }
                }
                ResultHelper.throwOnFailure(result)
                val scope = first as CoroutineScope
                val tracker = Tracker(host.view)
                val inputSession = InputSession(host.view, RequestCallback(fifth as InputRequest), tracker)
                // The tracker task is launched in the receiver scope only when InputFlags.enabled
                // is set; it shares holder and tracker with the session.
                if (InputFlags.enabled) {
                    scope.launch(block = TrackerTask(holder, tracker, null, 0))
                }
                val listener = fourth as SessionListener?
                if (listener != null) {
                    listener.onSession(inputSession)
                }
                // holder.session is set after the listener sees the session and before runSession
                // starts, and any throwable from runSession clears it again.
                holder.session = inputSession
                try {
                    invoked = true
                    // The value runSession returns is ignored and the suspension marker is
                    // returned in its place.
                    host.runSession(inputSession, this)
                    return suspended
                } catch (e: Throwable) {
                    holder.session = null
                    throw e
                }
            }
            // Variant 3 reads the MutableState through ValueReader into a ValueFlow and collects
            // it with a LayoutCollector. LayoutCleanup.release(layout) runs once in every ending:
            // immediate finish, immediate failure, or finish or failure after resuming.
            3 -> {
                val layout = first as LayoutHolder
                if (invoked) {
                    try {
                        ResultHelper.throwOnFailure(result)
                    } catch (e: Throwable) {
                        LayoutCleanup.release(layout)
                        throw e
                    }
                } else {
                    ResultHelper.throwOnFailure(result)
                    try {
                        val reader = ValueReader(second as MutableState<Any?>, 5)
                        val flow = ValueFlow(FlowSource(reader, null))
                        val collector = LayoutCollector(
                            layout,
                            third as FieldState,
                            fourth as FieldValue,
                            fifth as FieldInput,
                            1,
                        )
                        invoked = true
                        // When collection suspends, release is left to the resumed run instead of
                        // happening here.
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        LayoutCleanup.release(layout)
                        throw e
                    }
                }
                LayoutCleanup.release(layout)
                return Unit
            }
            // Variant 4 asks the requester to bring the caret into view: it maps the selection end
            // into the transformed text and picks caret bounds for that offset.
            4 -> {
                if (invoked) {
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val requester = first as VisibilityRequester
                    val value = third as EditValue
                    val inputs = (fourth as LayoutHolder).inputs
                    val layout = (second as LayoutResultHolder).result
                    val mapping = fifth as PositionMapping
                    invoked = true
                    val offset = mapping.toTransformed(Ranges.end(value.selection))
                    val bounds: Bounds
                    // Example with a 5-character text: offset 2 uses the bounds of 2, offset 5
                    // (after the last character) uses the bounds of 4, and offset 0 on empty text
                    // falls to the default box.
                    if (offset < layout.input.text.content.length) {
                        bounds = layout.cursorBounds(offset)
                    } else if (offset != 0) {
                        bounds = layout.cursorBounds(offset - 1)
                    } else {
                        // 空文本时使用默认行高的光标区域
                        val size = TextSizes.defaultSize(
                            inputs.style as StyleSpec,
                            inputs.density as DensitySpec,
                            inputs.fontResolver as FontSpec,
                        )
                        // The box sits at the origin, 1 unit wide, and its height is the integer
                        // held in the low 32 bits of the packed size.
                        bounds = Bounds(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    if (requester.request(bounds, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Variant 5 waits 1500 ms after a number is typed, then parses it, clears the input
            // and selects the matching channel, or shows a message naming the entered text.
            5 -> {
                val controller = fifth as PlayerController
                val input = second as MutableState<Any?>
                if (invoked) {
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    // Empty input ends the task at once, with no delay and no change to the input.
                    if ((input.value as String).length == 0) {
                        return Unit
                    }
                    invoked = true
                    if (Delays.delay(1500L, this) === suspended) {
                        return suspended
                    }
                }
                // The input is read again after the delay, so it reflects the state at that moment
                // rather than the value checked before waiting.
                val entered = input.value as String
                // toIntOrNull gives null for text like "1a", which skips both lookups and leads to
                // the message; "07" parses to 7.
                val number = entered.toIntOrNull()
                input.value = ""
                var channel: Entry? = null
                if (number != null) {
                    val container = first as AppContainer
                    val account = third as Account
                    // The catalog index's byNumber map is tried first. A missing index, an unset
                    // map or no entry falls back to a scan of controller.channels, which takes the
                    // first channel whose num equals the number.
                    val index = (container.catalogsStore as FileStore).findIndex(account, MediaKind.LIVE)
                    if (index != null) {
                        val byNumber: Map<Int, Entry>? = index.byNumber.value
                        if (byNumber != null) {
                            channel = byNumber.get(number)
                        }
                    }
                    if (channel == null) {
                        for (candidate in controller.channels) {
                            val candidateNumber = candidate.num
                            if (candidateNumber != null && candidateNumber == number) {
                                channel = candidate
                                break
                            }
                        }
                    }
                }
                if (channel != null) {
                    controller.select(channel)
                } else {
                    (fourth as AccountNavigator).showMessage("Kein Sender mit Nummer " + entered)
                }
                return Unit
            }
            // Variant 6 builds a NodeTask from the target node, the config's current settings, the
            // state, the marker and a flag that is true when fifth is non-null. It returns
            // whatever run yields, and on resume it returns the result unchanged.
            6 -> {
                if (invoked) {
                    ResultHelper.throwOnFailure(result)
                    return result
                }
                ResultHelper.throwOnFailure(result)
                val target = first as TargetNode
                val task = NodeTask(
                    target,
                    (third as NodeConfig).settings.value,
                    0,
                    target,
                    fourth as NodeState,
                    second as Marker,
                    fifth != null,
                )
                invoked = true
                return task.run(this)
            }
            // Variant 7 attaches the current job to the runner, registers a snapshot apply
            // observer, adds the runner info to the shared registry and releases scope entries. It
            // then runs the RunLoopTask through CoroutineBuilders.coroutineScope. After a normal
            // end or a failure it disposes the observer, clears runnerJob if it still holds this
            // job and unregisters the runner info.
            7 -> {
                val resumed = invoked
                val job: Job
                val observer: ObserverHandle
                if (resumed) {
                    observer = first as ObserverHandle
                    job = third as Job
                } else {
                    ResultHelper.throwOnFailure(result)
                    job = (third as CoroutineScope).coroutineContext.job
                    val runner = fourth as ComposeRunner
                    runner.attachJob(job)
                    observer = Snapshot.registerApplyObserver(RunnerAction(runner, 19))
                    val info = runner.runnerInfo
                    // 无锁地把当前运行器追加到全局有序集合
                    do {
                        // Each pass rebuilds the set from the value just read; if another thread
                        // replaced it meanwhile, compareAndSet fails and the loop retries on the
                        // newer value.
                        val registry = ComposeRunner.activeRunners
                        val current = registry.value as LinkedSet
                        val end = Marker.END_OF_CHAIN
                        val links = current.links
                        val updated: LinkedSet
                        // Already present: updated is current, so the loop condition ends the loop
                        // without a write.
                        if (links.containsKey(info)) {
                            updated = current
                        } else if (current.isEmpty()) {
                            // Empty set: info becomes both first and last, linked to END_OF_CHAIN
                            // on both sides.
                            updated = LinkedSet(info, info, links.put(info, Links(end, end)))
                        } else {
                            // Append after the last element. Example: from {A}, adding B gives A
                            // linked (END, B), B linked (A, END), first A, last B.
                            val last = current.last
                            val lastLinks = links.get(last) as Links
                            val newLinks = links.put(last, Links(lastLinks.previous, info)).put(info, Links(last, end))
                            updated = LinkedSet(current.first, info, newLinks)
                        }
                    } while (current !== updated && !registry.compareAndSet(current, updated))
                }
                try {
                    if (resumed) {
                        ResultHelper.throwOnFailure(result)
                    } else {
                        // Each ScopeEntry in a composition's table that has an owner is released;
                        // other entries and ownerless ones are skipped.
                        val compositions = (fourth as ComposeRunner).compositions()
                        val size = compositions.size
                        for (i in 0 until size) {
                            for (entry in (compositions[i] as ComposeUnit).table.entries) {
                                val scopeEntry = if (entry is ScopeEntry) entry else null
                                if (scopeEntry != null) {
                                    val owner = scopeEntry.owner
                                    if (owner != null) {
                                        owner.release(scopeEntry, null)
                                    }
                                }
                            }
                        }
                        val loop = RunLoopTask(second as RunLoop, fifth as MonotonicFrameClock, null, 11)
                        // Job and observer are parked in third and first so the cleanup after
                        // resuming can reach them.
                        third = job
                        first = observer
                        invoked = true
                        if (CoroutineBuilders.coroutineScope(loop, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    observer.dispose()
                    val runner = fourth as ComposeRunner
                    // runnerJob is cleared under stateLock, and only when it still holds this job,
                    // so a job set by another run stays in place.
                    synchronized(runner.stateLock) {
                        if (runner.runnerJob === job) {
                            runner.runnerJob = null
                        }
                        if (runner.currentError() != null) {
                            error("called outside of runRecomposeAndApplyChanges")
                        }
                    }
                    RunnerRegistry.unregister((fourth as ComposeRunner).runnerInfo)
                    throw e
                }
                // Same cleanup as the failure path, run after the loop returns normally.
                observer.dispose()
                val runner = fourth as ComposeRunner
                synchronized(runner.stateLock) {
                    if (runner.runnerJob === job) {
                        runner.runnerJob = null
                    }
                    if (runner.currentError() != null) {
                        error("called outside of runRecomposeAndApplyChanges")
                    }
                }
                RunnerRegistry.unregister((fourth as ComposeRunner).runnerInfo)
                return Unit
            }
            // Variant 8 runs gesture detection on the surface with a handler built from the
            // receiver scope, callback, state and config, and returns Unit once detection
            // completes.
            8 -> {
                if (invoked) {
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val scope = first as CoroutineScope
                    val surface = third as GestureSurface
                    val handler = GestureHandler(
                        scope,
                        fourth as GestureCallback,
                        second as GestureState,
                        fifth as GestureConfig,
                        null,
                    )
                    invoked = true
                    if (Gestures.detect(surface, handler, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // The else branch scrolls by drag samples held in ref. Each step scrolls by the
                // sample's projected delta, and the task ends once a sample is final. Otherwise it
                // receives the next event, feeds the velocity trackers, merges one extra queued
                // event if present and scrolls again.
                val logic = second as ScrollLogic
                val ref = fifth as Ref.ObjectRef<Any?>
                val scroller = fourth as DragScroller
                var response: Any?
                var target: Ref.ObjectRef<Any?>
                val handle: ScrollHandle
                if (invoked) {
                    target = first as Ref.ObjectRef<Any?>
                    handle = third as ScrollHandle
                    ResultHelper.throwOnFailure(result)
                    response = result
                } else {
                    ResultHelper.throwOnFailure(result)
                    handle = third as ScrollHandle
                    // This first sample is scrolled at once but never added to the velocity
                    // trackers; only samples taken inside the loop are.
                    val amount = logic.toFloat(logic.project((ref.element as DragSample).delta))
                    val scrollLogic = scroller.logic
                    // The projected amount is reversed and turned into an offset, the handle
                    // scrolls by it, and the projection of what scrollBy returns goes to consume.
                    scrollLogic.consume(
                        scrollLogic.project(handle.scrollBy(1, scrollLogic.toOffset(scrollLogic.reverse(amount))))
                    )
                    if ((ref.element as DragSample).isFinal) {
                        return Unit
                    }
                    val events = scroller.events
                    // Handle and ref are parked in third and first for the resumed entry.
                    third = handle
                    first = ref
                    invoked = true
                    response = CoroutineBuilders.coroutineScope(EventReceiveTask(events, null, 16), this)
                    if (response === suspended) {
                        return suspended
                    }
                    target = ref
                }
                while (true) {
                    // target is ref here, so the received value becomes the current sample.
                    target.element = response
                    val sample = ref.element as DragSample
                    val tracker = scroller.velocity
                    val time = sample.time
                    val delta = sample.delta
                    // 位移按高 32 位 x、低 32 位 y 打包
                    (tracker.xTracker as AxisTracker).addPoint(Float.fromBits((delta shr 32).toInt()), time)
                    (tracker.yTracker as AxisTracker).addPoint(Float.fromBits((delta and 0xffffffffL).toInt()), time)
                    // pollEvent yields at most one waiting event. Its points are tracked too, and
                    // it is merged into the current sample so one scroll step covers both deltas.
                    val pending = DragScroller.pollEvent(scroller.events)
                    if (pending != null) {
                        val pendingTracker = scroller.velocity
                        val pendingTime = pending.time
                        val pendingDelta = pending.delta
                        (pendingTracker.xTracker as AxisTracker).addPoint(
                            Float.fromBits((pendingDelta shr 32).toInt()),
                            pendingTime,
                        )
                        (pendingTracker.yTracker as AxisTracker).addPoint(
                            Float.fromBits((pendingDelta and 0xffffffffL).toInt()),
                            pendingTime,
                        )
                        ref.element = (ref.element as DragSample).merge(pending)
                    }
                    val amount = logic.toFloat(logic.project((ref.element as DragSample).delta))
                    val scrollLogic = scroller.logic
                    scrollLogic.consume(
                        scrollLogic.project(handle.scrollBy(1, scrollLogic.toOffset(scrollLogic.reverse(amount))))
                    )
                    if ((ref.element as DragSample).isFinal) {
                        return Unit
                    }
                    val events = scroller.events
                    third = handle
                    first = ref
                    invoked = true
                    response = CoroutineBuilders.coroutineScope(EventReceiveTask(events, null, 16), this)
                    // On suspension the loop exits and the marker is returned; an immediate result
                    // goes round the loop again with that value.
                    if (response === suspended) {
                        break
                    }
                    target = ref
                }
                return suspended
            }
        }
    }
}
