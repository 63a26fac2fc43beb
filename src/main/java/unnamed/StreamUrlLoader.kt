package unnamed

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.Collections
import java.util.Random

/**
 * Builds the stream URL from the account and the item, then replaces the player's sources with
 * that single item and starts playback.
 */
class StreamUrlLoader(
    delayMs: Long,
    val viewModel: StreamViewModel,
    val item: CatalogItem,
    val durationSec: Long,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only the low 16 bits of the delay are kept. Values above 32767 ms wrap around, and a
     * negative result skips the delay.
     */
    val delayMs: Short = delayMs.toInt().toShort()

    override suspend fun invoke(scope: CoroutineScope) {
        val player = viewModel.player

        // Optional delay before loading
        if (delayMs > 0) {
            delay(delayMs.toLong())
        }

        // Build the stream URL based on the item type
        var url: String? = viewModel.streamUrl.value as String?
        if (url == null) {
            val account = viewModel.account
            val password = account.password
            val username = account.username
            val baseUrl = account.baseUrl

            if (item.series != null) {
                // Series episode
                val containerExt = item.containerExtension
                val streamId = item.streamId
                val encodedUser = StreamUrls.encodeSegment(username)
                val encodedPassword = StreamUrls.encodeSegment(password)
                // Credentials are encoded as path segments. A missing container extension defaults
                // to mp4.
                url = "$baseUrl/series/$encodedUser/$encodedPassword/$streamId.${containerExt ?: "mp4"}"
            } else {
                val streamId = item.streamId
                val typeTag = item.type
                // Only live and movie items get a URL here. Any other type ends in the no-address
                // error below.
                when (typeTag) {
                    ContentType.LIVE -> {
                        // Live streams use the account's output format
                        val encodedUser = StreamUrls.encodeSegment(username)
                        val encodedPassword = StreamUrls.encodeSegment(password)
                        url = "$baseUrl/live/$encodedUser/$encodedPassword/$streamId.${account.outputFormat.extension}"
                    }
                    ContentType.MOVIE -> {
                        // Movie
                        val containerExt = item.containerExtension
                        val encodedUser = StreamUrls.encodeSegment(username)
                        val encodedPassword = StreamUrls.encodeSegment(password)
                        url = "$baseUrl/movie/$encodedUser/$encodedPassword/$streamId.${containerExt ?: "mp4"}"
                    }
                    else -> {
                        url = null
                    }
                }
            }
        }

        // An existing URL from the view model takes priority. A null URL shows an error and leaves
        // loading unset.
        if (url == null) {
            viewModel.errorMessage.value = "Für diesen Eintrag gibt es keine Stream-Adresse."
            return
        }

        viewModel.isLoading.value = true

        // Assemble the playable item
        val clippingBuilder = ClippingSettingsBuilder()
        DrmSettingsBuilder()
        val streamKeys = Collections.EMPTY_LIST
        val subtitles = CompactImmutableList.EMPTY
        val liveBuilder = LiveSettingsBuilder()
        val requestInfo = RequestInfo.EMPTY
        val uri = Uri.parse(url)
        // HLS playlists get an explicit MIME type
        val mimeType = if (url.substringBefore('?').endsWith(".m3u8", ignoreCase = true)) "application/x-mpegURL" else null
        val source = if (uri != null) PlaybackSource(uri, mimeType, null, streamKeys, subtitles, -9223372036854775807L) else null
        val playableItem = PlayableItem("", ClippingSettings(clippingBuilder), source, LiveSettings(liveBuilder), ItemMetadata.EMPTY, requestInfo)
        // Converts seconds to the start position in milliseconds, so 90 s becomes 90000 ms.
        val startPositionMs = durationSec * 1000L

        // Replace the player's sources with the new item, starting at the given position
        val items = ImmutableLists.single(playableItem)
        player.checkThread()
        val sources = ArrayList<MediaSourceRef>()
        for (i in 0 until items.size) {
            sources.add(player.sourceFactory.create(items.get(i) as PlayableItem))
        }
        player.checkThread()
        player.windowIndexOf(player.playbackInfo)
        player.currentPosition()
        // Counts this source replacement as a pending operation.
        player.pendingOperationCount++
        val snapshots = player.sourceSnapshots
        // The snapshots are rebuilt from scratch, in the same order as the holders.
        snapshots.clear()
        val holders = ArrayList<SourceHolder>()
        for (i in 0 until sources.size) {
            val holder = SourceHolder(sources[i], player.lazyPreparation)
            holders.add(holder)
            snapshots.add(i, SourceSnapshot(holder.uid, holder.source))
        }
        val previousOrder = player.randomOrder
        val size = holders.size
        // Reseeds the shuffle order from the previous one and covers every new holder.
        player.randomOrder = RandomOrder(Random(previousOrder.random.nextLong())).insertAll(size)
        val timeline = SnapshotTimeline(snapshots, player.randomOrder)
        val isEmpty = timeline.isEmpty()
        val windowCount = timeline.windowCount
        // A timeline that is not empty but has no windows cannot be seeked.
        if (!isEmpty && windowCount <= 0) {
            throw IllegalSeekException()
        }
        val masked = player.maskTimeline(player.playbackInfo, timeline, player.positionFor(timeline, 0, startPositionMs))
        val state: Int
        if (masked.state == 1) {
            state = 1
        } else {
            val empty = timeline.isEmpty()
            // Keeps state 1 from the masked info. Otherwise it becomes 2 when there are windows,
            // and 4 when there are none.
            state = if (!empty && windowCount > 0) 2 else 4
        }
        val updated = StreamPlayer.withState(masked, state)
        val internalPlayer = player.internalPlayer
        val startPositionUs = TimeConversions.millisToMicros(startPositionMs)
        val currentOrder = player.randomOrder
        // Sends the new holders and order to the internal player, with the start position in
        // microseconds.
        internalPlayer.handler.obtain(17, SourceListUpdate(holders, currentOrder, 0, startPositionUs)).send()
        player.updatePlaybackState(
            updated,
            0,
            !player.playbackInfo.periodId.periodUid.equals(updated.periodId.periodUid) && !player.playbackInfo.timeline.isEmpty(),
            4,
            player.positionOf(updated),
            -1
        )
        player.prepare()
        player.setPlayWhenReady(true)

        val tracker = viewModel.tracker
        // Records this playback with the tracker after playback is requested.
        tracker.submit(TrackerTask(tracker, item, null, null, 8.toByte()))
    }
}
