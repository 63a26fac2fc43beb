// Stands in for the Kotlin compiler's suspend-lambda base class (kotlin.coroutines.jvm.internal.
// SuspendLambda, which Kotlin source cannot extend) and for the stdlib and kotlinx.coroutines calls
// as compiled code makes them: with the continuation as the last argument, answering the suspended
// marker or the value.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import app.checktv.tv.data.Account

/**
 * A suspend lambda compiled by hand: [invokeSuspend] is its state machine, and gets the value it
 * resumes with, or a [ResultHelper.Failure] that [ResultHelper.throwOnFailure] throws.
 */
abstract class SuspendLambdaBase(val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun invokeSuspend(result: Any?): Any?

    abstract fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?>

    /** Runs the next step on the context's dispatcher, then hands its outcome to the completion. */
    override fun resumeWith(result: Result<Any?>) {
        // Unlike the compiler's base class, which runs the step on the resuming thread and leaves
        // dispatch to the intercepted continuation, this dispatches each step itself.
        val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
        if (dispatcher != null && dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { step(result) })
        } else {
            step(result)
        }
    }

    private fun step(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.getOrElse { ResultHelper.Failure(it) })
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}

/** The stdlib's internal Result.throwOnFailure, for the values [SuspendLambdaBase] resumes with. */
object ResultHelper {
    class Failure(@JvmField val exception: Throwable)

    @JvmStatic
    fun throwOnFailure(value: Any?) {
        if (value is Failure) throw value.exception
    }
}

/** The stdlib's KotlinNothingValueException (internal there): a function returning Nothing returned. */
class NothingValueException : RuntimeException()

/** kotlinx.coroutines' delay. */
object Delays {
    @JvmStatic
    fun delay(millis: Long, continuation: Continuation<Any?>): Any? =
        suspend { kotlinx.coroutines.delay(millis) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** XtreamClient.fetchAccountInfo. */
fun XtreamClient.fetchAccountInfo(endpoint: XtreamEndpoint, creds: Account, continuation: Continuation<Any?>): Any? =
    suspend { fetchAccountInfo(endpoint, creds) }.startCoroutineUninterceptedOrReturn(continuation)

/** kotlinx.coroutines' coroutineScope. */
object CoroutineBuilders {
    @JvmStatic
    fun coroutineScope(block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? =
        suspend { kotlinx.coroutines.coroutineScope(block) }.startCoroutineUninterceptedOrReturn(continuation)
}
