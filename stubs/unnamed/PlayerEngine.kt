// Stands in for the media engine (media3 ExoPlayer and the parts of it the app names): decodes
// nothing. On prepare it requests the media address with the player's headers over HTTP; an HTTP
// failure becomes a player error carrying the status code; an HLS playlist's
// #EXT-X-MEDIA:TYPE=AUDIO lines become the audio tracks and its segment durations the duration
// (else the response's duration header; none means a live stream); while playing, the position
// follows the clock, seek moves it, and reaching the duration ends the item. Listeners get their
// callbacks through the first commit's ListenerSet on the main thread. Only the members the app
// calls, among them the source-list internals StreamUrlLoader and MultiTask have inlined.
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.common.collect.ImmutableList
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/** Player.Listener with the callbacks PlaybackListener overrides. */
interface PlayerEventListener {
    fun onIsPlayingChanged(isPlaying: Boolean)
    fun onTracksChanged(tracks: TrackInfo)
    fun onCues(list: List<*>)
    fun onCuesUpdated(captions: Captions)
    fun onPlaybackStateChanged(state: Int)
    fun onEvents(player: PlayerCore, events: PlayerEvents)
    fun onPlayerError(error: PlaybackError)
    fun onPlaybackParametersChanged(parameters: PlaybackSpeed)
    fun onLoadingChanged(loading: Boolean)
    fun onDeviceVolumeChanged(volume: Int, muted: Boolean)
    fun onPlayWhenReadyChanged(reason: Int, playWhenReady: Boolean)
    fun onShuffleModeEnabledChanged(enabled: Boolean)
    fun onAudioSessionIdChanged(sessionId: Int)
    fun onRepeatModeChanged(repeatMode: Int)
    fun onSurfaceSizeChanged(width: Int, height: Int)
    fun onPlaybackSuppressionReasonChanged(reason: Int)
    fun onTimelineChanged(timeline: MediaTimeline, reason: Int)
    fun onPositionDiscontinuity(reason: Int, oldPosition: PlaybackPosition, newPosition: PlaybackPosition)
    fun onVideoSizeChanged(size: VideoDimensions)
    fun onPlaylistMetadataChanged(details: PlaylistDetails)
    fun onAvailableCommandsChanged(commands: PlayerCommands)
    fun onTrackSelectionParametersChanged(settings: SelectionParameters)
    fun onMediaMetadataChanged(details: PlaylistDetails)
    fun onPlayerErrorChanged(error: PlaybackError?)
}

class Captions
class PlaybackSpeed
class MediaTimeline
class PlaybackPosition
class PlaylistDetails
class PlayerCommands

/** The event flags of one batch (media3 Player.Events). */
class PlayerEvents(@JvmField val flags: Set<Int>)

/** A playback failure; errorCode as media3 numbers them, the cause chain carries an HTTP status. */
class PlaybackError(message: String, cause: Throwable?, @JvmField val errorCode: Int) : Exception(message, cause)

/** The server answered with a status other than 2xx. */
class InvalidResponseCodeException(@JvmField val responseCode: Int) : IOException("Response code: $responseCode")

/** A group of tracks of one type (1 audio) and their formats. */
class TrackGroup(@JvmField val type: Int, @JvmField val formats: Array<TrackFormat>)

/** Tracks.Group: one group of tracks, which of them the device handles and which is selected. */
class TrackGroupInfo(@JvmField val mediaGroup: TrackGroup, @JvmField val support: IntArray, @JvmField val selected: BooleanArray) {
    @JvmField val length = mediaGroup.formats.size
}

class TrackInfo(@JvmField val groups: ImmutableList<TrackGroupInfo>)

/** A track chosen in place of the engine's choice for the tracks of its group's type. */
class TrackOverride(@JvmField val group: TrackGroup, @JvmField val index: Int) {
    /**
     * Groups compare by identity here, unlike media3, where track groups with the same id and
     * formats are equal.
     */
    override fun equals(other: Any?) = other is TrackOverride && other.group === group && other.index == index

    override fun hashCode() = System.identityHashCode(group) * 31 + index
}

class SelectionParametersBuilder(parameters: SelectionParameters) {
    @JvmField val overrides = LinkedHashMap(parameters.overrides)

    fun set(parameters: SelectionParameters) {
        overrides.clear()
        overrides.putAll(parameters.overrides)
    }
}

class SelectionParameters(builder: SelectionParametersBuilder?) {
    @JvmField val overrides: Map<TrackGroup, TrackOverride> = LinkedHashMap(builder?.overrides ?: emptyMap())

    override fun equals(other: Any?) = other is SelectionParameters && other.overrides == overrides

    override fun hashCode() = overrides.hashCode()
}

/** The track selector: keeps the parameters and has the player apply them to its tracks. */
class TrackSelectorImpl(private val player: PlayerCore) {
    @JvmField var parameters = SelectionParameters(null)

    fun applyParameters(parameters: SelectionParameters) {
        this.parameters = parameters
        player.selectTracks()
    }
}

/** The event a ListenerSet hands to each listener; kind picks the callback. */
class ListenerEvent(private val value: Any?, private val kind: Byte) : Event {
    override fun invoke(listener: Any?) {
        val target = listener as PlayerEventListener
        when (kind.toInt()) {
            0 -> target.onPlaybackStateChanged(value as Int)
            1 -> target.onIsPlayingChanged(value as Boolean)
            2 -> target.onTracksChanged(value as TrackInfo)
            3 -> target.onPlayerError(value as PlaybackError)
            4 -> target.onPlayerErrorChanged(value as PlaybackError?)
            5 -> target.onEvents((value as Pair<*, *>).first as PlayerCore, value.second as PlayerEvents)
            9 -> target.onTrackSelectionParametersChanged(value as SelectionParameters)
        }
    }
}

// ListenerSet's parts.

fun interface Event {
    fun invoke(listener: Any?)
}

fun interface IterationFinishedListener {
    fun onIterationFinished(listener: Any?, flags: PlayerEvents)
}

class FlagsBuilder {
    private val flags = LinkedHashSet<Int>()

    fun add(flag: Int) = flags.add(flag)

    fun build() = PlayerEvents(flags.toSet())
}

class ListenerHolder(@JvmField val listener: Any?) {
    @JvmField var flags = FlagsBuilder()
    @JvmField var released = false
    @JvmField var needsIterationFinishedEvent = false

    fun invoke(flag: Int, event: Event) {
        if (released) return
        if (flag != -1) flags.add(flag)
        needsIterationFinishedEvent = true
        event.invoke(listener)
    }
}

class QueuedEvent(private val holders: Set<*>, private val flag: Int, private val event: Event) : Runnable {
    override fun run() = holders.forEach { (it as ListenerHolder).invoke(flag, event) }
}

object Assertions {
    @JvmStatic
    fun checkState(condition: Boolean) = check(condition)
}

class MessageWrapper(@JvmField val message: android.os.Message) {
    fun recycle() {}
}

class HandlerWrapper(@JvmField val handler: Handler) {
    fun obtainMessage(what: Int) = MessageWrapper(handler.obtainMessage(what))
}

/** Clock.createHandler: a handler on the looper. */
class HandlerClock {
    fun createHandler(looper: Looper, callback: Handler.Callback) = HandlerWrapper(Handler(looper, callback))
}

/** Handles ListenerSet's iteration-finished message by flushing it. */
class HandlerCallback(private val set: ListenerSet, kind: Byte) : Handler.Callback {
    override fun handleMessage(message: android.os.Message): Boolean {
        set.flush()
        return true
    }
}

// MediaItem and the source-list internals.

/** MediaItem.LocalConfiguration: the address and MIME type. */
class PlaybackSource(@JvmField val uri: Uri, @JvmField val mimeType: String?, drm: Any?, streamKeys: List<*>, subtitles: List<*>, imageDurationMs: Long)

class ClippingSettingsBuilder

class ClippingSettings(builder: ClippingSettingsBuilder)

class DrmSettingsBuilder

class ItemMetadata private constructor() {
    companion object {
        @JvmField val EMPTY = ItemMetadata()
    }
}

class RequestInfo private constructor() {
    companion object {
        @JvmField val EMPTY = RequestInfo()
    }
}

/** MediaItem. */
class PlayableItem(mediaId: String, clipping: ClippingSettings, @JvmField val source: PlaybackSource?, live: LiveConfiguration, metadata: ItemMetadata,
    request: RequestInfo)

class MediaSourceRef(@JvmField val item: PlayableItem)

class SourceFactory {
    fun create(item: PlayableItem) = MediaSourceRef(item)
}

class SourceHolder(@JvmField val source: MediaSourceRef, lazyPreparation: Boolean) {
    @JvmField val uid = Any()
}

class SourceSnapshot(@JvmField val uid: Any, @JvmField val source: MediaSourceRef)

class RandomOrder(@JvmField val random: Random) {
    /**
     * Ignores count and returns this order unchanged, unlike media3's shuffle order, which returns
     * a new order with count more items.
     */
    fun insertAll(count: Int) = this
}

class SnapshotTimeline(@JvmField val snapshots: List<SourceSnapshot>, order: RandomOrder) {
    @JvmField val windowCount = snapshots.size

    fun isEmpty() = windowCount == 0
}

class IllegalSeekException : IllegalStateException()

class PeriodId(@JvmField val periodUid: Any)

/** What the player plays: its timeline, state and start position. */
class PlaybackInfo(@JvmField val timeline: SnapshotTimeline, @JvmField val state: Int, @JvmField val positionMs: Long) {
    @JvmField val periodId = PeriodId(timeline.snapshots.firstOrNull()?.uid ?: timeline)
}

object StreamPlayer {
    @JvmStatic
    fun withState(info: PlaybackInfo, state: Int) = PlaybackInfo(info.timeline, state, info.positionMs)
}

class SourceListUpdate(@JvmField val holders: List<SourceHolder>, order: RandomOrder, windowIndex: Int, @JvmField val startPositionUs: Long)

/** The playback thread's handler; message 17 sets the sources, which here happens at once. */
class InternalHandler(private val player: PlayerCore) {
    fun obtain(what: Int, value: Any?) = InternalMessage(player, what, value)
}

class InternalMessage(private val player: PlayerCore, private val what: Int, private val value: Any?) {
    fun send() {
        if (what == 17) player.setSources(value as SourceListUpdate)
    }
}

class InternalPlayer(player: PlayerCore) {
    @JvmField val handler = InternalHandler(player)
}

/** media3 PlayerSurface: the picture would go here; the stand-in shows an empty box. */
object PlayerSurfaces {
    @JvmStatic
    fun playerSurface(player: PlayerCore, modifier: UiModifier?, surfaceType: Int, a: Any?, b: Any?, composer: GroupComposer, changed: Int) =
        Boxes.box(modifier, composer, 0)
}

/** ExoPlayer on the main thread. */
class PlayerCore(context: Context, private val headers: Map<String, String>) {
    private val handler = Handler(Looper.getMainLooper())
    @JvmField val listeners = ListenerSet(Looper.getMainLooper().thread)
    @JvmField val selector = TrackSelectorImpl(this)
    @JvmField val sourceFactory = SourceFactory()
    @JvmField val internalPlayer = InternalPlayer(this)
    @JvmField val lazyPreparation = false
    @JvmField val sourceSnapshots = ArrayList<SourceSnapshot>()
    @JvmField var randomOrder = RandomOrder(Random())
    @JvmField var pendingOperationCount = 0
    @JvmField var playbackInfo = PlaybackInfo(SnapshotTimeline(emptyList(), randomOrder), STATE_IDLE, 0)

    private var item: PlayableItem? = null
    private var playWhenReady = false
    private var error: PlaybackError? = null
    private var tracks = TrackInfo(ImmutableList.of())
    private var durationMs = TIME_UNSET
    private var positionMs = 0L
    private var playingSince = 0L
    private var loadGeneration = 0
    private val end = Runnable { change { playbackInfo = StreamPlayer.withState(playbackInfo, STATE_ENDED) } }
    private val batch = LinkedHashSet<Int>()

    fun checkThread() = Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())

    fun addListener(listener: PlayerEventListener) = listeners.add(listener)

    fun currentTracks() = tracks

    fun currentMediaItem() = item

    fun isPlaying() = playWhenReady && playbackInfo.state == STATE_READY

    fun duration() = durationMs

    /**
     * Reports the whole duration as buffered once it is known, unlike ExoPlayer, which reports how
     * far it has loaded; a live item reports the playing position.
     */
    fun bufferedPosition() = if (durationMs == TIME_UNSET) currentPosition() else durationMs

    fun currentPosition(): Long {
        if (!isPlaying()) return positionMs
        val position = positionMs + SystemClock.elapsedRealtime() - playingSince
        return if (durationMs == TIME_UNSET) position else minOf(position, durationMs)
    }

    /**
     * Always window 0, since the stub plays only the first source, unlike ExoPlayer, which tracks
     * the current item of a playlist.
     */
    fun windowIndexOf(info: PlaybackInfo) = 0

    fun positionFor(timeline: SnapshotTimeline, windowIndex: Int, positionMs: Long) = positionMs

    fun positionOf(info: PlaybackInfo) = info.positionMs

    fun maskTimeline(info: PlaybackInfo, timeline: SnapshotTimeline, positionMs: Long) = PlaybackInfo(timeline, info.state, positionMs)

    fun updatePlaybackState(info: PlaybackInfo, reason: Int, periodChanged: Boolean, discontinuity: Int, positionMs: Long, transition: Int) =
        change { playbackInfo = info }

    /** The item of the new source list and where it starts; [prepare] loads it. */
    fun setSources(update: SourceListUpdate) = change {
        pendingOperationCount--
        loadGeneration++
        item = update.holders.firstOrNull()?.source?.item
        positionMs = update.startPositionUs / 1000
        durationMs = TIME_UNSET
        setTracks(TrackInfo(ImmutableList.of()))
    }

    fun prepare() {
        val source = item?.source ?: return
        val id = ++loadGeneration
        change {
            if (error != null) {
                error = null
                send(4, null, EVENT_PLAYER_ERROR)
            }
            playbackInfo = StreamPlayer.withState(playbackInfo, STATE_BUFFERING)
        }
        Thread {
            val result = try {
                probe(source)
            } catch (e: IOException) {
                e
            }
            handler.post { if (id == loadGeneration) change { loaded(result) } }
        }.start()
    }

    fun setPlayWhenReady(value: Boolean) = change { playWhenReady = value }

    fun seekTo(positionMs: Long) = change {
        this.positionMs = if (durationMs == TIME_UNSET) maxOf(0, positionMs) else positionMs.coerceIn(0, durationMs)
        if (playbackInfo.state == STATE_ENDED && this.positionMs < durationMs) playbackInfo = StreamPlayer.withState(playbackInfo, STATE_READY)
        batch.add(EVENT_POSITION_DISCONTINUITY)
    }

    fun release() {
        loadGeneration++
        handler.removeCallbacks(end)
        playWhenReady = false
        listeners.release()
    }

    /** Applies the selector's overrides to the audio groups. */
    fun selectTracks() = change {
        val overrides = selector.parameters.overrides
        setTracks(TrackInfo(ImmutableList.copyOf(tracks.groups.map { group ->
            val chosen = overrides[group.mediaGroup] ?: return@map group
            TrackGroupInfo(group.mediaGroup, group.support, BooleanArray(group.length) { it == chosen.index })
        })))
    }

    private class Probe(val durationMs: Long, val audio: List<Pair<TrackFormat, Boolean>>)

    /** Requests the address; an HLS playlist gives its audio renditions and, when it ends, its duration. */
    private fun probe(source: PlaybackSource): Probe {
        val request = Request.Builder().url(source.uri.toString()).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw InvalidResponseCodeException(response.code)
            val duration = response.header("X-Content-Duration")?.toDoubleOrNull()?.let { (it * 1000).toLong() } ?: TIME_UNSET
            val hls = source.mimeType == MIME_HLS || response.header("Content-Type").orEmpty().contains("mpegurl", true)
            if (!hls) return Probe(duration, emptyList())
            val lines = response.body.string().lines()
            val audio = lines.filter { it.startsWith("#EXT-X-MEDIA:") && attribute(it, "TYPE") == "AUDIO" }
                .map { TrackFormat(attribute(it, "NAME"), attribute(it, "LANGUAGE"), -1, null, null) to (attribute(it, "DEFAULT") == "YES") }
            val segments = lines.filter { it.startsWith("#EXTINF:") }.sumOf { it.substring(8).substringBefore(',').toDouble() }
            // Only a media playlist's own segments count. Unlike ExoPlayer, the stub never loads
            // the variant playlists a multivariant playlist names, and such a playlist has no
            // #EXT-X-ENDLIST, so it always reads as live.
            return Probe(if ("#EXT-X-ENDLIST" in lines) (segments * 1000).toLong() else TIME_UNSET, audio)
        }
    }

    private fun attribute(line: String, name: String) =
        Regex("[:,]$name=(\"([^\"]*)\"|[^,]*)").find(line)?.let { it.groupValues[2].ifEmpty { it.groupValues[1] } }

    private fun loaded(result: Any) {
        if (result is IOException) {
            error = PlaybackError("Source error", result, if (result is InvalidResponseCodeException) 2004 else 2001)
            playbackInfo = StreamPlayer.withState(playbackInfo, STATE_IDLE)
            send(3, error, EVENT_PLAYER_ERROR)
            send(4, error, EVENT_PLAYER_ERROR)
            return
        }
        val probe = result as Probe
        durationMs = probe.durationMs
        // Only audio groups are reported, unlike ExoPlayer, which also lists video and text
        // groups.
        if (probe.audio.isNotEmpty()) {
            val selected = BooleanArray(probe.audio.size) { probe.audio[it].second }
            if (selected.none { it }) selected[0] = true
            val formats = probe.audio.map { it.first }.toTypedArray()
            // Every format is marked handled, unlike ExoPlayer, which asks its renderers what the
            // device supports.
            tracks = TrackInfo(ImmutableList.of(TrackGroupInfo(TrackGroup(TRACK_TYPE_AUDIO, formats), IntArray(formats.size) { FORMAT_HANDLED }, selected)))
            selectTracks()
        }
        playbackInfo = StreamPlayer.withState(playbackInfo, STATE_READY)
    }

    private fun setTracks(value: TrackInfo) {
        tracks = value
        send(2, value, EVENT_TRACKS_CHANGED)
    }

    private var changing = false

    /**
     * Runs a change of the player's state, then tells the listeners what changed: the playback
     * state, whether it plays, and onEvents with the batch's flags.
     */
    private fun change(block: () -> Unit) {
        if (changing) return block()
        changing = true
        val wasPlaying = isPlaying()
        val oldState = playbackInfo.state
        positionMs = currentPosition()
        block()
        val state = playbackInfo.state
        if (state != oldState) send(0, state, EVENT_PLAYBACK_STATE_CHANGED)
        val playing = isPlaying()
        playingSince = SystemClock.elapsedRealtime()
        handler.removeCallbacks(end)
        if (playing && durationMs != TIME_UNSET) handler.postDelayed(end, maxOf(0, durationMs - positionMs))
        if (playing != wasPlaying) send(1, playing, EVENT_IS_PLAYING_CHANGED)
        changing = false
        if (batch.isEmpty()) return
        listeners.queueEvent(-1, ListenerEvent(this to PlayerEvents(batch.toSet()), 5))
        batch.clear()
        listeners.flush()
    }

    private fun send(kind: Int, value: Any?, flag: Int) {
        batch.add(flag)
        listeners.queueEvent(flag, ListenerEvent(value, kind.toByte()))
    }

    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
        const val STATE_ENDED = 4
        const val TIME_UNSET = -9223372036854775807L
        const val TRACK_TYPE_AUDIO = 1
        const val FORMAT_HANDLED = 4
        const val MIME_HLS = "application/x-mpegURL"
        const val EVENT_TRACKS_CHANGED = 2
        const val EVENT_PLAYBACK_STATE_CHANGED = 4
        const val EVENT_IS_PLAYING_CHANGED = 7
        const val EVENT_PLAYER_ERROR = 10
        const val EVENT_POSITION_DISCONTINUITY = 11

        private val client = OkHttpClient.Builder().connectTimeout(12, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }
}

/** MediaItem.LiveConfiguration.Builder: the live offsets and speeds, unset by default. */
class LiveConfigurationBuilder() {
    @JvmField var targetOffsetMs = PlayerCore.TIME_UNSET
    @JvmField var minOffsetMs = PlayerCore.TIME_UNSET
    @JvmField var maxOffsetMs = PlayerCore.TIME_UNSET
    @JvmField var minPlaybackSpeed = -Float.MAX_VALUE
    @JvmField var maxPlaybackSpeed = -Float.MAX_VALUE

    constructor(unused: Int) : this()
}

/** media3 Util: the bundle key of a field number. */
object Util {
    @JvmStatic
    fun intToKey(value: Int): String = Integer.toString(value, Character.MAX_RADIX)
}
