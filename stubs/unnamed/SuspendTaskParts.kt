// Stands in for the Compose UI text-input, text-field, node, gesture and scroll internals and the
// Recomposer internals that SuspendTask's library variants (2, 3, 4, 6, 7, 8, 9) carry: just the
// members those variants call; nothing runs them.
package unnamed

import android.view.View
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

/** A sentinel; END_OF_CHAIN ends the links of the Recomposer's running set. */
class Marker(@JvmField val kind: Byte) {
    companion object {
        @JvmField
        val END_OF_CHAIN = Marker(0)
    }
}

// Variant 2: the text-input session.

class SessionHolder {
    @JvmField
    var session: InputSession? = null
}

interface InputHost {
    val view: View

    fun runSession(session: InputSession, continuation: Continuation<Any?>): Any?
}

class Tracker(@JvmField val view: View)

interface InputRequest

class RequestCallback(@JvmField val request: InputRequest)

class InputSession(@JvmField val view: View, @JvmField val callback: RequestCallback, @JvmField val tracker: Tracker)

fun interface SessionListener {
    fun onSession(session: InputSession)
}

object InputFlags {
    @JvmField
    var enabled = false
}

/** Kind 0: follows the cursor for the session's tracker. */
class TrackerTask(val holder: SessionHolder, val tracker: Tracker, val completion: Continuation<*>?, val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

// Variants 3 and 4: the text field's layout and bringing its cursor into view.

class LayoutInputs(@JvmField val style: Any?, @JvmField val density: Any?, @JvmField val fontResolver: Any?)

class LayoutHolder(@JvmField val inputs: LayoutInputs)

object LayoutCleanup {
    @JvmStatic
    fun release(layout: LayoutHolder) {}
}

class FieldState

class FieldValue

class FieldInput

/** Kind 5: reads the state's value. */
class ValueReader(@JvmField val state: MutableState<Any?>, @JvmField val kind: Byte)

class FlowSource(@JvmField val reader: ValueReader, @JvmField val completion: Continuation<*>?)

class LayoutCollector(
    @JvmField val layout: LayoutHolder,
    @JvmField val state: FieldState,
    @JvmField val value: FieldValue,
    @JvmField val input: FieldInput,
    @JvmField val kind: Byte,
)

class ValueFlow(@JvmField val source: FlowSource) {
    fun collect(collector: LayoutCollector, continuation: Continuation<Any?>): Any? = Unit
}

interface VisibilityRequester {
    fun request(bounds: Bounds, continuation: Continuation<Any?>): Any?
}

/** A text range packed as start in the high and end in the low 32 bits. */
class EditValue(@JvmField val selection: Long)

object Ranges {
    @JvmStatic
    fun end(range: Long): Int = range.toInt()
}

interface PositionMapping {
    fun toTransformed(offset: Int): Int
}

class Bounds(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

class AnnotatedText(@JvmField val content: String)

class TextLayoutInput(@JvmField val text: AnnotatedText)

interface TextLayout {
    val input: TextLayoutInput

    fun cursorBounds(offset: Int): Bounds
}

class LayoutResultHolder(@JvmField val result: TextLayout)

class StyleSpec

class DensitySpec

class FontSpec

object TextSizes {
    /** Width in the high and height in the low 32 bits. */
    @JvmStatic
    fun defaultSize(style: StyleSpec, density: DensitySpec, font: FontSpec): Long = 0L
}

// Variant 6: a modifier node's task.

class TargetNode

class NodeState


class NodeConfig(@JvmField val settings: MutableState<Any?>)

class NodeTask(
    val target: TargetNode,
    val settings: Any?,
    val flags: Int,
    val node: TargetNode,
    val state: NodeState,
    val marker: Marker,
    val hasListener: Boolean,
) {
    fun run(continuation: Continuation<Any?>): Any? = Unit
}

// Variant 7: the Recomposer's run loop.

class Links(@JvmField val previous: Any?, @JvmField val next: Any?)

/** The links of a set by element: a persistent map, put gives a new map. */
class LinkMap(private val map: Map<Any?, Links>) {
    fun containsKey(key: Any?): Boolean = map.containsKey(key)

    fun get(key: Any?): Links? = map[key]

    fun put(key: Any?, value: Links): LinkMap = LinkMap(map + (key to value))
}

/** A persistent set that keeps its insertion order through links. */
class LinkedSet(@JvmField val first: Any?, @JvmField val last: Any?, @JvmField val links: LinkMap) {
    fun isEmpty(): Boolean = first === Marker.END_OF_CHAIN
}

class ScopeEntry(@JvmField val owner: ComposeUnit?)

class SlotTable(@JvmField val entries: Array<Any?>)

/** A composition: its slot table, and the owner its scopes are released to. */
class ComposeUnit(@JvmField val table: SlotTable) {
    fun release(scope: ScopeEntry, instance: Any?) {}
}

class ComposeRunner(@JvmField val runnerInfo: Any?) {
    @JvmField
    val stateLock = Any()

    @JvmField
    var runnerJob: Job? = null

    fun attachJob(job: Job) {
        runnerJob = job
    }

    fun compositions(): List<Any?> = emptyList()

    fun currentError(): Any? = null

    companion object {
        @JvmField
        val activeRunners = MutableStateFlow<Any?>(LinkedSet(Marker.END_OF_CHAIN, Marker.END_OF_CHAIN, LinkMap(emptyMap())))
    }
}

/** Kind 19: the apply observer that marks changed state for the runner. */
class RunnerAction(val runner: ComposeRunner, val kind: Byte) : (Set<Any>, Snapshot) -> Unit {
    override fun invoke(changed: Set<Any>, snapshot: Snapshot) {}
}

object RunnerRegistry {
    @JvmStatic
    fun unregister(info: Any?) {}
}

class RunLoop

/** Kind 11: the run loop on the parent frame clock. */
class RunLoopTask(val loop: RunLoop, val clock: MonotonicFrameClock, val completion: Continuation<*>?, val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

// Variant 8: pointer gestures.

class GestureSurface

class GestureCallback

class GestureState

class GestureConfig

class GestureHandler(
    val scope: CoroutineScope,
    val callback: GestureCallback,
    val state: GestureState,
    val config: GestureConfig,
    val completion: Continuation<*>?,
)

object Gestures {
    @JvmStatic
    fun detect(surface: GestureSurface, handler: GestureHandler, continuation: Continuation<Any?>): Any? = Unit
}

// Variant 9: scrolling by drag, with the velocity tracked.

/** A drag step: delta packed as x in the high and y in the low 32 bits (float bits), its time, whether it ends the drag. */
class DragSample(@JvmField val delta: Long, @JvmField val time: Long, @JvmField val isFinal: Boolean) {
    fun merge(other: DragSample): DragSample = other
}

interface ScrollLogic {
    fun toFloat(offset: Long): Float

    fun project(offset: Long): Long

    fun reverse(value: Float): Float

    fun toOffset(value: Float): Long

    fun consume(offset: Long)

    /** The scope scrolls run in, and a scroll dispatched in it (SharedComposableLambda case 7); returns what was used. */
    val scrollScope: ScrollHandle

    fun dispatchScroll(scope: ScrollHandle, offset: Long, source: Int): Long
}

interface ScrollHandle {
    fun scrollBy(source: Int, offset: Long): Long
}

interface AxisTracker {
    fun addPoint(value: Float, time: Long)
}

class DragVelocity(@JvmField val xTracker: Any?, @JvmField val yTracker: Any?)

class DragScroller(@JvmField val logic: ScrollLogic, @JvmField val events: Channel<Any?>, @JvmField val velocity: DragVelocity) {
    companion object {
        @JvmStatic
        fun pollEvent(events: Channel<Any?>): DragSample? = events.tryReceive().getOrNull() as DragSample?
    }
}

/** Kind 16: receives the next drag event. */
class EventReceiveTask(val events: Channel<Any?>, val completion: Continuation<*>?, val kind: Byte) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = events.receive()
}
