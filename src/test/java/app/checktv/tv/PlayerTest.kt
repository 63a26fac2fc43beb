package app.checktv.tv

import androidx.compose.runtime.mutableStateOf
import app.checktv.tv.data.Account
import app.checktv.tv.data.AccountsState
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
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
import unnamed.AccountNavigator
import unnamed.BackLeaf
import unnamed.CoroutineTask
import unnamed.EpgListing
import unnamed.FileStore
import unnamed.KeyHandler
import unnamed.PlaybackRequest
import unnamed.PlayerController
import unnamed.PlayerDestination
import unnamed.PlayerKeyLambda
import xtream.PanelServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PlayerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var panel: PanelServer
    private lateinit var app: AppDriver
    private lateinit var account: Account
    private lateinit var channels: List<Entry>

    @Before
    fun start() {
        panel = PanelServer.start(0, File("stubs/xtream/data"))
        app = AppDriver()
        app.focus("anbieter.tld")
        app.key("DPAD_CENTER")
        app.step("type http://127.0.0.1:${panel.port()}/get.php?username=demo&password=demo")
        app.focus("Anmelden")
        app.key("DPAD_CENTER")
        app.waitFor("Angemeldet")
        account = ((app.app.graph.accountsStore as FileStore).accounts.value as AccountsState).accounts[0]
        val catalogs = app.app.graph.catalogsStore as FileStore
        app.waitUntil { catalogs.findIndex(account, MediaKind.LIVE) != null }
        channels = catalogs.findIndex(account, MediaKind.LIVE)!!.items
    }

    @After
    fun stop() = panel.stop()

    /** The navigator the root hands the screens, as the guide gets it. */
    private fun navigator(): AccountNavigator {
        val onBack = app.view.root.flatten().firstNotNullOf { it.leaf as? BackLeaf }.onBack
        val field = onBack.javaClass.declaredFields.first { it.type == AccountNavigator::class.java }
        field.isAccessible = true
        return field.get(onBack) as AccountNavigator
    }

    /** OK on a channel in the guide: the channel plays within the list of all channels. */
    private fun play(channel: Entry) {
        navigator().queue.add(PlayerDestination(PlaybackRequest(channel, 0L, channels, null, null, null)))
        app.settle()
    }

    private fun controller(): PlayerController {
        val keys = app.view.root.flatten().flatMap { it.elements<KeyHandler>() }.map { it.handler }.filterIsInstance<PlayerKeyLambda>().first()
        val field = PlayerKeyLambda::class.java.getDeclaredField("controller")
        field.isAccessible = true
        return field.get(keys) as PlayerController
    }

    /** The programme the panel's XMLTV lists as running now on [channelId]. */
    private fun programmeNow(channelId: String): String {
        val xml = URL("http://127.0.0.1:${panel.port()}/xmltv.php?username=demo&password=demo").readText()
        val time = SimpleDateFormat("yyyyMMddHHmmss Z")
        val now = Date()
        return Regex("<programme start=\"([^\"]+)\" stop=\"([^\"]+)\" channel=\"$channelId\"><title[^>]*>([^<]+)</title>").findAll(xml)
            .first { time.parse(it.groupValues[1])!! <= now && now < time.parse(it.groupValues[2]) }.groupValues[3]
    }

    /** The elapsed time the controls show, in seconds. */
    private fun elapsed(): Int {
        val shown = app.screen().map { it.trim() }.first { Regex("\\d+:\\d\\d").matches(it) }
        return shown.substringBefore(':').toInt() * 60 + shown.substringAfter(':').toInt()
    }

    @Test
    fun aLiveChannelPlaysAndItsInfoOverlayShowsTheProgramme() {
        play(channels[0])
        app.waitFor("Jetzt: " + programmeNow("das.erste.de"))
        assertTrue(app.screen().toString(), "  1 · Das Erste" in app.screen())
        app.waitUntil { controller().isPlaying() }
        assertTrue(controller().isLive())
    }

    @Test
    fun aPlayedChannelIsWrittenToTheHistory() {
        play(channels[1])
        val library = File(app.app.filesDir, "library-${account.id}.json")
        app.waitUntil { library.exists() && "\"xtreamId\":102" in library.readText() }
        assertTrue(library.readText(), "\"name\":\"ZDF\"" in library.readText())
    }

    @Test
    fun anArchiveProgrammePlaysFromItsStartAndPauseAndSeekMoveItsPosition() {
        val start = System.currentTimeMillis() - 3_600_000L
        val archiveStart = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(start))
        // "Verpasst?" in the guide: the chosen programme becomes a timeshift request.
        CoroutineTask(navigator(), channels[0], account, mutableStateOf<Any?>(channels[0]))
            .invoke(EpgListing(start, start + 2_700_000L, "Kochen mit Oma", null, archiveStart, true))
        app.settle()
        app.waitUntil { controller().isPlaying() }
        app.key("DPAD_CENTER")
        app.waitFor("DAS ERSTE")
        assertTrue(app.screen().toString(), elapsed() < 5 && app.screen().any { Regex("-4[45]:\\d\\d").matches(it.trim()) })
        app.key("DPAD_CENTER")
        assertTrue(app.screen().toString(), "> [(play)]" in app.screen())
        val paused = elapsed()
        app.waitMs(2000)
        assertEquals(paused, elapsed())
        app.focus("(forward10)")
        app.key("DPAD_CENTER")
        assertEquals(paused + 10, elapsed())
    }

    @Test
    fun choosingTheSecondAudioTrackSelectsIt() {
        val films = runBlocking { (app.app.graph.catalogsStore as FileStore).load(account, MediaKind.MOVIE, false) }.items
        navigator().queue.add(PlayerDestination(PlaybackRequest(films.first { it.ext == "m3u8" }, 0L, emptyList(), null, null, null)))
        app.waitFor("SOMMER IN BERLIN (2019)")
        app.waitUntil { controller().player.currentTracks().groups.isNotEmpty() }
        app.focus("(audio)")
        app.key("DPAD_CENTER")
        assertEquals(listOf("  Tonspur", "> [✓ Deutsch]", "  [English]", "-----"), app.screen().take(4))
        app.key("DPAD_DOWN")
        app.key("DPAD_CENTER")
        assertTrue(controller().player.currentTracks().groups[0].selected.contentEquals(booleanArrayOf(false, true)))
        app.key("DPAD_CENTER")
        assertEquals(listOf("  Tonspur", "> [Deutsch]", "  [✓ English]"), app.screen().take(3))
    }

    @Test
    fun aStreamThatAnswers404ShowsTheErrorOverlayAndRetryAndBackWork() {
        // The panel no longer has Eurosport 1, which the guide still lists.
        val port = panel.port()
        val data = folder.newFolder("data")
        File("stubs/xtream/data").copyRecursively(data)
        data.resolve("live.json").writeText(data.resolve("live.json").readText().replace(Regex(",\\s*\\{\"num\": 6[^}]*\\}"), ""))
        panel.stop()
        panel = PanelServer.start(port, data)
        play(channels[5])
        app.waitFor("Stream nicht gefunden (HTTP 404) – der Sender bzw. Titel ist beim Anbieter gerade nicht verfügbar.")
        assertTrue(app.screen().toString(), "> [(refresh) Erneut versuchen]" in app.screen())
        // Up and down would change the channel; the buttons sit side by side.
        app.key("DPAD_RIGHT")
        assertTrue(app.screen().toString(), "> [Zurück]" in app.screen())
        app.key("DPAD_CENTER")
        assertTrue(app.screen().toString(), app.screen().none { "Erneut versuchen" in it })

        play(channels[5])
        app.waitFor("Erneut versuchen")
        panel.stop()
        panel = PanelServer.start(port, File("stubs/xtream/data"))
        app.key("DPAD_CENTER")
        app.waitUntil { controller().isPlaying() }
        assertTrue(app.screen().toString(), app.screen().none { "WIEDERGABE FEHLGESCHLAGEN" in it })
    }

    @Test
    fun zappingUpAndByNumberEntryChangesTheChannel() {
        play(channels[1])
        app.waitFor("2 · ZDF")
        app.key("DPAD_UP")
        app.waitFor("1 · Das Erste")
        app.key("3")
        assertTrue(app.screen().toString(), "  3" in app.screen())
        app.waitFor("3 · tagesschau24")
        app.waitUntil { controller().isPlaying() && controller().currentItem() == channels[2] }
    }
}
