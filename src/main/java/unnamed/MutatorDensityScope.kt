package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max

/**
 * Acts as both the density scope passed to an event handler and the continuation that finishes it.
 * On completion it removes itself from the host's handlers.
 */
class MutatorDensityScope(
    val scope: DensityHost,
    val continuation: CancellableContinuation<Any?>,
) : DensityScope, Continuation<Any?> {

    // Continuation of a pending awaitEvent call
    var pendingContinuation: CancellableContinuation<Any?>? = null

    // Density conversions are delegated to the host
    val densityHost: DensityHost = scope

    var pass: EventPass = EventPass.Main

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        val host = scope
        // Handlers may be added or removed concurrently, so removal holds the host's lock.
        synchronized(host.handlerLock) {
            host.handlers.remove(this)
        }
        continuation.resumeWith(result)
    }

    // Suspends until the next event for the given pass is delivered
    suspend fun awaitEvent(pass: EventPass): Any? {
        // Only the most recent awaiting continuation is kept. The pass is recorded so that
        // delivery can match it.
        return suspendCancellableCoroutine { awaiting ->
            this.pass = pass
            pendingContinuation = awaiting
        }
    }

    // Half of the amount by which the minimum target size exceeds the bounds, per axis
    fun computeTouchPadding(): Long {
        val host = scope
        val minimumSize = DensityConversions.dpSizeToSize(NodeUtils.requireOwnerNode(host).touchConfiguration.minimumTargetSize(), host)
        val bounds = host.boundsSize
        // Both sizes pack width in the high 32 bits and height in the low 32 bits. A 48-wide
        // target on 40-wide bounds gives (48-40)/2 = 4 per side. If the bounds are larger, the
        // result is 0.
        val horizontal = max(0.0f, Float.fromBits((minimumSize shr 32).toInt()) - (bounds shr 32).toInt()) / 2.0f
        val vertical = max(0.0f, Float.fromBits((minimumSize and 0xffffffffL).toInt()) - (bounds and 0xffffffffL).toInt()) / 2.0f
        return (horizontal.toRawBits().toLong() shl 32) or (vertical.toRawBits().toLong() and 0xffffffffL)
    }

    fun touchConfiguration(): TouchConfiguration {
        return NodeUtils.requireOwnerNode(scope).touchConfiguration
    }

    suspend fun <T> withTimeout(timeoutMillis: Long, block: suspend MutatorDensityScope.() -> T): T {
        // A timeout of zero or less fails the pending await at once, before the watcher is
        // started.
        if (timeoutMillis <= 0L) {
            val pending = pendingContinuation
            if (pending != null) {
                pending.resumeWith(Result.failure(EventTimeoutException(timeoutMillis)))
            }
        }

        val job = scope.coroutineScope.launch(block = TimeoutWatcher(timeoutMillis, this, null))
        try {
            return block()
        } finally {
            // Cancels the watcher whether the block finishes or throws, so a late timeout cannot
            // fire afterwards.
            job.cancel(TimeoutCancel.CAUSE)
        }
    }

    suspend fun <T> withTimeoutOrNull(timeoutMillis: Long, block: suspend MutatorDensityScope.() -> T): T? {
        return try {
            withTimeout(timeoutMillis, block)
        } catch (e: EventTimeoutException) {
            null
        }
    }

    override fun textUnitToPx(value: Long): Float {
        return DensityConversions.textUnitToPx(value, densityHost)
    }

    override fun roundToPx(value: Float): Int {
        return DensityConversions.roundToPx(value, densityHost)
    }

    override fun dpSizeToSize(value: Long): Long {
        return DensityConversions.dpSizeToSize(value, densityHost)
    }

    override fun textUnitToDp(value: Long): Float {
        return DensityConversions.textUnitToDp(value, densityHost)
    }

    override fun getDensity(): Float {
        return densityHost.getDensity()
    }

    override fun pxToTextUnit(value: Float): Long {
        return densityHost.pxToTextUnit(value)
    }

    override fun intPxToDp(value: Int): Float {
        return densityHost.intPxToDp(value)
    }

    override fun pxToDp(value: Float): Float {
        return value / densityHost.getDensity()
    }

    override fun getFontScale(): Float {
        return densityHost.getFontScale()
    }

    override fun sizeToDpSize(value: Long): Long {
        return DensityConversions.sizeToDpSize(value, densityHost)
    }

    override fun dpToPx(value: Float): Float {
        return densityHost.getDensity() * value
    }
}
