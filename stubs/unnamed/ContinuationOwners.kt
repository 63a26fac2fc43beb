// Stands in for the owners of the generated continuation frames OwnerContinuation,
// ResultContinuation, FlowCollectorContinuation and SuspendStateMachine: the library suspend
// functions they re-enter are not in the first commit. Only the functions the frames call; the
// owners are interfaces that the suspending code implements.
package unnamed

import kotlin.coroutines.Continuation

/** Re-entered with the frame, [step] continues from the locals it saved there. */
interface Owner {
    fun step(step: Any?, continuation: Continuation<Any?>): Any?

    companion object {
        @JvmStatic
        fun step(owner: Owner, step: Any?, continuation: Continuation<Any?>): Any? = owner.step(step, continuation)
    }
}

interface ResultProducer {
    fun produce(state: Any?, value: Any?, continuation: Continuation<Any?>): Any?
}

interface StateMachine {
    fun invokeState(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, continuation: Continuation<Any?>): Any?
}

/** The scope FlowCollectorContinuation saves; it awaits on it. */
interface CollectScope {
    fun await(timeMillis: Long, continuation: Continuation<Any?>): Any?
}

object SuspendOps {
    /** A resumed call passes no scope: it is the one the frame saved. */
    @JvmStatic
    fun await(scope: CollectScope?, timeMillis: Long, continuation: FlowCollectorContinuation): Any? =
        (scope ?: continuation.`L$0`).await(timeMillis, continuation)
}
