// Stands in for the library composable whose effect lambdas StateTaskLauncher is (its source is not
// in the first commit): the owner and its controller with the two tasks the launcher runs. Only the
// members the launcher calls; whoever hosts the effects implements them.
package unnamed

interface TaskOwner {
    val controller: TaskController
}

interface TaskController {
    val firstTask: PerformTask
    val secondTask: ExecuteTask
}

interface PerformTask {
    suspend fun perform()
}

interface ExecuteTask {
    suspend fun execute()
}
