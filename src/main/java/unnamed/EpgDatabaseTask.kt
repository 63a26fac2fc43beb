package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reads an account's EPG database: kind 4 loads the EPG of account id [arg], kind 5 the import time of database [arg]. */
class EpgDatabaseTask(val manager: EpgManager, val arg: Any, val completion: Continuation<*>?, val kind: Byte) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind.toInt()) {
        4 -> {
            val helper = manager.getDatabase(arg as String)
            AccountEpg(arg, fetchedAt(helper), helper)
        }
        else -> fetchedAt(arg as DatabaseHelper)
    }

    /**
     * A missing or non-numeric stored time reads as 0, the same as never imported.
     */
    private fun fetchedAt(helper: DatabaseHelper): Long =
        EpgManager.readFetchedAt(helper.readableDatabase)?.toLongOrNull() ?: 0L
}
