/*
 * Top-level Compose screens and helpers for a video player, plus standalone utilities.
 * PlayerScreen remembers one PlayerController and a set of MutableStates, and composes from them
 * the overlays, controls and dialogs defined further down. Each of these composables opens a
 * restart group and skips its body when the changed bits show nothing new. When the group closes,
 * it stores a restart lambda holding its arguments. retryUntilStable and tryCommitState together
 * form an optimistic commit on snapshot list records and share listStateLock. The remaining
 * functions stand alone: rounding and curve lookup, text deletion, binary reading, image
 * transformation, and reflection with cached lookups.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.HandwritingGesture
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext
import app.checktv.tv.R
import java.io.Closeable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Locale

/**
 * Cached reflective handle that setCanvasZOrder invokes when enable is true below API 29. It stays
 * null if the lookup failed, and the invoke is then skipped.
 */
@JvmField
var reorderBarrierMethod: Method? = null

/**
 * Cached reflective handle that setCanvasZOrder invokes when enable is false below API 29. It is
 * null after a failed lookup.
 */
@JvmField
var inorderBarrierMethod: Method? = null

/**
 * Set to true after the first lookup attempt, whether or not it found the methods, so later calls
 * do not repeat the lookup.
 */
@JvmField
var barrierMethodsResolved: Boolean = false

/**
 * VECTOR_ATTRS, GROUP_ATTRS, PATH_ATTRS and CLIP_PATH_ATTRS list framework attribute ids for each
 * vector element kind. Each one starts with android.R.attr.name, so name is at index 0 in all
 * four.
 */
@JvmField
val VECTOR_ATTRS = intArrayOf(
    android.R.attr.name, android.R.attr.tint, android.R.attr.height,
    android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
    android.R.attr.viewportWidth, android.R.attr.viewportHeight
)

@JvmField
val GROUP_ATTRS = intArrayOf(
    android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
    android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
    android.R.attr.translateY
)

@JvmField
val PATH_ATTRS = intArrayOf(
    android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
    android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
    android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
    android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
    android.R.attr.fillAlpha, android.R.attr.fillType
)

@JvmField
val CLIP_PATH_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.pathData)

@JvmField
val defaultComposableLambda: ComposableLambda = ComposableLambda(1121364498, false, NodeSetter(0.toByte()))

@JvmField
val sharedLambda: KeyedLambda = KeyedLambda(8.toByte())

@JvmField
val falseHolder: ValueHolder = ValueHolder(java.lang.Boolean.FALSE)

@JvmField
val sharedSwitchLambda: SwitchLambda = SwitchLambda(11.toByte())

/**
 * The five converters are built once and shared. Each pairs a ToVectorLambda with a reverse
 * lambda, and dpOffsetConverter and sizeConverter use FromVectorAltLambda for the reverse
 * direction.
 */
@JvmField
val floatConverter: TwoWayConverter = TwoWayConverter(ToVectorLambda(14.toByte()), FromVectorLambda(27.toByte()))

@JvmField
val intConverter: TwoWayConverter = TwoWayConverter(ToVectorLambda(15.toByte()), FromVectorLambda(28.toByte()))

@JvmField
val dpConverter: TwoWayConverter = TwoWayConverter(ToVectorLambda(16.toByte()), FromVectorLambda(29.toByte()))

@JvmField
val dpOffsetConverter: TwoWayConverter = TwoWayConverter(ToVectorLambda(17.toByte()), FromVectorAltLambda(0.toByte()))

@JvmField
val sizeConverter: TwoWayConverter = TwoWayConverter(ToVectorLambda(18.toByte()), FromVectorAltLambda(1.toByte()))

/**
 * Guards the modification counter and list of a ListStateRecord. retryUntilStable reads both under
 * it, and tryCommitState compares and writes them under it, so the pair that is read always comes
 * from one commit.
 */
@JvmField
val listStateLock: Any = Any()

/**
 * Reads the boolean system property debug.layout, with default false, through reflection on
 * android.os.SystemProperties. The class and the method are cached in CachedReflection, so later
 * calls skip both lookups. Any exception, including a missing class or method, gives false.
 */
fun isLayoutDebugEnabled(): Boolean {
    return try {
        if (CachedReflection.systemPropertiesClass == null) {
            CachedReflection.systemPropertiesClass = Class.forName("android.os.SystemProperties")
        }
        var getBooleanMethod = CachedReflection.systemPropertiesGetBoolean
        if (getBooleanMethod == null) {
            val systemPropertiesClass = CachedReflection.systemPropertiesClass
            // The lookup uses the primitive boolean class, which matches getBoolean(String,
            // boolean). The boxed Boolean class would not match.
            getBooleanMethod = systemPropertiesClass?.getDeclaredMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
            CachedReflection.systemPropertiesGetBoolean = getBooleanMethod
        }

        // The method is static, so the receiver is null. A result that is not a Boolean counts as
        // false.
        val result = getBooleanMethod?.invoke(null, "debug.layout", false)
        (result as? Boolean) == true
    } catch (e: Exception) {
        false
    }
}

/**
 * Both helpers pass the list's first record to SnapshotKit. currentState uses readable(record,
 * list) and returns the whole record. currentStateVersion uses current(record) and returns only
 * structuralChange, which tryCommitState increments on structural commits.
 */
fun currentState(list: SnapshotList): ListStateRecord {
    return SnapshotKit.readable(list.firstStateRecord, list) as ListStateRecord
}

/**
 * This reads structuralChange and not modification, so commits with structural set to false leave
 * the returned value unchanged.
 */
fun currentStateVersion(list: SnapshotList): Int {
    return (SnapshotKit.current(list.firstStateRecord) as ListStateRecord).structuralChange
}

/**
 * Routes an uncaught coroutine failure. A WrappedDispatchException is first replaced by its
 * original. If the context holds a CoroutineExceptionHandler, only that handler receives the
 * exception. Otherwise CoreUtils.handleUncaughtException receives it.
 */
fun handleCoroutineException(
    context: CoroutineContext,
    t: Throwable
) {
    var exception = t
    if (exception is WrappedDispatchException) {
        exception = exception.original
    }
    try {
        // The lookup is inside the try, so a failure there takes the same path as a failing
        // handler.
        val handler = context.get(CoroutineExceptionHandler.Key)
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
    } catch (e: Throwable) {
        // If the handler rethrew the same exception object, that exception is passed on unchanged.
        // Otherwise a RuntimeException is built with the handler's failure as its cause and the
        // original as a suppressed exception, so neither one is lost.
        if (exception !== e) {
            val result = RuntimeException("Exception while trying to handle coroutine exception", e)
            result.addSuppressed(exception)
            exception = result
        }
        CoreUtils.handleUncaughtException(context, exception)
        return
    }
    // This line is reached only when the context has no handler.
    CoreUtils.handleUncaughtException(context, exception)
}

/**
 * Invalidates the layer of the node's coordinator, but only while the node is attached. For a
 * detached node the call does nothing.
 */
fun invalidateLayoutNode(node: DelegatableNode) {
    if ((node as ModifierNode).node.isAttached) {
        NodeUtils.requireCoordinator(node, 1).invalidateLayer()
    }
}

fun applyFocusModifier(modifier: UiModifier, focusRequester: AppContainer): UiModifier {
    return modifier.then(FocusElement(focusRequester))
}

// Piecewise-linear lookup of |value| in xValues; the sign of value is kept.
fun interpolateCurve(value: Float, xValues: FloatArray, yValues: FloatArray): Float {
    val input = Math.abs(value)
    val sign = Math.signum(value)
    // binarySearch needs xValues sorted in ascending order, and yValues is indexed in step with
    // it. At least one point is required: with empty arrays the extrapolation branch below throws.
    var posIndex = Arrays.binarySearch(xValues, input)

    // An exact hit on a knot returns that knot's y value with the sign of value applied.
    if (posIndex >= 0) {
        return sign * yValues[posIndex]
    }
    // A miss returns -(insertion point) - 1. Adding 1 and negating gives the insertion point,
    // which is the first x larger than input, and leftIndex is the knot just below it. Example:
    // xValues [1, 2] and input 1.5 give -2, so rightIndex is 1 and leftIndex is 0.
    posIndex++
    val rightIndex = -posIndex
    val leftIndex = rightIndex - 1

    // Past the last knot, the curve continues as a line through the origin and the last point. It
    // multiplies value, not input, so the sign is kept. Example: last point (2, 30) and value 4
    // give 30 / 2 * 4 = 60. A last x of 0 would divide by zero, so 0 is returned instead.
    if (leftIndex >= xValues.size - 1) {
        val lastX = xValues[xValues.size - 1]
        val lastY = yValues[xValues.size - 1]
        if (lastX == 0.0F) {
            return 0.0F
        }
        return lastY / lastX * value
    }

    val rightX: Float
    val rightY: Float
    val leftX: Float
    val leftY: Float

    // Below the first knot, interpolation runs from the origin (0, 0) to the first point. Example:
    // first point (1, 10) and input 0.5 give 5.
    if (leftIndex == -1) {
        rightX = xValues[0]
        rightY = yValues[0]
        leftX = 0.0F
        leftY = 0.0F
    } else {
        leftX = xValues[leftIndex]
        rightX = xValues[rightIndex]
        leftY = yValues[leftIndex]
        rightY = yValues[rightIndex]
    }

    // Equal neighbours give 0 rather than dividing by zero, and the fraction is clamped to [0, 1].
    // Example: points (1, 10) and (2, 30) with value -1.5 give fraction 0.5 and (20 * 0.5 + 10) *
    // -1 = -20.
    val normalized = if (leftX == rightX) 0.0F else (input - leftX) / (rightX - leftX)
    return ((rightY - leftY) * Math.max(0.0F, Math.min(1.0F, normalized)) + leftY) * sign
}

/**
 * Runs block on a builder of the list's current persistent list, then commits the built list
 * optimistically. The modification counter read under listStateLock must still match at commit
 * time; if it does not, the whole step runs again. So block may run more than once and should
 * change only the builder. Its result is cast to Boolean and returned.
 */
fun retryUntilStable(list: SnapshotList, block: (Any?) -> Any?): Boolean {
    while (true) {
        val expectedVersion: Int
        val state: PersistentListBase

        // Version and list are read together under listStateLock so that both belong to the same
        // commit.
        synchronized(listStateLock) {
            val record = SnapshotKit.current(list.firstStateRecord) as ListStateRecord
            expectedVersion = record.modification
            state = record.list
        }

        val builder = state.builder()
        val result = block.invoke(builder)
        val newList = builder.build()

        // If the list did not change, there is nothing to write. The result is returned without
        // touching the record, the counters or any observers.
        if (newList != state) {
            val stateSnapshot: Snapshot
            val committed: Boolean

            // The writable record for the current snapshot is taken under SnapshotKit.lock.
            // tryCommitState then compares expectedVersion; on a match it stores newList,
            // increments structuralChange because structural is true, and increments modification.
            synchronized(SnapshotKit.lock) {
                stateSnapshot = Snapshot.current
                committed = tryCommitState(
                    SnapshotKit.writableRecord(list.firstStateRecord, list, stateSnapshot) as ListStateRecord,
                    expectedVersion,
                    newList,
                    true
                )
            }

            // notifyWrite runs after every attempt that obtained a writable record, failed
            // attempts included, and it runs outside the lock.
            SnapshotKit.notifyWrite(stateSnapshot, list)

            // Another writer advanced modification after it was read. The builder work is thrown
            // away and redone on the fresh list.
            if (!committed) {
                continue
            }
        }

        // The cast throws if block returned something other than a Boolean.
        return result as Boolean
    }
}

/**
 * Reads ID3 data through Id3Peeker.peekId3Data and returns it only when it holds at least one
 * entry. Absent metadata and empty metadata both give null.
 */
fun peekId3Metadata(
    input: ExtractorInput,
    parseData: Boolean,
    restrictFrames: Boolean
): Metadata? {
    // Choice of predicate: parseData false always gives noFramesPredicate, whatever restrictFrames
    // is. With parseData true, restrictFrames selects limitedFramesPredicate, and otherwise the
    // predicate is null.
    val framePredicate: FramePredicate? = if (!parseData) {
        Id3Decoder.noFramesPredicate
    } else if (restrictFrames) {
        Id3Decoder.limitedFramesPredicate
    } else {
        null
    }
    val metadata = Id3Peeker(0.toByte()).peekId3Data(input, framePredicate, 0)
    if (metadata != null && metadata.entries.size != 0) {
        return metadata
    }
    return null
}

/**
 * Deletes the packed range from text by sending consumer one CompoundEditCommand. That command
 * holds a collapsed SetSelectionCommand followed by a DeleteSurroundingTextCommand. With
 * adjustRange set, the range may first grow over a run of whitespace on one side, depending on the
 * code points just outside it.
 */
fun performDeletion(
    range: Long,
    text: AnnotatedString,
    adjustRange: Boolean,
    consumer: ConsumerLambda
) {
    var selection = range

    if (adjustRange) {
        // The range is packed with start in the high 32 bits and end in the low 32 bits. Example:
        // (3 shl 32) or 7 is the range from 3 to 7.
        var left = (selection shr 32).toInt()
        var right = (selection and 0xFFFFFFFFL).toInt()

        // When there is no character before start or after end, the neighbouring code point
        // defaults to 10, the line-feed code point.
        var after = 10

        var before = if (left > 0) Character.codePointBefore(text, left) else 10

        if (right < text.text.length) {
            after = Character.codePointAt(text, right)
        }

        // Growth to the left needs whitespace before the range and whitespace or punctuation after
        // it. left steps back by Character.charCount, so a surrogate pair moves as one code point.
        // The loop stops at 0, so codePointBefore is never called with index 0.
        if (DrawStyle.isWhitespaceExceptNewline(before) && (DrawStyle.isWhitespace(after) || DrawStyle.isPunctuation(after))) {
            do {
                left -= Character.charCount(before)

                if (left == 0) {
                    break
                }

                before = Character.codePointBefore(text, left)
            } while (DrawStyle.isWhitespaceExceptNewline(before))

            selection = RangeAndState.packTextRange(left, right)
        } else if (DrawStyle.isWhitespaceExceptNewline(after) && (DrawStyle.isWhitespace(before) || DrawStyle.isPunctuation(before))) {
            // Growth to the right mirrors the left case: whitespace after and whitespace or
            // punctuation before. right stops at the text length or at the first code point that
            // fails isWhitespaceExceptNewline. At most one side grows per call.
            while (true) {
                right += Character.charCount(after)

                if (right != text.text.length) {
                    after = Character.codePointAt(text, right)

                    if (DrawStyle.isWhitespaceExceptNewline(after)) {
                        continue
                    }
                }

                selection = RangeAndState.packTextRange(left, right)
                break
            }
        }
    }

    // The cursor is placed at the range end. The deletion then removes
    // TextRanges.length(selection) characters before it, so text after the range is untouched.
    // Example: for the range 3 to 7, the cursor goes to 7 and deletion runs back from there.
    val cursor = (0xFFFFFFFFL and selection).toInt()

    val setSelection = SetSelectionCommand(cursor, cursor)
    val length = TextRanges.length(selection)
    val commands = arrayOf<EditCommand>(setSelection, DeleteSurroundingTextCommand(length, 0))

    // Both commands are wrapped in one compound command, so the consumer receives them as a single
    // invoke.
    consumer.invoke(CompoundEditCommand(commands))
}

/**
 * Reads a block of 18-byte entries into two parallel arrays. Each entry is an 8-byte sample
 * number, an 8-byte offset and 2 skipped bytes. The reader is always left at the end of the block.
 */
fun readSampleTable(data: ParsableByteArray): LongArrayPair {
    // The first byte is skipped. A 24-bit length then counts the bytes that follow, and end
    // records where the block stops.
    data.skipBytes(1)
    val length = data.readUnsignedInt24()
    val end = data.position.toLong() + length

    // Only whole entries are counted. Example: a length of 40 gives 2 entries and 4 leftover
    // bytes, which the final skip passes over.
    val count = length / 18
    var sampleNumbers = LongArray(count)
    var offsets = LongArray(count)

    for (index in 0 until count) {
        val sampleNumber = data.readLong()

        // A sample number of -1 ends the table. Both arrays are cut to the entries read so far,
        // and that entry's offset and padding are not read.
        if (sampleNumber == -1L) {
            sampleNumbers = Arrays.copyOf(sampleNumbers, index)
            offsets = Arrays.copyOf(offsets, index)
            break
        }

        sampleNumbers[index] = sampleNumber
        offsets[index] = data.readLong()
        data.skipBytes(2)
    }

    // Skips whatever remains up to end, whether the loop stopped early or the length was not a
    // multiple of 18. The next read therefore starts after this block.
    data.skipBytes((end - data.position).toInt())

    return LongArrayPair(sampleNumbers, offsets, 24.toByte())
}

/**
 * A CompletedExceptionally state becomes a failure result carrying its cause. Any other value,
 * null included, is returned as it is.
 */
fun unwrapValue(obj: Any?): Any? {
    return if (obj is CompletedExceptionally) ResultUtils.createFailure(obj.cause) else obj
}

/**
 * NaN is rejected with an IllegalArgumentException. Other values are clamped to the Int range
 * before rounding, because Math.round(Double) returns a Long and toInt would wrap. For example,
 * 3e9 gives Int.MAX_VALUE, and -Infinity gives Int.MIN_VALUE.
 */
fun roundToInt(value: Double): Int {
    if (!java.lang.Double.isNaN(value)) {
        if (value > 2.147483647E09) {
            return Int.MAX_VALUE
        }

        if (value < -2.147483648E09) {
            return Int.MIN_VALUE
        }

        // Inside the range, Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value).toInt()
    }

    throw IllegalArgumentException("Cannot round NaN value.")
}

/**
 * Math.round(Float) already returns an Int clamped to the Int range, so only NaN needs a check.
 * Example: 2.5f gives 3.
 */
fun roundFloatToInt(value: Float): Int {
    if (!java.lang.Float.isNaN(value)) {
        return Math.round(value)
    }

    throw IllegalArgumentException("Cannot round NaN value.")
}

/**
 * Math.round(Double) returns a Long clamped to the Long range, so infinities saturate and only NaN
 * is rejected.
 */
fun roundToLong(value: Double): Long {
    if (!java.lang.Double.isNaN(value)) {
        return Math.round(value)
    }

    throw IllegalArgumentException("Cannot round NaN value.")
}

/**
 * Formats value as unsigned hexadecimal without leading zeros. Each of the eight 4-bit groups,
 * most significant first, picks a character from CommonDefs.HEX_DIGITS, and leading '0' characters
 * are then dropped. A negative value has a non-zero top group, so it prints all eight characters.
 */
fun toHexString(value: Int): String {
    if (value == 0) {
        return "0"
    }

    val arr = CommonDefs.HEX_DIGITS
    val buf = CharArray(8)

    buf[0] = arr[value shr 28 and 15]
    buf[1] = arr[value shr 24 and 15]
    buf[2] = arr[value shr 20 and 15]
    buf[3] = arr[value shr 16 and 15]
    buf[4] = arr[value shr 12 and 15]
    buf[5] = arr[value shr 8 and 15]
    buf[6] = arr[value shr 4 and 15]
    buf[7] = arr[value and 15]

    var startIndex = 0

    // startIndex stops at 8 at most, so concatToString(startIndex, 8) takes everything from the
    // first character that is not '0' to the end.
    while (startIndex < 8 && buf[startIndex] == '0') {
        ++startIndex
    }

    return buf.concatToString(startIndex, 8)
}

/**
 * Returns result unchanged when the request lists no transformations. It also does so when the
 * image is not a BitmapImage and the request does not allow conversion to a bitmap. Otherwise it
 * uses the image's own bitmap when that bitmap's config, with null counting as ARGB_8888, is in
 * SafeConfigs.values; in every other case it renders the image to a bitmap.
 */
suspend fun applyTransformations(
    result: DecodeResult,
    request: ImageRequestData,
    options: DecodeOptions,
    scope: CoroutineScope
): DecodeResult? {
    val transformations = ImageExtras.requestExtra(request, ImageKeys.transformations) as List<*>
    if (transformations.isEmpty()) {
        return result
    }

    val image = result.image
    val isBitmapImage = image is BitmapImage
    if (!isBitmapImage && !(ImageExtras.requestExtra(request, ImageKeys.allowConversionToBitmap) as Boolean)) {
        return result
    }

    // An existing bitmap is reused only when its config is one of the safe ones.
    val bitmap: Bitmap = if (image is BitmapImage &&
        (image.bitmap.config ?: Bitmap.Config.ARGB_8888) in SafeConfigs.values
    ) {
        image.bitmap
    } else {
        // The drawable comes from ConvertUtils.asDrawable with the context's resources. The
        // options supply config, size, scale and maximum size, and the last argument is true only
        // for INEXACT precision.
        MiscUtils.toBitmap(
            ConvertUtils.asDrawable(image, options.context.resources),
            ImageExtras.optionsExtra(options, BitmapKeys.bitmapConfig) as Bitmap.Config?,
            options.size,
            options.scale,
            ImageExtras.optionsExtra(options, ImageKeys.maxBitmapSize) as PixelSize?,
            options.precision == Precision.INEXACT
        )
    }

    val count = transformations.size
    for (index in 0 until count) {
        if (transformations[index] != null) {
            Failures.raise()
            return null
        }
        // A null transformation cannot be applied.
        throw NullPointerException()
    }

    // The new result keeps isSampled, dataSource and diskCacheKey from the input and holds the
    // bitmap wrapped in a new BitmapImage.
    return DecodeResult(BitmapImage(bitmap), result.isSampled, result.dataSource, result.diskCacheKey)
}

/**
 * Accepts indices from 0 up to but not including collectionSize. Anything else throws with the
 * bounds in the message; when collectionSize is 0, every index throws.
 */
fun checkIndex(index: Int, collectionSize: Int) {
    if (index >= 0 && index < collectionSize) {
        return
    }
    throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $collectionSize)")
}

/**
 * Shows a dialog through Widgets.dialog, with content from TrackDialogLambda over tracks and
 * onDismiss. It follows the same restart-group pattern as the other composables here: skip the
 * body when the bits show nothing new, and register a restart lambda holding the same arguments.
 */
fun TrackDialog(
    tracks: ArrayList<*>,
    onDismiss: () -> Any?,
    composer: GroupComposer,
    changed: Int
) {
    composer.startRestartGroup(416464241)
    // tracks gets the bits in slot 0xe: 4 when composer.changed reports a change and 2 when it
    // does not. These bits are ORed over the caller's changed value.
    val flags = (if (composer.changed(tracks)) 4 else 2) or changed

    // The body is skipped only when bits 0, 1 and 4 of flags read exactly 18: tracks unchanged
    // (2), the onDismiss slot's 16 from the caller, and bit 0 clear.
    if (composer.shouldExecute(flags and 1, (flags and 19) != 18)) {
        Widgets.dialog(
            onDismiss,
            DialogOptions(3),
            Composables.composableLambda(952943418, TrackDialogLambda(tracks, onDismiss), composer),
            composer,
            438
        )
    } else {
        composer.skipToGroupEnd()
    }

    // When a scope is returned, its block is set to a lambda holding the same arguments and the
    // caller's original changed value, used to run this function again.
    val scope = composer.endRestartGroup()

    if (scope != null) {
        scope.block = TrackDialogLambda(tracks, onDismiss, changed)
    }
}

/**
 * Connects onBack to a back dispatcher found during composition. It tries the
 * NavigationEventDispatcherOwner local first, then an owner tagged on the composition's view or an
 * ancestor view, then the OnBackPressedDispatcherOwner local. If none is found, it throws. A
 * BackCallbackBridge over the owner, a BackCallback, and three effects built from them are
 * remembered under their own keys.
 */
fun BackHandler(
    enabled: Boolean,
    onBack: () -> Any?,
    composer: GroupComposer,
    changed: Int
) {
    composer.startRestartGroup(-361453782)

    // enabled uses the 4/2 bits in slot 0xe, and onBack uses the 32/16 bits in slot 0x70. onBack
    // is compared by instance.
    val dirty = (if (composer.changed(enabled)) 4 else 2) or changed or (if (composer.changedInstance(onBack)) 32 else 16)

    if (composer.shouldExecute(dirty and 1, (dirty and 19) != 18)) {
        var owner: Any? = composer.consume(NavigationLocals.dispatcherOwner) as NavigationEventDispatcherOwner?

        if (owner == null) {
            // Each branch opens a replace group with its own key. This keeps the view-walk
            // branch's groups from being matched against the empty branch when the local appears
            // or disappears.
            composer.startReplaceGroup(950836184)
            // Walk up the view tree looking for a tagged dispatcher owner.
            var view: View? = composer.consume(Locals.view) as View
            // Climbs from the composition's view through parents while they are Views, and the
            // first view whose tag holds a NavigationEventDispatcherOwner wins. A parent that is
            // not a View sets view to null, and the next pass then leaves owner null and closes
            // the group.
            while (true) {
                if (view != null) {
                    val tag = view.getTag(R.id.view_tree_navigation_event_dispatcher_owner)
                    val tagged = if (tag is NavigationEventDispatcherOwner) tag else null
                    if (tagged == null) {
                        val parent = view.parent
                        if (parent is View) {
                            view = parent
                            continue
                        }
                        view = null
                        continue
                    }
                    owner = tagged
                } else {
                    owner = null
                }
                composer.endGroup(false)
                break
            }
        } else {
            composer.startReplaceGroup(950834231)
            composer.endGroup(false)
        }

        if (owner == null) {
            composer.startReplaceGroup(535274673)
            owner = OnBackPressedLocals.current(composer)
        } else {
            composer.startReplaceGroup(535271790)
        }
        composer.endGroup(false)

        if (owner == null) {
            error("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.")
        }

        val ownerChanged = composer.changed(owner)
        var bridgeValue = composer.rememberedValue()
        val empty = GroupComposer.EMPTY

        // The bridge is rebuilt when the owner changes. It receives the dispatcher of whichever
        // owner kind was found, and null for the other kind.
        if (ownerChanged || bridgeValue === empty) {
            bridgeValue = BackCallbackBridge(
                (owner as? NavigationEventDispatcherOwner)?.navigationEventDispatcher(),
                (owner as? OnBackPressedDispatcherOwner)?.onBackPressedDispatcher()
            )
            composer.updateRememberedValue(bridgeValue)
        }

        val bridge = bridgeValue as BackCallbackBridge
        val keyHash = composer.compoundKeyHash
        // A new BackCallback is created when the bridge or the compound key hash changes. Its
        // BackHandlerInfo stores the key hash and the owner, and its handler starts as
        // PresetLambda.
        val callbackChanged = composer.changed(bridge) or composer.changed(keyHash)
        var callbackValue = composer.rememberedValue()

        if (callbackChanged || callbackValue === empty) {
            val created = BackCallback(BackHandlerInfo(keyHash, owner))
            callbackValue = created
            created.handler = PresetLambda(18.toByte())
            composer.updateRememberedValue(callbackValue)
        }

        val callback = callbackValue as BackCallback
        composer.startReplaceGroup(-585307852)
        // (dirty and 0x70) == 32 means onBack changed. In that case, or when callback is a new
        // instance, the lambda pairing callback and onBack is rebuilt before it is handed to
        // sideEffect.
        val updateChanged = composer.changedInstance(callback) or ((dirty and 0x70) == 32)
        var updateValue = composer.rememberedValue()

        if (updateChanged || updateValue === empty) {
            updateValue = PairLambda(callback, onBack, 9.toByte())
            composer.updateRememberedValue(updateValue)
        }

        Effects.sideEffect(updateValue as () -> Any?, composer)

        // enabledBits keeps enabled's 4/2 bits, where 4 means it changed. The same bits are also
        // passed to syncEnabled as its changed flags.
        val enabledBits = dirty and 0xe
        val enabledChanged = composer.changedInstance(callback) or (enabledBits == 4)
        var enabledValue = composer.rememberedValue()

        if (enabledChanged || enabledValue === empty) {
            enabledValue = BackEnabledUpdate(callback, enabled)
            composer.updateRememberedValue(enabledValue)
        }

        ViewSupport.syncEnabled(enabled, callback, null, enabledValue as (Any?) -> Any?, composer, enabledBits)

        // The disposable effect is keyed on bridge and callback, and its lambda is rebuilt
        // whenever either one is a new instance.
        val registerChanged = composer.changedInstance(bridge) or composer.changedInstance(callback)
        var registerValue = composer.rememberedValue()

        if (registerChanged || registerValue === empty) {
            registerValue = TwoRefLambda(bridge, callback, 6.toByte())
            composer.updateRememberedValue(registerValue)
        }

        Effects.disposableEffectWithTwoKeys(bridge, callback, registerValue as (Any?) -> Any?, composer)
        composer.endGroup(false)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()

    if (scope != null) {
        scope.block = BackHandlerRestart(enabled, onBack, changed)
    }
}

/**
 * Draws the channel list panel over the player. A full-size box with a horizontal fade holds a
 * 460-wide column containing a caption with the item count and a lazy column of rows. The starting
 * row index is computed once, and the list opens a few rows above it. The EPG selection is passed
 * to the rows only when it belongs to this account, and a Unit-keyed launched effect is started
 * with the focus handle.
 */
fun ChannelListOverlay(
    container: AppContainer,
    account: Account,
    items: List<*>,
    current: Entry,
    onSelect: (Any?) -> Any?,
    composer: GroupComposer,
    changed: Int
) {
    composer.startRestartGroup(1306369555)
    val dirtyBase = changed or (if (composer.changedInstance(container)) 4 else 2)
    // account is compared only when the caller sent no bits for it in 0x30. Otherwise the caller's
    // bits are trusted.
    val dirty = (if ((changed and 0x30) == 0) dirtyBase or (if (composer.changed(account)) 32 else 16) else dirtyBase) or
        (if (composer.changed(items)) 256 else 128) or (if (composer.changed(current)) 2048 else 1024)

    // The mask 0x2493 covers bit 0 plus the low bit of each of the five 3-bit parameter slots. The
    // body is skipped only when these bits equal 9362, meaning all five parameters are unchanged
    // and no run is forced. onSelect's bits come only from the caller.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        var initialValue = composer.rememberedValue()
        val empty = GroupComposer.EMPTY

        // The remembered index has no keys. It is computed on the first composition only, as the
        // position of the entry whose xtreamId matches current's; later changes to items or
        // current do not move it. When no entry matches, it is 0.
        if (initialValue === empty) {
            val iterator = items.iterator()
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                if ((iterator.next() as Entry).xtreamId == current.xtreamId) {
                    break
                }
                index++
            }
            initialValue = if (index < 0) 0 else index
            composer.updateRememberedValue(initialValue)
        }

        val initialIndex = (initialValue as Number).toInt()
        // The list opens three rows above the current channel, floored at 0. Example: index 10
        // gives first visible 7, and index 2 gives 0.
        val firstVisible = initialIndex - 3
        val listState = LazyListStates.rememberState(if (firstVisible < 0) 0 else firstVisible, composer, 2)
        val focusValue = composer.rememberedValue()
        val focusRequester = (if (focusValue === empty) FocusHandles.create(composer) else focusValue) as FocusHandle
        val epgFlow = (container.sessionManager as EpgManager).state as StateFlow<*>
        val selection = (Flows.collectAsStateWithInitial(epgFlow, epgFlow.value, composer, 0, 0).value as EpgState).epg
        // An EPG selection is used only when it belongs to this account.
        val matching = if (selection == null || selection.id != account.id) null else selection
        val fillSize = Sizing.fullSize
        val black = ThemePalette.background
        val top = ColorValue(ColorValue.withAlpha(0.95F, black))
        val middle = ColorValue(ColorValue.withAlpha(0.6F, black))
        val transparent = ColorValue.transparent
        // The gradient runs from the background colour at 95% alpha, to 60%, to transparent.
        val background = applyGradientBrush(fillSize, Gradients.horizontal(listOf(top, middle, ColorValue(transparent))))
        val boxPolicy = Boxes.boxPolicy(NodeKeys.topStart, false)
        val keyHash = composer.compoundKeyHash
        // Folds the 64-bit compound key into an Int by XORing its two halves. Example: a key of
        // 0x0000000100000002 gives 3.
        val hash = (keyHash xor (keyHash ushr 32)).toInt()
        val locals = composer.currentCompositionLocalMap()
        val boxModifier = Layouts.materialize(composer, background)
        // Every layout node in these composables is emitted the same way. startReusableNode comes
        // first, then createNode while inserting or useNode when reusing. Then the measure policy,
        // composition locals, key hash and modifier are set, with reconcile between the key hash
        // and the modifier, and endGroup(true) closes the node after its children.
        composer.startReusableNode()
        val inserting = composer.inserting
        val factory = Emitters.nodeFactory
        if (inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeKeys.measurePolicy
        NodeOps.set(setPolicy, composer, boxPolicy)
        val setLocals = NodeKeys.localMap
        NodeOps.set(setLocals, composer, locals)
        val setHash = NodeKeys.compositeKeyHash
        NodeOps.set(setHash, composer, hash)
        NodeOps.reconcile(composer)
        val setModifier = NodeKeys.modifier
        NodeOps.set(setModifier, composer, boxModifier)
        val modifier = Modifiers.Default
        val columnPadding = Paddings.paddingWithDefaults(Sizing.width(modifier, 460.0F).then(Sizing.fullHeight), 36.0F, 28.0F, 0.0F, 16.0F, 4)
        val columnPolicy = Columns.columnPolicy(LayoutConstants.top, NodeKeys.start, composer, 0)
        val columnKeyHash = composer.compoundKeyHash
        val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
        val columnLocals = composer.currentCompositionLocalMap()
        val columnModifier = Layouts.materialize(composer, columnPadding)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeOps.set(setPolicy, composer, columnPolicy)
        NodeOps.set(setLocals, composer, columnLocals)
        // Nested nodes set their key hash through ComposeHelpers.setCompositeKeyHash rather than
        // NodeOps.set followed by NodeOps.reconcile.
        ComposeHelpers.setCompositeKeyHash(columnHash, composer, setHash, composer)
        NodeOps.set(setModifier, composer, columnModifier)
        val title = "Senderliste \u00b7 " + items.size
        AppComponents.CaptionText(0, 2, Colors.accent, composer, null, title)
        Spacers.spacer(composer, Sizing.height(modifier, 10.0F))
        val arrangement = SpacedArrangement(4.0F, SmallLambdas(4.toByte()))
        val padding = PaddingValues(4.0F, 4.0F, 4.0F, 4.0F)
        // The row content is rebuilt when items changed (bits 0x380 read 256), when current
        // changed (bits 0x1c00 read 2048), or when the matching EPG selection changed. onSelect,
        // initialIndex and the focus handle are taken from the composition that rebuilt it.
        val contentChanged = ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048) or composer.changed(matching)
        var content = composer.rememberedValue()
        if (contentChanged || content === empty) {
            content = ChannelListItems(items, current, onSelect, initialIndex, focusRequester, matching)
            composer.updateRememberedValue(content)
        }
        LazyLists.lazyColumn(null, listState, padding, arrangement, null, null, false, null, content as (Any?) -> Any?, composer, 24960, 489)
        // The two endGroup(true) calls close the column first and then the box.
        composer.endGroup(true)
        composer.endGroup(true)
        var focusLaunch = composer.rememberedValue()
        // This lambda is remembered without keys and launched with key Unit, so it is created and
        // started once, not on every recomposition.
        if (focusLaunch === empty) {
            focusLaunch = FocusLaunchLambda(focusRequester, null, 5.toByte())
            composer.updateRememberedValue(focusLaunch)
        }
        Effects.launchedEffect(focusLaunch as (Any?, Any?) -> Any?, composer, Unit)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = ChannelListRestart(container, account, items, current, onSelect, changed)
    }
}

fun unitSize(): ScalePair {
    return ScalePair(1.0F, 1.0F)
}

/**
 * Shows a playback error card centred over a 72% scrim. The card holds a caption, the message, and
 * a row with a retry button that carries the focus handle and a back button. When showChannelHint
 * is set, a channel-switch hint follows. The focus effect is keyed on message, so each new message
 * starts it again.
 */
fun ErrorOverlay(
    message: String,
    showChannelHint: Boolean,
    onRetry: () -> Any?,
    onBack: () -> Any?,
    composer: GroupComposer,
    changed: Int
) {
    composer.startRestartGroup(-2068710574)

    val dirty = changed or (if (composer.changed(message)) 4 else 2) or (if (composer.changed(showChannelHint)) 32 else 16) or
        (if (composer.changedInstance(onRetry)) 256 else 128) or (if (composer.changedInstance(onBack)) 2048 else 1024)

    // The mask 0x493 covers bit 0 plus the low bit of the four parameter slots. A value of 1170
    // means all four are unchanged and no run is forced, and only then is the body skipped.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val stored = composer.rememberedValue()
        val empty = GroupComposer.EMPTY
        val focusRequester = (if (stored === empty) FocusHandles.create(composer) else stored) as FocusHandle
        val fillSize = Sizing.fullSize
        val scrim = ColorValue.withAlpha(0.72F, ThemePalette.background)
        val shape = LayoutConstants.rectangle
        val background = applyTintColor(fillSize, scrim, shape)
        val boxPolicy = Boxes.boxPolicy(NodeKeys.center, false)
        val keyHash = composer.compoundKeyHash
        val hash = (keyHash xor (keyHash ushr 32)).toInt()
        val locals = composer.currentCompositionLocalMap()
        val boxModifier = Layouts.materialize(composer, background)
        composer.startReusableNode()
        val inserting = composer.inserting
        val factory = Emitters.nodeFactory
        if (inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeKeys.measurePolicy
        NodeOps.set(setPolicy, composer, boxPolicy)
        val setLocals = NodeKeys.localMap
        NodeOps.set(setLocals, composer, locals)
        val setHash = NodeKeys.compositeKeyHash
        NodeOps.set(setHash, composer, hash)
        NodeOps.reconcile(composer)
        val setModifier = NodeKeys.modifier
        NodeOps.set(setModifier, composer, boxModifier)
        val modifier = Modifiers.Default
        val card = applyTintColor(Borders.clip(Sizing.width(modifier, 560.0F), RoundedShapes.withRadius(16.0F)), ThemePalette.surface, shape)
        val errorColor = Colors.error
        val cardPadded = Paddings.paddedAll(Borders.border(card, 1.0F, ColorValue.withAlpha(0.5F, errorColor), RoundedShapes.withRadius(16.0F)), 28.0F)
        val columnPolicy = Columns.columnPolicy(LayoutConstants.top, NodeKeys.start, composer, 0)
        val columnKeyHash = composer.compoundKeyHash
        val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
        val columnLocals = composer.currentCompositionLocalMap()
        val columnModifier = Layouts.materialize(composer, cardPadded)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeOps.set(setPolicy, composer, columnPolicy)
        NodeOps.set(setLocals, composer, columnLocals)
        ComposeHelpers.setCompositeKeyHash(columnHash, composer, setHash, composer)
        NodeOps.set(setModifier, composer, columnModifier)
        AppComponents.CaptionText(6, 2, errorColor, composer, null, "Wiedergabe fehlgeschlagen")
        Spacers.spacer(composer, Sizing.height(modifier, 10.0F))
        val style = TextStyles.body
        // dirty and 0xe forwards message's own changed bits to the text call.
        Texts.text(message, null, Colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, null, style, composer, dirty and 0xe, 0, 65530)
        Spacers.spacer(composer, Sizing.height(modifier, 22.0F))
        val rowPolicy = RowPolicies.measurePolicy(SpacedArrangement(12.0F, SmallLambdas(4.toByte())), NodeKeys.top, composer, 6)
        val rowKeyHash = composer.compoundKeyHash
        val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
        val rowLocals = composer.currentCompositionLocalMap()
        val rowModifier = Layouts.materialize(composer, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeOps.set(setPolicy, composer, rowPolicy)
        NodeOps.set(setLocals, composer, rowLocals)
        ComposeHelpers.setCompositeKeyHash(rowHash, composer, setHash, composer)
        NodeOps.set(setModifier, composer, rowModifier)
        // (dirty shr 3) and 0x70 moves onRetry's bits from 0x380 into the 0x70 slot, so 256
        // becomes 32. The back button below shifts onBack by 6, from 0x1c00, into the same slot.
        AppComponents.LabeledButton("Erneut versuchen", onRetry, UiUtil.focusRequester(modifier, focusRequester), Icons.refreshIcon, true, false, composer, ((dirty shr 3) and 0x70) or 0x6006, 32)
        AppComponents.LabeledButton("Zur\u00fcck", onBack, null, null, false, false, composer, ((dirty shr 6) and 0x70) or 6, 60)
        composer.endGroup(true)
        if (showChannelHint) {
            composer.startReplaceGroup(1531881345)
            Spacers.spacer(composer, Sizing.height(modifier, 12.0F))
            AppComponents.Caption("\u2191/\u2193 anderen Sender w\u00e4hlen", null, composer, 6, 2)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(1531991860)
            composer.endGroup(false)
        }
        composer.endGroup(true)
        composer.endGroup(true)
        var focusLaunch = composer.rememberedValue()
        if (focusLaunch === empty) {
            focusLaunch = FocusLaunchLambda(focusRequester, null, 6.toByte())
            composer.updateRememberedValue(focusLaunch)
        }
        Effects.launchedEffect(focusLaunch as (Any?, Any?) -> Any?, composer, message)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()

    if (scope != null) {
        scope.block = ErrorOverlayRestart(message, showChannelHint, onRetry, onBack, changed)
    }
}

/**
 * Shows programme details for item inside a fading animated visibility, driven by a remembered
 * visible flag that starts as true. A timer effect is restarted for each new shownAt or item id
 * and receives that flag. produceState fills details through EpgLoadLambda, and InfoOverlayContent
 * draws them together with notice.
 */
fun ProgramInfoOverlay(
    container: AppContainer,
    account: Account,
    item: Entry,
    shownAt: Long,
    notice: String?,
    composer: GroupComposer,
    changed: Int
) {
    composer.startRestartGroup(827401370)
    val dirtyBase = changed or (if (composer.changedInstance(container)) 4 else 2)
    // As in ChannelListOverlay, account is compared only when the caller left slot 0x30 empty. The
    // other parameters use the bit pairs 128/256, 1024/2048 and 8192/16384.
    val dirty = (if ((changed and 0x30) == 0) dirtyBase or (if (composer.changed(account)) 32 else 16) else dirtyBase) or
        (if (composer.changed(item)) 256 else 128) or (if (composer.changed(shownAt)) 2048 else 1024) or
        (if (composer.changed(notice)) 16384 else 8192)

    if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        var stored = composer.rememberedValue()
        val empty = GroupComposer.EMPTY
        if (stored === empty) {
            // The visible flag is remembered without keys, so it keeps its value when item or
            // shownAt changes.
            stored = mutableStateOf<Any?>(true)
            composer.updateRememberedValue(stored)
        }
        val visible = stored as MutableState<Any?>
        var timer = composer.rememberedValue()
        var title: String? = null
        if (timer === empty) {
            timer = OverlayTimerLambda(visible, null)
            composer.updateRememberedValue(timer)
        }
        Effects.launchedEffectWithTwoKeys(shownAt, item.xtreamId, timer as (Any?, Any?) -> Any?, composer)
        val epgFlow = (container.sessionManager as EpgManager).state as StateFlow<*>
        var selection = (Flows.collectAsStateWithInitial(epgFlow, epgFlow.value, composer, 0, 0).value as EpgState).epg
        // A title is looked up only when the EPG selection belongs to this account. Otherwise
        // title stays null.
        if (selection != null) {
            if (selection.id != account.id) {
                selection = null
            }
            if (selection != null) {
                title = selection.programmeTitleFor(item)
            }
        }
        val itemId = item.xtreamId
        val visibleValue = visible.value as Boolean
        val titleChanged = composer.changed(title)
        // The loader is rebuilt when container, title or account changed. produceState is keyed on
        // item id, title and visibility, starting from EpgDefaults.empty.
        // changedInstance is asked first, so its slot is read on every composition.
        val loadChanged = (composer.changedInstance(container) || ((dirty and 0xe) == 4)) or titleChanged or ((dirty and 0x70) == 32)
        var loader = composer.rememberedValue()
        if (loadChanged || loader === empty) {
            loader = EpgLoadLambda(title, visible, container, account, null)
            composer.updateRememberedValue(loader)
        }
        // details starts as EpgDefaults.empty and holds whatever the loader produces for the
        // current keys.
        val details = Producers.produceStateWithKeys(EpgDefaults.empty, itemId, title, visibleValue, loader as (Any?, Any?) -> Any?, composer, 6)
        val show = visible.value as Boolean
        val enter = Transitions.fadeIn()
        val exit = Transitions.fadeOut()
        LayoutKit.animatedVisibility(
            show,
            Sizing.fullSize,
            enter,
            exit,
            null,
            Composables.composableLambda(1755003586, InfoOverlayContent(notice, item, details), composer),
            composer,
            200112
        )
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = InfoOverlayRestart(container, account, item, shownAt, notice, changed)
    }
}

/**
 * Draws the up-next card as a rounded, bordered row on an 88% background. The row holds a round
 * accent badge with the next icon, followed by a column with the episode label, the title and a
 * hint showing the countdown.
 */
fun NextEpisodeCard(
    item: Entry,
    countdownMs: Long,
    modifier: UiModifier,
    composer: GroupComposer,
    changed: Int
) {
    composer.startRestartGroup(-2035536107)
    val dirty = changed or (if (composer.changed(item)) 4 else 2) or (if (composer.changed(countdownMs)) 32 else 16) or
        (if (composer.changed(modifier)) 256 else 128)

    // The mask 0x93 covers bit 0 and the low bits of the item, countdownMs and modifier slots. The
    // body is skipped when they read 146.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val rounded = Borders.clip(modifier, RoundedShapes.withRadius(14.0F))
        val black = ThemePalette.background
        val shape = LayoutConstants.rectangle
        val withBackground = applyTintColor(rounded, ColorValue.withAlpha(0.88F, black), shape)
        val accent = Colors.accent
        val padded = Paddings.padded(Borders.border(withBackground, 1.0F, ColorValue.withAlpha(0.6F, accent), RoundedShapes.withRadius(14.0F)), 20.0F, 14.0F)
        val rowPolicy = RowPolicies.measurePolicy(LayoutConstants.start, NodeKeys.centerVertically, composer, 48)
        val keyHash = composer.compoundKeyHash
        val hash = (keyHash xor (keyHash ushr 32)).toInt()
        val locals = composer.currentCompositionLocalMap()
        val rowModifier = Layouts.materialize(composer, padded)
        composer.startReusableNode()
        val inserting = composer.inserting
        val factory = Emitters.nodeFactory
        if (inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeKeys.measurePolicy
        NodeOps.set(setPolicy, composer, rowPolicy)
        val setLocals = NodeKeys.localMap
        NodeOps.set(setLocals, composer, locals)
        val setHash = NodeKeys.compositeKeyHash
        NodeOps.set(setHash, composer, hash)
        NodeOps.reconcile(composer)
        val setModifier = NodeKeys.modifier
        NodeOps.set(setModifier, composer, rowModifier)
        val base = Modifiers.Default
        val iconBackground = applyTintColor(Borders.clip(Sizing.size(base, 42.0F), Shapes.circle), accent, shape)
        val boxPolicy = Boxes.boxPolicy(NodeKeys.center, false)
        val boxKeyHash = composer.compoundKeyHash
        val boxHash = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
        val boxLocals = composer.currentCompositionLocalMap()
        val boxModifier = Layouts.materialize(composer, iconBackground)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeOps.set(setPolicy, composer, boxPolicy)
        NodeOps.set(setLocals, composer, boxLocals)
        ComposeHelpers.setCompositeKeyHash(boxHash, composer, setHash, composer)
        NodeOps.set(setModifier, composer, boxModifier)
        IconKit.icon(Icons.nextIcon, null, Sizing.size(base, 20.0F), black, composer, 432, 0)
        composer.endGroup(true)
        Spacers.spacer(composer, Sizing.width(base, 14.0F))
        val columnPolicy = Columns.columnPolicy(LayoutConstants.top, NodeKeys.start, composer, 0)
        val columnKeyHash = composer.compoundKeyHash
        val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
        val columnLocals = composer.currentCompositionLocalMap()
        val columnModifier = Layouts.materialize(composer, base)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeOps.set(setPolicy, composer, columnPolicy)
        NodeOps.set(setLocals, composer, columnLocals)
        ComposeHelpers.setCompositeKeyHash(columnHash, composer, setHash, composer)
        NodeOps.set(setModifier, composer, columnModifier)
        Texts.text("N\u00c4CHSTE FOLGE \u00b7 " + TimeFormat.episodeLabel(item.season, item.num), null, accent, 0L, 0L, null, 0L, 0, false, 0, 0,
            null, TextStyles.label, composer, 0, 0, 65530)
        val title = item.name
        val titleStyle = TextStyles.title
        Texts.text(title, Sizing.width(base, 300.0F), 0L, 0L, 0L, null, 0L, 2, false, 1, 0, null, titleStyle, composer, 48, 3120, 55292)
        // countdownMs is truncated to whole seconds before formatting, so 95,900 ms is shown as 95
        // seconds.
        val hint = "OK: jetzt starten \u00b7 startet in " + HtmlText.formatDuration(countdownMs / 1000L) +
            " \u00b7 Zur\u00fcck: ausblenden"
        val hintStyle = TextStyles.caption
        Texts.text(hint, null, Colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 65530)
        composer.endGroup(true)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = NextEpisodeRestart(item, countdownMs, modifier, changed)
    }
}

/**
 * Hosts playback for one request. It remembers one PlayerController for the screen's lifetime,
 * along with states for controls, channel list, track dialog, toast text, interaction tick and
 * seek step. It starts effects for the current item, lifecycle stop and start, hiding the
 * controls, focus, toasts, playback end and messages. The root box handles keys and draws the
 * player surface, then whichever layers are active; the audio track dialog is emitted after the
 * box closes.
 */
fun PlayerScreen(
    container: AppContainer,
    navigator: AccountNavigator,
    account: Account,
    request: PlaybackRequest,
    composer: GroupComposer,
    changed: Int
) {
    val center = NodeKeys.center
    // accountId is read before the restart group opens and keys the progress store fetched below.
    val accountId = account.id
    composer.startRestartGroup(2071151914)
    val dirty = changed or (if (composer.changedInstance(container)) 4 else 2) or (if (composer.changed(navigator)) 32 else 16) or
        (if (composer.changed(account)) 256 else 128) or (if (composer.changed(request)) 2048 else 1024)

    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val context = composer.consume(Locals.context) as Context
        var scopeValue = composer.rememberedValue()
        val empty = GroupComposer.EMPTY
        if (scopeValue === empty) {
            scopeValue = Effects.rememberCoroutineScope(composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as CoroutineScope
        val idChanged = composer.changed(accountId)
        var progressStoreValue = composer.rememberedValue()
        // The progress store is fetched again whenever the account id changes.
        if (idChanged || progressStoreValue === empty) {
            progressStoreValue = container.getLibrary(accountId)
            composer.updateRememberedValue(progressStoreValue)
        }
        val progressStore = progressStoreValue as ProgressStore
        var controllerValue = composer.rememberedValue()
        // The controller is created once, remembered without keys, and kept even if account or
        // request change later.
        if (controllerValue === empty) {
            controllerValue = PlayerController(context, (container.services as ServiceHolder).settings as Settings, account, progressStore, request, coroutineScope)
            composer.updateRememberedValue(controllerValue)
        }
        val controller = controllerValue as PlayerController
        var releaseValue = composer.rememberedValue()
        if (releaseValue === empty) {
            // The release lambda goes to a disposable effect keyed on Unit, so it is set up once
            // for the whole time the screen stays in composition.
            releaseValue = ConsumerLambda(controller, 9.toByte())
            composer.updateRememberedValue(releaseValue)
        }
        val release = releaseValue as (Any?) -> Any?
        val unit = Unit
        Effects.disposableEffect(unit, release, composer)
        val currentItem = controller.currentItem()
        val infoMessage = controller.infoMessage
        val seekPreview = controller.seekPreview
        val navigatorBits = dirty and 0x70
        // navigatorChanged is 1 when navigator's bits in 0x70 read 32. The item effect is then
        // rebuilt with the new navigator, and it restarts whenever currentItem changes.
        val navigatorChanged = if (navigatorBits == 32) 1 else 0
        var itemEffect = composer.rememberedValue()
        if (navigatorChanged != 0 || itemEffect === empty) {
            itemEffect = PlayerEventLambda(controller, navigator, null, 1.toByte())
            composer.updateRememberedValue(itemEffect)
        }
        Effects.launchedEffect(itemEffect as (Any?, Any?) -> Any?, composer, currentItem)
        val onStop = LifecycleEvent.ON_STOP
        var stopAction = composer.rememberedValue()
        if (stopAction === empty) {
            stopAction = PlayerActionLambda(controller, 1.toByte())
            composer.updateRememberedValue(stopAction)
        }
        // ON_STOP and ON_START each receive a controller action that is remembered without keys.
        ViewSupport.lifecycleEventEffect(onStop, null, stopAction as () -> Any?, composer, 390)
        val onStart = LifecycleEvent.ON_START
        var startAction = composer.rememberedValue()
        if (startAction === empty) {
            startAction = PlayerActionLambda(controller, 2.toByte())
            composer.updateRememberedValue(startAction)
        }
        ViewSupport.lifecycleEventEffect(onStart, null, startAction as () -> Any?, composer, 390)
        val view = composer.consume(Locals.view) as View
        val viewChanged = composer.changedInstance(view)
        var screenEffect = composer.rememberedValue()
        if (viewChanged || screenEffect === empty) {
            screenEffect = ConsumerLambda(view, 10.toByte())
            composer.updateRememberedValue(screenEffect)
        }
        Effects.disposableEffect(unit, screenEffect as (Any?) -> Any?, composer)
        val controlsFocusValue = composer.rememberedValue()
        val controlsFocus = (if (controlsFocusValue === empty) FocusHandles.create(composer) else controlsFocusValue) as FocusHandle
        val overlayFocusValue = composer.rememberedValue()
        val overlayFocus = (if (overlayFocusValue === empty) FocusHandles.create(composer) else overlayFocusValue) as FocusHandle
        var controlsVisibleValue = composer.rememberedValue()
        if (controlsVisibleValue === empty) {
            // Controls start visible for every media kind except LIVE.
            controlsVisibleValue = mutableStateOf<Any?>(!(request.stream.kind == MediaKind.LIVE))
            composer.updateRememberedValue(controlsVisibleValue)
        }
        val controlsVisible = controlsVisibleValue as MutableState<Any?>
        var tickValue = composer.rememberedValue()
        if (tickValue === empty) {
            tickValue = mutableIntStateOf(0)
            composer.updateRememberedValue(tickValue)
        }
        val interactionTick = tickValue as MutableIntState
        var channelListValue = composer.rememberedValue()
        if (channelListValue === empty) {
            channelListValue = mutableStateOf<Any?>(false)
            composer.updateRememberedValue(channelListValue)
        }
        val channelListVisible = channelListValue as MutableState<Any?>
        var trackDialogValue = composer.rememberedValue()
        if (trackDialogValue === empty) {
            trackDialogValue = mutableStateOf<Any?>(false)
            composer.updateRememberedValue(trackDialogValue)
        }
        val trackDialogVisible = trackDialogValue as MutableState<Any?>
        var toastValue = composer.rememberedValue()
        if (toastValue === empty) {
            toastValue = mutableStateOf<Any?>("")
            composer.updateRememberedValue(toastValue)
        }
        val toastText = toastValue as MutableState<Any?>
        var seekStepValue = composer.rememberedValue()
        if (seekStepValue === empty) {
            seekStepValue = mutableIntStateOf(0)
            composer.updateRememberedValue(seekStepValue)
        }
        val seekStepSeconds = seekStepValue as MutableIntState
        val activeItem = controller.currentItem()
        val isLive = controller.isLive()
        val duration = controller.durationMs.longValue
        // total is null when the duration is TIME_UNSET or not positive, and remaining is then
        // null as well. That hides the next card, the total in the seek preview, and the remaining
        // time in the controls.
        var total: Long? = duration
        if (duration == PlayerCore.TIME_UNSET || duration <= 0L) {
            total = null
        }
        val remaining: Long? = if (total != null) {
            total - controller.positionMs.longValue
        } else {
            null
        }
        val next = controller.nextItem()
        // The next-episode card shows during the last three minutes of a non-live item.
        val showNextCard: Boolean = if (!isLive && next != null && !(controller.nextDismissed.value as Boolean) && remaining != null) {
            // remaining must lie between 1 and 180000 ms. Example: 120000 shows the card, while 0
            // or 200000 do not. An error message also hides it.
            1L <= remaining && remaining < 180001L && controller.errorMessage() == null
        } else {
            false
        }
        val controlsKey = controlsVisible.value as Boolean
        val tickKey = interactionTick.intValue
        val playingKey = controller.isPlaying()
        var hideTimer = composer.rememberedValue()
        if (hideTimer === empty) {
            hideTimer = ControlsStateLambda(controller, controlsVisible, null)
            composer.updateRememberedValue(hideTimer)
        }
        // The hide timer restarts whenever controls visibility, the interaction tick or the
        // playing state changes. It is remembered without keys and holds controller and
        // controlsVisible.
        Effects.launchedEffectWithThreeKeys(controlsKey, tickKey, playingKey, hideTimer as (Any?, Any?) -> Any?, composer)
        val controlsShown = controlsVisible.value as Boolean
        val focusKeys = arrayOf<Any?>(controlsShown, channelListVisible.value as Boolean, trackDialogVisible.value as Boolean,
            controller.errorMessage())
        var focusEffect = composer.rememberedValue()
        if (focusEffect === empty) {
            focusEffect = FocusStateLambda(controller, controlsVisible, channelListVisible, trackDialogVisible, controlsFocus, null)
            composer.updateRememberedValue(focusEffect)
        }
        // The focus effect restarts when controls visibility, channel list visibility, track
        // dialog visibility or the error message changes.
        Effects.launchedEffectKeys(focusKeys, focusEffect as (Any?, Any?) -> Any?, composer)
        val controlsShownAgain = controlsVisible.value as Boolean
        var overlayFocusEffect = composer.rememberedValue()
        if (overlayFocusEffect === empty) {
            overlayFocusEffect = FocusRestoreLambda(controlsVisible, overlayFocus, null, 1.toByte())
            composer.updateRememberedValue(overlayFocusEffect)
        }
        Effects.launchedEffect(overlayFocusEffect as (Any?, Any?) -> Any?, composer, controlsShownAgain)
        val toast = toastText.value as String?
        val containerBits = dirty and 0xe
        // The toast lambda is rebuilt when container, account or navigator changed. The effect
        // restarts whenever the toast text changes.
        // changedInstance is asked first, so its slot is read on every composition.
        val toastChanged = (if (!composer.changedInstance(container) && containerBits != 4) 0 else 1) or
            (if ((dirty and 0x380) == 256) 1 else 0) or (if (navigatorBits == 32) 1 else 0)
        var toastEffect = composer.rememberedValue()
        if (toastChanged != 0 || toastEffect === empty) {
            toastEffect = SuspendTask(controller, navigator, toastText, container, account, null)
            composer.updateRememberedValue(toastEffect)
        }
        Effects.launchedEffect(toastEffect as (Any?, Any?) -> Any?, composer, toast)
        val ended = controller.playbackEnded.value as Boolean
        val liveChanged = composer.changed(isLive)
        var endedEffect = composer.rememberedValue()
        // The end effect is rebuilt when isLive changes, and it restarts whenever playbackEnded
        // changes value.
        if (liveChanged || endedEffect === empty) {
            endedEffect = ControlsStateLambda(controller, isLive, controlsVisible, null)
            composer.updateRememberedValue(endedEffect)
        }
        Effects.launchedEffect(endedEffect as (Any?, Any?) -> Any?, composer, ended)
        val message = controller.toastMessage.value as String?
        val messageChanged = if (navigatorBits == 32) 1 else 0
        var messageEffect = composer.rememberedValue()
        if (messageChanged != 0 || messageEffect === empty) {
            messageEffect = PlayerEventLambda(controller, navigator, null, 0.toByte())
            composer.updateRememberedValue(messageEffect)
        }
        // The message effect restarts for each new toastMessage value and is rebuilt only when
        // navigator's bits read 32.
        Effects.launchedEffect(messageEffect as (Any?, Any?) -> Any?, composer, message)
        // The back handler is enabled only while the channel list or track dialog is open, while
        // controls are shown during playback, or while the next card is shown.
        val backEnabled = (channelListVisible.value as Boolean) || (trackDialogVisible.value as Boolean) ||
            ((controlsVisible.value as Boolean) && controller.isPlaying()) || showNextCard
        val nextChanged = composer.changed(showNextCard)
        var backAction = composer.rememberedValue()
        // The back action holds showNextCard by value, so it is rebuilt when that value changes.
        // The three visibility states it receives are remembered objects that do not change.
        if (nextChanged || backAction === empty) {
            backAction = BackPressLambda(showNextCard, controller, channelListVisible, trackDialogVisible, controlsVisible)
            composer.updateRememberedValue(backAction)
        }
        ModifierOps.backHandler(backEnabled, backAction as () -> Any?, composer, 0)
        val fillSize = Sizing.fullSize
        val backgroundColor = ThemePalette.background
        val shape = LayoutConstants.rectangle
        val background = applyTintColor(fillSize, backgroundColor, shape)
        val keyChanged = composer.changed(isLive) or composer.changed(showNextCard)
        var keyHandler = composer.rememberedValue()
        // The key handler holds isLive and showNextCard by value and is rebuilt when either
        // changes. The controller and states it receives are the same remembered objects on every
        // composition.
        if (keyChanged || keyHandler === empty) {
            keyHandler = PlayerKeyLambda(controller, isLive, showNextCard, controlsVisible, trackDialogVisible, channelListVisible,
                interactionTick, toastText, seekStepSeconds)
            composer.updateRememberedValue(keyHandler)
        }
        // The modifier chain is built in this order: background, then onKeyEvent with the key
        // handler, then the controls focus handle, then focusable.
        val rootModifier = FocusSupport.focusable(UiUtil.focusRequester(FocusSupport.onKeyEvent(background, keyHandler as (Any?) -> Any?), controlsFocus), null, 3)
        val boxPolicy = Boxes.boxPolicy(NodeKeys.topStart, false)
        val keyHash = composer.compoundKeyHash
        val hash = (keyHash xor (keyHash ushr 32)).toInt()
        val locals = composer.currentCompositionLocalMap()
        val boxModifier = Layouts.materialize(composer, rootModifier)
        composer.startReusableNode()
        val inserting = composer.inserting
        val factory = Emitters.nodeFactory
        if (inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeKeys.measurePolicy
        NodeOps.set(setPolicy, composer, boxPolicy)
        val setLocals = NodeKeys.localMap
        NodeOps.set(setLocals, composer, locals)
        val setHash = NodeKeys.compositeKeyHash
        NodeOps.set(setHash, composer, hash)
        NodeOps.reconcile(composer)
        val setModifier = NodeKeys.modifier
        NodeOps.set(setModifier, composer, boxModifier)
        PlayerSurfaces.playerSurface(controller.player, fillSize, 0, null, null, composer, 48)
        // The spinner shows only while loading, with no error message and no seek preview.
        if ((controller.isLoading.value as Boolean) && controller.errorMessage() == null && (seekPreview.value as Long?) == null) {
            composer.startReplaceGroup(595173696)
            val loadingPolicy = Boxes.boxPolicy(center, false)
            val loadingKeyHash = composer.compoundKeyHash
            val loadingHash = (loadingKeyHash xor (loadingKeyHash ushr 32)).toInt()
            val loadingLocals = composer.currentCompositionLocalMap()
            val loadingModifier = Layouts.materialize(composer, fillSize)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeOps.set(setPolicy, composer, loadingPolicy)
            NodeOps.set(setLocals, composer, loadingLocals)
            ComposeHelpers.setCompositeKeyHash(loadingHash, composer, setHash, composer)
            NodeOps.set(setModifier, composer, loadingModifier)
            AppComponents.LoadingSpinner(null, 56.0F, 0L, composer, 48, 5)
            composer.endGroup(true)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(595283250)
            composer.endGroup(false)
        }
        // The info overlay shows for live playback always, and for other items only while
        // infoMessage is set. Its notice is the controller's infoLabel only while infoMessage is
        // non-null.
        if (!isLive && (infoMessage.value as String?) == null) {
            composer.startReplaceGroup(595480658)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(595342274)
            val shownAt = controller.infoShownAt.longValue
            val label = controller.infoLabel
            // The changed flags are 8, plus container's bits as they are, plus account's bits
            // moved from 0x380 to 0x70. Example: 256 becomes 32.
            ProgramInfoOverlay(container, account, activeItem, shownAt, if ((infoMessage.value as String?) == null) null else label, composer,
                8 or containerBits or ((dirty shr 3) and 0x70))
            composer.endGroup(false)
        }
        val preview = seekPreview.value as Long?
        val modifier = Modifiers.Default
        if (preview == null) {
            composer.startReplaceGroup(595577935)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(595577936)
            val previewMs = preview
            val previewPolicy = Boxes.boxPolicy(center, false)
            val previewKeyHash = composer.compoundKeyHash
            val previewHash = (previewKeyHash xor (previewKeyHash ushr 32)).toInt()
            val previewLocals = composer.currentCompositionLocalMap()
            val previewModifier = Layouts.materialize(composer, fillSize)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeOps.set(setPolicy, composer, previewPolicy)
            NodeOps.set(setLocals, composer, previewLocals)
            ComposeHelpers.setCompositeKeyHash(previewHash, composer, setHash, composer)
            NodeOps.set(setModifier, composer, previewModifier)
            val panel = Paddings.padded(applyTintColor(Borders.clip(modifier, RoundedShapes.withRadius(16.0F)), ColorValue.withAlpha(0.82F, ThemePalette.background), shape), 30.0F, 18.0F)
            val centerHorizontally = NodeKeys.centerHorizontally
            val panelPolicy = Columns.columnPolicy(LayoutConstants.top, centerHorizontally, composer, 48)
            val panelKeyHash = composer.compoundKeyHash
            val panelHash = (panelKeyHash xor (panelKeyHash ushr 32)).toInt()
            val panelLocals = composer.currentCompositionLocalMap()
            val panelModifier = Layouts.materialize(composer, panel)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeOps.set(setPolicy, composer, panelPolicy)
            NodeOps.set(setLocals, composer, panelLocals)
            ComposeHelpers.setCompositeKeyHash(panelHash, composer, setHash, composer)
            NodeOps.set(setModifier, composer, panelModifier)
            val position = HtmlText.formatDuration(previewMs / 1000L)
            val headline = TextStyles.heading
            val primary = Colors.textPrimary
            Texts.text(position, null, primary, 0L, 0L, null, 0L, 0, false, 0, 0, null, headline, composer, 0, 0, 65530)
            if (total == null) {
                composer.startReplaceGroup(359654690)
            } else {
                composer.startReplaceGroup(359654691)
                // Shows the total and the current seek step. Example: with seekStepSeconds 10, the
                // line is "von ", the formatted total, and " · ±10 s".
                val detail = "von " + HtmlText.formatDuration(total / 1000L) + " \u00b7 \u00b1" + seekStepSeconds.intValue + " s"
                val detailStyle = TextStyles.bodySmall
                Texts.text(detail, null, Colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, detailStyle, composer, 0, 0, 65530)
            }
            composer.endGroup(false)
            composer.endGroup(true)
            composer.endGroup(true)
            composer.endGroup(false)
        }
        if ((toastText.value as String).length > 0) {
            composer.startReplaceGroup(596223635)
            val text = toastText.value as String?
            val toastStyle = TextStyle.copyOf(TextStyles.heading, 0L, TextUnits.sp(64), null, null, 0L, TextUnits.sp(64), null, 16646141)
            val accent = Colors.accent
            Texts.text(text,
                Paddings.padded(applyTintColor(Borders.clip(Paddings.paddedAll(AlignModifiers.align(modifier, NodeKeys.topCenter), 40.0F), RoundedShapes.withRadius(14.0F)), ColorValue.withAlpha(0.85F, ThemePalette.background), shape), 24.0F, 12.0F),
                accent, 0L, 0L, null, 0L, 0, false, 0, 0, null, toastStyle, composer, 0, 0, 65528)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(596570866)
            composer.endGroup(false)
        }
        if (!isLive) {
            composer.startReplaceGroup(596606330)
            val showControls = (controlsVisible.value as Boolean) && controller.errorMessage() == null
            val enter = Transitions.fadeIn()
            val exit = Transitions.fadeOut()
            LayoutKit.animatedVisibility(showControls, AlignModifiers.align(modifier, NodeKeys.bottomCenter), enter, exit, null,
                Composables.composableLambda(1096566876, ControlsContent(controller, overlayFocus, total, next, trackDialogVisible, interactionTick, 0.toByte()), composer),
                composer, 200064)
            // The card appears only while controls are hidden. showNextCard is true only when next
            // and remaining are non-null, so the !! operators here do not throw.
            if (showNextCard && !(controlsVisible.value as Boolean)) {
                composer.startReplaceGroup(596938526)
                NextEpisodeCard(next!!, remaining!!, Paddings.paddedAll(AlignModifiers.align(modifier, NodeKeys.bottomEnd), 48.0F), composer, 0)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(597050002)
                composer.endGroup(false)
            }
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(597059922)
            composer.endGroup(false)
        }
        val error = controller.errorMessage()
        if (error == null) {
            composer.startReplaceGroup(597091293)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(597091294)
            var retry = composer.rememberedValue()
            if (retry === empty) {
                // retry is a remembered reference to PlayerController.retry on the controller this
                // screen created, and it has no keys.
                retry = MethodRefLambda(0, controller, PlayerController::class.java, "retry", "retry()V", 0, 4.toByte())
                composer.updateRememberedValue(retry)
            }
            val onRetry = retry as () -> Any?
            val backChanged = if (navigatorBits == 32) 1 else 0
            var goBack = composer.rememberedValue()
            if (backChanged != 0 || goBack === empty) {
                goBack = NavigateBackLambda(navigator, 4.toByte())
                composer.updateRememberedValue(goBack)
            }
            // showChannelHint receives isLive, so the channel hint appears only for live errors.
            ErrorOverlay(error, isLive, onRetry, goBack as () -> Any?, composer, 0)
            composer.endGroup(false)
        }
        // The channel list needs both its visibility flag and live playback.
        if ((channelListVisible.value as Boolean) && isLive) {
            composer.startReplaceGroup(597243349)
            val channels = controller.channels
            var select = composer.rememberedValue()
            if (select === empty) {
                select = TwoRefLambda(controller, channelListVisible, 28.toByte())
                composer.updateRememberedValue(select)
            }
            // 0x6008 sets the bits 8192 and 16384 in onSelect's slot, plus bit 3. Container's bits
            // pass through unchanged, and account's bits move from 0x380 to 0x70. Because
            // account's slot is then non-zero, ChannelListOverlay skips its own account
            // comparison.
            ChannelListOverlay(container, account, channels, activeItem, select as (Any?) -> Any?, composer, 0x6008 or containerBits or ((dirty shr 3) and 0x70))
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(597424978)
            composer.endGroup(false)
        }
        // This closes the root box, so the track dialog below is emitted outside it.
        composer.endGroup(true)
        if (trackDialogVisible.value as Boolean) {
            composer.startReplaceGroup(196701739)
            val options = ArrayList<AudioTrackInfo>()
            // Tracks are read from the player on every composition while the dialog is open, and
            // only audio groups add options.
            val groups = controller.player.currentTracks().groups.listIterator(0)
            while (groups.hasNext()) {
                val group = groups.next() as TrackGroupInfo
                // Only audio groups are listed.
                if (group.mediaGroup.type == PlayerCore.TRACK_TYPE_AUDIO) {
                    val length = group.length
                    for (index in 0 until length) {
                        val format = group.mediaGroup.formats[index]
                        val language = format.language
                        // A track's name comes from format.label when that is set. Otherwise it is
                        // the language's display name in German, for example "en" gives
                        // "Englisch". Failing both, it is "Spur " plus the 1-based position among
                        // all audio options collected so far, across groups.
                        var name: String? = if (language == null) null else Locale.forLanguageTag(language).getDisplayLanguage(Locale.GERMAN)
                        if (name == null || name.isBlank()) {
                            name = null
                        }
                        val channelsLabel = when (val channelCount = format.channelCount) {
                            -1 -> null
                            6 -> "5.1"
                            8 -> "7.1"
                            1 -> "Mono"
                            2 -> "Stereo"
                            else -> "$channelCount Kan\u00e4le"
                        }
                        val label = format.label
                        if (label == null) {
                            if (name == null) {
                                name = "Spur " + (options.size + 1)
                            }
                        } else {
                            name = label
                        }
                        // The non-null parts are joined with " · ". Example: name, format label
                        // and "5.1" for six channels. A channel count of -1 adds no part.
                        val text = listOfNotNull(name, PlayerController.formatLabel(format), channelsLabel)
                            .joinToString(" \u00b7 ")
                        // Each option carries its selected flag, whether its support value equals
                        // FORMAT_HANDLED, and a MultiTask over controller, group and index.
                        options.add(AudioTrackInfo(text, group.selected[index], group.support[index] == PlayerCore.FORMAT_HANDLED, MultiTask(controller, group, index)))
                    }
                }
            }
            var dismiss = composer.rememberedValue()
            if (dismiss === empty) {
                dismiss = DismissLambda(trackDialogVisible, 18.toByte())
                composer.updateRememberedValue(dismiss)
            }
            TrackDialog(options, dismiss as () -> Any?, composer, 48)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(196775736)
            composer.endGroup(false)
        }
        var restoreFocus = composer.rememberedValue()
        if (restoreFocus === empty) {
            restoreFocus = FocusRestoreLambda(controlsVisible, controlsFocus, null, 0.toByte())
            composer.updateRememberedValue(restoreFocus)
        }
        // This effect is launched once with key Unit and receives controlsVisible and the controls
        // focus handle.
        Effects.launchedEffect(restoreFocus as (Any?, Any?) -> Any?, composer, unit)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = PlayerScreenRestart(container, navigator, account, request, changed, 5.toByte())
    }
}

/**
 * Draws a focusable seek bar. A remembered focused flag drives the track height and a round thumb
 * that appears at the play position only while focused. A buffered layer at 30% and a played layer
 * with an accent gradient fill the track. The position prefers the seek preview over the player
 * position, and key events reach SeekKeyLambda through onPreviewKeyEvent.
 */
fun PlaybackProgressBar(
    controller: PlayerController,
    durationMs: Long?,
    onInteraction: () -> Any?,
    composer: GroupComposer,
    changed: Int
) {
    composer.startRestartGroup(1360202987)
    // durationMs and onInteraction are compared only when the caller left their bits (0x30 and
    // 0x180) empty. Otherwise the caller's bits are used as they are.
    var dirty = if ((changed and 0x30) == 0) {
        (if (composer.changed(durationMs)) 32 else 16) or changed
    } else {
        changed
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onInteraction)) 256 else 128)
    }

    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        var stored = composer.rememberedValue()
        val empty = GroupComposer.EMPTY
        if (stored === empty) {
            stored = mutableStateOf<Any?>(false)
            composer.updateRememberedValue(stored)
        }
        val focused = stored as MutableState<Any?>
        val preview = controller.seekPreview.value as Long?
        val position = preview ?: controller.positionMs.longValue
        val modifier = Modifiers.Default
        val bar = Sizing.height(Sizing.fillWidth(modifier, 1.0F), 22.0F)
        var focusChange = composer.rememberedValue()
        if (focusChange === empty) {
            focusChange = FocusChangeLambda(focused, 15.toByte())
            composer.updateRememberedValue(focusChange)
        }
        val withFocus = Composables.onFocusChanged(bar, focusChange as (Any?) -> Any?)
        // The key handler is rebuilt only when onInteraction's bits read 256. It holds controller
        // and onInteraction.
        val keyChanged = if ((dirty and 0x380) == 256) 1 else 0
        var keyHandler = composer.rememberedValue()
        if (keyChanged != 0 || keyHandler === empty) {
            keyHandler = SeekKeyLambda(controller, onInteraction, 14.toByte())
            composer.updateRememberedValue(keyHandler)
        }
        val barModifier = FocusSupport.focusable(FocusSupport.onPreviewKeyEvent(withFocus, keyHandler as (Any?) -> Any?), null, 3)
        val boxPolicy = Boxes.boxPolicy(NodeKeys.centerStart, false)
        val keyHash = composer.compoundKeyHash
        val hash = (keyHash xor (keyHash ushr 32)).toInt()
        val locals = composer.currentCompositionLocalMap()
        val boxModifier = Layouts.materialize(composer, barModifier)
        composer.startReusableNode()
        val inserting = composer.inserting
        val factory = Emitters.nodeFactory
        if (inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeKeys.measurePolicy
        NodeOps.set(setPolicy, composer, boxPolicy)
        val setLocals = NodeKeys.localMap
        NodeOps.set(setLocals, composer, locals)
        val setHash = NodeKeys.compositeKeyHash
        NodeOps.set(setHash, composer, hash)
        NodeOps.reconcile(composer)
        val setModifier = NodeKeys.modifier
        NodeOps.set(setModifier, composer, boxModifier)
        // These are fractions of the duration, and 0 when the duration is unknown. Example:
        // position 30,000 of 120,000 ms gives 0.25. Both fractions are clamped to [0, 1] before
        // they set widths.
        val progress = if (durationMs != null) position.toFloat() / durationMs else 0.0F
        val buffered = if (durationMs != null) controller.bufferedMs.longValue.toFloat() / durationMs else 0.0F
        // The track is 8 high when focused and 5 otherwise, clipped to cornerLarge and tinted at
        // 20% of the primary text colour.
        val track = Borders.clip(Sizing.height(Sizing.fillWidth(modifier, 1.0F), if (focused.value as Boolean) 8.0F else 5.0F), AppComponents.cornerLarge)
        val primary = Colors.textPrimary
        val shape = LayoutConstants.rectangle
        val trackModifier = applyTintColor(track, ColorValue.withAlpha(0.2F, primary), shape)
        val trackPolicy = Boxes.boxPolicy(NodeKeys.topStart, false)
        val trackKeyHash = composer.compoundKeyHash
        val trackHash = (trackKeyHash xor (trackKeyHash ushr 32)).toInt()
        val trackLocals = composer.currentCompositionLocalMap()
        val trackMaterialized = Layouts.materialize(composer, trackModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeOps.set(setPolicy, composer, trackPolicy)
        NodeOps.set(setLocals, composer, trackLocals)
        ComposeHelpers.setCompositeKeyHash(trackHash, composer, setHash, composer)
        NodeOps.set(setModifier, composer, trackMaterialized)
        val fillHeight = Sizing.fullHeight
        Boxes.box(applyTintColor(Sizing.fillWidth(fillHeight, buffered.coerceIn(0.0F, 1.0F)), ColorValue.withAlpha(0.3F, primary), shape), composer, 0)
        val played = Sizing.fillWidth(fillHeight, progress.coerceIn(0.0F, 1.0F))
        val accentLight = Colors.accent
        val start = ColorValue(accentLight)
        val accent = Colors.accent
        Boxes.box(applyGradientBrush(played, Gradients.horizontal(listOf(start, ColorValue(accent)))), composer, 0)
        composer.endGroup(true)
        if (focused.value as Boolean) {
            composer.startReplaceGroup(1162652856)
            // The thumb area is clamped to between 0.005 and 1 of the width. Example: at position
            // 0 the area is 0.5% wide, and the thumb is aligned to its end.
            val thumbArea = Sizing.fillWidth(modifier, progress.coerceIn(0.005F, 1.0F))
            val thumbPolicy = Boxes.boxPolicy(NodeKeys.centerEnd, false)
            val thumbKeyHash = composer.compoundKeyHash
            val thumbHash = (thumbKeyHash xor (thumbKeyHash ushr 32)).toInt()
            val thumbLocals = composer.currentCompositionLocalMap()
            val thumbMaterialized = Layouts.materialize(composer, thumbArea)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeOps.set(setPolicy, composer, thumbPolicy)
            NodeOps.set(setLocals, composer, thumbLocals)
            ComposeHelpers.setCompositeKeyHash(thumbHash, composer, setHash, composer)
            NodeOps.set(setModifier, composer, thumbMaterialized)
            val thumb = Sizing.size(modifier, 18.0F)
            val circle = Shapes.circle
            Boxes.box(Borders.border(applyTintColor(Borders.clip(thumb, circle), primary, shape), 3.0F, accent, circle), composer, 0)
            composer.endGroup(true)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(1162892145)
            composer.endGroup(false)
        }
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = SeekBarRestart(controller, durationMs, onInteraction, changed)
    }
}

/**
 * Stacks an icon button and a small "10" text in a centred box. The changed bits cover icon (slot
 * 0xe) and onClick (slot 0x380), and description gets no bits of its own.
 */
fun SeekStepButton(
    icon: VectorIcon,
    description: String,
    onClick: () -> Any?,
    composer: GroupComposer,
    changed: Int
) {
    composer.startRestartGroup(604362915)
    val dirty = changed or (if (composer.changed(icon)) 4 else 2) or (if (composer.changedInstance(onClick)) 256 else 128)

    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val boxPolicy = Boxes.boxPolicy(NodeKeys.center, false)
        val keyHash = composer.compoundKeyHash
        val hash = (keyHash xor (keyHash ushr 32)).toInt()
        val locals = composer.currentCompositionLocalMap()
        val modifier = Modifiers.Default
        val boxModifier = Layouts.materialize(composer, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(Emitters.nodeFactory)
        } else {
            composer.useNode()
        }
        NodeOps.set(NodeKeys.measurePolicy, composer, boxPolicy)
        NodeOps.set(NodeKeys.localMap, composer, locals)
        NodeOps.set(NodeKeys.compositeKeyHash, composer, hash)
        NodeOps.reconcile(composer)
        NodeOps.set(NodeKeys.modifier, composer, boxModifier)
        // icon's and onClick's own bits are passed through in the button's flags.
        AppComponents.IconButton(icon, description, onClick, null, 52.0F, 30.0F, ColorValue.withAlpha(0.8F, Colors.textBright), false, composer,
            (dirty and 0xe) or 0x36030 or (dirty and 0x380), 136)
        val style = TextStyle.copyOf(TextStyles.label, 0L, TextUnits.sp(9), null, null, TextUnits.sp(0), 0L, null, 16777085)
        val primary = Colors.textPrimary
        Texts.text("10", Paddings.paddingWithDefaults(modifier, 0.0F, 2.0F, 0.0F, 0.0F, 13), primary, 0L, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 54, 0,
            65528)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = SeekButtonRestart(icon, description, onClick, changed, 6.toByte())
    }
}

/**
 * Draws the bottom controls panel over a vertical gradient that runs from transparent to 95%
 * background. The panel holds an episode heading for episodes, the uppercased title, the progress
 * bar, and elapsed and remaining times. It also holds a centred row with back-10, play/pause and
 * forward-10, and an end row with the audio button plus a next button when next is set. The seek
 * and play buttons use remembered lambdas over controller and onInteraction.
 */
fun PlayerControls(
    controller: PlayerController,
    focusRequester: FocusHandle,
    durationMs: Long?,
    next: Entry?,
    onAudio: () -> Any?,
    onInteraction: () -> Any?,
    composer: GroupComposer,
    changed: Int
) {
    composer.startRestartGroup(-619848745)
    val dirty = changed or (if (composer.changed(durationMs)) 256 else 128) or (if (composer.changed(next)) 2048 else 1024)

    // The mask 0x12493 covers bit 0 and the low bit of all six parameter slots. A value of 74898
    // means all six are unchanged, and only then is the body skipped.
    if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        val item = controller.currentItem()
        val preview = controller.seekPreview.value as Long?
        val position = preview ?: controller.positionMs.longValue
        val modifier = Modifiers.Default
        val fullWidth = Sizing.fillWidth(modifier, 1.0F)
        val top = ColorValue(ColorValue.transparent)
        val black = ThemePalette.background
        val middle = ColorValue(ColorValue.withAlpha(0.7F, black))
        val bottom = ColorValue.withAlpha(0.95F, black)
        val panel = Paddings.paddingEach(applyGradientBrush(fullWidth, Gradients.vertical(listOf(top, middle, ColorValue(bottom)))), 48.0F, 80.0F, 48.0F, 28.0F)
        val columnPolicy = Columns.columnPolicy(LayoutConstants.top, NodeKeys.start, composer, 0)
        val keyHash = composer.compoundKeyHash
        val hash = (keyHash xor (keyHash ushr 32)).toInt()
        val locals = composer.currentCompositionLocalMap()
        val columnModifier = Layouts.materialize(composer, panel)
        composer.startReusableNode()
        val inserting = composer.inserting
        val factory = Emitters.nodeFactory
        if (inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeKeys.measurePolicy
        NodeOps.set(setPolicy, composer, columnPolicy)
        val setLocals = NodeKeys.localMap
        NodeOps.set(setLocals, composer, locals)
        val setHash = NodeKeys.compositeKeyHash
        NodeOps.set(setHash, composer, hash)
        NodeOps.reconcile(composer)
        val setModifier = NodeKeys.modifier
        NodeOps.set(setModifier, composer, columnModifier)
        if (item.isEpisode()) {
            composer.startReplaceGroup(861253422)
            val series = item.seriesName
            // The heading uses seriesName when present and the item name otherwise, followed by
            // the episode label.
            val heading = (if (series == null) item.name else series) + " \u00b7 " + TimeFormat.episodeLabel(item.season, item.num)
            AppComponents.CaptionText(0, 2, Colors.accent, composer, null, heading)
        } else {
            composer.startReplaceGroup(929157057)
        }
        composer.endGroup(false)
        val title = item.name.uppercase(Locale.ROOT)
        Texts.text(title, null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0, null, TextStyles.display, composer, 0, 3120, 55294)
        Spacers.spacer(composer, Sizing.height(modifier, 16.0F))
        // (dirty shr 3) and 0x70 moves durationMs's bits from 0x380 into the bar's second slot, so
        // 256 becomes 32. 0x186 sets bits in onInteraction's slot, so the bar takes those instead
        // of comparing it.
        PlaybackProgressBar(controller, durationMs, onInteraction, composer, ((dirty shr 3) and 0x70) or 0x186)
        Spacers.spacer(composer, Sizing.height(modifier, 6.0F))
        val start = LayoutConstants.start
        val topAlignment = NodeKeys.top
        val timeRowPolicy = RowPolicies.measurePolicy(start, topAlignment, composer, 0)
        val timeKeyHash = composer.compoundKeyHash
        val timeHash = (timeKeyHash xor (timeKeyHash ushr 32)).toInt()
        val timeLocals = composer.currentCompositionLocalMap()
        val timeModifier = Layouts.materialize(composer, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeOps.set(setPolicy, composer, timeRowPolicy)
        NodeOps.set(setLocals, composer, timeLocals)
        ComposeHelpers.setCompositeKeyHash(timeHash, composer, setHash, composer)
        NodeOps.set(setModifier, composer, timeModifier)
        val elapsed = HtmlText.formatDuration(position / 1000L)
        val timeStyle = TextStyles.bodySmall
        Texts.text(elapsed, null, Colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, null, timeStyle, composer, 0, 0, 65530)
        Spacers.spacer(composer, LayoutWeight(1.0F, true))
        if (durationMs == null) {
            composer.startReplaceGroup(1542202653)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(1542202654)
            // The remaining time is clamped at 0. Example: duration 3,600,000 and position
            // 3,601,000 give -1000, which is shown as zero.
            val left = durationMs - position
            Texts.text("-" + HtmlText.formatDuration((if (left < 0L) 0L else left) / 1000L), null, Colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0,
                null, timeStyle, composer, 0, 0, 65530)
            composer.endGroup(false)
        }
        composer.endGroup(true)
        Spacers.spacer(composer, Sizing.height(modifier, 10.0F))
        val buttonsArea = Sizing.fillWidth(modifier, 1.0F)
        val areaPolicy = Boxes.boxPolicy(NodeKeys.topStart, false)
        val areaKeyHash = composer.compoundKeyHash
        val areaHash = (areaKeyHash xor (areaKeyHash ushr 32)).toInt()
        val areaLocals = composer.currentCompositionLocalMap()
        val areaModifier = Layouts.materialize(composer, buttonsArea)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeOps.set(setPolicy, composer, areaPolicy)
        NodeOps.set(setLocals, composer, areaLocals)
        ComposeHelpers.setCompositeKeyHash(areaHash, composer, setHash, composer)
        NodeOps.set(setModifier, composer, areaModifier)
        val centerRow = AlignModifiers.align(modifier, NodeKeys.center)
        val centerRowPolicy = RowPolicies.measurePolicy(SpacedArrangement(18.0F, SmallLambdas(4.toByte())), NodeKeys.centerVertically, composer, 54)
        val centerKeyHash = composer.compoundKeyHash
        val centerHash = (centerKeyHash xor (centerKeyHash ushr 32)).toInt()
        val centerLocals = composer.currentCompositionLocalMap()
        val centerModifier = Layouts.materialize(composer, centerRow)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeOps.set(setPolicy, composer, centerRowPolicy)
        NodeOps.set(setLocals, composer, centerLocals)
        ComposeHelpers.setCompositeKeyHash(centerHash, composer, setHash, composer)
        NodeOps.set(setModifier, composer, centerModifier)
        val replayIcon = Icons.back10Icon
        var back = composer.rememberedValue()
        val empty = GroupComposer.EMPTY
        // The three button lambdas are remembered without keys, so they keep the controller and
        // onInteraction from the first composition.
        if (back === empty) {
            back = SeekActionLambda(controller, onInteraction, 0.toByte())
            composer.updateRememberedValue(back)
        }
        SeekStepButton(replayIcon, "10 Sekunden zur\u00fcck", back as () -> Any?, composer, 48)
        val playIcon = if (controller.isPlaying()) Icons.pauseIcon else Icons.playIcon
        val playLabel = if (controller.isPlaying()) "Pause" else "Abspielen"
        var toggle = composer.rememberedValue()
        if (toggle === empty) {
            toggle = SeekActionLambda(controller, onInteraction, 1.toByte())
            composer.updateRememberedValue(toggle)
        }
        AppComponents.IconButton(playIcon, playLabel, toggle as () -> Any?, UiUtil.focusRequester(modifier, focusRequester), 64.0F, 30.0F, Colors.accent, false, composer, 221184, 128)
        val forwardIcon = Icons.forward10Icon
        var forward = composer.rememberedValue()
        if (forward === empty) {
            forward = SeekActionLambda(controller, onInteraction, 2.toByte())
            composer.updateRememberedValue(forward)
        }
        SeekStepButton(forwardIcon, "10 Sekunden vor", forward as () -> Any?, composer, 48)
        composer.endGroup(true)
        val endRow = AlignModifiers.align(modifier, NodeKeys.centerEnd)
        val endRowPolicy = RowPolicies.measurePolicy(SpacedArrangement(10.0F, SmallLambdas(4.toByte())), topAlignment, composer, 6)
        val endKeyHash = composer.compoundKeyHash
        val endHash = (endKeyHash xor (endKeyHash ushr 32)).toInt()
        val endLocals = composer.currentCompositionLocalMap()
        val endModifier = Layouts.materialize(composer, endRow)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeOps.set(setPolicy, composer, endRowPolicy)
        NodeOps.set(setLocals, composer, endLocals)
        ComposeHelpers.setCompositeKeyHash(endHash, composer, setHash, composer)
        NodeOps.set(setModifier, composer, endModifier)
        AppComponents.IconButton(Icons.audioIcon, "Tonspur", onAudio, null, 0.0F, 0.0F, Colors.textBright, false, composer, 432, 184)
        if (next != null) {
            composer.startReplaceGroup(936171148)
            val label = "N\u00e4chste \u00b7 " + TimeFormat.episodeLabel(next.season, next.num)
            var playNext = composer.rememberedValue()
            if (playNext === empty) {
                playNext = PlayerActionLambda(controller, 0.toByte())
                composer.updateRememberedValue(playNext)
            }
            AppComponents.LabeledButton(label, playNext as () -> Any?, null, Icons.nextIcon, false, false, composer, 0, 52)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(936315298)
            composer.endGroup(false)
        }
        composer.endGroup(true)
        composer.endGroup(true)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }

    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = ControlsRestart(controller, focusRequester, durationMs, next, onAudio, onInteraction, changed)
    }
}

fun applyDragModifier(modifier: UiModifier, config: DragConfig): UiModifier {
    return modifier.then(DragElement(config))
}

/**
 * Compares byteCount bytes of bytes, starting at thisOffset, with other, starting at otherOffset.
 * A byteCount of 0 returns true. Ranges are not checked beforehand, so an index out of range
 * throws ArrayIndexOutOfBoundsException unless an earlier mismatch has already returned false.
 */
fun regionMatches(
    thisOffset: Int,
    otherOffset: Int,
    byteCount: Int,
    bytes: ByteArray,
    other: ByteArray
): Boolean {
    for (i in 0 until byteCount) {
        if (bytes[i + thisOffset] != other[i + otherOffset]) {
            return false
        }
    }

    return true
}

/**
 * Compare-and-set under listStateLock. The list is stored only if modification still equals
 * expectedVersion, and modification then goes up by one; structuralChange goes up too when
 * structural is set. Example: expectedVersion 4 against a stored 4 commits and leaves 5, while a
 * stored 5 returns false and changes nothing.
 */
fun tryCommitState(
    state: ListStateRecord,
    expectedVersion: Int,
    value: PersistentListBase,
    structural: Boolean
): Boolean {
    val committed: Boolean
    synchronized(listStateLock) {
        val version = state.modification
        if (version == expectedVersion) {
            state.list = value
            committed = true

            if (structural) {
                state.structuralChange++
            }

            state.modification = version + 1
        } else {
            committed = false
        }
    }
    return committed
}

/**
 * Adds a background painted with brush over a rectangle, passing 0L as the solid colour.
 */
fun applyGradientBrush(modifier: UiModifier, brush: GradientBrush): UiModifier {
    val shape = LayoutConstants.rectangle
    return modifier.then(BackgroundElement(0L, brush, shape, 1))
}

/**
 * Adds a background in a solid colour and the given shape, passing a null brush.
 */
fun applyTintColor(modifier: UiModifier, color: Long, shape: Shape): UiModifier {
    return modifier.then(BackgroundElement(color, null, shape, 2))
}

// Finds the nearest ancestor bring-into-view parent and lets it handle the request.
suspend fun bringIntoView(node: NodeHandle, block: () -> Any?) {
    // Does nothing for a detached node, and nothing when no ancestor modifier node is a
    // BringIntoViewParent. Otherwise only the nearest such parent is asked, with the node's layout
    // coordinates and a PairLambda over block and those coordinates.
    if ((node as ModifierNode).node.isAttached) {
        if (!node.node.isAttached) {
            error("visitAncestors called on an unattached node")
        }
        // The search starts at the node's parent within its own chain. It then continues through
        // each ancestor layout node, starting from the tail of that node's chain.
        var current: ModifierNode? = node.node.parent
        var layoutNode: ChainNode? = NodeUtils.requireLayoutNode(node)
        var found: ModifierNode? = null

        search@ while (layoutNode != null) {
            // A layout node whose chain head's aggregate kind set lacks bit 0x80000 is passed over
            // without visiting its modifier nodes.
            if ((layoutNode.nodes.head.aggregateChildKindSet and 0x80000) != 0) {
                while (current != null) {
                    if ((current.kindSet and 0x80000) != 0) {
                        var candidate: ModifierNode? = current
                        var stack: NodeStack? = null
                        while (candidate != null) {
                            if (candidate is BringIntoViewParent) {
                                found = candidate
                                break@search
                            }
                            // A delegating node with that kind bit is searched through its
                            // delegates. A single matching delegate replaces the candidate
                            // directly. With more than one, all matches are pushed onto a stack
                            // (initial capacity 16) and popped in turn.
                            if ((candidate.kindSet and 0x80000) != 0 && candidate is DelegatingNode) {
                                var delegate: ModifierNode? = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x80000) != 0) {
                                        if (++count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (candidate != null) {
                                                stack.push(candidate)
                                                candidate = null
                                            }
                                            stack.push(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Takes the next candidate from the stack. It is null when the stack
                            // is empty or was never created, which ends the search of this node
                            // and moves on to its parent.
                            candidate = NodeUtils.popOrNull(stack)
                        }
                    }
                    current = current.parent
                }
            }
            layoutNode = layoutNode.parent()
            if (layoutNode != null) {
                val chain = layoutNode.nodes
                if (chain != null) {
                    current = chain.tail as TailNode
                    continue
                }
            }
            current = null
        }

        val parent = found as BringIntoViewParent?
        if (parent != null) {
            val coordinates = NodeUtils.requireLayoutCoordinates(node)
            parent.bringChildIntoView(coordinates, PairLambda(block, coordinates, 12.toByte()))
        }
    }
}

/**
 * (offset or count) < 0 catches a negative value in either one, because OR keeps the sign bit.
 * Subtracting from arrayLength avoids overflow in offset + count. Example: length 6, offset 2 and
 * count 5 throw, because 6 - 2 = 4 is less than 5.
 */
fun checkOffsetAndCount(
    arrayLength: Long,
    offset: Long,
    count: Long
) {
    if ((offset or count) < 0L || offset > arrayLength || arrayLength - offset < count) {
        throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
    }
}

/**
 * A null closeable does nothing. With no cause, any failure from close propagates. With a cause, a
 * failure from close is added to the cause as a suppressed exception and is not thrown.
 */
fun closeWithException(
    closeable: Closeable?,
    cause: Throwable?
) {
    if (closeable == null) return
    if (cause == null) {
        closeable.close()
        return
    }
    try {
        closeable.close()
    } catch (closeException: Throwable) {
        cause.addSuppressed(closeException)
    }
}

/**
 * Each Long packs two floats, the first in the high 32 bits and the second in the low 32 bits. The
 * result is the smaller of the two per-axis ratios dst / src. Example: src (200, 100) and dst
 * (100, 100) give min(0.5, 1.0) = 0.5. A zero src component gives an infinite or NaN ratio.
 */
fun minScaleFactor(
    srcSizePx: Long,
    dstSizePx: Long
): Float {
    return Math.min(
        Float.fromBits((dstSizePx shr 32).toInt()) / Float.fromBits((srcSizePx shr 32).toInt()),
        Float.fromBits((dstSizePx and 0xFFFFFFFFL).toInt()) / Float.fromBits((srcSizePx and 0xFFFFFFFFL).toInt())
    )
}

/**
 * newVector provides the clone and its size, and each component is then copied by index from
 * vector.
 */
fun copyDeep(vector: AnimationVector): AnimationVector {
    val clone: AnimationVector = vector.newVector()
    val count: Int = clone.size()

    for (index: Int in 0 until count) {
        clone.set(vector.get(index), index)
    }

    return clone
}

/**
 * A StateFlow or DistinctFlow is returned as it is. Any other flow is wrapped once in
 * DistinctFlow.
 */
fun wrapIfNeeded(flow: Flow<*>): Flow<*> {
    if (flow is StateFlow<*>) {
        return flow
    }

    if (flow is DistinctFlow) {
        return flow
    }

    return DistinctFlow(flow)
}

/**
 * Paints each paragraph at the current canvas origin, then moves the canvas down by that
 * paragraph's height, which stacks them vertically. The translation is not undone, so after the
 * call the canvas is offset by the sum of all heights.
 */
fun drawChildren(
    paragraph: MultiParagraphData,
    canvas: DrawCanvas,
    brush: BrushType,
    alpha: Float,
    shadow: ShadowStyle,
    decoration: TextDecorationStyle,
    style: DrawStyle
) {
    val infos = paragraph.paragraphInfoList
    val childCount = infos.size
    for (j in 0 until childCount) {
        val child = infos[j]
        child.paragraph.paint(canvas, brush, alpha, shadow, decoration, style)
        canvas.translate(0.0F, child.paragraph.height)
    }
}

/**
 * On API 29 and up, Canvas.enableZ and disableZ are called directly. Below that,
 * insertReorderBarrier and insertInorderBarrier are looked up by reflection on first use and
 * cached in the file's fields. A caught lookup failure leaves them null, and null methods are not
 * called.
 */
fun setCanvasZOrder(
    canvas: Canvas,
    enable: Boolean
) {
    val sdkInt = Build.VERSION.SDK_INT

    if (sdkInt >= 29) {
        if (enable) {
            canvas.enableZ()
            return
        }
        canvas.disableZ()
        return
    }
    if (!barrierMethodsResolved) {
        try {
            if (sdkInt == 28) {
                // On P the barrier methods are looked up through getDeclaredMethod itself.
                val getDeclaredMethodMethod = Class::class.java.getDeclaredMethod(
                    "getDeclaredMethod",
                    String::class.java,
                    arrayOf<Class<*>>()::class.java
                )
                reorderBarrierMethod = getDeclaredMethodMethod.invoke(
                    Canvas::class.java, "insertReorderBarrier",
                    arrayOf<Class<*>>()
                ) as Method?
                inorderBarrierMethod = getDeclaredMethodMethod.invoke(
                    Canvas::class.java, "insertInorderBarrier",
                    arrayOf<Class<*>>()
                ) as Method?
            } else {
                reorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                inorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
            }
            reorderBarrierMethod?.isAccessible = true
            inorderBarrierMethod?.isAccessible = true
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        } catch (e: NoSuchMethodException) {
        }
        // The flag is set after the attempt whatever its outcome, so a failed lookup is not
        // repeated.
        barrierMethodsResolved = true
    }
    // Access and invocation failures are ignored, and the call then has no effect.
    try {
        if (enable) {
            reorderBarrierMethod?.invoke(canvas)
        }
        if (!enable) {
            inorderBarrierMethod?.invoke(canvas)
        }
    } catch (e: IllegalAccessException) {
    } catch (e: InvocationTargetException) {
    }
}

/**
 * With fallback text, commits that text through consumer as a CommitTextCommand and returns 5.
 * Without it, returns 3 and commits nothing.
 */
fun handleHandwritingGesture(gesture: HandwritingGesture, consumer: ConsumerLambda): Int {
    val fallbackText = gesture.fallbackText
        ?: // Nothing to do if there's no fallback text specified.
        return 3

    consumer.invoke(CommitTextCommand(fallbackText, 1))

    return 5
}

/**
 * Searches view and its descendants depth-first, parent before children, for the view whose
 * getAccessibilityViewId equals accessibilityId. That value is read by reflection, with the method
 * cached in CachedReflection. On API 29 and up nothing is searched and null is returned.
 * Reflection failures propagate as the declared exceptions.
 */
@Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
fun findViewByAccessibilityId(
    view: View,
    accessibilityId: Int
): View? {
    if (Build.VERSION.SDK_INT < 29) {
        var getter = CachedReflection.accessibilityViewIdGetter

        if (getter == null) {
            getter = Class.forName("android.view.View").getDeclaredMethod("getAccessibilityViewId")
            CachedReflection.accessibilityViewIdGetter = getter
            getter!!.isAccessible = true
        }

        // invoke returns a boxed value, so == compares it with the Int by equals.
        if (getter.invoke(view) == accessibilityId) {
            return view
        }

        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val match = findViewByAccessibilityId(view.getChildAt(i), accessibilityId)

                if (match != null) {
                    return match
                }
            }
        }
    }
    return null
}
