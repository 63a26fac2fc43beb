// Stands in for the visual calls of Compose UI, foundation and material (sizes, paddings, borders,
// backgrounds, shapes, brushes, colours, arrangements, alignments, measure policies, text styles and
// vector icons): accepted and kept inert, so only the node tree and its behaviour remain.
package unnamed

/** A layout's measure policy; [row] marks a Row's, whose cells (direct children) lie side by side. */
class MeasurePolicy @JvmOverloads constructor(val arrangement: Any?, val alignment: Any?, val row: Boolean = false)

class Alignment

open class Arrangement

/** Arrangement.spacedBy(dp); the alignment lambda is a kind-4 [SmallLambdas]. */
class SpacedArrangement(space: Float, alignment: Any?) : Arrangement()

/** PaddingValues(start, top, end, bottom), a lazy list's content padding. */
class PaddingValues(start: Float, top: Float, end: Float, bottom: Float)

/** Library helpers R8 merged into one class: kind 4 is spacedBy's alignment lambda; illegalArgument throws. */
class SmallLambdas(kind: Byte) {
    companion object {
        @JvmStatic
        fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    }
}

open class Shape(vararg corners: Any?)

class PercentCorner(percent: Float)

class CornerShape(shape: Shape?, focused: Shape?, pressed: Shape?, disabled: Shape?, focusedDisabled: Shape?)

class BorderSpec(stroke: Any?, shape: Shape?)

class GradientBrush(offset: Long, colors: List<*>) {
    /** linearGradient(colors, start, end). */
    constructor(start: Long, end: Long, colors: List<*>) : this(start, colors)
}

class TextAlignment(value: Int)

class TextStyle(color: Long, fontSize: Long, weight: FontWeight?, family: FontFamilies?, letterSpacing: Long, fontStyle: Int, lineHeight: Long, default: Int) {
    /**
     * copyOf hands back the style unchanged, while TextStyle.copy returns a new style with the
     * given values.
     */
    companion object {
        /** style.copy(color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight, ...). */
        @JvmStatic
        fun copyOf(style: TextStyle?, color: Long, fontSize: Long, weight: FontWeight?, family: FontFamilies?, letterSpacing: Long, lineHeight: Long, other: Any?,
            default: Int) = style
    }
}

class FontWeight private constructor() {
    companion object {
        @JvmField val display = FontWeight()
        @JvmField val headline = FontWeight()
        @JvmField val subheadline = FontWeight()
        @JvmField val body = FontWeight()
        @JvmField val label = FontWeight()
    }
}

class FontFamilies private constructor() {
    companion object {
        @JvmField val display = FontFamilies()
        @JvmField val headline = FontFamilies()
        @JvmField val body = FontFamilies()
    }
}

/** ImageVector: keeps its name, so what is shown can be told apart. */
class VectorIcon(val name: String, val paths: List<*>)

/** Color(argb) as a packed value; copy(alpha) replaces the alpha byte. */
class ColorValue(val value: Long) {
    companion object {
        @JvmField val transparent = 0L

        /**
         * Colours here are plain ARGB in the low 32 bits, unlike Compose's Color, which packs them
         * higher. For example, alpha 0.5 gives 127, stored as 0x7F shl 24. Alpha above 1 is capped
         * at 255.
         */
        @JvmStatic
        fun withAlpha(alpha: Float, color: Long) = (color and 0xFFFFFFL) or ((alpha * 255).toLong().coerceIn(0, 255) shl 24)
    }
}

object TextUnits {
    @JvmStatic
    fun sp(value: Int) = (1L shl 32) or value.toFloat().toRawBits().toLong()

    @JvmStatic
    fun em(value: Double) = (2L shl 32) or value.toFloat().toRawBits().toLong()
}

object Sizing {
    @JvmField val fullWidth: UiModifier = Modifiers.Default
    @JvmField val fullHeight: UiModifier = Modifiers.Default
    @JvmField val fullSize: UiModifier = Modifiers.Default

    @JvmStatic
    fun width(modifier: UiModifier?, dp: Float) = modifier.orEmpty()

    @JvmStatic
    fun height(modifier: UiModifier?, dp: Float) = modifier.orEmpty()

    @JvmStatic
    fun size(modifier: UiModifier?, dp: Float) = modifier.orEmpty()

    @JvmStatic
    fun fillWidth(modifier: UiModifier?, fraction: Float) = modifier.orEmpty()
}

object Paddings {
    @JvmStatic
    fun padded(modifier: UiModifier?, horizontal: Float, vertical: Float) = modifier.orEmpty()

    @JvmStatic
    fun paddedAll(modifier: UiModifier?, all: Float) = modifier.orEmpty()

    @JvmStatic
    fun paddingEach(modifier: UiModifier?, start: Float, top: Float, end: Float, bottom: Float) = modifier.orEmpty()

    @JvmStatic
    fun paddingWithDefaults(modifier: UiModifier?, start: Float, top: Float, end: Float, bottom: Float, default: Int) = modifier.orEmpty()
}

object Borders {
    @JvmStatic
    fun border(modifier: UiModifier?, width: Float, color: Long, shape: Shape?) = modifier.orEmpty()

    @JvmStatic
    fun clip(modifier: UiModifier?, shape: Shape?) = modifier.orEmpty()
}

object RoundedShapes {
    @JvmStatic
    fun withRadius(dp: Float) = Shape(dp)
}

object LayoutConstants {
    @JvmField val rectangle = Shape()
    @JvmField val start = Arrangement()
    @JvmField val top = Arrangement()
    @JvmField val center = Arrangement()
}

object Gradients {
    @JvmStatic
    fun horizontal(colors: List<*>) = GradientBrush(0L, colors)

    @JvmStatic
    fun vertical(colors: List<*>) = GradientBrush(0L, colors)
}

object Drawing {
    @JvmStatic
    fun stroke(width: Float, color: Long): Any = width

    @JvmStatic
    fun canvas(modifier: UiModifier?, onDraw: (Any?) -> Any?, composer: GroupComposer, changed: Int) {}
}

object Columns {
    @JvmStatic
    fun columnPolicy(arrangement: Arrangement?, alignment: Alignment?, composer: GroupComposer, changed: Int) = MeasurePolicy(arrangement, alignment)
}

object RowPolicies {
    @JvmStatic
    fun measurePolicy(arrangement: Arrangement?, alignment: Alignment?, composer: GroupComposer, changed: Int) = MeasurePolicy(arrangement, alignment, true)
}

/** RowScope's weight(weight, fill). */
class LayoutWeight(weight: Float, fill: Boolean) : Modifiers()

object WeightModifiers {
    @JvmStatic
    fun fillWeight(fill: Boolean): UiModifier = LayoutWeight(1.0f, fill)
}

class ScrollState

/** verticalScroll(state) and rememberScrollState(); everything is composed, so nothing scrolls. */
object Scrolling {
    @JvmStatic
    fun verticalScroll(modifier: UiModifier?, state: ScrollState) = modifier.orEmpty()

    @JvmStatic
    fun rememberScrollState(composer: GroupComposer) = ScrollState()
}

object Boxes {
    @JvmStatic
    fun boxPolicy(alignment: Alignment?, propagateMinConstraints: Boolean) = MeasurePolicy(null, alignment)

    @JvmStatic
    fun box(modifier: UiModifier?, composer: GroupComposer, changed: Int) = emit(composer, 0xb0, modifier, null)
}

object Spacers {
    /**
     * This adds no node, unlike Spacer, which lays out an empty node, so the parent's child
     * indices skip it.
     */
    @JvmStatic
    fun spacer(composer: GroupComposer, modifier: UiModifier?) {}
}
