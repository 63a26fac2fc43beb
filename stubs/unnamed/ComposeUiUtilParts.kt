// Stands in for what ComposeUiUtilKt.kt calls beyond the UI stand-in: first the UI calls its player
// screen needs (AnimatedVisibility, which shows or leaves out its content; BoxScope.align; the
// lifecycle event effect, run by the activity's lifecycle callbacks; inert visual values) and library
// internals that no served package makes public; then the library internals R8 merged into the
// file (Compose snapshot lists, modifier nodes and text, the coroutine exception path, media3's ID3
// and sample-table readers, Coil's transformation step): just the members those copies call;
// nothing runs them.
package unnamed

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.staticCompositionLocalOf
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** AnimatedVisibility(visible, modifier, enter, exit, label, content): the content while visible. */
object LayoutKit {
    @JvmStatic
    fun animatedVisibility(visible: Boolean, modifier: UiModifier?, enter: Any?, exit: Any?, label: String?, content: ComposableLambda, composer: GroupComposer,
        changed: Int) {
        // Compose's AnimatedVisibility animates with enter and exit and keeps the content through
        // the exit; here enter, exit and label are ignored, so the content appears and goes at
        // once.
        composer.startReplaceGroup(if (visible) 0xa71 else 0xa70)
        if (visible) emit(composer, 0xa72, modifier, null) { content.invoke(BoxScope, composer, 0) }
        composer.endGroup(false)
    }
}

/**
 * Compose's fadeIn and fadeOut return enter and exit transitions; these give Unit.
 */
object Transitions {
    @JvmStatic
    fun fadeIn(): Any = Unit

    @JvmStatic
    fun fadeOut(): Any = Unit
}

/** BoxScope.align(modifier, alignment). */
object AlignModifiers {
    /**
     * BoxScope.align aligns the content in the box; here the modifier comes back unchanged.
     */
    @JvmStatic
    fun align(modifier: UiModifier?, alignment: Alignment?) = modifier.orEmpty()
}

object Shapes {
    @JvmField val circle = Shape(PercentCorner(50f))
}

/** background(color or brush, shape). */
class BackgroundElement(color: Long, brush: GradientBrush?, shape: Shape?, kind: Int) : Modifiers()

enum class LifecycleEvent { ON_START, ON_STOP }

object ViewSupport {
    /** LifecycleEventEffect(event, onEvent): runs onEvent when the activity showing the composition starts or stops. */
    @JvmStatic
    fun lifecycleEventEffect(event: LifecycleEvent, owner: Any?, onEvent: () -> Any?, composer: GroupComposer, changed: Int) {
        // LifecycleEventEffect observes the given lifecycle owner; this ignores owner and watches
        // the context's activity instead, and registers nothing when the context is not an
        // activity.
        val activity = composer.consume(Locals.context) as? Activity ?: return
        Effects.disposableEffect(activity, { scope: Any? ->
            val callbacks = object : Application.ActivityLifecycleCallbacks {
                override fun onActivityStarted(a: Activity) {
                    if (event == LifecycleEvent.ON_START) onEvent()
                }

                override fun onActivityStopped(a: Activity) {
                    if (event == LifecycleEvent.ON_STOP) onEvent()
                }

                override fun onActivityCreated(a: Activity, state: Bundle?) {}
                override fun onActivityResumed(a: Activity) {}
                override fun onActivityPaused(a: Activity) {}
                override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
                override fun onActivityDestroyed(a: Activity) {}
            }
            // A lifecycle observer added to an already started lifecycle still receives ON_START,
            // but these activity callbacks get no replayed ON_START.
            activity.registerActivityLifecycleCallbacks(callbacks)
            (scope as DisposableEffectScope).onDispose { activity.unregisterActivityLifecycleCallbacks(callbacks) }
        }, composer)
    }

    /** The back callback's enabled flag follows [enabled]. */
    @JvmStatic
    fun syncEnabled(enabled: Boolean, callback: BackCallback, owner: Any?, update: (Any?) -> Any?, composer: GroupComposer, changed: Int) {
        update(enabled)
    }
}

// Library internals the file calls that are not public in the served packages: the coroutines'
// last-resort exception handler, the image loader's drawable conversion, the stdlib's failure
// result and hex digits.

object CoreUtils {
    /**
     * kotlinx.coroutines would first try a CoroutineExceptionHandler in the context; here context
     * is ignored and the exception goes straight to the thread's handler.
     */
    @JvmStatic
    fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
    }
}

object MiscUtils {
    /**
     * Coil draws the drawable fitted to size, scale and maxSize; this only allocates a blank
     * bitmap at the intrinsic size, floored at 1, so a drawable reporting -1 by -1 gives 1 by 1.
     */
    @JvmStatic
    fun toBitmap(drawable: Drawable, config: Bitmap.Config?, size: Any?, scale: Any?, maxSize: PixelSize?, allowInexact: Boolean): Bitmap =
        Bitmap.createBitmap(maxOf(drawable.intrinsicWidth, 1), maxOf(drawable.intrinsicHeight, 1), config ?: Bitmap.Config.ARGB_8888)
}

object ResultUtils {
    @JvmStatic
    fun createFailure(exception: Throwable): Any = Result.failure<Any?>(exception)
}

object CommonDefs {
    @JvmField val HEX_DIGITS = "0123456789abcdef".toCharArray()
}

// Library internals merged into the file.

/** Kind-switch lambda classes of the UI library; these instances are never run. */
class NodeSetter(kind: Byte) : (GroupComposer, Int) -> Unit {
    override fun invoke(composer: GroupComposer, changed: Int) {}
}

class KeyedLambda(kind: Byte)

class SwitchLambda(kind: Byte)

class ToVectorLambda(kind: Byte)

class FromVectorLambda(kind: Byte)

class FromVectorAltLambda(kind: Byte)

/** An animation value converter: to and from an animation vector. */
class TwoWayConverter(toVector: Any, fromVector: Any)

class AnimationVector(private val values: FloatArray) {
    fun newVector() = AnimationVector(FloatArray(values.size))

    fun size() = values.size

    fun get(index: Int) = values[index]

    fun set(value: Float, index: Int) {
        values[index] = value
    }
}

class ScalePair(x: Float, y: Float)

object CachedReflection {
    @JvmField var systemPropertiesClass: Class<*>? = null
    @JvmField var systemPropertiesGetBoolean: java.lang.reflect.Method? = null
    @JvmField var accessibilityViewIdGetter: java.lang.reflect.Method? = null
}

/** A snapshot list's record: the list, and counters of all and of structural commits. */
class ListStateRecord(@JvmField var list: PersistentListBase) {
    @JvmField var modification = 0
    @JvmField var structuralChange = 0
}

class SnapshotList(@JvmField val firstStateRecord: ListStateRecord)

class PersistentListBase(private val items: List<Any?>) {
    fun builder() = ListBuilder(ArrayList(items))
}

class ListBuilder(items: MutableList<Any?>) : MutableList<Any?> by items {
    fun build() = PersistentListBase(toList())
}

object SnapshotKit {
    @JvmField val lock = Any()

    @JvmStatic
    fun readable(record: ListStateRecord, list: SnapshotList) = record

    @JvmStatic
    fun current(record: ListStateRecord) = record

    /**
     * Compose returns a record valid for the snapshot, copying it when needed, and notifyWrite
     * tells the write observers; here the same record comes back and no observer is told.
     */
    @JvmStatic
    fun writableRecord(record: ListStateRecord, list: SnapshotList, snapshot: Snapshot) = record

    @JvmStatic
    fun notifyWrite(snapshot: Snapshot, list: SnapshotList) {}
}

class WrappedDispatchException(@JvmField val original: Throwable) : RuntimeException(original)

class CompletedExceptionally(@JvmField val cause: Throwable)

// Modifier nodes.

interface DelegatableNode

interface NodeHandle

interface BringIntoViewParent {
    fun bringChildIntoView(coordinates: Any?, bounds: (Any?) -> Any?)
}

open class ModifierNode : DelegatableNode, NodeHandle {
    val node: ModifierNode get() = this
    @JvmField var isAttached = false
    @JvmField var parent: ModifierNode? = null
    @JvmField var child: ModifierNode? = null
    @JvmField var kindSet = 0
    @JvmField var aggregateChildKindSet = 0
}

open class DelegatingNode : ModifierNode() {
    @JvmField var delegate: ModifierNode? = null
}

class TailNode : ModifierNode()

class NodeChain(@JvmField val head: ModifierNode, @JvmField val tail: ModifierNode)

class ChainNode(@JvmField val nodes: NodeChain, private val parent: ChainNode?) {
    fun parent() = parent
}

class NodeStack(private var items: Array<ModifierNode?>) {
    private var size = 0

    fun push(node: ModifierNode) {
        if (size == items.size) items = items.copyOf(size * 2)
        items[size++] = node
    }

    fun pop(): ModifierNode? = if (size == 0) null else items[--size]
}

class Coordinator {
    fun invalidateLayer() {}
}

object NodeUtils {
    @JvmStatic
    fun requireCoordinator(node: DelegatableNode, kind: Int) = Coordinator()

    @JvmStatic
    fun requireLayoutNode(node: NodeHandle): ChainNode? = null

    @JvmStatic
    fun requireLayoutCoordinates(node: NodeHandle): Any? = null

    @JvmStatic
    fun popOrNull(stack: NodeStack?) = stack?.pop()
}

class FocusElement(requester: Any?) : Modifiers()

class DragConfig

class DragElement(config: DragConfig) : Modifiers()

// Text: edit commands, whitespace classes, paragraphs.

class AnnotatedString(@JvmField val text: String) : CharSequence by text

interface EditCommand

class SetSelectionCommand(start: Int, end: Int) : EditCommand

class DeleteSurroundingTextCommand(before: Int, after: Int) : EditCommand

class CommitTextCommand(text: CharSequence, cursor: Int) : EditCommand

class CompoundEditCommand(commands: Array<EditCommand>) : EditCommand

object RangeAndState {
    @JvmStatic
    fun packTextRange(start: Int, end: Int) = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}

object TextRanges {
    /**
     * Compose's TextRange length is max minus min; this is end minus start, so the range (5, 2)
     * gives -3.
     */
    @JvmStatic
    fun length(range: Long) = (range and 0xFFFFFFFFL).toInt() - (range shr 32).toInt()
}

class DrawStyle {
    companion object {
        @JvmStatic
        fun isWhitespace(codePoint: Int) = Character.isWhitespace(codePoint)

        @JvmStatic
        fun isWhitespaceExceptNewline(codePoint: Int) = Character.isWhitespace(codePoint) && codePoint != '\n'.code

        @JvmStatic
        fun isPunctuation(codePoint: Int) = Character.getType(codePoint).let { it >= Character.DASH_PUNCTUATION.toInt() && it <= Character.OTHER_PUNCTUATION.toInt() }
    }
}

class DrawCanvas {
    fun translate(x: Float, y: Float) {}
}

class BrushType
class ShadowStyle
class TextDecorationStyle

class Paragraph(@JvmField val height: Float) {
    fun paint(canvas: DrawCanvas, brush: BrushType, alpha: Float, shadow: ShadowStyle, decoration: TextDecorationStyle, style: DrawStyle) {}
}

class ParagraphInfo(@JvmField val paragraph: Paragraph)

class MultiParagraphData(@JvmField val paragraphInfoList: List<ParagraphInfo>)

/** A flow that leaves out repeats. */
class DistinctFlow(flow: Flow<*>) : Flow<Any?> by flow.distinctUntilChanged()

// media3: ID3 tags and a seek table.

class ExtractorInput

class Metadata(@JvmField val entries: Array<Any?>)

fun interface FramePredicate {
    fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
}

object Id3Decoder {
    @JvmField val noFramesPredicate = FramePredicate { _, _, _, _, _ -> false }
    @JvmField val limitedFramesPredicate = FramePredicate { _, _, _, _, _ -> true }
}

class Id3Peeker(kind: Byte) {
    /**
     * media3's Id3Peeker reads the input's ID3 tag; this always gives null, as for input without
     * one.
     */
    fun peekId3Data(input: ExtractorInput, predicate: FramePredicate?, limit: Int): Metadata? = null
}

class LongArrayPair(first: LongArray, second: LongArray, kind: Byte)

// Coil: the transformation step of a decode.

class BitmapImage(@JvmField val bitmap: Bitmap)

class DecodeResult(@JvmField val image: Any, @JvmField val isSampled: Boolean, @JvmField val dataSource: Any?, @JvmField val diskCacheKey: String?)

enum class Precision { EXACT, INEXACT }

class PixelSize(width: Int, height: Int)

/** A decode's options: context, target size and scale, precision. */
class DecodeOptions(@JvmField val context: android.content.Context, @JvmField val size: Any?, @JvmField val scale: Any?, @JvmField val precision: Precision)

class ExtraKey(val name: String, val default: Any?)

object ImageKeys {
    @JvmField val transformations = ExtraKey("transformations", emptyList<Any?>())
    @JvmField val allowConversionToBitmap = ExtraKey("allowConversionToBitmap", true)
    @JvmField val maxBitmapSize = ExtraKey("maxBitmapSize", null)
}

object BitmapKeys {
    @JvmField val bitmapConfig = ExtraKey("bitmapConfig", Bitmap.Config.ARGB_8888)
}

object ImageExtras {
    @JvmStatic
    fun requestExtra(request: ImageRequestData, key: ExtraKey) = key.default

    @JvmStatic
    fun optionsExtra(options: DecodeOptions, key: ExtraKey) = key.default
}

object SafeConfigs {
    @JvmField val values = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGB_565)
}

object ConvertUtils {
    @JvmStatic
    fun asDrawable(image: Any, resources: Resources): Drawable = android.graphics.drawable.BitmapDrawable(resources, (image as BitmapImage).bitmap)
}

object Failures {
    @JvmStatic
    fun raise() {
        throw IllegalStateException("Transformations are not supported")
    }
}

// activity-compose BackHandler's owners and callback.

interface NavigationEventDispatcherOwner {
    fun navigationEventDispatcher(): Any?
}

interface OnBackPressedDispatcherOwner {
    fun onBackPressedDispatcher(): Any?
}

object NavigationLocals {
    @JvmField val dispatcherOwner = staticCompositionLocalOf<NavigationEventDispatcherOwner?> { null }
}

object OnBackPressedLocals {
    /**
     * activity-compose finds the back dispatcher owner; this always gives null.
     */
    @JvmStatic
    fun current(composer: GroupComposer): Any? = null
}

class BackCallbackBridge(navigationDispatcher: Any?, backDispatcher: Any?)

class BackHandlerInfo(keyHash: Long, owner: Any?)

class BackCallback(info: BackHandlerInfo) {
    @JvmField var handler: Any? = null
    @JvmField var enabled = false
}

class BackEnabledUpdate(private val callback: BackCallback, private val enabled: Boolean) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        callback.enabled = enabled
        return Unit
    }
}

class PresetLambda(kind: Byte) : () -> Any? {
    override fun invoke(): Any? = Unit
}

class BackHandlerRestart(enabled: Boolean, onBack: () -> Any?, changed: Int) :
    Restart({ BackHandler(enabled, onBack, it, changed or 1) })
