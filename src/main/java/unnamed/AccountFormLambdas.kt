package unnamed

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.checktv.tv.data.Account
import app.checktv.tv.data.LiveFormat
import java.net.URI
import java.net.URLDecoder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Setting bit 0 of changed makes the restarted call run rather than skip.
 */
class AccountFormRestart(container: AppContainer, nav: AccountNavigator, initial: Account?, isWelcome: Boolean, changed: Int) :
    Restart({ AccountFormScreens.AccountForm(container, nav, initial, isWelcome, it, changed or 1) })

class SettingsRestart(container: AppContainer, nav: AccountNavigator, active: Account, changed: Int, kind: Byte) :
    Restart({ AccountFormScreens.SettingsScreen(container, nav, active, it, changed or 1) })

/** When the form opens, the Server field takes the focus. */
class FormFocusEffect(private val server: FocusHandle, continuation: Any?, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // If requestFocus throws IllegalStateException, the form opens without moving focus.
        try {
            server.requestFocus()
        } catch (e: IllegalStateException) {
        }
        return Unit
    }
}

/**
 * When the navigator asks for it, the first button (or row) takes the focus, else the fallback when
 * the first is not shown, and the request is cleared.
 */
class NavigatorFocusEffect(private val nav: AccountNavigator, private val first: FocusHandle, private val fallback: FocusHandle?, continuation: Any?, kind: Byte) :
    (Any?, Any?) -> Any? {
    constructor(nav: AccountNavigator, first: FocusHandle, continuation: Any?, kind: Byte) : this(nav, first, null, continuation, kind)

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        if (nav.isPending()) {
            try {
                first.requestFocus()
            } catch (e: IllegalStateException) {
                // With no fallback, focus stays where it was.
                fallback?.requestFocus()
            }
            // Cleared after one attempt, so focus moves once per request.
            nav.setPending(false)
        }
        return Unit
    }
}

/** The Server field: a pasted `<server>/get.php?username=..&password=..` (or player_api.php) link is split into its fields. */
class ServerInputHandler(private val server: MutableState<Any?>, private val user: MutableState<Any?>, private val pass: MutableState<Any?>, kind: Byte) :
    (Any?) -> Unit {
    override fun invoke(text: Any?) {
        val match = LINK.find((text as String).trim())
        // A pair without '=' gets an empty value, a repeated key keeps its last value, and
        // URLDecoder turns '+' into a space.
        val params = match?.groupValues?.get(2)?.split('&')?.associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        // params is non-null whenever match is. Without both username and password, the text is
        // stored as typed, untrimmed.
        if (match == null || params!!["username"] == null || params["password"] == null) {
            server.value = text
            return
        }
        server.value = match.groupValues[1]
        user.value = params["username"]
        pass.value = params["password"]
    }

    private companion object {
        val LINK = Regex("^(\\w+://[^/?#]+)/(?:get|player_api)\\.php\\?(.*)$", RegexOption.IGNORE_CASE)
    }
}

/** Anmelden/Speichern: checks the fields, then logs in and saves the account (SuspendTask variant 0). */
@Suppress("UNCHECKED_CAST")
class SaveAccountAction(
    private val initial: Account?, private val scope: CoroutineScope, private val testing: MutableState<Any?>, private val error: MutableState<Any?>,
    private val server: MutableState<Any?>, private val user: MutableState<Any?>, private val pass: MutableState<Any?>, private val epgUrl: MutableState<Any?>,
    private val name: MutableState<Any?>, private val format: MutableState<Any?>, private val userAgent: MutableState<Any?>, private val referer: MutableState<Any?>,
    private val container: AppContainer, private val nav: AccountNavigator,
) : () -> Unit {
    override fun invoke() {
        // Ignores presses while a login is running.
        if (testing.value == true) return
        // Order matters: the first three are required, and the values below are read by these
        // indices.
        val fields = listOf(server to "Server", user to "Benutzername", pass to "Passwort", name to "Name", epgUrl to "Eigene EPG-Adresse",
            userAgent to "User-Agent", referer to "Referer")
        val values = try {
            // The first missing required field stops the mapping, so only its message shows.
            fields.mapIndexed { i, (state, label) ->
                AccountFormScreens.sanitizeField(state.value as String, label) ?: if (i < 3) throw IllegalArgumentException("$label fehlt") else null
            }
        } catch (e: IllegalArgumentException) {
            error.value = e.message
            return
        }
        val serverValue = values[0]!!
        val now = System.currentTimeMillis()
        // An unnamed account is named after the host. If the URI cannot be parsed or has no host,
        // the server text is used.
        val host = runCatching { URI(XtreamUrls.baseUrl(serverValue)).host }.getOrNull() ?: serverValue
        // Editing keeps the id and createdAt; only updatedAt moves to now.
        val account = Account(initial?.id ?: UUID.randomUUID().toString(), values[3] ?: host, serverValue, values[1]!!, values[2]!!,
            format.value as LiveFormat, values[5], values[6], values[4], initial?.createdAt ?: now, now)
        error.value = null
        // Set before launching, so a second press is ignored at once.
        testing.value = true
        scope.launch(block = SuspendTask(container, account, nav, error, testing, null, 0) as suspend CoroutineScope.() -> Unit)
    }
}

/** Konto prüfen: logs in and shows the panel's answer under the account's id (SuspendTask variant 1). */
@Suppress("UNCHECKED_CAST")
class CheckAccountAction(
    private val overrides: SnapshotStateMap<String, String>, private val account: Account, private val scope: CoroutineScope, private val container: AppContainer,
    kind: Byte,
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = SuspendTask(overrides, account, container, null) as suspend CoroutineScope.() -> Unit)
    }
}

/** A form field's value. */
class TextStateSetter(private val state: MutableState<Any?>, kind: Byte) : (Any?) -> Unit {
    override fun invoke(text: Any?) {
        state.value = text
    }
}

/** ↓ on the Name field jumps to the primary button. */
class KeyFocusHandler(private val target: FocusHandle, kind: Byte) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        val key = event as KeyEvent
        // Only the press moves focus, not the release. Other keys return false and stay
        // unconsumed.
        if (key.keyCode != KeyEvent.KEYCODE_DPAD_DOWN || key.action != KeyEvent.ACTION_DOWN) return false
        target.requestFocus()
        return true
    }
}

/** Kind 0: open the form for a new account; kind 1: leave the form. */
class NavigatorAction(private val nav: AccountNavigator, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (kind.toInt() == 0) nav.addAccount() else nav.back()
    }
}

/** Kinds 0 and 15: clear the state; kind 1: toggles the flag; kinds 13 and 14: sets and clears the flag. */
class StateAction(private val state: MutableState<Any?>, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        // Any other kind toggles: null counts as false and becomes true.
        state.value = when (kind.toInt()) {
            0, 15 -> null
            13 -> true
            14 -> false
            else -> state.value != true
        }
    }
}

/** Kind 0: edit the account; kinds 1 and 2: the state takes the value (the account to delete, the live format chosen). */
class ItemAction(private val first: Any?, private val second: Any?, private val kind: Byte) : () -> Unit {
    /**
     * flag is not read. The account becomes the value given to the state.
     */
    constructor(kind: Byte, account: Account, state: MutableState<Any?>, flag: Boolean) : this(account, state, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind.toInt() == 0) (first as AccountNavigator).editAccount(second as Account) else (second as MutableState<Any?>).value = first
    }
}

/** A live format chip's content: the format's name. */
class FormatChipContent(private val option: LiveFormat, private val format: MutableState<Any?>, kind: Byte) : (Any?, GroupComposer, Int) -> Unit {
    /**
     * The selected format is drawn in the bright text colour.
     */
    override fun invoke(scope: Any?, composer: GroupComposer, changed: Int) =
        Texts.text(option.label, null, if (format.value == option) Colors.textBright else Colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, null,
            TextStyles.emphasis, composer, 0, 0, 0)
}
