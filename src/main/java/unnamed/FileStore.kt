package unnamed

import app.checktv.tv.data.Account
import app.checktv.tv.data.AccountsState
import app.checktv.tv.data.CategoryDto
import app.checktv.tv.data.LiveStreamDto
import app.checktv.tv.data.MediaKind
import app.checktv.tv.data.SeriesDto
import app.checktv.tv.data.VodStreamDto
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer

/**
 * A store kept in files; the constructor picks the role. With a file and a scope it holds the
 * accounts (accounts.json); with the Xtream client and a folder it holds each account's catalogs,
 * the panel's lists cached as downloaded in `<folder>/<account id>/`.
 */
class FileStore private constructor(private val file: File, private val client: XtreamClient?, scope: CoroutineScope?) {
    /**
     * Only the accounts store reads accounts.json. A null read gives no accounts. The catalog
     * store keeps an empty state it never uses.
     */
    private val state = MutableStateFlow(
        if (scope != null) JsonFileIo.read(file, AccountsState.Companion.serializer() as KSerializer<AccountsState>)
            ?: AccountsState(emptyList(), null) else AccountsState(emptyList(), null),
    )
    /**
     * With one slot dropping the oldest, tryEmit never fails. A burst of updates leaves one
     * pending save, and it writes the latest state.
     */
    private val saveSignal = MutableSharedFlow<Unit>(1, 1, BufferOverflow.DROP_OLDEST)
    private val catalogs = ConcurrentHashMap<String, Catalog>()
    private val loading = Mutex()

    /** The stored accounts and the active one. */
    val accounts: StateFlow<AccountsState> = state.asStateFlow()

    constructor(file: File, scope: CoroutineScope) : this(file, null, scope) {
        // collect handles one signal at a time, so saves never overlap.
        scope.launch(Dispatchers.IO) { saveSignal.collect { save() } }
    }

    constructor(client: XtreamClient, folder: File) : this(folder, client, null)

    /** Changes the accounts (see AccountAction) and saves them. */
    fun update(action: (Any?) -> Any?) {
        // Retries while another update slipped in between. action may then run more than once, so
        // it must have no side effects.
        do {
            val current = state.value
        } while (!state.compareAndSet(current, action(current) as AccountsState))
        saveSignal.tryEmit(Unit)
    }

    fun save() {
        JsonFileIo.write(file, AccountsState.Companion.serializer() as KSerializer<AccountsState>, state.value)
    }

    /** The catalog of this kind as last loaded, without loading it. */
    fun findIndex(account: Account, kind: MediaKind): Catalog? = catalogs[account.id + "/" + kind.name]

    /**
     * The catalog of this kind: from memory, else from the cached lists, else downloaded from the
     * panel; with [reload] always downloaded again. One load at a time, off the main thread, so a
     * second caller gets the first one's catalog.
     */
    suspend fun load(account: Account, kind: MediaKind, reload: Boolean): Catalog = withContext(Dispatchers.IO) { loading.withLock {
        val key = account.id + "/" + kind.name
        if (!reload) {
            // Keys join the account id and kind: id "a1" with LIVE gives "a1/LIVE".
            catalogs[key]?.let { return@withLock it }
        }
        val folder = File(file, account.id)
        val name = kind.name.lowercase()
        val categoriesFile = File(folder, "$name-categories.json")
        val itemsFile = File(folder, "$name-items.json")
        val catalog: Catalog
        // Both files must exist. One alone counts as no cache.
        if (reload || !categoriesFile.isFile || !itemsFile.isFile) {
            val (categoriesAction, itemsAction) = when (kind) {
                MediaKind.LIVE -> "get_live_categories" to "get_live_streams"
                MediaKind.MOVIE -> "get_vod_categories" to "get_vod_streams"
                MediaKind.SERIES -> "get_series_categories" to "get_series"
            }
            val endpoint = XtreamMapper.endpoint(account)
            // Only the store built with a client can load. The accounts store fails here.
            val categories = client!!.downloadToTempFile(XtreamUrls.build(endpoint, mapOf("action" to categoriesAction)), account)
            try {
                val items = client.downloadToTempFile(XtreamUrls.build(endpoint, mapOf("action" to itemsAction)), account)
                try {
                    // Only lists that could be read replace the cached ones.
                    catalog = build(kind, categories, items)
                    folder.mkdirs()
                    replace(categories, categoriesFile)
                    replace(items, itemsFile)
                } finally {
                    // Temp files are removed in every case. After a successful replace they are
                    // already gone.
                    items.delete()
                }
            } finally {
                categories.delete()
            }
        } else {
            catalog = build(kind, categoriesFile, itemsFile)
        }
        // A reload overwrites the catalog held in memory.
        catalogs[key] = catalog
        catalog
    } }

    /** Forgets and deletes the account's catalogs. */
    fun delete(accountId: String) {
        // The trailing slash keeps account "1" from dropping the catalogs of account "12".
        catalogs.keys.removeIf { it.startsWith("$accountId/") }
        File(file, accountId).deleteRecursively()
    }

    private suspend fun build(kind: MediaKind, categories: File, items: File): Catalog = withContext(Dispatchers.IO) {
        val itemSerializer = when (kind) {
            MediaKind.LIVE -> LiveStreamDto.Companion.serializer()
            MediaKind.MOVIE -> VodStreamDto.Companion.serializer()
            MediaKind.SERIES -> SeriesDto.Companion.serializer()
        }
        CatalogLoader.buildCatalog(
            kind,
            CatalogLoader.parseItemsFile(categories, CategoryDto.Companion.serializer()),
            CatalogLoader.parseItemsFile(items, itemSerializer),
        )
    }

    private fun replace(source: File, target: File) {
        // renameTo can fail, for example across file systems. The fallback copies over the target
        // and then removes the source.
        if (!source.renameTo(target)) {
            source.copyTo(target, overwrite = true)
            source.delete()
        }
    }
}
