/*
 * Exercises the watchlist and history screens. Each test seeds the account's library directly,
 * then opens a section by focusing its label and pressing centre, and compares the rendered rows.
 * The entries come from the catalogs the app's FileStore loads from the local panel, so they equal
 * the entries the library state holds. The library and state getters resolve anew on each access,
 * so assertions always see the latest derived state.
 */
package app.checktv.tv

import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import unnamed.CoroutineTask
import unnamed.FileStore
import unnamed.ProgressState
import xtream.PanelServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LibraryTest {
    private lateinit var panel: PanelServer
    private lateinit var app: AppDriver
    private lateinit var account: Account

    @Before
    fun start() {
        panel = PanelServer.start(0, File("stubs/xtream/data"))
        app = AppDriver()
        account = app.storeAccount(panel.port())
    }

    @After
    fun stop() = panel.stop()

    private val library get() = app.app.graph.getLibrary(account.id)
    private val state get() = library.derivedState.value as ProgressState

    /**
     * Blocks until the account's catalog of one kind is loaded through the app's FileStore; film()
     * and channel() pick their entries from it.
     */
    private fun catalog(kind: MediaKind): List<Entry> = runBlocking { (app.app.graph.catalogsStore as FileStore).load(account, kind, false).items }

    private fun film() = catalog(MediaKind.MOVIE).first { it.xtreamId == 201L }

    private fun channel() = catalog(MediaKind.LIVE).first()

    private fun open(section: String) {
        app.focus(section)
        app.key("DPAD_CENTER")
    }

    /**
     * Screen lines containing the name; a leading "> " on one of them marks it focused.
     */
    private fun rows(name: String) = app.screen().filter { name in it }

    @Test
    fun aFilmAndAChannelOnTheWatchlistShowUnderTheirTabsAndTheFilmIsPlayedAndRemovedFromItsTab() {
        val film = film()
        val channel = channel()
        library.toggleSaved(channel)
        library.toggleSaved(film)
        open("Merkliste")
        val screen = app.screen()
        // Each tab shows its count: two saved in all, one channel, one film and no series, with
        // the film row focused first.
        assertTrue(screen.toString(), "  [Alles 2]" in screen && "  [Live-TV 1]" in screen && "  [Filme 1]" in screen && "  [Serien 0]" in screen)
        assertTrue(screen.toString(), rows(film.name).single().startsWith("> ") && rows(channel.name).size == 1)
        app.focus("[Live-TV 1]")
        assertTrue(app.screen().toString(), rows(film.name).isEmpty() && rows(channel.name).size == 1)
        app.focus("[Filme 1]")
        assertTrue(app.screen().toString(), rows(film.name).size == 1 && rows(channel.name).isEmpty())

        app.key("DPAD_DOWN")
        assertTrue(app.screen().toString(), rows(film.name).single().startsWith("> "))
        app.key("DPAD_CENTER")
        app.waitFor("NORDLICHT (2014)")
        // Two BACK presses lead back to the watchlist, where the film tab is focused again.
        app.key("BACK")
        app.key("BACK")
        app.focus("[Filme 1]")
        app.key("DPAD_DOWN")
        // A long press on the film row removes it. Its tab drops to zero, focus moves to the all
        // tab, now counting one, and only the channel stays saved.
        app.step("longpress DPAD_CENTER")
        assertTrue(app.screen().toString(), rows(film.name).isEmpty() && "  [Filme 0]" in app.screen() && "> [Alles 1]" in app.screen())
        assertEquals(listOf(channel), state.saved.map { it.entry })
    }

    @Test
    fun aFilmWatchedPartlyShowsInTheHistoryWithItsProgressAndOpensWhereItWasLeft() {
        val film = film()
        // A partial play stored straight in the library at 1800 of 6300, which the history row
        // must show as 30:00 / 1:45:00.
        library.update(CoroutineTask(library, film, 1800L, 6300L, 8.toByte()))
        open("Verlauf")
        assertTrue(app.screen().toString(), rows(film.name).single().endsWith("30:00 / 1:45:00 FILM]"))

        app.focus(film.name)
        app.key("DPAD_CENTER")
        // After two presses the player shows an elapsed time of 30:0 plus one digit, so playback
        // resumed at the stored position rather than at the start.
        app.key("DPAD_CENTER")
        app.waitFor("NORDLICHT (2014)")
        assertTrue(app.screen().toString(), app.screen().any { Regex("30:0\\d").matches(it.trim()) })
    }

    @Test
    fun removingAHistoryEntryDropsItAndFocusMovesToTheNextOne() {
        val film = film()
        val channel = channel()
        // The channel is played without a position and the film at 600 of 6300, so both rows are
        // in the history.
        library.update(CoroutineTask(library, channel, null, null, 8.toByte()))
        library.update(CoroutineTask(library, film, 600L, 6300L, 8.toByte()))
        open("Verlauf")
        app.focus(film.name)
        app.key("DPAD_RIGHT")
        assertTrue(app.screen().toString(), "> [(trash)]" in app.screen())
        app.key("DPAD_CENTER")
        assertTrue(app.screen().toString(), rows(film.name).isEmpty() && rows(channel.name).size == 1)
        assertEquals(listOf(channel), state.progress.map { it.entry })
        // Focus lands on the trash button of the remaining row.
        assertTrue(app.screen().toString(), "> [(trash)]" in app.screen())
    }
}
