/*
 * Tests account handling by running the real MainActivity through AppDriver under Robolectric,
 * against a PanelServer that serves stubs/xtream/data. Each test gets a fresh panel and app in
 * start, and stop shuts the panel down. Accounts are either entered through the UI or written
 * straight into the FileStore by stored. Screen lines start with "> " for the focused control and
 * with two spaces otherwise, and the assertions rely on that.
 */
package app.checktv.tv

import app.checktv.tv.data.Account
import app.checktv.tv.data.LiveFormat
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import unnamed.AccountAction
import unnamed.AccountFormScreens
import unnamed.FileStore
import xtream.PanelServer

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AccountsTest {
    private lateinit var panel: PanelServer
    private lateinit var app: AppDriver

    @Before
    fun start() {
        // Port 0 lets the server choose a free port, and server reads it back through
        // panel.port().
        panel = PanelServer.start(0, File("stubs/xtream/data"))
        app = AppDriver()
    }

    @After
    fun stop() = panel.stop()

    private val server get() = "http://127.0.0.1:${panel.port()}"
    /**
     * The accounts file that the store writes, checked directly on disk.
     */
    private val accountsFile get() = File(app.app.filesDir, "accounts.json")
    /**
     * The cast to FileStore gives access to update and to the accounts state that the assertions
     * read.
     */
    private val store get() = app.app.graph.accountsStore as FileStore

    /**
     * Only id, name and password vary. Every account uses the local panel as its server and "demo"
     * as its username.
     */
    private fun account(id: String, name: String, password: String) =
        Account(id, name, server, "demo", password, LiveFormat.TS, null, null, null, 0L, 0L)

    /** Stores [accounts], the first one active, as earlier runs would have. */
    private fun stored(vararg accounts: Account) {
        // Each account goes through update with action 3, then the first goes through again with
        // action 1. settle runs the main looper so the screen catches up before the test
        // continues.
        accounts.forEach { store.update(AccountAction(it, 3)) }
        store.update(AccountAction(accounts[0], 1))
        app.settle()
    }

    private fun openSettings() {
        app.focus("Einstellungen")
        app.key("DPAD_CENTER")
    }

    @Test
    fun withNoAccountTheWelcomeFormShowsWithTheServerFieldFocused() {
        val screen = app.screen()
        // This checks that the server field has the focus and that the login button is shown
        // without it.
        assertTrue(screen.toString(), "  CHECK" in screen && "> [http://anbieter.tld:8080]" in screen && "  [(user) Anmelden]" in screen)
        assertFalse(screen.any { "Abbrechen" in it })
    }

    @Test
    fun loggingInWithAPastedLinkSavesTheAccountAndLandsInLiveTvWhileAnEmptyServerIsRefused() {
        app.focus("Anmelden")
        app.key("DPAD_CENTER")
        app.waitFor("Server fehlt")
        // The empty server is refused before anything is written.
        assertFalse(accountsFile.exists())

        app.focus("anbieter.tld")
        app.key("DPAD_CENTER")
        // The pasted link is typed into the server field. The username and password then appear
        // filled from its query: "[demo]", and four dots for the four-letter password.
        app.step("type $server/get.php?username=demo&password=demo&type=m3u_plus")
        assertTrue(app.screen().toString(), "  [demo]" in app.screen() && "  [••••]" in app.screen())
        app.focus("Anmelden")
        app.key("DPAD_CENTER")
        val screen = app.waitFor("Angemeldet · Aktiv · gültig bis")
        assertTrue(screen.toString(), "  [(settings) Einstellungen]" in screen && screen.none { "Anmelden" in it })
        // The file is written after the screen changes, so the test polls instead of checking at
        // once.
        app.waitUntil { accountsFile.exists() }
        assertTrue(accountsFile.readText(), "\"username\":\"demo\"" in accountsFile.readText())
    }

    @Test
    fun checkingAnAccountShowsItsStatusAndAWrongPasswordShowsThePanelsRefusal() {
        // The second account's password "falsch" is the one the panel is expected to refuse.
        stored(account("a", "Wohnzimmer", "demo"), account("b", "Falsch", "falsch"))
        openSettings()
        assertTrue(app.screen().toString(), "> [(check) Konto prüfen]" in app.screen())
        app.key("DPAD_CENTER")
        app.waitFor("Aktiv · gültig bis")
        // focus picks the next match below the focused line. Stepping to Verwenden first carries
        // the focus past the first account's check button, so the next focus lands on the second
        // account's check button.
        app.focus("Verwenden")
        app.focus("Konto prüfen")
        app.key("DPAD_CENTER")
        app.waitFor("Zugangsdaten abgelehnt")
    }

    @Test
    fun inSettingsAnAccountIsEditedAnotherUsedAndOneDeletedAfterConfirming() {
        stored(account("a", "Wohnzimmer", "demo"), account("b", "Küche", "demo"))
        openSettings()
        app.focus("Bearbeiten")
        app.key("DPAD_CENTER")
        app.focus("[Wohnzimmer]")
        app.key("DPAD_CENTER")
        // Ten DEL presses clear "Wohnzimmer", which has ten characters, before the new name is
        // typed.
        repeat(10) { app.key("DEL") }
        app.step("type Flur")
        app.focus("Speichern")
        app.key("DPAD_CENTER")
        app.waitFor("Angemeldet")
        // The edited account keeps its place at the head of the list.
        assertEquals(listOf("Flur", "Küche"), store.accounts.value.accounts.map { it.name })

        openSettings()
        app.focus("Verwenden")
        app.key("DPAD_CENTER")
        app.waitFor("Küche aktiv")
        assertEquals("b", store.accounts.value.activeId)

        openSettings()
        app.focus("Löschen")
        app.key("DPAD_CENTER")
        assertTrue(app.screen().toString(), "  Zugang löschen?" in app.screen())
        // This Löschen is the dialog's button. The earlier one only opened the dialog.
        app.focus("Löschen")
        app.key("DPAD_CENTER")
        assertEquals(listOf("b"), store.accounts.value.accounts.map { it.id })
        assertFalse(app.screen().any { "Zugang löschen?" in it || "Flur" in it })
    }

    @Test
    fun stoppingTheActivityWritesTheLibraries() {
        // Loading the library for "a" does not write its file; the check below shows the file
        // appears only after pause and stop.
        app.app.graph.getLibrary("a")
        val file = File(app.app.filesDir, "library-a.json")
        assertFalse(file.exists())
        app.controller.pause().stop()
        assertTrue(file.exists())
    }

    @Test
    fun formFieldsRefuseOverlongValuesAndControlCharacters() {
        assertEquals("demo", AccountFormScreens.sanitizeField("  demo ", "Benutzername"))
        assertEquals(null, AccountFormScreens.sanitizeField("   ", "Name"))
        for ((value, message) in listOf("x".repeat(513) to "Server: maximal 512 Zeichen", "a\u0007b" to "Server: Steuerzeichen sind nicht erlaubt")) {
            try {
                AccountFormScreens.sanitizeField(value, "Server")
                // This line runs only when no exception was thrown. The AssertionError is not
                // caught by the IllegalArgumentException handler below.
                throw AssertionError("accepted: $value")
            } catch (e: IllegalArgumentException) {
                assertEquals(message, e.message)
            }
        }
    }
}
