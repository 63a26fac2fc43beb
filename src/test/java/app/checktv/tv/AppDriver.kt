package app.checktv.tv

import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.compose.runtime.tooling.CompositionData
import app.checktv.tv.data.Account
import app.checktv.tv.data.LiveFormat
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AccountAction
import unnamed.AccountNavigator
import unnamed.ComposeContentView
import unnamed.FileStore

/**
 * Starts MainActivity under Robolectric and drives its host view as a user would: steps `type TEXT`,
 * `key NAME`, `longpress NAME` (Android key code names such as DPAD_DOWN, BACK, 1) and `wait MS`.
 */
class AppDriver {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val app get() = controller.get().application as CheckTvApplication
    /**
     * The app's host view is taken to be the first child of the content frame.
     */
    val view = controller.get().window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeContentView

    init {
        // Idles once so that the first composition has run before a test reads the screen.
        settle()
    }

    fun settle() = shadowOf(Looper.getMainLooper()).idle()

    fun screen(): List<String> = view.screenLines()

    /** Stores an active account "a" for the demo login of the panel stand-in on [port], as an earlier run would have. */
    fun storeAccount(port: Int): Account {
        val account = Account("a", "Wohnzimmer", "http://127.0.0.1:$port", "demo", "demo", LiveFormat.TS, null, null, null, 0L, 0L)
        (app.graph.accountsStore as FileStore).update(AccountAction(account, 3))
        settle()
        return account
    }

    /** The navigator the root keeps, found among the composition's remembered values. */
    fun navigator(): AccountNavigator {
        // Depth-first search: the first navigator found in a group's data wins over those in its
        // children.
        fun find(data: CompositionData): AccountNavigator? = data.compositionGroups.firstNotNullOfOrNull { group ->
            group.data.filterIsInstance<AccountNavigator>().firstOrNull() ?: find(group)
        }
        return find(view.compositionData!!)!!
    }

    fun step(line: String) {
        val command = line.substringBefore(' ')
        // A step with no space gets an empty argument.
        val argument = line.substringAfter(' ', "")
        when (command) {
            "type" -> view.commitText(argument)
            "key" -> key(argument)
            "longpress" -> key(argument, true)
            "wait" -> waitMs(argument.toLong())
            else -> throw IllegalArgumentException("unknown step: $line")
        }
        settle()
    }

    fun key(name: String, long: Boolean = false) {
        // Key names are given without the prefix: "DPAD_DOWN" becomes KEYCODE_DPAD_DOWN.
        val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key: $name" }
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        // A long press adds a repeated down event (repeat count 1) flagged as a long press between
        // the down and the up.
        if (long) view.dispatchKeyEvent(KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, code, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS))
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        settle()
    }

    /** Runs the main looper and its clock for [ms] while background work goes on in real time. */
    fun waitMs(ms: Long) {
        var left = ms
        while (left > 0) {
            // Sleeping lets background threads make progress in real time while idleFor moves the
            // looper clock by the same step; a wait that is not a multiple of 10 rounds up, so 15
            // ms runs for 20 ms.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            left -= 10
        }
    }

    /**
     * Moves the focus with the arrow keys to the next control that shows [text] (else the one
     * above): down or up towards its line (down, then up, while it is not on the screen), and
     * right or left once up or down pass it, as they do a control beside the focused one in a row.
     */
    fun focus(text: String) {
        var across = false
        // The search gives up after 80 key presses.
        repeat(80) { step ->
            val lines = screen()
            val at = lines.indexOfFirst { it.startsWith(">") }
            if (at >= 0 && text in lines[at]) return
            val found = lines.indices.filter { text in lines[it] }
            // The next match below the focus is the target, else the last match above it.
            val to = found.firstOrNull { it > at } ?: found.lastOrNull() ?: -1
            // While the text is not on the screen, the first 40 presses go down and the rest go
            // up.
            val forward = if (to < 0) step < 40 else to > at
            key(if (across) (if (forward) "DPAD_RIGHT" else "DPAD_LEFT") else if (forward) "DPAD_DOWN" else "DPAD_UP")
            val now = screen()
            val nowAt = now.indexOfFirst { it.startsWith(">") }
            if (nowAt >= 0 && text in now[nowAt]) return
            // After scrolling, the target is taken to be the match with the same index among the
            // matches as before.
            val nowTo = now.indices.filter { text in now[it] }.getOrNull(found.indexOf(to)) ?: -1
            val passed = nowTo >= 0 && (if (forward) nowAt > nowTo else nowAt < nowTo)
            val stayed = nowAt == at && now.getOrNull(nowAt) == lines.getOrNull(at)
            if (!across && to >= 0 && (stayed || passed)) {
                // If the focus went past the target's line, one press back returns to it before
                // moving sideways.
                if (!stayed) key(if (forward) "DPAD_UP" else "DPAD_DOWN")
                // Once sideways, the search stays sideways for its remaining presses.
                across = true
            }
        }
        throw AssertionError("no control \"$text\" on the screen:\n" + screen().joinToString("\n"))
    }

    /** Waits up to ten seconds for a screen line that contains [text]. */
    fun waitFor(text: String): List<String> {
        waitUntil { screen().any { text in it } }
        return screen()
    }

    fun waitUntil(condition: () -> Boolean) {
        // 1000 rounds of 10 ms give the ten seconds, plus the time the condition itself takes.
        repeat(1000) {
            if (condition()) return
            waitMs(10)
        }
        throw AssertionError("waited in vain; the screen:\n" + screen().joinToString("\n"))
    }
}
