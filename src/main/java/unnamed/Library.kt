package unnamed

import app.checktv.tv.data.Account
import app.checktv.tv.data.AccountsState
import app.checktv.tv.data.Entry
import app.checktv.tv.data.Favorite
import app.checktv.tv.data.HistoryItem
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException

/** Watchlist ("Merkliste", newest first) and history with positions ("Verlauf", newest first). */
class ProgressState(@JvmField val saved: List<Favorite>, @JvmField val progress: List<HistoryItem>) {
    fun savedKeys(): Set<String> = saved.mapTo(HashSet()) { it.key }

    @JvmField
    val progressByKey: Lazy<Map<String, HistoryItem>> = lazy { progress.associateBy { it.key } }

    /** The most recent history entry of each series, by series id. */
    @JvmField
    val progressBySeries: Lazy<Map<Long, HistoryItem>> = lazy {
        val bySeries = LinkedHashMap<Long, HistoryItem>()
        for (item in progress) {
            // Entries that are not episodes are skipped.
            val series = item.entry.episodeOf ?: continue
            // Progress is newest first and putIfAbsent keeps the first entry seen, so the latest
            // episode of each series wins.
            bySeries.putIfAbsent(series, item)
        }
        bySeries
    }
}

object KeyUtils {
    /** The entry's key within the given account, as stored in the library file. */
    @JvmStatic
    fun key(entry: Entry, accountId: String): String = accountId + "/" + entry.key()
}

/** Reads and writes the app's JSON files. */
object JsonFileIo {
    /** The file's value, or null when it is missing or cannot be read. */
    @JvmStatic
    fun <T> read(file: File, serializer: KSerializer<T>): T? = try {
        // A missing file gives null just as an unreadable one does.
        if (file.isFile) JsonValues.DEFAULT_JSON.decodeFromString(serializer, file.readText()) else null
    } catch (e: IOException) {
        null
    } catch (e: SerializationException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    /** Writes through a temporary file, so a reader never sees half a file; one write at a time. */
    @JvmStatic
    @Synchronized
    fun <T> write(file: File, serializer: KSerializer<T>, value: T) {
        // The folder is created so that the first write works.
        file.parentFile?.mkdirs()
        // The temporary file sits next to the target, so the rename stays on one file system.
        val temp = File(file.path + ".tmp")
        temp.writeText(JsonValues.DEFAULT_JSON.encodeToString(serializer, value))
        // The rename can fail while the target exists; the target is deleted and the rename tried
        // again. Between those two steps, read returns null.
        if (!temp.renameTo(file)) {
            file.delete()
            temp.renameTo(file)
        }
    }
}

/** Kind 0: adds the entry to the watchlist when add is set, else removes it. */
class AddAction(val kind: Byte, val key: String, val entry: Entry, val add: Boolean) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        val current = state as ProgressState
        val others = current.saved.filter { it.key != key }
        // Adding an entry that is already saved moves it to the front with a new time, so keys
        // stay unique.
        val saved = if (add) listOf(Favorite(key, entry, System.currentTimeMillis())) + others else others
        return ProgressState(saved, current.progress)
    }
}

/** Kind 5: removes the history entries with the given keys. */
class RemoveAction(val keys: List<String>, val kind: Byte) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        val current = state as ProgressState
        val drop = keys.toHashSet()
        return ProgressState(current.saved, current.progress.filter { it.key !in drop })
    }
}

/** Changes the stored accounts: kind 0 removes the account, 1 makes it active, 3 saves it and makes it active. */
class AccountAction(val account: Account, val kind: Byte) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        val current = state as AccountsState
        val others = current.accounts.filter { it.id != account.id }
        return when (kind.toInt()) {
            // Removing the active account makes the first remaining one active, or none when no
            // account is left.
            0 -> AccountsState(others, if (current.activeId == account.id) others.firstOrNull()?.id else current.activeId)
            1 -> AccountsState(current.accounts, account.id)
            else -> {
                val index = current.accounts.indexOfFirst { it.id == account.id }
                // An existing account is replaced at its position; a new one is appended.
                val accounts = if (index < 0) current.accounts + account else current.accounts.toMutableList().also { it[index] = account }
                AccountsState(accounts, account.id)
            }
        }
    }
}

/** Kind 5: saves the library store each time its save signal fires. */
class SaveLoop(val store: Any, val completion: Continuation<*>?, val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val library = store as ProgressStore
        // collect returns only when the scope is cancelled. Saves run one after another in signal
        // order.
        library.saveSignal.collect { library.save() }
    }
}
