/*
 * Checks DelayedActionRunner with a flag, an action counter and a number. With 0 the action runs
 * after a wait, and only when the flag is false. With 1 it runs only when the flag is true.
 * Cancelling the job before the action runs prevents it.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DelayedActionRunnerTest {
    /**
     * A fixed flag value the runner reads.
     */
    private class Flag(override val value: Any?) : FlagState

    @Test
    fun waitsThenActsOnlyWhileTheFlagIsOff() = runBlocking {
        var performed = 0
        // After 20 ms the action has not run yet; it has run exactly once when the launched
        // invocation completes.
        val off = launch { DelayedActionRunner(Flag(false), ActionTarget { performed++ }, 0).invoke(this) }
        delay(20)
        assertEquals(0, performed)
        off.join()
        assertEquals(1, performed)
        DelayedActionRunner(Flag(true), ActionTarget { performed++ }, 0).invoke(this)
        assertEquals(1, performed)
    }

    @Test
    fun doesNothingOnceCancelled() = runBlocking {
        var performed = 0
        val job = launch { DelayedActionRunner(Flag(false), ActionTarget { performed++ }, 0).invoke(this) }
        delay(10)
        job.cancel()
        delay(100)
        assertEquals(0, performed)
    }

    @Test
    fun otherBranchActsOnlyWhileTheFlagIsOn() = runBlocking {
        var performed = 0
        // The count is read right after each call returns, so with 1 the action runs within the
        // call itself.
        DelayedActionRunner(Flag(false), ActionTarget { performed++ }, 1).invoke(this)
        assertEquals(0, performed)
        DelayedActionRunner(Flag(true), ActionTarget { performed++ }, 1).invoke(this)
        assertEquals(1, performed)
    }
}
