package app.checktv.tv

import app.checktv.tv.data.Account
import app.checktv.tv.data.LiveFormat
import app.checktv.tv.data.MediaKind
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import unnamed.AccountAction
import unnamed.FileStore
import xtream.PanelServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ImagesTest {
    private lateinit var panel: PanelServer
    private lateinit var app: AppDriver
    private lateinit var account: Account

    @Before
    fun start() {
        panel = PanelServer.start(0, File("stubs/xtream/data"))
        app = AppDriver()
        account = Account("a", "Wohnzimmer", "http://127.0.0.1:${panel.port()}", "demo", "demo", LiveFormat.TS, null, null, null, 0L, 0L)
        (app.app.graph.accountsStore as FileStore).update(AccountAction(account, 3))
        app.settle()
    }

    @After
    fun stop() = panel.stop()

    @Test
    fun aChannelsLogoLoadsIntoTheDiskCacheAndAChannelWithoutOneShowsItsInitials() {
        val channels = runBlocking { (app.app.graph.catalogsStore as FileStore).load(account, MediaKind.LIVE, false).items }
        val library = app.app.graph.getLibrary(account.id)
        channels.filter { it.xtreamId == 101L || it.xtreamId == 103L }.forEach { library.addIfMissing(it) }
        app.focus("Merkliste")
        app.key("DPAD_CENTER")
        app.waitUntil { app.screen().any { "[(Bild) Das Erste" in it } && app.screen().any { "[TA tagesschau24" in it } }
        // The live guide behind may have cached the other channels' logos too.
        val logo = File("stubs/xtream/data/logos/101.png").readBytes()
        assertTrue(File(app.app.cacheDir, "image_cache").listFiles()!!.any { it.readBytes().contentEquals(logo) })
    }
}
