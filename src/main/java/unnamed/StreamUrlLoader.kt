/*
 * Builds a stream address for one entry, optionally after a delay, and loads it into the
 * controller's player as its only media item, starting at startSec seconds. A URL already held in
 * the controller's streamUrl is used as it is; otherwise a path is composed from the account's
 * base URL, URL-encoded credentials and the entry's xtreamId under series, live or movie. Without
 * an address, an error message is set and nothing else changes. Otherwise loading is flagged, the
 * player's source list is replaced, the player is prepared and set to play, and the tracker gets a
 * task for the entry.
 */
package unnamed

import android.net.Uri
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.Collections
import java.util.Random

class StreamUrlLoader(
    delayMs: Long,
    val controller: PlayerController,
    val item: Entry,
    val startSec: Long,
) : suspend (CoroutineScope) -> Unit {

    /** A delay of 0 or less loads at once. */
    val delayMs: Long = delayMs

    override suspend fun invoke(scope: CoroutineScope) {
        val player = controller.player

        // Optional delay before loading
        if (delayMs > 0) {
            delay(delayMs)
        }

        // Build the stream URL based on the item type
        var url: String? = controller.streamUrl.value as String?
        if (url == null) {
            val account = controller.account
            val password = account.password
            val username = account.username
            val baseUrl = account.baseUrl

            // An entry with episodeOf set counts as an episode whatever its kind; for example,
            // base B, stream id 42 and no ext give B/series/user/pass/42.mp4.
            if (item.episodeOf != null) {
                // Series episode
                val containerExt = item.ext
                val streamId = item.xtreamId
                val encodedUser = Archive.urlEncode(username)
                val encodedPassword = Archive.urlEncode(password)
                url = "$baseUrl/series/$encodedUser/$encodedPassword/$streamId.${containerExt ?: "mp4"}"
            } else {
                val streamId = item.xtreamId
                val kind = item.kind
                when (kind) {
                    MediaKind.LIVE -> {
                        // Live streams use the account's output format
                        val encodedUser = Archive.urlEncode(username)
                        val encodedPassword = Archive.urlEncode(password)
                        // Only live addresses take their extension from the account's liveFormat
                        // rather than from the entry's ext.
                        url = "$baseUrl/live/$encodedUser/$encodedPassword/$streamId.${account.liveFormat.extension}"
                    }
                    MediaKind.MOVIE -> {
                        // Movie
                        val containerExt = item.ext
                        val encodedUser = Archive.urlEncode(username)
                        val encodedPassword = Archive.urlEncode(password)
                        url = "$baseUrl/movie/$encodedUser/$encodedPassword/$streamId.${containerExt ?: "mp4"}"
                    }
                    else -> {
                        // Any other kind has no address and ends in the error message below.
                        url = null
                    }
                }
            }
        }

        // An existing URL from the controller takes priority. A null URL shows an error and leaves
        // loading unset.
        if (url == null) {
            controller.errorMessage.value = "Für diesen Eintrag gibt es keine Stream-Adresse."
            return
        }

        // Set only after an address exists; this method never resets it.
        controller.isLoading.value = true

        // Assemble the playable item
        val clippingBuilder = ClippingSettingsBuilder()
        DrmSettingsBuilder()
        val streamKeys = Collections.EMPTY_LIST
        val subtitles = ImmutableList.of<Any>()
        val liveBuilder = LiveConfigurationBuilder()
        val requestInfo = RequestInfo.EMPTY
        val uri = Uri.parse(url)
        // HLS playlists get an explicit MIME type
        val mimeType = if (url.substringBefore('?').endsWith(".m3u8", ignoreCase = true)) PlayerCore.MIME_HLS else null
        val source = if (uri != null) PlaybackSource(uri, mimeType, null, streamKeys, subtitles, PlayerCore.TIME_UNSET) else null
        val playableItem = PlayableItem("", ClippingSettings(clippingBuilder), source, LiveConfiguration(liveBuilder), ItemMetadata.EMPTY, requestInfo)
        // For example, startSec 90 gives 90000 ms, which is turned into microseconds further down
        // for the internal player.
        val startPositionMs = startSec * 1000L

        // Replace the player's sources with the new item, starting at the given position
        val items = ImmutableList.of(playableItem)
        // A source is created for the single item before any of the player's own lists are
        // changed.
        player.checkThread()
        val sources = ArrayList<MediaSourceRef>()
        for (i in 0 until items.size) {
            sources.add(player.sourceFactory.create(items.get(i)))
        }
        player.checkThread()
        player.windowIndexOf(player.playbackInfo)
        player.currentPosition()
        player.pendingOperationCount++
        val snapshots = player.sourceSnapshots
        // The old snapshots are dropped, so the list holds only the new holders, each at the same
        // index as its source.
        snapshots.clear()
        val holders = ArrayList<SourceHolder>()
        for (i in 0 until sources.size) {
            val holder = SourceHolder(sources[i], player.lazyPreparation)
            holders.add(holder)
            snapshots.add(i, SourceSnapshot(holder.uid, holder.source))
        }
        val previousOrder = player.randomOrder
        val size = holders.size
        // The shuffle order is rebuilt for the new count and seeded from the previous order's
        // random, so its seed sequence carries on.
        player.randomOrder = RandomOrder(Random(previousOrder.random.nextLong())).insertAll(size)
        val timeline = SnapshotTimeline(snapshots, player.randomOrder)
        val isEmpty = timeline.isEmpty()
        val windowCount = timeline.windowCount
        // Throws when the timeline is not empty yet reports no windows, because the position below
        // asks for window 0.
        if (!isEmpty && windowCount <= 0) {
            throw IllegalSeekException()
        }
        // The masked info is computed for window 0 at startPositionMs, before the internal player
        // has been told about the new list.
        val masked = player.maskTimeline(player.playbackInfo, timeline, player.positionFor(timeline, 0, startPositionMs))
        val state: Int
        if (masked.state == PlayerCore.STATE_IDLE) {
            state = PlayerCore.STATE_IDLE
        } else {
            val empty = timeline.isEmpty()
            // Keeps STATE_IDLE from the masked info. Otherwise it becomes STATE_BUFFERING when
            // there are windows, and STATE_ENDED when there are none.
            state = if (!empty && windowCount > 0) PlayerCore.STATE_BUFFERING else PlayerCore.STATE_ENDED
        }
        val updated = StreamPlayer.withState(masked, state)
        val internalPlayer = player.internalPlayer
        val startPositionUs = MediaTime.msToUs(startPositionMs)
        val currentOrder = player.randomOrder
        // Sent before updatePlaybackState, so the internal player gets the same holders and order
        // that the masked state reflects, with the start in microseconds.
        internalPlayer.handler.obtain(17, SourceListUpdate(holders, currentOrder, 0, startPositionUs)).send()
        // The boolean argument is true only when the period uid changes and the current timeline
        // is not empty.
        player.updatePlaybackState(
            updated,
            0,
            !player.playbackInfo.periodId.periodUid.equals(updated.periodId.periodUid) && !player.playbackInfo.timeline.isEmpty(),
            4,
            player.positionOf(updated),
            -1
        )
        // Preparing and enabling play come after the state update, so they act on the new source
        // list.
        player.prepare()
        player.setPlayWhenReady(true)

        val tracker = controller.tracker
        // The tracker is updated for this entry only after playback has been requested.
        tracker.update(CoroutineTask(tracker, item, null, null, 8.toByte()))
    }
}
