/*
 * Maps a subscriber count to sharing commands: a positive count emits START and returns, while
 * zero or less yields, emits STOP and then suspends on an effectively endless delay before the
 * reset command.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted

class SharingLifecycleCollector(
    val lifecycle: SharingStarted,
) : suspend (FlowCollector<SharingCommand>, Int) -> Unit {

    override suspend fun invoke(collector: FlowCollector<SharingCommand>, count: Int) {
        if (count > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        delay(0L)
        collector.emit(SharingCommand.STOP)
        delay(Long.MAX_VALUE)
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
