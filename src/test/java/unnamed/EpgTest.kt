/*
 * Exercises EpgManager, reached as the application graph's sessionManager, against the local
 * panel. It loads the live catalog through the FileStore, refreshes the EPG for an account and
 * reads the published EpgState. The tests cover the now-and-next lookup, the reuse of a fresh
 * download, the messages for bad answers and the cleanup when an account is deleted. The fetch
 * time is read straight from the account's EPG database, which shows whether a download happened.
 */
package unnamed

import app.checktv.tv.CheckTvApplication
import app.checktv.tv.data.Account
import app.checktv.tv.data.LiveFormat
import app.checktv.tv.data.MediaKind
import java.io.File
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import xtream.PanelServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class EpgTest {
    private lateinit var panel: PanelServer
    private lateinit var container: AppContainer
    private lateinit var account: Account

    @Before
    fun start() {
        panel = PanelServer.start(0, File("stubs/xtream/data"))
        container = (RuntimeEnvironment.getApplication() as CheckTvApplication).graph
        // Points at the panel's port with no EPG URL of its own.
        account = Account("a1", "Test", "http://127.0.0.1:${panel.port()}", "demo", "demo", LiveFormat.TS, null, null, null, 0L, 0L)
    }

    @After
    fun stop() = panel.stop()

    private val epg get() = container.sessionManager as EpgManager

    /**
     * Cast and read on each access, so each assertion sees the latest state.
     */
    @Suppress("UNCHECKED_CAST")
    private val state get() = (epg.state as StateFlow<EpgState>).value

    private fun fetchedAt() = EpgManager.readFetchedAt(epg.getDatabase(account.id).readableDatabase)

    @Test
    fun xmltvIsImportedAndGivesNowAndNextByTvgIdAndByName() = runBlocking {
        val live = (container.catalogsStore as FileStore).load(account, MediaKind.LIVE, false)
        epg.refresh(account, live, false)
        assertNull(state.error)
        val snapshot = state.epg!!
        assertEquals(account.id, snapshot.id)
        val now = System.currentTimeMillis()
        // One channel is matched by its EPG id and the other by its name, so both lookup paths are
        // covered.
        for (channel in listOf(live.items.first { it.epgId == "das.erste.de" }, live.items.first { it.name == "Sport 1" })) {
            // Of two listings at now, the first must cover now, the second must start where it
            // ends, and the first's title must equal programmeTitleFor.
            val (current, next) = snapshot.listings(channel, now, 2)
            assertTrue(current.startMillis <= now && now < current.endMillis)
            assertEquals(current.endMillis, next.startMillis)
            assertEquals(current.title, snapshot.programmeTitleFor(channel))
        }
        // The channel matched by name must resolve to its XMLTV channel id.
        assertEquals("sport1.de", snapshot.channelFor(live.items.first { it.name == "Sport 1" }))
    }

    @Test
    fun aFreshEpgIsOnlyDownloadedAgainWhenForced() = runBlocking {
        val live = (container.catalogsStore as FileStore).load(account, MediaKind.LIVE, false)
        epg.refresh(account, live, false)
        val first = fetchedAt()
        // The pause lets a second download record a later fetch time than the first.
        Thread.sleep(5)
        epg.refresh(account, live, false)
        assertEquals(first, fetchedAt())
        // Only the forced refresh downloads again and stores a later fetch time.
        epg.refresh(account, live, true)
        assertTrue(fetchedAt()!!.toLong() > first!!.toLong())
    }

    @Test
    fun anAnswerThatIsNotXmltvSetsTheMessage() = runBlocking {
        val live = (container.catalogsStore as FileStore).load(account, MediaKind.LIVE, false)
        // The EPG URL is the panel's JSON API, so the answer is not XMLTV.
        val notXml = Account("a2", "Test", account.server, "demo", "demo", LiveFormat.TS, null, null,
            account.server + "/player_api.php?username=demo&password=demo", 0L, 0L)
        epg.refresh(notXml, live, false)
        assertEquals("EPG konnte nicht gelesen werden (kein gültiges XMLTV)", state.error)
        assertFalse(state.isLoading)
        // Another password makes the panel answer 401, which becomes the error message.
        val refused = Account("a3", "Test", account.server, "demo", "falsch", LiveFormat.TS, null, null, null, 0L, 0L)
        epg.refresh(refused, live, false)
        assertEquals("EPG: Server antwortet mit HTTP 401.", state.error)
    }

    @Test
    fun deletingAnAccountDropsItsLibraryListsAndEpg() = runBlocking {
        val accounts = container.accountsStore as FileStore
        // Stores the account, then gives it a saved entry, a library file and an EPG database, so
        // the deletion has something to remove.
        accounts.update(AccountAction(account, 3))
        val library = container.getLibrary(account.id)
        val live = (container.catalogsStore as FileStore).load(account, MediaKind.LIVE, false)
        library.toggleSaved(live.items[0])
        library.save()
        epg.refresh(account, live, false)
        val app = RuntimeEnvironment.getApplication()
        assertTrue(File(app.filesDir, "library-a1.json").exists())
        // Afterwards the account list is empty and the library file, catalog directory, catalog
        // index, EPG snapshot and database are gone. getLibrary still returns a library, but with
        // an empty watchlist.
        AccountCommand(container, account, null, 0).invoke()
        assertTrue(accounts.accounts.value.accounts.isEmpty())
        assertFalse(File(app.filesDir, "library-a1.json").exists())
        assertFalse(File(app.filesDir, "catalogs/a1").exists())
        assertNull((container.catalogsStore as FileStore).findIndex(account, MediaKind.LIVE))
        assertNull(state.epg)
        assertFalse(app.getDatabasePath("epg-a1.db").exists())
        assertNotNull(container.getLibrary(account.id))
        assertTrue((container.getLibrary(account.id).derivedState.value as ProgressState).saved.isEmpty())
    }
}
