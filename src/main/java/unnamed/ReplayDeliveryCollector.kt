package unnamed

import kotlinx.coroutines.withContext

class ReplayDeliveryCollector(
    val owner: ReplayOwner,
) : suspend () -> Unit {

    /**
     * Sets ready even when there is no current item or no delivery, so readiness never waits on a
     * delivery.
     */
    override suspend fun invoke() {
        owner.useBlockAtLine()

        val current = owner.currentItem()
        if (current != null) {
            val text = current.text as String
            val time = current.time as TimeValue
            val primitive = time.value

            val delivery = owner.delivery
            if (delivery != null) {
                val scope = delivery as DeliveryScope
                // Skips delivery for empty text or a collapsed time value.
                if (!text.isEmpty() && !TimeValue.isCollapsed(primitive)) {
                    val job = DeliveryJob(primitive, null, scope, text)
                    withContext(scope.context, DeliveryTask(scope, job, null))
                }
            }
        }

        owner.ready = true
    }
}
