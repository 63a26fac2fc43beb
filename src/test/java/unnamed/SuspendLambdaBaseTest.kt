package unnamed

import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A hand-compiled suspend lambda runs each step on its coroutine's dispatcher, whichever thread resumes it. */
class SuspendLambdaBaseTest {
    private class Step(private val threads: MutableList<String>, completion: Continuation<Any?>?) :
        SuspendLambdaBase(2, completion), (Any?, Any?) -> Any? {
        private var started = false

        override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = Step(threads, completion)

        @Suppress("UNCHECKED_CAST")
        override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as Step).invokeSuspend(Unit)

        override fun invokeSuspend(result: Any?): Any? {
            ResultHelper.throwOnFailure(result)
            if (!started) {
                started = true
                thread { resume(Unit) }
                return COROUTINE_SUSPENDED
            }
            threads += Thread.currentThread().name
            return Unit
        }
    }

    @Test
    fun aStepResumedFromAnotherThreadRunsOnTheDispatcher() = runBlocking {
        val ui = Executors.newSingleThreadExecutor { Thread(it, "ui") }.asCoroutineDispatcher()
        val threads = mutableListOf<String>()
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(ui).launch(block = Step(threads, null) as suspend CoroutineScope.() -> Unit).join()
        ui.close()
        assertEquals(listOf("ui"), threads)
    }
}
