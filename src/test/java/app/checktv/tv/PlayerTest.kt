/*
 * Drives playback from the live guide, the archive and the film section against the local panel.
 * It inspects the player through its PlayerController, found by walking the Compose composition
 * tree of the app's view. The helpers select or play a channel from the all-channels group, read
 * the programme the panel's XMLTV lists as running now, and parse the elapsed time shown by the
 * controls. Setup waits until the guide reports six channels, so each test begins on a loaded
 * guide.
 */
package app.checktv.tv

import androidx.compose.runtime.tooling.CompositionData
import app.checktv.tv.data.Account
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import unnamed.PlayerController
import xtream.PanelServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PlayerTest {
    /**
     * Holds the changed copy of the panel data for the 404 test; JUnit deletes it after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var panel: PanelServer
    private lateinit var app: AppDriver
    private lateinit var account: Account

    @Before
    fun start() {
        panel = PanelServer.start(0, File("stubs/xtream/data"))
        app = AppDriver()
        account = app.storeAccount(panel.port())
        app.waitFor("6 SENDER")
    }

    @After
    fun stop() = panel.stop()

    /** Focuses a channel among all channels of the live guide. */
    private fun select(channel: String) {
        app.focus("Alle Sender")
        app.key("DPAD_CENTER")
        app.focus(channel)
    }

    /** OK on a channel in the live guide. */
    private fun play(channel: String) {
        select(channel)
        app.key("DPAD_CENTER")
    }

    private fun playing() = controller()?.isPlaying() == true

    /** The player's controller, found among the composition's remembered values. */
    private fun controller(): PlayerController? {
        // Depth-first search: each group's remembered values are checked for a PlayerController
        // before its child groups, and the first hit ends the walk. Null means no player is
        // composed.
        fun find(data: CompositionData): PlayerController? = data.compositionGroups.firstNotNullOfOrNull { group ->
            group.data.filterIsInstance<PlayerController>().firstOrNull() ?: find(group)
        }
        return find(app.view.compositionData!!)
    }

    /** The programme the panel's XMLTV lists as running now on [channelId]. */
    private fun programmeNow(channelId: String): String {
        val xml = URL("http://127.0.0.1:${panel.port()}/xmltv.php?username=demo&password=demo").readText()
        val time = SimpleDateFormat("yyyyMMddHHmmss Z")
        val now = Date()
        // Picks the programme whose start is at or before now and whose stop is after now. first
        // throws if no programme of the channel covers the current moment.
        return Regex("<programme start=\"([^\"]+)\" stop=\"([^\"]+)\" channel=\"$channelId\"><title[^>]*>([^<]+)</title>").findAll(xml)
            .first { time.parse(it.groupValues[1])!! <= now && now < time.parse(it.groupValues[2]) }.groupValues[3]
    }

    /** The elapsed time the controls show, in seconds. */
    private fun elapsed(): Int {
        // Takes the first line that is only minutes and seconds; for example, 1:05 gives 1 * 60 +
        // 5 = 65.
        val shown = app.screen().map { it.trim() }.first { Regex("\\d+:\\d\\d").matches(it) }
        return shown.substringBefore(':').toInt() * 60 + shown.substringAfter(':').toInt()
    }

    @Test
    fun aLiveChannelPlaysAndItsInfoOverlayShowsTheProgramme() {
        play("Das Erste")
        // The info overlay must name the programme that the panel's XMLTV lists as running now for
        // the channel's EPG id.
        app.waitFor("Jetzt: " + programmeNow("das.erste.de"))
        assertTrue(app.screen().toString(), "  1 · Das Erste" in app.screen())
        app.waitUntil { playing() }
        assertTrue(controller()!!.isLive())
    }

    @Test
    fun aPlayedChannelIsWrittenToTheHistory() {
        play("ZDF")
        val library = File(app.app.filesDir, "library-${account.id}.json")
        // Polls until the account's library file exists and holds channel 102, since it is written
        // some time after playback starts.
        app.waitUntil { library.exists() && "\"xtreamId\":102" in library.readText() }
        assertTrue(library.readText(), "\"name\":\"ZDF\"" in library.readText())
    }

    @Test
    fun anArchiveProgrammePlaysFromItsStartAndPauseAndSeekMoveItsPosition() {
        select("Das Erste")
        app.waitFor("ARCHIV 3 T.")
        app.focus("Verpasst?")
        app.key("DPAD_CENTER")
        // Waits until a focused archive row begins with a dd.mm.yyyy date, so the list has loaded.
        app.waitUntil { app.screen().any { it.startsWith("> [") && Regex("\\d\\d\\.\\d\\d\\.\\d{4} ").containsMatchIn(it) } }
        // The second programme, which has surely ended.
        app.key("DPAD_DOWN")
        app.key("DPAD_CENTER")
        app.waitUntil { playing() }
        // The archive programme is requested through the panel's timeshift path with the account's
        // credentials.
        assertTrue(controller()!!.streamUrl.value!!.contains("/timeshift/demo/demo/"))
        // Centre brings up the controls with the channel title in capitals. An elapsed time under
        // five seconds shows the programme started from its beginning.
        app.key("DPAD_CENTER")
        app.waitFor("DAS ERSTE")
        assertTrue(app.screen().toString(), elapsed() < 5)
        // The next centre pauses playback. The focused button turns into play, and the shown time
        // stays equal over two seconds.
        app.key("DPAD_CENTER")
        assertTrue(app.screen().toString(), "> [(play)]" in app.screen())
        val paused = elapsed()
        app.waitMs(2000)
        assertEquals(paused, elapsed())
        // Forward while paused must move the shown time by exactly ten seconds.
        app.focus("(forward10)")
        app.key("DPAD_CENTER")
        assertEquals(paused + 10, elapsed())
    }

    @Test
    fun choosingTheSecondAudioTrackSelectsIt() {
        app.focus("Filme")
        app.key("DPAD_CENTER")
        app.waitFor("Komödie")
        app.focus("Komödie")
        app.key("DPAD_CENTER")
        app.focus("Sommer in Berlin")
        app.key("DPAD_CENTER")
        app.waitFor("(play) Abspielen")
        app.key("DPAD_CENTER")
        // The audio menu is opened only once the player reports track groups; before that it would
        // have nothing to list.
        app.waitUntil { controller()?.player?.currentTracks()?.groups?.isNotEmpty() == true }
        app.focus("(audio)")
        app.key("DPAD_CENTER")
        // Both audio tracks are listed, with the first one checked and focused.
        assertEquals(listOf("  Tonspur", "> [✓ Deutsch]", "  [English]", "-----"), app.screen().take(4))
        app.key("DPAD_DOWN")
        app.key("DPAD_CENTER")
        // Down and centre pick the second track, so the first track group selects its second track
        // only.
        assertTrue(controller()!!.player.currentTracks().groups[0].selected.contentEquals(booleanArrayOf(false, true)))
        app.key("DPAD_CENTER")
        // Opening the menu again shows the check moved to the second track.
        assertEquals(listOf("  Tonspur", "> [Deutsch]", "  [✓ English]"), app.screen().take(3))
    }

    @Test
    fun aStreamThatAnswers404ShowsTheErrorOverlayAndRetryAndBackWork() {
        // The panel no longer has Eurosport 1, which the guide still lists.
        val port = panel.port()
        // A copy of the panel data, with the live entry numbered 6 cut out, is served on the same
        // port, so the account's server address still works.
        val data = folder.newFolder("data")
        File("stubs/xtream/data").copyRecursively(data)
        data.resolve("live.json").writeText(data.resolve("live.json").readText().replace(Regex(",\\s*\\{\"num\": 6[^}]*\\}"), ""))
        panel.stop()
        panel = PanelServer.start(port, data)
        play("Eurosport 1")
        // Playing the missing channel shows the 404 message with retry focused.
        app.waitFor("Stream nicht gefunden (HTTP 404) – der Sender bzw. Titel ist beim Anbieter gerade nicht verfügbar.")
        assertTrue(app.screen().toString(), "> [(refresh) Erneut versuchen]" in app.screen())
        // Up and down would change the channel; the buttons sit side by side.
        app.key("DPAD_RIGHT")
        assertTrue(app.screen().toString(), "> [Zurück]" in app.screen())
        app.key("DPAD_CENTER")
        // The guide focuses the channel again.
        app.waitUntil { app.screen().any { it.startsWith("> [6 ") } }
        // Centre on the channel brings the error back. The full data is then served again on the
        // same port, so retry must play without the failure message.
        app.key("DPAD_CENTER")
        app.waitFor("Erneut versuchen")
        panel.stop()
        panel = PanelServer.start(port, File("stubs/xtream/data"))
        app.key("DPAD_CENTER")
        app.waitUntil { playing() }
        assertTrue(app.screen().toString(), app.screen().none { "WIEDERGABE FEHLGESCHLAGEN" in it })
    }

    @Test
    fun zappingUpAndByNumberEntryChangesTheChannelAndTheGuideThenFocusesIt() {
        // Up from channel 2 zaps to channel 1. Typing 3 first shows the typed number, then
        // switches to channel 3 once its stream plays.
        play("ZDF")
        app.waitFor("2 · ZDF")
        app.key("DPAD_UP")
        app.waitFor("1 · Das Erste")
        app.key("3")
        assertTrue(app.screen().toString(), "  3" in app.screen())
        app.waitFor("3 · tagesschau24")
        app.waitUntil { playing() && controller()!!.currentItem().name == "tagesschau24" }
        // Back returns to the guide with the last played channel focused.
        app.key("BACK")
        app.waitUntil { app.screen().any { it.startsWith("> [3 ") && "tagesschau24" in it } }
    }
}
