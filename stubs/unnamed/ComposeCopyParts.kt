// Stands in for the Compose internals that the first commit's unreferenced Compose copies name
// (DelegatingTask, DoubleMapperLambda, DynamicValueHolder, ResetAction, UrlLinkAnnotation, StyleKey,
// DefaultAnimation) where the served runtime has nothing of that shape: only the members those
// copies call.
package unnamed

import androidx.compose.runtime.MutableState
import android.graphics.Shader
import androidx.compose.runtime.CompositionLocalMap
import java.util.function.DoubleUnaryOperator

// DelegatingTask

interface IndexedCollection {
    fun containsIndex(index: Int): Boolean
}

class EnabledFlag {
    @JvmField var enabled = false
}

interface Guard

class GuardHolder(@JvmField val guard: Guard?)

class GuardProvider(@JvmField val guard: Guard?)

/** Takes indices one at a time; [count] -1 means unset. */
abstract class Sink {
    @JvmField var count = -1

    abstract fun accept(index: Int)
}

// DoubleMapperLambda: a colour space's transfer functions over its component range.

class MappedRange(
    @JvmField val valueMapper: DoubleUnaryOperator,
    @JvmField val doubleMapper: DoubleUnaryOperator,
    @JvmField val min: Double,
    @JvmField val max: Double,
)

// DynamicValueHolder

/** Holds a composition local's value, read against the composition's locals. */
interface LocalValueHolder {
    fun readValue(locals: CompositionLocalMap?): Any?
}

// ResetAction: a gesture's transform state (its observable flags sit in an AppContainer of kind 2).

class TransformState(@JvmField val activeState: MutableState<Any?>, @JvmField val state: AppContainer) {
    @JvmField var active = false
    @JvmField var packedValue = 0L
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    @JvmField var sampler: SampleBuffer? = null
    @JvmField var offset = 0L
    @JvmField var elapsed = 0L

    fun setActive(active: Boolean) {
        this.active = active
    }
}

class SampleBuffer(@JvmField val samples: Array<Any?>) {
    @JvmField var size = 0
}

// UrlLinkAnnotation

abstract class LinkAnnotationBase

interface LinkStyle

// StyleKey

interface StyleBase

interface FontFamilyRef

interface AnimationSpec

class StyleBuilder(@JvmField val base: Any?, @JvmField val family: Any?, @JvmField val density: Any?, @JvmField val animation: Any?)

// DefaultAnimation

class EasingPoint(val x: Float, val y: Float)

class SpecHolder(val kind: Byte)

// DrawScope and ShaderBrush

/** The density side of a draw scope. */
interface DrawBase

/** Paints with a shader made for the area's size (width and height packed in a long). */
abstract class Brush {
    abstract fun createShader(size: Long): Shader
}

// ZIndexElement: a modifier element creates its node and updates it (nodes are the player screen's
// ModifierNode).

abstract class ModifierElement {
    abstract fun create(): ModifierNode

    abstract fun update(node: ModifierNode)
}

class ZIndexNode : ModifierNode() {
    @JvmField var zIndex = 0f
}
