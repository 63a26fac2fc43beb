/*
 * Calls useBlockAtLine on the owner, then runs a DeliveryTask for the current item's text and
 * packed range inside the delivery scope's context, but only when both an item and a delivery
 * exist.
 */
package unnamed

import kotlinx.coroutines.withContext

class ReplayDeliveryCollector(
    val owner: ReplayOwner,
) : suspend () -> Unit {

    override suspend fun invoke() {
        owner.useBlockAtLine()

        val current = owner.currentItem()
        if (current != null) {
            val text = current.text as String
            val range = current.range as TextRange
            val packedRange = range.value

            val delivery = owner.delivery
            if (delivery != null) {
                val scope = delivery as DeliveryScope
                // Skips delivery for empty text or a collapsed range.
                if (!text.isEmpty() && !TextRange.isCollapsed(packedRange)) {
                    val job = DeliveryJob(packedRange, null, scope, text)
                    withContext(scope.context, DeliveryTask(scope, job, null))
                }
            }
        }

        // Reached whether or not a job ran, but an exception thrown by the task propagates and
        // skips it.
        owner.ready = true
    }
}
