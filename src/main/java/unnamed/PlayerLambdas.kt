package unnamed

import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The player screen's disposals: kind 9 releases the player, kind 10 keeps the screen on while it shows. */
class ConsumerLambda(private val target: Any?, private val kind: Byte) : (Any?) -> Any? {
    /**
     * Only kinds 9 and 10 exist; any other kind throws at the first call.
     */
    override fun invoke(scope: Any?): Any? = when (kind.toInt()) {
        // The release runs when the effect leaves the composition or restarts, so the player never
        // outlives its effect.
        9 -> (scope as DisposableEffectScope).onDispose { (target as PlayerController).release() }
        10 -> {
            (target as View).keepScreenOn = true
            (scope as DisposableEffectScope).onDispose { target.keepScreenOn = false }
        }
        else -> error("ConsumerLambda kind $kind")
    }
}

/**
 * Kind 0 hands the controller's message to the message line; kind 1 makes the channel playing the
 * live guide's chosen one, which takes the focus when the player closes.
 */
class PlayerEventLambda(private val controller: PlayerController, private val navigator: AccountNavigator, continuation: Any?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 1) {
            val item = controller.currentItem()
            // Films and episodes leave the guide's selected channel as it was.
            if (item.kind == MediaKind.LIVE) navigator.groupControls.selectedChannelKey.value = item.key()
            return
        }
        // No pending message means nothing to show and nothing to clear.
        val message = controller.toastMessage.value ?: return
        navigator.showMessage(message)
        // Clearing after showing keeps a rerun from showing it twice, and lets the same text count
        // as new when it comes again.
        controller.toastMessage.value = null
    }
}

/** Kind 0 plays the next episode; 1 (the activity stops) pauses and saves the position; 2 (it starts again) plays on. */
class PlayerActionLambda(private val controller: PlayerController, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                // Without a next item nothing happens, not even the progress sync.
                val next = controller.nextItem() ?: return Unit
                // The current item's progress is saved before play switches the player to the next
                // one.
                controller.syncProgress(false)
                controller.play(next, 0L, 0L)
            }
            1 -> {
                // Pausing first stops the position moving while it is saved.
                controller.player.setPlayWhenReady(false)
                controller.syncProgress(false)
            }
            else -> controller.player.setPlayWhenReady(true)
        }
        return Unit
    }
}

/**
 * Without [isLive]: hides the controls after five seconds of playing without a key. With it: shows
 * the controls when a film or an episode has ended.
 */
class ControlsStateLambda private constructor(private val controller: PlayerController, private val isLive: Boolean?, private val controlsVisible: MutableState<Any?>) :
    suspend (CoroutineScope) -> Unit {
    /**
     * This constructor leaves isLive null, which selects the hide timer in invoke.
     */
    constructor(controller: PlayerController, controlsVisible: MutableState<Any?>, continuation: Any?) : this(controller, null, controlsVisible)

    constructor(controller: PlayerController, isLive: Boolean, controlsVisible: MutableState<Any?>, continuation: Any?) : this(controller, isLive, controlsVisible)

    override suspend fun invoke(scope: CoroutineScope) {
        if (isLive == null) {
            // Only shown controls over running playback start the timer; paused playback keeps
            // them up.
            if (controlsVisible.value == true && controller.isPlaying()) {
                // If this coroutine is cancelled during the wait, the controls are never hidden by
                // this run.
                delay(5000L)
                controlsVisible.value = false
            }
        } else if (controller.playbackEnded.value && !isLive) {
            controlsVisible.value = true
        }
    }
}

/** With nothing open over the picture, the screen itself takes the keys. */
class FocusStateLambda(private val controller: PlayerController, private val controlsVisible: MutableState<Any?>, private val channelListVisible: MutableState<Any?>,
    private val trackDialogVisible: MutableState<Any?>, private val focus: FocusHandle, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An open error counts as open too: its retry button holds the focus then.
        if (controlsVisible.value != true && channelListVisible.value != true && trackDialogVisible.value != true && controller.errorMessage() == null) {
            focus.requestFocus()
        }
    }
}

/** Kind 0: the screen takes the focus unless the controls show; kind 1: shown controls take it. */
class FocusRestoreLambda(private val controlsVisible: MutableState<Any?>, private val focus: FocusHandle, continuation: Any?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 1 acts only while the controls show, kind 0 only while they are hidden.
        if ((controlsVisible.value == true) == (kind.toInt() == 1)) focus.requestFocus()
    }
}

/** Requests the focus for an overlay as it opens (the channel list, kind 5; the error's retry button, kind 6). */
class FocusLaunchLambda(private val focus: FocusHandle, continuation: Any?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    /**
     * The kind is not read; both overlays behave the same.
     */
    override suspend fun invoke(scope: CoroutineScope) = focus.requestFocus()
}

/** Back closes what is open, innermost first: the channel list, the track dialog, the next-episode card, the controls. */
class BackPressLambda(private val showNextCard: Boolean, private val controller: PlayerController, private val channelListVisible: MutableState<Any?>,
    private val trackDialogVisible: MutableState<Any?>, private val controlsVisible: MutableState<Any?>) : () -> Any? {
    override fun invoke(): Any? {
        // One press closes exactly one thing, checked in this order.
        when {
            channelListVisible.value == true -> channelListVisible.value = false
            trackDialogVisible.value == true -> trackDialogVisible.value = false
            // The card is dismissed through the controller's flag; showNextCard is fixed when this
            // lambda is built and is not changed here.
            showNextCard -> controller.nextDismissed.value = true
            else -> controlsVisible.value = false
        }
        return Unit
    }
}

/**
 * The remote's keys while nothing is open over the picture. Live: up and down change the channel
 * (over an error too),
 * digits enter a channel number, OK opens the channel list, left and right show the programme.
 * Otherwise: OK shows the controls (or starts the next episode while its card shows), left and right
 * move a seek preview in growing steps that OK then plays from.
 */
class PlayerKeyLambda(private val controller: PlayerController, private val isLive: Boolean, private val showNextCard: Boolean,
    private val controlsVisible: MutableState<Any?>, private val trackDialogVisible: MutableState<Any?>, private val channelListVisible: MutableState<Any?>,
    private val interactionTick: MutableIntState, private val toastText: MutableState<Any?>, private val seekStepSeconds: MutableIntState) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        val key = event as KeyEvent
        val down = key.action == KeyEvent.ACTION_DOWN
        // Counted before any early return, so even a key that is passed on counts as interaction.
        if (down) interactionTick.intValue++
        if (trackDialogVisible.value == true || channelListVisible.value == true) return false
        // For films and episodes shown controls take the keys; on live they do not.
        if (!isLive && controlsVisible.value == true) return false
        val code = key.keyCode
        // The handler is chosen now but runs only after the error check below.
        val handled = if (isLive) liveKey(code) else itemKey(code)
        // Over an error only a live channel's up and down (another channel) act; the error's buttons take the rest.
        if (controller.errorMessage() != null && !(isLive && code in ZAP_KEYS)) return false
        // A key with a handler is consumed on both down and up, but acts only on down; a key with
        // none goes on.
        return handled != null && (!down || handled())
    }

    companion object {
        /**
         * Must hold exactly the up and down keys that liveKey maps to zap.
         */
        private val ZAP_KEYS = setOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN)
    }

    private fun liveKey(code: Int): (() -> Boolean)? = when (code) {
        KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_CHANNEL_UP -> { { zap(-1) } }
        KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> { { zap(1) } }
        in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> { { toastText.value = toastText.value as String + (code - KeyEvent.KEYCODE_0); true } }
        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> { { channelListVisible.value = true; true } }
        // elapsedRealtime is monotonic, so a wall clock change cannot move the time the overlay
        // was asked for.
        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_INFO -> { { controller.infoShownAt.longValue = SystemClock.elapsedRealtime(); true } }
        else -> null
    }

    private fun itemKey(code: Int): (() -> Boolean)? = when (code) {
        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> { { confirm() } }
        KeyEvent.KEYCODE_DPAD_LEFT -> { { preview(-1) } }
        KeyEvent.KEYCODE_DPAD_RIGHT -> { { preview(1) } }
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> { { controller.togglePlayPause(); true } }
        KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> { { controlsVisible.value = true; true } }
        else -> null
    }

    private fun zap(step: Int): Boolean {
        val channels = controller.channels
        // With no channels the key is still consumed, and nothing changes.
        if (channels.isEmpty()) return true
        val index = channels.indexOfFirst { it.xtreamId == controller.currentItem().xtreamId }
        // floorMod wraps both ways: with 5 channels, up from index 0 gives 4 and down from 4 gives
        // 0.
        controller.select(channels[Math.floorMod(index + step, channels.size)])
        return true
    }

    private fun confirm(): Boolean {
        val preview = controller.seekPreview.value
        val next = controller.nextItem()
        when {
            preview != null -> {
                // Resetting the step makes the next preview start again at ten seconds.
                seekStepSeconds.intValue = 0
                controller.seekTo(preview)
            }
            // The card's OK plays the next item only if one exists; otherwise it shows the
            // controls.
            showNextCard && next != null -> PlayerActionLambda(controller, 0).invoke()
            else -> controlsVisible.value = true
        }
        return true
    }

    private fun preview(direction: Int): Boolean {
        // Each press widens the step by ten seconds, up to sixty; only confirm resets it. From a
        // preview at 1:00, three rights give 1:10, 1:30 and 2:00.
        val step = minOf(seekStepSeconds.intValue + 10, 60)
        seekStepSeconds.intValue = step
        controller.seekPreview.value = SeekKeyLambda.moved(controller, direction * step * 1000L)
        return true
    }
}

/** The seek bar's keys: left and right move the preview by ten seconds, OK plays from it. */
class SeekKeyLambda(private val controller: PlayerController, private val onInteraction: () -> Any?, kind: Byte) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        val key = event as KeyEvent
        // Other keys return false so they go on to other handlers.
        val step = when (key.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> -10000L
            KeyEvent.KEYCODE_DPAD_RIGHT -> 10000L
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> 0L
            else -> return false
        }
        // The key-up of a handled key is consumed without acting.
        if (key.action != KeyEvent.ACTION_DOWN) return true
        // Counted as interaction even when OK finds no preview and the key goes on.
        onInteraction()
        val preview = controller.seekPreview.value
        if (step != 0L) {
            controller.seekPreview.value = moved(controller, step)
        } else if (preview != null) {
            controller.seekTo(preview)
        } else {
            // OK with no preview passes the key on.
            return false
        }
        return true
    }

    companion object {
        /** The preview (or the position) moved by [deltaMs], kept within the item. */
        fun moved(controller: PlayerController, deltaMs: Long): Long {
            // Presses build on an existing preview; without one they start from the playing
            // position.
            val target = (controller.seekPreview.value ?: controller.player.currentPosition()) + deltaMs
            val duration = controller.player.duration()
            // A duration of zero or less is taken as unknown and only the lower bound applies.
            // With 90000 ms, 85000 plus 10000 gives 90000.
            return if (duration > 0L) target.coerceIn(0L, duration) else maxOf(target, 0L)
        }
    }
}

/** The control buttons: kind 0 ten seconds back, 1 pause or play, 2 ten seconds on. */
class SeekActionLambda(private val controller: PlayerController, private val onInteraction: () -> Any?, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> controller.seekBy(-10000L)
            1 -> controller.togglePlayPause()
            else -> controller.seekBy(10000L)
        }
        // Every button press counts as interaction; its result is returned.
        return onInteraction()
    }
}

/** Kind 28: a channel chosen in the channel list plays, and the list closes. */
class TwoRefLambda(private val first: Any?, private val second: Any?, private val kind: Byte) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind.toInt()) {
        28 -> {
            (first as PlayerController).select(arg as Entry)
            (second as MutableState<Any?>).value = false
        }
        6 -> (arg as DisposableEffectScope).onDispose {}
        else -> error("TwoRefLambda kind $kind")
    }
}

/** controller::retry. */
class MethodRefLambda(arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) : () -> Any? {
    /**
     * Only the receiver is read.
     */
    override fun invoke(): Any? = (receiver as PlayerController).retry()
}

/** Leaves the player. */
class NavigateBackLambda(private val navigator: AccountNavigator, kind: Byte) : () -> Any? {
    override fun invoke(): Any? = navigator.back()
}

/**
 * Writes false into [state]; the kind is not read.
 */
class DismissLambda(private val state: MutableState<Any?>, kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        state.value = false
        return Unit
    }
}

/**
 * Copies isFocused into [focused] on each focus change.
 */
class FocusChangeLambda(private val focused: MutableState<Any?>, kind: Byte) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        focused.value = (state as FocusState).isFocused
        return Unit
    }
}

/** The controls, whose track button opens the track dialog and whose keys keep them shown. */
class ControlsContent(private val controller: PlayerController, private val focus: FocusHandle, private val total: Long?, private val next: Entry?,
    private val trackDialogVisible: MutableState<Any?>, private val interactionTick: MutableIntState, kind: Byte) : (Any?, GroupComposer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: GroupComposer, changed: Int) =
        PlayerControls(controller, focus, total, next, { trackDialogVisible.value = true }, { interactionTick.intValue++ }, composer, 0)
}

/** The audio track dialog: "Tonspur" and one button a track, the chosen one ticked; a button selects its track and closes. */
class TrackDialogLambda private constructor(private val tracks: ArrayList<*>, private val onDismiss: () -> Any?, private val changed: Int?) : (GroupComposer, Int) -> Unit {
    /**
     * Without changed this is the dialog's content; with it, it recomposes TrackDialog.
     */
    constructor(tracks: ArrayList<*>, onDismiss: () -> Any?) : this(tracks, onDismiss, null)

    constructor(tracks: ArrayList<*>, onDismiss: () -> Any?, changed: Int) : this(tracks, onDismiss, changed as Int?)

    override fun invoke(composer: GroupComposer, ignored: Int) {
        // Bit 0 is set on the restarted call, as in the Restart classes below.
        if (changed != null) return TrackDialog(tracks, onDismiss, composer, changed or 1)
        Texts.text("Tonspur", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.heading, composer, 0, 0, 0)
        for (track in tracks) {
            val option = track as AudioTrackInfo
            // The track is applied before the dialog closes.
            AppComponents.LabeledButton((if (option.selected) "\u2713 " else "") + option.label, { option.apply.invoke(); onDismiss() }, null, null, false, false,
                composer, 0, 0)
        }
    }
}

/** The channel list's rows: number, name and the programme running; the current channel takes the focus. */
class ChannelListItems(private val items: List<*>, private val current: Entry, private val onSelect: (Any?) -> Any?, private val initialIndex: Int,
    private val focus: FocusHandle, private val epg: AccountEpg?) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val row = { _: Any?, index: Int, composer: GroupComposer, _: Int ->
            val item = items[index] as Entry
            val now = epg?.programmeTitleFor(item)
            AppComponents.LabeledButton(listOfNotNull(item.num, item.name, now).joinToString(" \u00b7 "), { onSelect(item) },
                if (index == initialIndex) UiUtil.focusRequester(null, focus) else null, null, item.xtreamId == current.xtreamId, false, composer, 0, 0)
        }
        (scope as ListScope).items(items.size, null, null, ComposableLambda(0x5e11, true, row))
        return Unit
    }
}

/** Shows the info overlay for five seconds. */
class OverlayTimerLambda(private val visible: MutableState<Any?>, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If cancelled during the wait, visible stays true until a later run sets it.
        visible.value = true
        delay(5000L)
        visible.value = false
    }
}

object EpgDefaults {
    @JvmField val empty: Any? = null
}

/** The programme the overlay shows while it shows. */
class EpgLoadLambda(private val title: String?, private val visible: MutableState<Any?>, container: AppContainer, account: Account, continuation: Any?) :
    suspend (ProduceStateScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Any?>) {
        // While hidden, the produced value is left as it was.
        if (visible.value == true) scope.value = title
    }
}

/** The info overlay: channel number and name, the programme running, and a notice. */
class InfoOverlayContent(private val notice: String?, private val item: Entry, private val details: State<*>) : (Any?, GroupComposer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: GroupComposer, changed: Int) {
        // "Jetzt:" appears only once details holds a value; the notice only when it is not null.
        val lines = listOfNotNull(listOfNotNull(item.num, item.name).joinToString(" \u00b7 "), details.value?.let { "Jetzt: $it" }, notice)
        for (line in lines) Texts.text(line, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.body, composer, 0, 0, 0)
    }
}

/**
 * Each Restart reruns its composable with the same arguments and bit 0 of changed set.
 */
class PlayerScreenRestart(container: AppContainer, navigator: AccountNavigator, account: Account, request: PlaybackRequest, changed: Int, kind: Byte) :
    Restart({ PlayerScreen(container, navigator, account, request, it, changed or 1) })

class ChannelListRestart(container: AppContainer, account: Account, items: List<*>, current: Entry, onSelect: (Any?) -> Any?, changed: Int) :
    Restart({ ChannelListOverlay(container, account, items, current, onSelect, it, changed or 1) })

class ErrorOverlayRestart(message: String, showChannelHint: Boolean, onRetry: () -> Any?, onBack: () -> Any?, changed: Int) :
    Restart({ ErrorOverlay(message, showChannelHint, onRetry, onBack, it, changed or 1) })

class InfoOverlayRestart(container: AppContainer, account: Account, item: Entry, shownAt: Long, notice: String?, changed: Int) :
    Restart({ ProgramInfoOverlay(container, account, item, shownAt, notice, it, changed or 1) })

class NextEpisodeRestart(item: Entry, countdownMs: Long, modifier: UiModifier, changed: Int) :
    Restart({ NextEpisodeCard(item, countdownMs, modifier, it, changed or 1) })

class SeekBarRestart(controller: PlayerController, durationMs: Long?, onInteraction: () -> Any?, changed: Int) :
    Restart({ PlaybackProgressBar(controller, durationMs, onInteraction, it, changed or 1) })

class SeekButtonRestart(icon: VectorIcon, description: String, onClick: () -> Any?, changed: Int, kind: Byte) :
    Restart({ SeekStepButton(icon, description, onClick, it, changed or 1) })

class ControlsRestart(controller: PlayerController, focus: FocusHandle, durationMs: Long?, next: Entry?, onAudio: () -> Any?, onInteraction: () -> Any?, changed: Int) :
    Restart({ PlayerControls(controller, focus, durationMs, next, onAudio, onInteraction, it, changed or 1) })
