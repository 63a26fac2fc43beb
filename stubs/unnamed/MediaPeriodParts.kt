// Stands in for media3's media period API, which the first commit's LazyMediaPeriod (a copy of
// MaskingMediaPeriod) implements and calls: declarations only, with the members the copy overrides
// or calls. The player engine stand-in (PlayerEngine.kt) has no periods.
package unnamed

interface SequenceableLoader

interface MediaPeriod : SequenceableLoader {
    fun getNextLoadPositionUs(): Long
    fun getBufferedPositionUs(): Long
    fun seekToUs(positionUs: Long): Long
    fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters): Long
    fun continueLoading(loadingInfo: LoadingInfo): Boolean
    fun isLoading(): Boolean
    fun reevaluateBuffer(positionUs: Long)
    fun discardBuffer(positionUs: Long)
    fun readDiscontinuity(): Long
    fun getTrackGroups(): TrackGroupArray
    fun selectTracks(selections: Array<TrackSelection?>, mayRetainStreamFlags: BooleanArray, streams: Array<SampleStream?>, streamResetFlags: BooleanArray, positionUs: Long): Long
    fun prepare()
    fun prepare(callback: MediaPeriodCallback, positionUs: Long)
    fun maybeThrowPrepareError()
}

interface MediaPeriodCallback {
    fun onContinueLoadingRequested(source: SequenceableLoader)
    fun onPrepared(mediaPeriod: MediaPeriod)
}

interface MediaSource {
    fun createPeriod(id: MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod
    fun maybeThrowSourceInfoRefreshError()
}

interface Allocator

class SeekParameters

class LoadingInfo

class TrackGroupArray

interface TrackSelection

interface SampleStream
