// Stand-ins for internals of the UI libraries (Compose foundation and animation) whose roles the
// decompiled CoroutineTask and AppContainer carry: scroll and animation frames, lazy-list item
// registration, item placement animation, measuring and node bindings. Nothing in the app starts
// these roles; the types hold what those bodies read and write. Only the members they use.
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

fun interface Cancellable {
    fun cancel()
}

/** A float that an animation frame reads and writes. */
class FloatVector(@JvmField var value: Float)

/** Converts an animation's velocity vector back to a value. */
class VectorConverter(@JvmField val fromVector: (Any?) -> Any?)

/** What an animation frame sees: value, velocity, whether it runs, and how to stop it. */
class AnimationFrame(
    @JvmField val value: MutableState<Any?>,
    @JvmField val converter: VectorConverter,
    @JvmField val velocityVector: Any?,
    @JvmField val running: MutableState<Any?>,
    @JvmField val cancelAction: Cancellable,
)

fun interface ScrollHandler {
    fun scrollBy(delta: Float): Float
}

class ScrollContext

class ScrollTarget

fun interface ScrollConsumer {
    fun consume(target: ScrollTarget, delta: Float): Float
}

fun interface FloatPredicate {
    fun apply(value: Float): Any
}

object Primitives {
    @JvmStatic
    fun isZero(value: Float): Boolean = Math.abs(value) < 0.5f
}

/** A coroutine scope that also hands out its context under the name the animation code uses. */
interface ScopeHolder : CoroutineScope {
    fun getContext(): CoroutineContext = coroutineContext
}

/**
 * durationScale ignores its context. Compose reads a MotionDurationScale element from the context
 * and uses 1 only when none is set.
 */
object ContextUtils {
    /** Animations run at normal speed here. */
    @JvmStatic
    fun durationScale(context: CoroutineContext): Float = 1f
}

/** An animation: its target and its value after a play time. */
abstract class TimedAnimation(@JvmField val targetValue: Any?, @JvmField val durationNanos: Long) {
    abstract fun valueAtNanos(playTimeNanos: Long): Any?
}

object AnimationUtils {
    @JvmStatic
    fun isFinished(animation: TimedAnimation, playTimeNanos: Long): Boolean = playTimeNanos >= animation.durationNanos
}

class AnimationRefresh(@JvmField val refreshNeeded: MutableState<Any?>)

class AnimationEntry(
    @JvmField val animation: TimedAnimation,
    @JvmField val value: MutableState<Any?>,
    @JvmField val group: AnimationRefresh,
) {
    @JvmField
    var needsReset = true

    @JvmField
    var startOffset = 0L

    @JvmField
    var finished = false
}

class ObjectVector(@JvmField var content: Array<Any?>, @JvmField var size: Int)

class AnimationGroup(@JvmField val animations: ObjectVector, @JvmField val running: MutableState<Any?>) {
    @JvmField
    var startTime = Long.MIN_VALUE
}

/** Lazy-list item registration: the items and what each one shows. */
class ItemsState(@JvmField val items: ArrayList<Any?>)

class ItemStyle

fun interface ItemCallback {
    fun onItem(item: Any?)
}

/** Kind 25: the key of an item. */
class KeySelector(val kind: Byte) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = item
}

/** Kind 5: the key of the item at an index, through the selector. */
class KeyFactory(val selector: (Any?) -> Any?, val items: List<Any?>, val kind: Byte) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = selector(items[index as Int])
}

/** Kind 1: the content type of the item at an index (one type for all). */
class ContentTypeFactory(val items: List<Any?>, val kind: Byte) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}

class ItemContent(val items: List<Any?>, val onItem: (Any?) -> Any?, val style: ItemStyle, val callback: ItemCallback)

enum class Direction { Vertical, Horizontal }

class Orientation(@JvmField val direction: Direction)

class Counter {
    @JvmField
    var count = 0
}

/** Sizes packed as width in the high and height in the low 32 bits. */
fun interface SizeList {
    fun sizeAt(index: Int): Long

    fun size(): Int = 0
}

class MeasureSpec(@JvmField val sizes: SizeList?)

class NodeMap

class MeasureOptions

class NodeBinding(val policy: MeasurePolicy, val nodeMap: NodeMap, val options: MeasureOptions)

class VerticalDragNode {
    @JvmField
    var binding: NodeBinding? = null
}

/** Kind 6: drops the node's binding when the effect leaves. */
class DisposeAction(val node: VerticalDragNode, val kind: Byte) : DisposableEffectResult {
    override fun dispose() {
        node.binding = null
    }
}

class AlignDirection

fun interface Consumer {
    fun accept(value: Any?)
}

fun interface Enabled {
    fun isEnabled(): Boolean
}

/** Kind 3: hands the direction to the consumer. */
class LaunchBlock(val direction: AlignDirection, val consumer: Consumer, val completion: Continuation<*>?, val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = consumer.accept(direction)
}

/** A playback session's parts as a disposable effect starts them. */
class Endpoint

fun interface SessionCallback {
    fun onEvent(event: Any?)
}

class Scope

class Listener

class Parameters {
    fun start(scope: Scope, listener: Listener, action: SessionDispatch, callback: SessionCallback) {
    }
}

class ActiveStream(val channelState: ChannelState, val parameters: Parameters)

class ChannelState(@JvmField val parameters: Parameters) {
    @JvmField
    val active = java.util.concurrent.atomic.AtomicReference<ActiveStream?>()
}

class StreamSession(
    @JvmField val endpoint: Endpoint,
    @JvmField val primaryCallback: SessionCallback,
    @JvmField val secondaryCallback: SessionCallback,
) {
    @JvmField
    var activeStream: ActiveStream? = null

    fun isActive(): Boolean = true
}

/** Kind 16: passes session events to the callback while the clock's session is set. */
class SessionDispatch(val endpoint: Endpoint, val callback: SessionCallback, val clock: Clock, val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (clock.session != null) callback.onEvent(endpoint)
    }
}

/**
 * Holds the session a dispatch belongs to; [match] matches a text against a pattern. Built with a
 * time it is the live guide's clock: [now] is state, so what shows the time follows [tick].
 */
class Clock() {
    @JvmField
    var session: ActiveStream? = null

    private val time = mutableLongStateOf(0L)

    constructor(now: Long) : this() {
        time.longValue = now
    }

    fun now(): Long = time.longValue

    fun tick(now: Long) {
        time.longValue = now
    }

    companion object {
        @JvmStatic
        fun match(pattern: Regex, text: String): PatternMatch? = pattern.find(text)?.let { PatternMatch(it.groupValues) }
    }
}

class PatternMatch(private val values: List<String>) {
    fun groups(): List<String> = values
}

/** The result of a started session. */
class SessionResult(val kind: Byte)

/** Item placement animation (AppContainer's byte role): a measured item and its placeable parts. */
interface MeasuredItem {
    fun getKey(): Any

    fun lane(): Int

    fun span(): Int

    fun parts(): List<Any?>

    fun position(offset: Int)

    fun mainAxisSize(vertical: Boolean): Int
}

fun interface ItemPart {
    fun prepare()
}

/** Item keys by index, as the list last laid them out. */
fun interface KeyIndexMap {
    fun indexOf(key: Any): Int
}

class ItemProvider

/** Orders items by their index in [map]: kinds 0 and 2 for the previous layout, 1 and 3 for the new one; 2 and 3 descending. */
class KeyOrderComparator(val map: KeyIndexMap, val kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val order = map.indexOf((a as MeasuredItem).getKey()).compareTo(map.indexOf((b as MeasuredItem).getKey()))
        return if (kind >= 2) -order else order
    }
}

object CastChecks {
    /** What remains of a cast to a type the copy does not name; it accepts any value. */
    @JvmStatic
    fun check(value: Any?) {}
}



/** An offset packed into a long (x high, y low). */
class PackedOffset(@JvmField val packed: Long) {
    companion object {
        @JvmField
        val DEFAULT = 0L
    }
}

/** A pair of floats packed into a long. */
class PackedValue(@JvmField val packed: Long) {
    companion object {
        @JvmField
        val DEFAULT = 0L
    }
}
