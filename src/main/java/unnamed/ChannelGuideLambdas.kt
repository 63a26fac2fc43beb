package unnamed

import android.database.SQLException
import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/** Where loading a list stands: not done yet, failed with a message, or done with its data. */
sealed class LoadState

/**
 * The produce states' start value: nothing loaded yet.
 */
object LoadIdle : LoadState()

class LoadError(@JvmField val message: String) : LoadState()

class LoadSuccess(@JvmField val data: Any?) : LoadState()

/** A group of the live guide's group list: its id ("__fav", "__all" or the category), how many channels it has, its label. */
class GroupOption(@JvmField val count: Int, @JvmField val id: String, @JvmField val label: String)

/** The programme running at a time and the one after it. */
class NowNext(@JvmField val current: Any?, @JvmField val next: Any?)

object ScheduleUtils {
    /** In programmes ordered by start: the one running at [now], and the first that starts after it (or after [now]). */
    @JvmStatic
    fun findNowNext(now: Long, programs: List<*>): NowNext {
        // Every element must be an EpgListing, or the cast throws.
        val listings = programs.map { it as EpgListing }
        // The end is exclusive. A programme running 20:00 to 21:00 is current at 20:59 but not at
        // 21:00.
        val current = listings.firstOrNull { it.startMillis <= now && now < it.endMillis }
        // With no current programme, next is the first starting at or after now. First is the
        // earliest only when the list is sorted by start.
        val next = listings.firstOrNull { it.startMillis >= (current?.endMillis ?: now) }
        return NowNext(current, next)
    }
}

object CatalogStates {
    /** The account's catalog of [kind] as a load state: from the catalogs store, loaded again when [refresh] changes. */
    @JvmStatic
    fun collectChannels(container: AppContainer, account: Account, kind: MediaKind, refresh: Int, composer: GroupComposer, changed: Int): State<*> =
        Producers.produceStateWithKeys(LoadIdle, account, kind, refresh, CatalogLoad(container, account, kind) as Function2<*, *, *>, composer, 0)
}

/** Loads a kind's catalog from the catalogs store, or with [item] that item's details from the panel; else says why not. */
class CatalogLoad(private val container: AppContainer, private val account: Account, private val kind: MediaKind, private val item: Entry? = null) :
    suspend (ProduceStateScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Any?>) {
        val client = container.xtreamStore as XtreamClient
        scope.value = try {
            LoadSuccess(when {
                item == null -> (container.catalogsStore as FileStore).load(account, kind, false)
                kind == MediaKind.MOVIE -> client.fetchVodDetails(account, item.xtreamId)
                else -> client.fetchSeriesDetails(account, item)
            })
        } catch (e: IOException) {
            // Only IOException becomes a message; other exceptions leave the producer.
            LoadError(e.message ?: "Keine Verbindung zum Server")
        }
    }
}

/** The details' programmes of a channel, by start: from the imported EPG when the channel is in it, else the panel's short EPG; none on errors. */
class LoadScheduleTask(private val channel: Entry?, private val scheduleKey: String?, private val creds: Account, private val container: AppContainer,
    continuation: Any?) : suspend (ProduceStateScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Any?>) {
        // With no channel, the previous value stays.
        val channel = channel ?: return
        // A new channel first clears the value, so old programmes do not show while loading.
        scope.value = null
        scope.value = try {
            val now = System.currentTimeMillis()
            @Suppress("UNCHECKED_CAST")
            val epg = ((container.sessionManager as EpgManager).state as StateFlow<EpgState>).value.epg
            // The imported EPG is used only with a schedule key and when it belongs to this
            // account. Its query runs on the IO dispatcher.
            val local = if (scheduleKey != null && epg?.id == creds.id) withContext(Dispatchers.IO) { epg.listings(channel, now, 6) } else emptyList()
            // An empty local result falls back to the panel's listings, sorted by start here.
            local.ifEmpty { (container.xtreamStore as XtreamClient).fetchEpgListings(creds, channel.xtreamId, false).sortedBy { it.startMillis } }
        } catch (e: IOException) {
            // Network and database errors both yield an empty schedule rather than a message.
            emptyList<EpgListing>()
        } catch (e: SQLException) {
            emptyList<EpgListing>()
        }
    }
}

/** The archive dialog's programmes: those of the panel's table that have an archive and ended within the channel's archive days, newest first. */
class LoadProgramTask(private val container: AppContainer, private val creds: Account, private val channel: Entry, continuation: Any?) :
    suspend (ProduceStateScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Any?>) {
        scope.value = try {
            val now = System.currentTimeMillis()
            // Archive days become milliseconds; 3 days gives now minus 259,200,000. With no
            // archive days, from equals now, so practically nothing passes the filter below.
            val from = now - (channel.archiveDays ?: 0) * 86_400_000L
            val listings = (container.xtreamStore as XtreamClient).fetchEpgListings(creds, channel.xtreamId, true)
            // Only programmes that have already ended count; one still running is not offered.
            LoadSuccess(listings.filter { it.hasArchive && it.endMillis <= now && it.startMillis >= from })
        } catch (e: IOException) {
            LoadError(e.message ?: "Archiv nicht geladen")
        }
    }
}

/** Moves the details' clock on every half minute. */
class ClockTickTask(private val clock: Clock, continuation: Any?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // The first tick comes 30 s after start, not at once. The loop ends only when its
            // scope is cancelled.
            delay(30_000L)
            clock.tick(System.currentTimeMillis())
        }
    }
}

/** Hands the value on once it stayed the same for the delay. */
class DebounceTask(private val delayMillis: Long, private val value: Any?, private val state: MutableState<Any?>, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A run cancelled during the delay never writes, so only a value that stays for the full
        // delay is handed on.
        delay(delayMillis)
        state.value = value
    }
}

/** Another group: the channel list starts at its top. */
class GroupChangeTask(private val selectedGroup: String, private val controls: GroupControls, private val previousGroup: MutableState<Any?>,
    continuation: Any?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only a real change of group scrolls. A run with the same group keeps the position.
        if (previousGroup.value != selectedGroup) {
            controls.channelListState.scrollToItem(0)
            previousGroup.value = selectedGroup
        }
    }
}

/** Kind 24: plays the channel, with the list it is in to zap through; kind 25: puts it on the watchlist or takes it off. */
class PairAction(private val first: Any?, private val second: Any?, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        val channel = item as Entry
        if (kind.toInt() == 24) {
            val nav = first as AccountNavigator
            // Stores the channel as selected before the player is queued.
            nav.groupControls.selectedChannelKey.value = channel.key()
            @Suppress("UNCHECKED_CAST")
            nav.queue.add(PlayerDestination(PlaybackRequest(channel, 0L, second as List<Entry>)))
        } else {
            val added = (first as ProgressStore).toggleSaved(channel)
            (second as AccountNavigator).showMessage(if (added) "Auf die Merkliste gesetzt" else "Von der Merkliste entfernt")
        }
    }
}

/**
 * Kind 13: the channel whose archive is shown. Kind 6: the layout callback of an animated content
 * box (SharedComposableLambda case 1); the UI stand-in lays nothing out and never calls it.
 */
class StateLambda(private val state: Any?, private val kind: Byte) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Any other kind ignores the value.
        if (kind.toInt() == 13) (state as MutableState<Any?>).value = value
    }
}

/** A details button: hands the channel to the callback. */
class ChannelCallback(private val callback: (Any?) -> Any?, private val channel: Entry, kind: Byte) : () -> Unit {
    override fun invoke() {
        callback(channel)
    }
}

/** The group list: one chip a group; focusing one shows its channels, OK moves into them. */
class GroupListContent(private val groups: List<*>, private val selectedGroup: String, private val groupFocus: FocusHandle,
    private val controls: GroupControls, private val channelFocus: FocusHandle, kind: Byte) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        (scope as ListScope).items(groups.size, { (groups[it as Int] as GroupOption).id }, null, ComposableLambda(-1094373106, true,
            { _: Any?, index: Any?, composer: GroupComposer, _: Int ->
                val group = groups[index as Int] as GroupOption
                val select = { controls.selectedGroup.value = group.id }
                // Focusing a chip selects its group at once. OK also moves focus into the channel
                // list.
                var modifier = Composables.onFocusChanged(null) { if ((it as FocusState).isFocused) select() }
                // Only the selected chip carries the group focus handle, so the fallback focus
                // lands on it.
                if (group.id == selectedGroup) modifier = UiUtil.focusRequester(modifier, groupFocus)
                ChannelGuideKt.GroupChip(group.label, group.count, group.id == selectedGroup, { select(); channelFocus.requestFocus() }, select,
                    modifier, composer, 0)
            }))
    }
}

/**
 * The channel list: one tile a channel with its running programme from the imported EPG and its
 * watchlist mark; OK plays it, holding OK marks it, focus shows its details. The channel shown
 * last (else the first) takes the list's focus.
 */
class ChannelListContent(private val channels: List<*>, private val initialKey: String?, private val epg: AccountEpg?, private val creds: Account,
    private val channelFocus: FocusHandle, private val controls: GroupControls, private val onPick: (Any?) -> Any?,
    private val onToggleFavorite: (Any?) -> Any?, private val favorites: State<*>, private val focusedChannel: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        // An unknown or null key gives -1, which is coerced to 0 so the first channel takes focus.
        val focusIndex = channels.indexOfFirst { (it as Entry).key() == initialKey }.coerceAtLeast(0)
        (scope as ListScope).items(channels.size, { (channels[it as Int] as Entry).key() }, null, ComposableLambda(1375924402, true,
            { _: Any?, index: Any?, composer: GroupComposer, _: Int ->
                val channel = channels[index as Int] as Entry
                val now = System.currentTimeMillis()
                // The first listing that has already started is taken as running. Without an EPG
                // there is none.
                val running = epg?.listings(channel, now, 1)?.firstOrNull { it.startMillis <= now }
                // Membership uses the account-scoped key.
                val marked = KeyUtils.key(channel, creds.id) in (favorites.value as ProgressState).savedKeys()
                var modifier = Composables.onFocusChanged(null) {
                    if ((it as FocusState).isFocused) {
                        focusedChannel.value = channel
                        controls.selectedChannelKey.value = channel.key()
                    }
                }
                if (index == focusIndex) modifier = UiUtil.focusRequester(modifier, channelFocus)
                val pick = { onPick(channel) }
                ChannelGuideKt.ProgramTile(channel, running, marked, pick, pick, { onToggleFavorite(channel) }, modifier, composer, 0)
            }))
    }
}

private fun isOk(event: KeyEvent) =
    event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER

/** A tile's OK: released without a long press it clicks; a long press is left to the tile. */
class KeyPressHandler(private val onClick: () -> Any?, kind: Byte) : (Any?) -> Any? {
    /**
     * Set by a repeated or long-press down event. The next release is then swallowed and resets
     * it.
     */
    private var longPressed = false

    override fun invoke(arg: Any?): Any? {
        val event = arg as KeyEvent
        // Keys other than OK are not consumed.
        if (!isOk(event)) return false
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.repeatCount > 0 || event.isLongPress) longPressed = true
            // Down events are not consumed, so the tile still receives them to detect its own long
            // press.
            return false
        }
        if (longPressed) {
            longPressed = false
            return false
        }
        // A short press clicks only on release, and that release is consumed.
        onClick()
        return true
    }
}

/** A group chip's OK: held it shows pressed, released it clicks. */
class ChipKeyHandler(private val onClick: () -> Any?, private val keyHeld: MutableState<Any?>, kind: Byte) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val event = arg as KeyEvent
        if (!isOk(event)) return false
        if (event.action == KeyEvent.ACTION_DOWN) {
            keyHeld.value = true
        } else if (keyHeld.value == true) {
            keyHeld.value = false
            onClick()
        }
        // Every OK event is consumed, the down included.
        return true
    }
}

private fun GroupComposer.text(text: String?, color: Long, style: TextStyle?) =
    Texts.text(text, null, color, 0L, 0L, null, 0L, 0, false, 1, 0, null, style, this, 0, 0, 0)

/** A channel tile: number, logo, name with its watchlist star, the running programme and how far it is. */
class ProgramTileContent(kind: Byte, private val channel: Entry, private val entry: EpgListing?, private val marked: Boolean) :
    (Any?, GroupComposer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: GroupComposer, changed: Int) {
        composer.text(channel.num?.toString() ?: "", Colors.textSecondary, TextStyles.bodySmall)
        AppComponents.AvatarTile(channel.logo, channel.name, Sizing.size(Modifiers.Default, 40.0f), ScaleModes.defaultMode, null, ThemePalette.surface,
            composer, 0, 16)
        composer.text(if (marked) channel.name + " ★" else channel.name, 0L, TextStyles.emphasis)
        if (entry != null) {
            composer.text(entry.title, Colors.textSecondary, TextStyles.bodySmall)
            val span = entry.endMillis - entry.startMillis
            // The elapsed share of the programme, clamped to 0..1. For 20:00 to 21:00 at 20:15
            // this is 0.25. A zero or negative span gives 0 instead of dividing by zero.
            val fraction = if (span <= 0) 0f else ((System.currentTimeMillis() - entry.startMillis).toFloat() / span).coerceIn(0f, 1f)
            AppComponents.ProgressBar(fraction, null, 0f, 0L, composer, 0, 12)
        }
    }
}

/** A group chip: label and count, in the accent colour when chosen or pressed. */
class GroupChipContent(private val selected: Boolean, private val label: String, private val count: Int, private val keyHeld: MutableState<Any?>) :
    (Any?, GroupComposer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: GroupComposer, changed: Int) {
        val color = if (selected || keyHeld.value == true) Colors.accent else 0L
        composer.text(label, color, TextStyles.emphasis)
        composer.text(HtmlText.formatCount(count), Colors.textSecondary, TextStyles.bodySmall)
    }
}

/** The error panel's button: loads the channels again. */
class RetryContent(private val nav: AccountNavigator, kind: Byte) : (GroupComposer, Int) -> Unit {
    /**
     * Only bumps the reload counter; loading again follows from that counter changing.
     */
    override fun invoke(composer: GroupComposer, changed: Int) =
        AppComponents.LabeledButton("Erneut versuchen", { nav.reloadCounter.increment() }, null, Icons.refreshIcon, true, false, composer, 0, 0x24)
}

/** The archive dialog's list: one row a programme with its start and title; OK plays it; the first row takes the focus. */
class ActionLambda(private val loaded: LoadSuccess, private val onSelect: (Any?) -> Any?, private val focus: FocusHandle, kind: Byte) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        // The data must be a list of EpgListing. No key function is given, so rows are keyed by
        // position.
        val programs = loaded.data as List<*>
        (scope as ListScope).items(programs.size, null, null, ComposableLambda(-1482745102, true,
            { _: Any?, index: Any?, composer: GroupComposer, _: Int ->
                val program = programs[index as Int] as EpgListing
                // Only the first row gets the focus requester.
                val modifier = if (index == 0) UiUtil.focusRequester(null, focus) else null
                AppComponents.ScaledContainer({ onSelect(program) }, modifier, null, null, 0f, ThemePalette.surface, 0L, 0L,
                    Composables.composableLambda(1620947718, { _: Any?, inner: GroupComposer, _: Int ->
                        inner.text(HtmlText.formatDate(program.startMillis) + " " + HtmlText.formatTime(program.startMillis), Colors.textSecondary,
                            TextStyles.bodySmall)
                        inner.text(program.title, 0L, TextStyles.body)
                    }, composer), composer, 0, 0xdc)
            }))
    }
}

/** Kind 3: the archive list takes the focus once it shows. */
class ScopeTask(private val focus: FocusHandle, continuation: Any?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    /**
     * Requests focus once, when launched.
     */
    override suspend fun invoke(scope: CoroutineScope) = focus.requestFocus()
}

/**
 * Each Restart calls its composable again with the same arguments, with bit 0 of changed always
 * set.
 */
class ArchiveDialogRestart(container: AppContainer, creds: Account, channel: Entry, onDismiss: () -> Any?, onSelect: (Any?) -> Any?, changed: Int) :
    Restart({ ChannelGuideKt.ArchiveDialog(container, creds, channel, onDismiss, onSelect, it, changed or 1) })

class ChannelDetailsRestart(container: AppContainer, creds: Account, channel: Entry?, scheduleKey: String?, scheduleStamp: Long, favorites: ProgressState?,
    onViewNow: (Any?) -> Any?, onToggleFavorite: (Any?) -> Any?, modifier: UiModifier?, changed: Int) :
    Restart({ ChannelGuideKt.ChannelDetails(container, creds, channel, scheduleKey, scheduleStamp, favorites, onViewNow, onToggleFavorite, modifier, it, changed or 1) })

class ProgramTileRestart(channel: Entry, entry: EpgListing?, marked: Boolean, onClick: () -> Any?, onLongClick: () -> Any?, onFocus: () -> Any?,
    modifier: UiModifier?, changed: Int) :
    Restart({ ChannelGuideKt.ProgramTile(channel, entry, marked, onClick, onLongClick, onFocus, modifier, it, changed or 1) })

class GroupChipRestart(label: String, count: Int, selected: Boolean, onClick: () -> Any?, onFocus: () -> Any?, modifier: UiModifier?, changed: Int) :
    Restart({ ChannelGuideKt.GroupChip(label, count, selected, onClick, onFocus, modifier, it, changed or 1) })

class ChannelGroupsRestart(container: AppContainer, nav: AccountNavigator, creds: Account, catalog: Catalog, changed: Int, kind: Byte) :
    Restart({ ChannelGuideKt.ChannelGroups(container, nav, creds, catalog, it, changed or 1) })

class ScreenRestart(container: AppContainer, nav: AccountNavigator, creds: Account, changed: Int, kind: Byte) :
    Restart({ ChannelGuideKt.ChannelScreen(container, nav, creds, it, changed or 1) })
