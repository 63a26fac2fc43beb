package unnamed

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry

/** The sections of the side menu. */
enum class Section { LIVE, MOVIES, SERIES, WATCHLIST, HISTORY, SETTINGS }

/**
 * Where the app is: the section shown, the queue of destinations opened on top of the sections
 * (a playback or the account form, for example), whether focus is to move into the content, and
 * the message shown to the user.
 */
class AccountNavigator {
    @JvmField
    val queue = mutableStateListOf<Any>()

    @JvmField
    val message = mutableStateOf<String?>(null)

    @JvmField
    val section = mutableStateOf(Section.LIVE)

    @JvmField
    val connected = mutableStateOf(false)

    /**
     * It starts true, so focus moves into the first screen shown.
     */
    private val pending = mutableStateOf(true)

    /** The live guide's choices, kept while other screens show. */
    @JvmField
    val groupControls = GroupControls()

    /** Changes when the lists are to be loaded again. */
    @JvmField
    val reloadCounter = RefreshCounter()

    /** The choices of the Filme and Serien sections by account and kind, kept while details or the player are open. */
    @JvmField
    val catalogs = HashMap<String, CatalogSelection>()

    fun showMessage(text: String) {
        message.value = text
    }

    fun setConnected(value: Boolean) {
        connected.value = value
    }

    /** Whether focus is to move into the content shown; the screens clear it once they took it. */
    fun isPending(): Boolean = pending.value

    fun setPending(value: Boolean) {
        pending.value = value
    }

    /** Closes every destination opened on top of the sections. */
    fun reset() {
        queue.clear()
        // After closing, focus is to move into the section again.
        setPending(true)
    }

    /** Closes the destination on top; false when none is open. */
    fun back(): Boolean {
        // False tells the caller that nothing was closed.
        if (queue.isEmpty()) return false
        queue.removeAt(queue.size - 1)
        setPending(true)
        return true
    }

    fun addAccount() {
        // A null account makes the form create a new one.
        queue.add(AccountFormDestination(null))
    }

    fun editAccount(account: Account) {
        queue.add(AccountFormDestination(account))
    }
}

/** The live guide's chosen group and channel, and where its two lists are scrolled to. */
class GroupControls {
    @JvmField
    val selectedGroup = mutableStateOf<String?>(null)

    @JvmField
    val selectedChannelKey = mutableStateOf<String?>(null)

    @JvmField
    val groupListState = LazyListState(0)

    @JvmField
    val channelListState = LazyListState(0)
}

/** A counter; the screens load their lists again when it changes. */
class RefreshCounter {
    private val count = mutableIntStateOf(0)

    fun current(): Int = count.intValue

    fun increment() {
        // Only the change matters to the screens; the number itself means nothing.
        count.intValue++
    }
}

/** The account form opened on top of the sections: a new account when [account] is null. */
class AccountFormDestination(@JvmField val account: Account?)

/** What to play: the stream, where to start (ms), the list it belongs to, the next item, and an explicit address and title. */
class PlaybackRequest(
    @JvmField val stream: Entry,
    @JvmField val startAt: Long = 0L,
    @JvmField val playlist: List<Entry> = emptyList(),
    @JvmField val next: Entry? = null,
    @JvmField val url: String? = null,
    @JvmField val title: String? = null,
) {
    /** The last argument marks the arguments left at their default. */
    constructor(stream: Entry, startAt: Long, playlist: List<Entry>, next: Entry?, url: String?, title: String?, defaults: Int) :
        this(stream, startAt, playlist, next, url, title)
}

/** The player opened for a request. */
class PlayerDestination(@JvmField val request: PlaybackRequest)

/** Archive (timeshift) addresses. */
object Archive {
    /** An archive start as the panel gives it, "2024-01-01 12:00:00": date, hour and minute. */
    @JvmField
    val timePattern = Regex("(\\d{4}-\\d{2}-\\d{2})[ T](\\d{2}):(\\d{2})")

    /** Encodes a text for a path segment (spaces as %20). */
    @JvmStatic
    fun urlEncode(text: String): String = java.net.URLEncoder.encode(text, "UTF-8").replace("+", "%20")
}
