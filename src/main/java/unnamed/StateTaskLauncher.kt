/*
 * Runs one of the owner's controller tasks chosen by taskIndex: 0 calls firstTask.perform, and any
 * other value calls secondTask.execute.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StateTaskLauncher(
    val owner: TaskOwner,
    val taskIndex: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (taskIndex.toInt()) {
            0 -> {
                owner.controller.firstTask.perform()
            }
            else -> {
                owner.controller.secondTask.execute()
            }
        }
    }
}
