/*
 * Tests browsing films and series against the stub panel, with account "a" stored before each
 * test. open moves the focus to a control and presses it, and seekForward jumps ahead in the
 * player. The tests cover a film's category filter and details, an episode followed by the next
 * one at its end, and resuming a film stopped partway through.
 */
package app.checktv.tv

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import unnamed.CatalogLoader
import xtream.PanelServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CatalogTest {
    private lateinit var panel: PanelServer
    private lateinit var app: AppDriver

    @Before
    fun start() {
        panel = PanelServer.start(0, File("stubs/xtream/data"))
        app = AppDriver()
        // The stored account makes the app go to the catalog instead of the login form.
        app.storeAccount(panel.port())
    }

    @After
    fun stop() = panel.stop()

    private fun open(text: String) {
        app.focus(text)
        app.key("DPAD_CENTER")
    }

    /** With the player's controls hidden, → moves the seek preview on (10 s, 20 s, ... up to 60 s a press) and OK plays from there. */
    private fun seekForward(presses: Int) {
        app.waitFor("(pause)")
        // BACK hides the player's controls, so the right presses that follow move the seek preview
        // instead of the focus.
        app.key("BACK")
        repeat(presses) { app.key("DPAD_RIGHT") }
        app.key("DPAD_CENTER")
    }

    @Test
    fun aFilmIsFoundInItsCategoryItsDetailsShowItsYearAndPlotAndItPlays() {
        open("Filme")
        app.waitFor("Komödie")
        open("Komödie")
        // Inside Komödie, the film from the other category is absent. Each row joins title, year
        // and rating.
        assertTrue(app.screen().toString(), app.screen().none { "Nordlicht" in it } && "> [Sommer in Berlin (2019) 2019 · ★ 8.2]" in app.screen())
        open("Drama")
        open("Nordlicht")
        val screen = app.waitFor("Eine Fischerin auf den Lofoten sucht ihren verschollenen Bruder.")
        assertTrue(screen.toString(), "  2014 · ★ 7.1 · Drama" in screen && "> [(play) Abspielen]" in screen)
        app.key("DPAD_CENTER")
        app.waitFor("NORDLICHT (2014)")
        app.waitFor("> [(pause)]")
    }

    @Test
    fun detailsWhoseBackdropListIsEmptyHaveNoBackdropAndKeepTheirPlot() {
        // A backdrop_path that is an empty array gives a null backdrop, and the plot is still
        // read.
        val details = CatalogLoader.buildDetails(Json.parseToJsonElement("""{"backdrop_path": [], "plot": "Ein Plot."}""").jsonObject)
        assertNull(details.backdropUrl)
        assertEquals("Ein Plot.", details.description)
    }

    @Test
    fun anEpisodeOfTheSecondSeasonPlaysAndAtItsEndTheNextOneFollows() {
        open("Serien")
        app.waitFor("Krimiserien")
        open("Hafenwache")
        app.waitFor("Staffel 2")
        open("Staffel 2")
        open("S2E1 · Hafenwache – S02E01 – Schmuggel")
        app.waitFor("HAFENWACHE · S2E1")
        app.waitFor("Nächste · S2E2")
        // Fifty presses seek to the end of the episode, which starts S2E2.
        seekForward(50)
        app.key("DPAD_UP")
        app.waitFor("HAFENWACHE · S2E2")
        assertTrue(app.screen().toString(), "  HAFENWACHE – S02E02 – STURMFLUT" in app.screen())
    }

    @Test
    fun aFilmStoppedHalfwayShowsInContinueWatchingAndResumesWhereItStopped() {
        open("Filme")
        app.waitFor("Komödie")
        open("Nordlicht")
        app.waitFor("Fischerin")
        app.key("DPAD_CENTER")
        app.waitFor("NORDLICHT (2014)")
        // Fifty-five presses stop the film partway, where resuming later shows 52:3x.
        seekForward(55)
        app.key("BACK")
        app.waitFor("Fortsetzen ab 52:3")
        app.key("BACK")
        val screen = app.waitFor("Weiterschauen · 1")
        // Continue watching holds only the stopped film, and it has the focus.
        assertTrue(screen.toString(), "> [Nordlicht (2014)]" in screen && screen.none { "Sommer" in it })
        app.key("DPAD_CENTER")
        assertTrue(app.screen().toString(), app.screen().any { it.startsWith("> [(play) Fortsetzen ab 52:3") })
        app.key("DPAD_CENTER")
        app.waitFor("NORDLICHT (2014)")
        // The regex takes 52:30 to 52:39 and leaves the last digit free.
        assertTrue(app.screen().toString(), app.screen().any { Regex("52:3\\d").matches(it.trim()) })
    }
}
