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
import unnamed.PlaybackRequest
import unnamed.PlayerDestination
import xtream.PanelServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CatalogTest {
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

    private fun open(text: String) {
        app.focus(text)
        app.key("DPAD_CENTER")
    }

    private fun request(): PlaybackRequest = (app.navigator().queue.last() as PlayerDestination).request

    private fun film(): Entry = runBlocking { (app.app.graph.catalogsStore as FileStore).load(account, MediaKind.MOVIE, false) }.items.first { it.xtreamId == 201L }

    @Test
    fun aFilmIsFoundInItsCategoryItsDetailsShowItsYearAndPlotAndItPlays() {
        open("Filme")
        app.waitFor("Komödie")
        open("Komödie")
        assertTrue(app.screen().toString(), app.screen().none { "Nordlicht" in it } && "> [Sommer in Berlin (2019) 2019 · ★ 8.2]" in app.screen())
        open("Drama")
        open("Nordlicht")
        val screen = app.waitFor("Eine Fischerin auf den Lofoten sucht ihren verschollenen Bruder.")
        assertTrue(screen.toString(), "  2014 · ★ 7.1 · Drama" in screen && "> [(play) Abspielen]" in screen)
        app.key("DPAD_CENTER")
        assertEquals(film(), request().stream)
        assertEquals(0L, request().startAt)
    }

    @Test
    fun anEpisodeOfTheSecondSeasonPlaysWithTheNextEpisodeAfterIt() {
        open("Serien")
        app.waitFor("Krimiserien")
        open("Hafenwache")
        app.waitFor("Staffel 2")
        open("Staffel 2")
        open("S2E1 · Hafenwache – S02E01 – Schmuggel")
        val request = request()
        assertEquals(listOf(1001L, 1002L, 1003L, 1004L, 1005L), request.playlist.map { it.xtreamId })
        assertEquals(1004L, request.stream.xtreamId)
        assertEquals(1005L, request.next?.xtreamId)
    }

    @Test
    fun aFilmStoppedHalfwayShowsInContinueWatchingAndResumesWhereItStopped() {
        val library = app.app.graph.getLibrary(account.id)
        library.update(CoroutineTask(library, film(), 3150L, 6300L, 8.toByte()))
        open("Filme")
        val screen = app.waitFor("Weiterschauen · 1")
        assertTrue(screen.toString(), "> [Nordlicht (2014)]" in screen && screen.none { "Sommer" in it })
        app.key("DPAD_CENTER")
        app.waitFor("Eine Fischerin")
        assertTrue(app.screen().toString(), "> [(play) Fortsetzen ab 52:30]" in app.screen())
        app.key("DPAD_CENTER")
        assertEquals(film(), request().stream)
        assertEquals(3150_000L, request().startAt)
    }
}
