package unnamed

import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import app.checktv.tv.data.LiveFormat
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import xtream.PanelServer

class XtreamClientTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var panel: PanelServer
    private lateinit var client: XtreamClient

    @Before
    fun start() {
        panel = PanelServer.start(0, File("stubs/xtream/data"))
        client = XtreamClient(NetworkClient(OkHttpClient()), folder.newFolder("xtream"), 6)
    }

    @After
    fun stop() = panel.stop()

    private fun account(user: String, password: String) = Account("a", "Test", "http://127.0.0.1:${panel.port()}",
        user, password, LiveFormat.TS, null, null, null, 0L, 0L)

    private fun check(user: String, password: String): AccountInfo = runBlocking {
        val account = account(user, password)
        client.fetchAccountInfo(XtreamMapper.endpoint(account), account)
    }

    private fun refusal(block: () -> Unit): XtreamException {
        try {
            block()
        } catch (e: XtreamException) {
            return e
        }
        fail("no XtreamException")
        throw AssertionError()
    }

    @Test
    fun goodLoginGivesStatusExpiryAndConnections() {
        val info = check("demo", "demo")
        assertEquals("Active", info.status)
        assertTrue(info.expiry!! > System.currentTimeMillis())
        assertEquals(2, info.maxConnections)
        assertEquals(0, info.activeConnections)
        assertTrue(CatalogLoader.describeStatus(info).matches(Regex("Aktiv · gültig bis \\d\\d\\.\\d\\d\\.\\d{4} · Verbindungen 0/2")))
    }

    @Test
    fun refusedAccounts() {
        val wrong = refusal { check("demo", "falsch") }
        assertEquals(ErrorType.AUTH, wrong.type)
        assertEquals("Zugangsdaten abgelehnt – Benutzername/Passwort falsch oder der (Test-)Zugang ist abgelaufen bzw. gelöscht.", wrong.message)
        val expired = refusal { check("alt", "alt") }
        assertEquals(ErrorType.EXPIRED, expired.type)
        assertTrue(expired.message!!.startsWith("Zugang abgelaufen seit "))
        val banned = refusal { check("gesperrt", "gesperrt") }
        assertEquals(ErrorType.EXPIRED, banned.type)
        assertEquals("Zugang vom Anbieter gesperrt (Banned).", banned.message)
    }

    @Test
    fun answersThatAreNotJsonOrNotThereAreFailures() {
        val account = account("demo", "demo")
        val format = refusal { runBlocking { client.fetchJson("http://127.0.0.1:${panel.port()}/xmltv.php?username=demo&password=demo", account) } }
        assertEquals(ErrorType.FORMAT, format.type)
        val missing = refusal { runBlocking { client.fetchJson("http://127.0.0.1:${panel.port()}/nothing", account) } }
        assertEquals(ErrorType.HTTP, missing.type)
        panel.stop()
        val offline = refusal { check("demo", "demo") }
        assertEquals(ErrorType.NETWORK, offline.type)
    }

    @Test
    fun detailsEpisodesAndShortEpgAreRead() = runBlocking {
        val account = account("demo", "demo")
        val series = Entry(MediaKind.SERIES, 301, "Hafenwache", "Krimiserien", null, null, null, null, null, null,
            null, null, null, null, null, null, 0)
        val details = client.fetchSeriesDetails(account, series)
        assertEquals(listOf(1, 2), details.seasons.map { it.number })
        val episode = details.seasons[0].episodes[0]
        assertEquals(listOf(1, 2, 3), details.seasons[0].episodes.map { it.num })
        assertEquals(301L, episode.episodeOf)
        assertEquals("Hafenwache", episode.seriesName)
        assertEquals("mkv", episode.ext)
        assertNotNull(details.details.description)
        val film = client.fetchVodDetails(account, 201)
        assertEquals("7.1", film.rating)
        assertNotNull(film.imageUrl)
        assertEquals(ItemDetails(), client.fetchVodDetails(account, 999))
        val epg = client.fetchEpgListings(account, 101, false)
        assertTrue(epg.isNotEmpty())
        // titles arrive base64-encoded and are shown decoded
        assertTrue(epg.all { it.title.matches(Regex(".*[ a-zäöüß].*")) })
        assertTrue(epg.zipWithNext().all { (a, b) -> a.startMillis >= b.startMillis })
    }
}
