/*
 * Runs one settings action on an account, chosen by kind when invoked; every kind other than 0 and
 * 1 reloads. Deletion works directly on the stores, the library cache and the library file.
 * Reloading runs in the container's coroutine scope and reports back through the navigator, if it
 * is an AccountNavigator.
 */
package unnamed

import app.checktv.tv.CheckTvApplication
import app.checktv.tv.data.Account
import app.checktv.tv.data.MediaKind
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The settings' account actions: kind 0 deletes the account with its watchlist, history, cached
 * lists and EPG; kind 1 makes it the active account and shows Live TV; kind 2 reloads its lists and its EPG.
 */
class AccountCommand(val container: AppContainer, val account: Account, val navigator: Any?, val kind: Byte) : () -> Unit {
    override fun invoke() {
        val accounts = container.accountsStore as FileStore
        when (kind.toInt()) {
            0 -> {
                // The account leaves the account store first, and only then are its cached
                // catalogs, cached library, library file and EPG source removed.
                accounts.update(AccountAction(account, 0))
                (container.catalogsStore as FileStore).delete(account.id)
                @Suppress("UNCHECKED_CAST")
                val libraries = container.libraries as HashMap<String, ProgressStore>
                // Removal locks the map object itself, so it excludes any other code that
                // synchronizes on the same map.
                synchronized(libraries) {
                    libraries.remove(account.id)
                }
                File((container.appContext as CheckTvApplication).filesDir, "library-" + account.id + ".json").delete()
                (container.sessionManager as EpgManager).deleteSource(account.id)
            }
            1 -> {
                accounts.update(AccountAction(account, 1))
                (navigator as? AccountNavigator)?.run { reset(); section.value = Section.LIVE; showMessage(account.name + " aktiv") }
            }
            else -> (container.scope as CoroutineScope).launch {
                // Only an XtreamException becomes the message. Any other exception ends the
                // coroutine before the counter or the message is touched.
                val message = try {
                    val catalogs = container.catalogsStore as FileStore
                    // The live list is kept because the EPG refresh below takes it. These loads
                    // pass true, where EpgStart passes false.
                    val live = catalogs.load(account, MediaKind.LIVE, true)
                    catalogs.load(account, MediaKind.MOVIE, true)
                    catalogs.load(account, MediaKind.SERIES, true)
                    (container.sessionManager as EpgManager).refresh(account, live, true)
                    "Sender, Filme, Serien und EPG neu geladen"
                } catch (e: XtreamException) {
                    e.message ?: "Fehler"
                }
                (navigator as? AccountNavigator)?.run { reloadCounter.increment(); showMessage(message) }
            }
        }
    }
}
