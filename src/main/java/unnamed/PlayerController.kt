package unnamed

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The player's settings: whether playback stops at the end instead of going on to the next episode. */
class Settings {
    @JvmField
    val stopAtEnd: State<Boolean> = mutableStateOf(false)
}

class ServiceHolder(@JvmField val settings: Settings)

/**
 * There is one instance for the process; every AppContainer returns the same one.
 */
private val services = ServiceHolder(Settings())

/** The app's services the player reads. */
val AppContainer.services: ServiceHolder
    get() = unnamed.services

/**
 * One playback: the engine, the item playing (a channel of [channels], an archive programme, a
 * film or an episode of the request's playlist) and the state the player screen shows.
 */
class PlayerController(
    context: Context,
    settings: Settings,
    @JvmField val account: Account,
    @JvmField val tracker: ProgressStore,
    @JvmField val request: PlaybackRequest,
    @JvmField val scope: CoroutineScope,
) {
    @JvmField
    val channels = mutableStateListOf<Entry>()

    @JvmField
    val current = mutableStateOf(request.stream)

    @JvmField
    val player = PlayerCore(context, listOfNotNull(account.userAgent?.let { "User-Agent" to it }, account.referer?.let { "Referer" to it }).toMap())

    @JvmField val playing = mutableStateOf(false)
    @JvmField val isLoading = mutableStateOf(true)
    @JvmField val errorMessage = mutableStateOf<String?>(null)
    @JvmField var retryCount = 0
    @JvmField val audioWarning = mutableStateOf<String?>(null)
    @JvmField val playbackEnded = mutableStateOf(false)
    @JvmField val stopAtEnd = settings.stopAtEnd
    @JvmField val nextDismissed = mutableStateOf(false)
    /**
     * This stays TIME_UNSET until the engine knows the length.
     */
    @JvmField val durationMs = mutableLongStateOf(PlayerCore.TIME_UNSET)
    @JvmField val positionMs = mutableLongStateOf(0L)
    @JvmField val bufferedMs = mutableLongStateOf(0L)
    @JvmField val seekPreview = mutableStateOf<Long?>(null)

    /** Shows the info overlay with a notice ([infoLabel]): the warning about the audio format. */
    @JvmField val infoMessage: State<String?> = audioWarning
    /**
     * Starting the clock now shows the overlay when the player opens.
     */
    @JvmField val infoShownAt = mutableLongStateOf(SystemClock.elapsedRealtime())
    @JvmField val toastMessage = mutableStateOf<String?>(null)

    /** An address given with the request (an archive programme) instead of the one built for the item. */
    @JvmField val streamUrl = mutableStateOf(request.url)

    private val stateHolder = PlayerStateHolder(this)
    private var load: Job? = null

    init {
        // Only the live entries of the playlist become channels to zap through.
        channels.addAll(request.playlist.filter { it.kind == MediaKind.LIVE })
        player.addListener(PlaybackListener(this, 0))
        player.addListener(PlaybackListener(stateHolder, 1))
        // startAt is in ms; 90500 gives 90 seconds, dropping the rest.
        play(request.stream, request.startAt / 1000L, 0L)
        // The position is polled every 500 ms; the loop ends only when the scope is cancelled.
        scope.launch {
            while (true) {
                delay(500L)
                stateHolder.positionUpdater.run()
            }
        }
    }

    val infoLabel: String?
        get() = audioWarning.value

    fun errorMessage(): String? = errorMessage.value

    fun isPlaying(): Boolean = playing.value

    /** A live channel; an archive programme of it has its own address and an end. */
    fun isLive(): Boolean = currentItem().kind == MediaKind.LIVE && streamUrl.value == null

    fun currentItem(): Entry = current.value

    fun currentMedia(): PlayableItem? = player.currentMediaItem()

    /** The entry after the current one in the request's playlist, else the request's next one. */
    fun nextItem(): Entry? {
        // Live has no next item.
        if (isLive()) return null
        val index = request.playlist.indexOf(currentItem())
        // On the last playlist item, getOrNull gives null.
        if (index >= 0) return request.playlist.getOrNull(index + 1)
        // request.next applies only while the request's own stream plays and it is not in the
        // playlist.
        return if (currentItem() == request.stream) request.next else null
    }

    /** Loads [item] from [startSec] after [delayMs], in place of what plays. */
    fun play(item: Entry, startSec: Long, delayMs: Long) {
        // State is reset first, so the screen does not show the previous item's error, end or
        // length.
        current.value = item
        errorMessage.value = null
        audioWarning.value = null
        playbackEnded.value = false
        nextDismissed.value = false
        seekPreview.value = null
        positionMs.longValue = startSec * 1000L
        durationMs.longValue = PlayerCore.TIME_UNSET
        isLoading.value = true
        // Cancelling the previous load keeps a late address from an earlier item from replacing
        // this one.
        load?.cancel()
        load = scope.launch(block = StreamUrlLoader(delayMs, this, item, startSec))
    }

    /** Zaps to [channel]; the short delay spares the provider a burst of requests. */
    fun select(channel: Entry) {
        // Clearing the address leaves archive mode and goes back to live.
        streamUrl.value = null
        retryCount = 0
        play(channel, 0L, ZAP_DELAY_MS)
        infoShownAt.longValue = SystemClock.elapsedRealtime()
    }

    /** Loads the current item again where it stopped. */
    fun retry() {
        retryCount = 0
        reload()
    }

    /**
     * Live starts again at 0; other items resume at the engine's position in seconds.
     */
    fun reload() = play(currentItem(), if (isLive()) 0L else player.currentPosition() / 1000L, 0L)

    /** Writes the position and duration (seconds) of a film or an episode into the history; at the end the position is the duration. */
    fun syncProgress(ended: Boolean) {
        val item = currentItem()
        val duration = player.duration()
        // Live items, and moments when nothing is loaded, write no history.
        if (item.kind == MediaKind.LIVE || currentMedia() == null) return
        // An unknown or non-positive length is stored as null; 5400000 ms gives 5400 seconds.
        val durationSec = if (duration > 0L) duration / 1000L else null
        // At the end the position equals the length, so HtmlText.isComplete counts the item as
        // watched.
        val positionSec = if (ended && durationSec != null) durationSec else player.currentPosition() / 1000L
        tracker.update(CoroutineTask(tracker, item, positionSec, durationSec, 8.toByte()))
    }

    fun togglePlayPause() {
        if (playbackEnded.value) {
            // After the end, play and pause start the item again from the beginning.
            play(currentItem(), 0L, 0L)
            return
        }
        player.setPlayWhenReady(!isPlaying())
    }

    fun seekBy(deltaMs: Long) = seekTo(player.currentPosition() + deltaMs)

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
        seekPreview.value = null
        // The position updates at once instead of at the next 500 ms poll.
        stateHolder.positionUpdater.run()
    }

    fun release() {
        // Progress is written before release, while the engine still knows the position.
        syncProgress(false)
        load?.cancel()
        player.release()
    }

    companion object {
        /**
         * Zapping waits 400 ms before loading, so quick channel changes load only the last one.
         */
        const val ZAP_DELAY_MS = 400L

        /** The HTTP status an error carries in its causes, if any. */
        @JvmStatic
        fun httpStatus(error: PlaybackError): Int? =
            generateSequence<Throwable>(error) { it.cause }.filterIsInstance<InvalidResponseCodeException>().firstOrNull()?.responseCode

        /** The codec's common name, e.g. AC-3, or null when the format names none. */
        @JvmStatic
        fun formatLabel(format: TrackFormat): String? = when (format.sampleMimeType) {
            "audio/ac3" -> "AC-3"
            "audio/eac3", "audio/eac3-joc" -> "E-AC-3"
            "audio/mp4a-latm" -> "AAC"
            "audio/vnd.dts", "audio/vnd.dts.hd" -> "DTS"
            "audio/true-hd" -> "TrueHD"
            "audio/opus" -> "Opus"
            "audio/mpeg" -> "MP3"
            else -> format.codecs
        }

        @JvmStatic
        fun describeFormat(format: TrackFormat): String = formatLabel(format) ?: format.sampleMimeType ?: "unbekannt"
    }
}

/** Copies the engine's position, duration, buffer and playing state into the controller after each batch of events. */
class PlayerStateHolder(controller: PlayerController) {
    @JvmField val positionUpdater = PositionUpdater(controller)
    @JvmField val durationUpdater = DurationUpdater(controller)
    @JvmField val bufferUpdater = BufferUpdater(controller)
    @JvmField val statusUpdater = StatusUpdater(controller)
}

class PositionUpdater(private val controller: PlayerController) : Runnable {
    override fun run() {
        controller.positionMs.longValue = controller.player.currentPosition()
    }
}

class DurationUpdater(private val controller: PlayerController) : Runnable {
    override fun run() {
        controller.durationMs.longValue = controller.player.duration()
    }
}

class BufferUpdater(private val controller: PlayerController) : Runnable {
    override fun run() {
        controller.bufferedMs.longValue = controller.player.bufferedPosition()
    }
}

class StatusUpdater(private val controller: PlayerController) : Runnable {
    override fun run() {
        controller.playing.value = controller.player.isPlaying()
    }
}

/** Loads a failed live stream again after a pause that grows with each attempt. */
class PlaybackRetryTask(private val controller: PlayerController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The pause is 1.5 seconds per attempt: attempt 1 waits 1.5 s, attempt 3 waits 4.5 s, and
        // a count of 0 loads at once.
        delay(1500L * controller.retryCount)
        controller.reload()
    }
}
