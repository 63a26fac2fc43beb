package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Branch 0 waits, then acts only if the flag is off. Any other value acts only if the flag is on,
 * checking before the wait.
 */
class DelayedActionRunner(
    val flagState: FlagState,
    val action: ActionTarget,
    val delayedFlag: Byte,       // 0 = delay, then run the action if the flag is off; otherwise run it after a delay if the flag is on
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (delayedFlag.toInt()) {
            0 -> {
                delay(50L)

                if (!(flagState.value as Boolean)) {
                    try {
                        // Failures of the action are swallowed, so this coroutine never fails.
                        ActionTarget.perform(action)
                    } catch (e: Throwable) {
                    }
                }
            }
            else -> {
                if (!(flagState.value as Boolean)) {
                    return
                }

                delay(30L)

                try {
                    ActionTarget.perform(action)
                } catch (e: Throwable) {
                }
            }
        }
    }
}
