package unnamed

import androidx.compose.runtime.MutableState
import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.Favorite
import app.checktv.tv.data.HistoryItem
import app.checktv.tv.data.MediaKind

/** Kind 3 restarts the watchlist, kind 2 the history. */
class WatchlistRestart(container: AppContainer, nav: AccountNavigator, account: Account, changed: Int, kind: Byte) :
    Restart({
        /**
         * Any kind other than 3 shows the history, not only kind 2.
         */
        if (kind.toInt() == 3) WatchlistScreen.showWatchlist(container, nav, account, it, changed or 1)
        else WatchlistScreen.showHistory(container, nav, account, it, changed or 1)
    })

class ActionButtonRestart(item: Entry, label: String, onClick: () -> Any?, modifier: UiModifier?, onLongClick: (() -> Any?)?, progress: Float, changed: Int,
    defaults: Int) :
    Restart({ WatchlistScreen.showActionButton(item, label, onClick, modifier, onLongClick, progress, it, changed or 1, defaults) })

/** A filter tab: OK selects its type. */
class TabAction(private val onSelect: (Any?) -> Any?, private val type: MediaKind?, kind: Byte) : () -> Unit {
    override fun invoke() {
        onSelect(type)
    }
}

/** A filter tab: taking the focus selects its type. */
class TabFocusHandler(private val onSelect: (Any?) -> Any?, private val type: MediaKind?, kind: Byte) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        // Only a gain of focus selects the type; losing the focus does nothing.
        if ((state as FocusState).isFocused) onSelect(type)
    }
}

/** A filter tab's content: its label and the number of entries of its type (null: all). */
class TabContent(private val isSelected: Boolean, private val label: String, private val counts: Map<*, *>, private val type: MediaKind?, kind: Byte) :
    (Any?, GroupComposer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: GroupComposer, changed: Int) {
        val color = if (isSelected) Colors.textBright else Colors.textPrimary
        Texts.text(label, null, color, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.emphasis, composer, 0, 0, 0)
        Texts.text(counts[type].toString(), null, color, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.caption, composer, 0, 0, 0)
    }
}

/** A watchlist or history row: logo, name, the row's line, the type and, when started, the progress. */
class EntryRowContent(private val item: Entry, private val label: String, private val progress: Float, kind: Byte) : (Any?, GroupComposer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: GroupComposer, changed: Int) {
        AppComponents.AvatarTile(item.logo, item.name, Sizing.size(Modifiers.Default, 46.0f), null, null, 0L, composer, 0, 0x38)
        Texts.text(item.name, null, Colors.textPrimary, 0L, 0L, null, 0L, 2, false, 1, 0, null, TextStyles.title, composer, 0, 0, 0)
        AppComponents.Caption(label, null, composer, 0, 2)
        AppComponents.UppercaseLabel(0, 4, Colors.textSecondary, composer, null, WatchlistScreen.labelsByType[item.kind] as String?)
        // A progress of zero or below draws no bar, so an entry not yet started shows none.
        if (progress > 0f) AppComponents.ProgressBar(progress, null, 0f, 0L, composer, 0, 14)
    }
}

/**
 * Opens an entry of the watchlist (kind 1) or the history (kind 0): plays it, a channel with the
 * list's channels for zapping, a film or episode of the history from where it was left; a series
 * opens its details.
 */
class OpenEntryAction(private val nav: AccountNavigator, private val entry: Any, private val channels: List<*>, private val kind: Byte) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val item = if (entry is Favorite) entry.entry else (entry as HistoryItem).entry
        // A series that is not an episode opens its details and returns before a start position or
        // playlist is worked out.
        if (item.kind == MediaKind.SERIES && !item.isEpisode()) return LaunchAction(nav, item, 0).invoke()
        // The history keeps seconds; the request starts at milliseconds.
        val start = if (entry is HistoryItem && !HtmlText.isComplete(entry)) (entry.position ?: 0L) * 1000L else 0L
        // Only a live channel carries the list's channels for zapping; films and episodes get an
        // empty playlist.
        val playlist = if (item.kind == MediaKind.LIVE) channels as List<Entry> else emptyList()
        nav.queue.add(PlayerDestination(PlaybackRequest(item, start, playlist)))
    }
}

/**
 * Removes an entry from the watchlist (kind 0) or the history (kind 1); the focus then goes to the
 * next row, else the one before, else (no row left) to the tab row.
 */
class RemoveEntryAction(
    private val entries: List<*>, private val index: Int, private val store: ProgressStore, private val entry: Any, private val nav: AccountNavigator,
    private val focusKey: MutableState<Any?>, private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        if (entry is Favorite) store.update(AddAction(0, entry.key, entry.entry, false)) else store.remove((entry as HistoryItem).entry)
        // The neighbour is looked up in the list as passed in: removing index 2 of 5 focuses index
        // 3, removing the last focuses the one before, and a sole entry finds none.
        val neighbour = entries.getOrNull(index + 1) ?: entries.getOrNull(index - 1)
        // Any non-null key, even an empty one, makes RemovalFocusEffect move the focus; null means
        // there is nothing to do.
        focusKey.value = (neighbour as? Favorite)?.key ?: (neighbour as? HistoryItem)?.key ?: ""
    }
}

/** After a removal, the row named by the focus key takes the focus, else the tab row. */
class RemovalFocusEffect(private val focusKey: MutableState<Any?>, private val rows: Map<*, *>, private val tabs: FocusHandle, continuation: Any?, kind: Byte) :
    (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // A null key means no removal is pending, so the focus stays where it is.
        val key = focusKey.value ?: return Unit
        try {
            (rows[key] as FocusHandle? ?: tabs).requestFocus()
        } catch (e: IllegalStateException) {
            tabs.requestFocus()
        }
        // Clearing the key keeps a later run of the effect from moving the focus again.
        focusKey.value = null
        return Unit
    }
}

/** "Alles löschen": empties the history of the account. */
class ClearHistoryAction(private val store: ProgressStore, kind: Byte) : () -> Unit {
    override fun invoke() {
        // Only the history is emptied; the saved part of the state is carried over unchanged.
        store.update { ProgressState((it as ProgressState).saved, emptyList()) }
    }
}
