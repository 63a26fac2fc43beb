/*
 * Tests the file-backed stores without the app: FileStore for the catalogs read through
 * XtreamClient and for the account list, and ProgressStore for the watchlist and play history.
 * Each store writes into a TemporaryFolder, and the tests open a new store on the same file or
 * directory to show what survives. The shared scope carries the stores' background work and is
 * cancelled after each test.
 */
package unnamed

import app.checktv.tv.data.Account
import app.checktv.tv.data.AccountsState
import app.checktv.tv.data.Entry
import app.checktv.tv.data.HistoryItem
import app.checktv.tv.data.LiveFormat
import app.checktv.tv.data.MediaKind
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import xtream.PanelServer

class StoresTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun stop() = scope.cancel()

    private fun account(server: String, id: String = "a1") =
        Account(id, "Test", server, "demo", "demo", LiveFormat.TS, null, null, null, 0L, 0L)

    @Test
    fun catalogsComeFromThePanelThenFromTheCacheAndReload() = runBlocking {
        val panel = PanelServer.start(0, File("stubs/xtream/data"))
        val account = account("http://127.0.0.1:${panel.port()}")
        val dir = folder.newFolder("catalogs")
        // The catalog store reads through an XtreamClient with its own cache folder and keeps its
        // results under dir.
        val store = FileStore(XtreamClient(NetworkClient(OkHttpClient()), folder.newFolder("xtream"), 6), dir)
        val live = store.load(account, MediaKind.LIVE, false)
        assertEquals(listOf("Nachrichten", "Sport", "Unterhaltung"), live.categories)
        assertEquals(6, live.items.size)
        assertEquals("Sport 1", live.byNumber.value[5]!!.name)
        // These fields come from the panel data: the archive days of channel 101, the year and
        // extension of film 201, and no rating for film 204.
        assertEquals(3, live.items.first { it.xtreamId == 101L }.archiveDays)
        val films = store.load(account, MediaKind.MOVIE, false)
        assertEquals("2014", films.items.first { it.xtreamId == 201L }.year)
        assertEquals("mkv", films.items.first { it.xtreamId == 201L }.ext)
        assertNull(films.items.first { it.xtreamId == 204L }.rating)
        val series = store.load(account, MediaKind.SERIES, false)
        assertEquals(listOf("Krimiserien"), series.categories)
        assertEquals("Hafenwache", series.items.single().name)
        // The series catalog just loaded is also what findIndex returns.
        assertEquals(series, store.findIndex(account, MediaKind.SERIES))
        panel.stop()

        // A new store on the same directory has no index in memory, but a plain load still finds
        // the catalog on disk with the panel stopped. A forced reload must fail with a NETWORK
        // XtreamException.
        val cached = FileStore(XtreamClient(NetworkClient(OkHttpClient()), folder.newFolder("x2"), 6), dir)
        assertNull(cached.findIndex(account, MediaKind.LIVE))
        assertEquals(6, cached.load(account, MediaKind.LIVE, false).items.size)
        try {
            cached.load(account, MediaKind.LIVE, true)
            throw AssertionError("reload without the panel")
        } catch (e: XtreamException) {
            assertEquals(ErrorType.NETWORK, e.type)
        }
        cached.delete(account.id)
        // delete removes the account's catalog directory.
        assertFalse(File(dir, account.id).exists())
    }

    @Test
    fun accountsAreSavedActivatedAndRemoved() {
        val file = File(folder.root, "accounts.json")
        val store = FileStore(file, scope)
        val first = account("http://a", "a1")
        val second = account("http://b", "a2")
        store.update(AccountAction(first, 3))
        store.update(AccountAction(second, 3))
        store.update(AccountAction(first, 1))
        // Both accounts are kept in insertion order with a1 active. The later call with 0 on a1
        // leaves only a2, which then becomes active.
        assertEquals(AccountsState(listOf(first, second), "a1"), store.accounts.value)
        store.update(AccountAction(first, 0))
        assertEquals(AccountsState(listOf(second), "a2"), store.accounts.value)
        // the store saves by itself
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds until a fresh store on the same file reads the same state.
        while (FileStore(file, scope).accounts.value != store.accounts.value && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(store.accounts.value, FileStore(file, scope).accounts.value)
    }

    /**
     * The episodes carry series id 301, under which progressBySeries groups them.
     */
    private val film = Entry(MediaKind.MOVIE, 201, "Nordlicht", "Drama", null, "mkv", null, null, null, null, null, "2014", null, null, null, null, 0)
    private val series = Entry(MediaKind.SERIES, 301, "Hafenwache", "Krimiserien", null, null, null, null, null, null, null, null, null, null, null, null, 0)

    private fun episode(id: Long) =
        Entry(MediaKind.SERIES, id, "Folge", "Krimiserien", null, "mkv", 301L, null, 1, null, null, null, 1, "Hafenwache", 2700, null, 0)

    @Test
    fun watchlistToggleAndHistorySurviveANewStore() {
        val file = File(folder.root, "library-a1.json")
        val store = ProgressStore("a1", file, scope)
        // toggleSaved returns true when it adds and false when it removes, so the episode ends up
        // unsaved.
        assertTrue(store.toggleSaved(film))
        assertTrue(store.toggleSaved(episode(1001)))
        assertFalse(store.toggleSaved(episode(1001)))
        // One history item each for the film and two episodes, keyed per account with KeyUtils, at
        // position 60000 of 90000.
        val history = listOf(film, episode(1001), episode(1002)).map { HistoryItem(KeyUtils.key(it, "a1"), it, 1L, 60_000L, 90_000L) }
        store.update { ProgressState((it as ProgressState).saved, history) }
        store.save()
        // After save(), a new store on the file reads the same watchlist and history.
        val reopened = ProgressStore("a1", file, scope)
        val state = reopened.derivedState.value as ProgressState
        assertEquals(listOf(film), state.saved.map { it.entry })
        assertEquals(60_000L, state.progressByKey.value[KeyUtils.key(film, "a1")]!!.position)
        // Series 301 maps to episode 1001, the first of its two episodes in the history list.
        assertEquals(1001L, state.progressBySeries.value[301L]!!.entry.xtreamId)
        // removing a series from the history removes all its episodes
        reopened.remove(series)
        assertEquals(listOf(film), (reopened.derivedState.value as ProgressState).progress.map { it.entry })
        reopened.remove(film)
        assertTrue((reopened.derivedState.value as ProgressState).progress.isEmpty())
    }

    @Test
    fun playsAreRecordedNewestFirstAndTheHistoryKeepsAtMost250() {
        val store = ProgressStore("a1", File(folder.root, "library-a1.json"), scope)
        // 260 plays of different episodes, each at position id * 1000.
        for (id in 1L..260L) {
            store.update(CoroutineTask(store, episode(id), id * 1000, 90_000L, 8.toByte()))
        }
        // a play without a position keeps the one recorded before
        store.update(CoroutineTask(store, episode(255), null, null, 8.toByte()))
        val history = (store.derivedState.value as ProgressState).progress
        // Of 260 distinct episodes only 250 stay. The replayed 255 moves to the front ahead of 260
        // and 259, and keeps position 255000 and duration 90000.
        assertEquals(250, history.size)
        assertEquals(listOf(255L, 260L, 259L), history.take(3).map { it.entry.xtreamId })
        assertEquals(255_000L, history[0].position)
        assertEquals(90_000L, history[0].duration)
    }
}
