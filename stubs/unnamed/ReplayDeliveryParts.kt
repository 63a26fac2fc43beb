// Stands in for the library parts around ReplayDeliveryCollector (its owner and the text delivery it
// starts; their source is not in the first commit): only the members the collector calls. The
// owner and the delivery target are interfaces that whoever replays the text implements.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

interface ReplayOwner {
    val delivery: Any?
    var ready: Boolean

    fun useBlockAtLine()

    fun currentItem(): ReplayItem?
}

class ReplayItem(val text: Any?, val range: Any?)

/** A text range packed into a long: start in the high half, end in the low half. */
class TextRange(val value: Long) {
    companion object {
        @JvmStatic
        fun isCollapsed(value: Long): Boolean = (value ushr 32).toInt() == value.toInt()
    }
}

interface DeliveryScope {
    val context: CoroutineContext

    fun deliver(text: String, range: Long)
}

/** Hands [text] with its [range] to [scope]. */
class DeliveryJob(val range: Long, val previous: Any?, val scope: DeliveryScope, val text: String) : () -> Unit {
    override fun invoke() = scope.deliver(text, range)
}

/** Runs [job] in the delivery scope's context. */
class DeliveryTask(val scope: DeliveryScope, val job: DeliveryJob, val previous: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) = job()
}
