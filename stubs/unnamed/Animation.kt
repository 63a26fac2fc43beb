// Stands in for Compose animation and animation-core (easings, tween/repeat/spring specs, the
// infinite transition of the spinner, the enter/exit holders and the settle tracker's state): the
// objects are built as the decompiled files build them and stay at rest; nothing animates.
package unnamed

import androidx.compose.runtime.State

class Easing private constructor() {
    companion object {
        @JvmField val linear = Easing()
        @JvmField val FIRST = Easing()
        @JvmField val SECOND = Easing()
    }
}

class Spec(first: Easing, second: Easing)

class TimedSpec(durationMillis: Int, easing: Easing)

class RepeatSpec(spec: TimedSpec, mode: LoopMode)

enum class LoopMode { Restart }

class SpringSpec(stiffness: Int, visibilityThreshold: Any?)

object Springs {
    @JvmStatic
    fun spring(stiffness: Int, visibilityThreshold: Any?) = SpringSpec(stiffness, visibilityThreshold)
}

class PackedFloats(packed: Long)

class PackedInts(packed: Long)

class FloatValue(value: Float, spec: SpringSpec)

class AnimationConfig(value: FloatValue, slide: Any?, scale: Any?, default: Int)

class AlphaHolder(config: AnimationConfig)

class ScaleHolder(config: AnimationConfig)

/** InfiniteTransition: run() keeps no frame loop. */
class LoopTransition {
    fun run(composer: GroupComposer, changed: Int) {}
}

class LoopAnimation(transition: LoopTransition, start: Float, end: Float, spec: RepeatSpec)

class AnimationUpdate(start: Float, animation: LoopAnimation, end: Float, spec: RepeatSpec, kind: Byte) : () -> Unit {
    override fun invoke() {}
}

/** The spinner's draw block; nothing is drawn. */
class SpinnerDrawer(color: Long, animation: LoopAnimation) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {}
}

/** The transition state whose settling SharedDefaults.trackChange reports. */
class TrackedState(@JvmField val pendingState: State<Any?>, @JvmField val settledState: State<Any?>, private val current: () -> Any?) {
    fun currentValue() = current()
}

class TrackChangeRestart(private val trackedState: TrackedState, private val onSettled: () -> Any?, private val changed: Int) : (GroupComposer, Int) -> Unit {
    override fun invoke(composer: GroupComposer, ignored: Int) = SharedDefaults.trackChange(trackedState, onSettled, composer, changed or 1)
}
