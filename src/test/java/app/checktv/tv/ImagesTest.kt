/*
 * Checks channel logos in the live guide by driving the app through AppDriver against a local
 * PanelServer serving stubs/xtream/data. The panel starts first, so the account can be stored with
 * the port it reports.
 */
package app.checktv.tv

import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import xtream.PanelServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ImagesTest {
    private lateinit var panel: PanelServer
    private lateinit var app: AppDriver

    @Before
    fun start() {
        panel = PanelServer.start(0, File("stubs/xtream/data"))
        app = AppDriver()
        app.storeAccount(panel.port())
    }

    @After
    fun stop() = panel.stop()

    @Test
    fun aChannelsLogoLoadsIntoTheDiskCacheAndAChannelWithoutOneShowsItsInitials() {
        // Das Erste (101) has a logo on the panel, tagesschau24 (103) has none: its address gives 404.
        app.waitUntil { app.screen().let { "> [1 (Bild) Das Erste" in it.toString() && "[3 TA tagesschau24" in it.toString() && "  (Bild)" in it } }
        val logo = File("stubs/xtream/data/logos/101.png").readBytes()
        // The logo's bytes must equal one of the files under image_cache in the app's cache
        // directory. If that directory is absent, listFiles() returns null and the !! fails the
        // test.
        assertTrue(File(app.app.cacheDir, "image_cache").listFiles()!!.any { it.readBytes().contentEquals(logo) })
        app.key("DPAD_DOWN")
        app.key("DPAD_DOWN")
        // Two steps down reach channel 103, whose name line must directly follow a line holding
        // only its initials.
        app.waitUntil { app.screen().let { it.indexOf("  TAGESSCHAU24") > 0 && it[it.indexOf("  TAGESSCHAU24") - 1] == "  TA" } }
    }
}
