/*
 * Checks the live guide screen against what the local panel itself answers. The epg helper queries
 * player_api.php and turns each listing into its start in milliseconds, its Base64-decoded title
 * and its has_archive flag. The tests compare these values with the rendered lines. Setup waits
 * until the first channel is focused and a next-programme heading shows, so every test starts from
 * a loaded guide.
 */
package app.checktv.tv

import java.io.File
import java.net.URL
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import unnamed.HtmlText
import xtream.PanelServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveGuideTest {
    private lateinit var panel: PanelServer
    private lateinit var app: AppDriver

    @Before
    fun start() {
        panel = PanelServer.start(0, File("stubs/xtream/data"))
        app = AppDriver()
        app.storeAccount(panel.port())
        app.waitUntil { app.screen().let { s -> s.any { it.startsWith("> [1 ") && "Das Erste" in it } && "  DANACH" in s } }
    }

    @After
    fun stop() = panel.stop()

    /** The panel's EPG rows of a channel (`get_short_epg` or `get_simple_data_table`): start and title. */
    private fun epg(action: String, streamId: Int) =
        Json.parseToJsonElement(URL("http://127.0.0.1:${panel.port()}/player_api.php?username=demo&password=demo&action=$action&stream_id=$streamId")
            .readText()).jsonObject["epg_listings"]!!.jsonArray.map { it.jsonObject }.map { row ->
            Triple(row["start_timestamp"]!!.jsonPrimitive.content.toLong() * 1000, String(Base64.getDecoder().decode(row["title"]!!.jsonPrimitive.content)),
                row["has_archive"]?.jsonPrimitive?.content)
        }

    @Test
    fun theGroupsShowWithTheirCountsAndAChannelsDetailsItsCurrentAndNextProgramme() {
        val screen = app.screen()
        // The header counts six channels in three groups, and each group label carries its channel
        // count.
        assertTrue(screen.toString(), listOf("  6 SENDER · 3 GR.", "  [Nachrichten 2]", "  [Sport 2]", "  [Unterhaltung 2]").all { it in screen })
        app.key("DPAD_DOWN")
        app.waitUntil { "  DANACH" in app.screen().dropWhile { it != "  ZDF" } }
        // The first two short-EPG listings of channel 102 are taken as the current and the next
        // programme.
        val (now, next) = epg("get_short_epg", 102)
        val details = app.screen().dropWhile { it != "  ZDF" }
        val jetzt = details.indexOf("  JETZT")
        val danach = details.indexOf("  DANACH")
        // The current title sits two lines below the now heading. The next start time and title
        // fill the two lines after its heading.
        assertTrue(details.toString(), jetzt > 0 && details[jetzt + 2] == "  " + now.second)
        assertEquals(listOf("  " + HtmlText.formatTime(next.first), "  " + next.second), details.subList(danach + 1, danach + 3))
    }

    @Test
    fun aChannelMarkedAsFavouriteIsInTheFavouritesGroupUntilUnmarked() {
        app.key("DPAD_DOWN")
        // A long press on the second channel marks it, which adds a favourites group holding one
        // channel.
        app.step("longpress DPAD_CENTER")
        app.waitFor("[★ Merkliste 1]")
        app.focus("★ Merkliste")
        val screen = app.screen()
        assertTrue(screen.toString(), "  ★ MERKLISTE" in screen && "  1 SENDER" in screen && screen.any { it.startsWith("  [2 ") && "ZDF ★" in it })
        // Right moves from the group into its channel list, where the marked channel is focused.
        app.key("DPAD_RIGHT")
        assertTrue(app.screen().toString(), app.screen().any { it.startsWith("> [2 ") && "ZDF ★" in it })
        // A second long press unmarks it. The guide falls back to all channels, and no star is
        // left anywhere.
        app.step("longpress DPAD_CENTER")
        val after = app.waitFor("  ALLE SENDER")
        assertFalse(after.toString(), after.any { "★" in it })
    }

    @Test
    fun theArchiveOfAChannelWithArchiveListsItsPastProgrammes() {
        app.key("DPAD_RIGHT")
        app.key("DPAD_CENTER")
        val screen = app.waitFor("  ARCHIV · 3 TAGE")
        app.waitUntil { app.screen().any { it.startsWith("> [") } }
        // Expected rows: listings of channel 101 whose has_archive is "1", newest first.
        val archived = epg("get_simple_data_table", 101).filter { it.third == "1" }.sortedByDescending { it.first }
        val rows = app.screen().takeWhile { it != "-----" }.filter { it.contains("[") }
        // The channel has more than ten archived programmes, but the screen lists ten rows before
        // the separator, so only the ten newest are shown.
        assertTrue(screen.toString(), archived.size > 10 && rows.size == 10)
        // Each row's text between its three-character prefix and its closing bracket is the date,
        // time and title, formatted with HtmlText.
        assertEquals(archived.take(10).map { HtmlText.formatDate(it.first) + " " + HtmlText.formatTime(it.first) + " " + it.second },
            rows.map { it.substring(3, it.length - 1) })
    }
}
