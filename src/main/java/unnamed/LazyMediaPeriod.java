/*
 * Stands in for a MediaPeriod that is created later: it keeps the prepare request, the callback
 * and a pending seek, and createPeriod builds the real period from mediaSource and replays them.
 * Most calls forward straight to mediaPeriod and need it set first; only continueLoading,
 * isLoading, both prepare methods and maybeThrowPrepareError check for null. Callbacks from the
 * inner period reach the outer callback with this wrapper as the source.
 */
package unnamed;

public final class LazyMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public final MediaPeriodId periodId;
    public final Allocator allocator;
    public final long startPositionUs;
    /**
     * When not TIME_UNSET it replaces startPositionUs for prepare and createPeriod, and for a
     * selectTracks call made at startPositionUs.
     */
    public long pendingSeekUs;

    public MediaSource mediaSource;
    public MediaPeriod mediaPeriod;
    public MediaPeriodCallback callback;
    public boolean prepareRequested;

    public LazyMediaPeriod(MediaPeriodId periodId, Allocator allocator, long startPositionUs) {
        this.periodId = periodId;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        this.pendingSeekUs = PlayerCore.TIME_UNSET;
    }

    @Override
    public long getNextLoadPositionUs() {
        return mediaPeriod.getNextLoadPositionUs();
    }

    @Override
    public long getBufferedPositionUs() {
        return mediaPeriod.getBufferedPositionUs();
    }

    @Override
    public long seekToUs(long positionUs) {
        return mediaPeriod.seekToUs(positionUs);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public boolean continueLoading(LoadingInfo loadingInfo) {
        return mediaPeriod != null && mediaPeriod.continueLoading(loadingInfo);
    }

    @Override
    public void onContinueLoadingRequested(SequenceableLoader source) {
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public boolean isLoading() {
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public void discardBuffer(long positionUs) {
        mediaPeriod.discardBuffer(positionUs);
    }

    @Override
    public long readDiscontinuity() {
        return mediaPeriod.readDiscontinuity();
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public long selectTracks(
            TrackSelection[] selections,
            boolean[] mayRetainStreamFlags,
            SampleStream[] streams,
            boolean[] streamResetFlags,
            long positionUs) {
        // The pending seek applies only when the requested position equals the original start, and
        // is then cleared so it is used once; e.g. start 0 and pending 5000000 give 5000000 for
        // positionUs 0 but 2000000 for positionUs 2000000.
        long seekUs = pendingSeekUs != PlayerCore.TIME_UNSET && positionUs == startPositionUs
                ? pendingSeekUs
                : positionUs;
        pendingSeekUs = PlayerCore.TIME_UNSET;
        return mediaPeriod.selectTracks(
                selections, mayRetainStreamFlags, streams, streamResetFlags, seekUs);
    }

    @Override
    public void prepare() {
        prepareRequested = true;
        if (mediaPeriod != null) {
            mediaPeriod.prepare();
        }
    }

    @Override
    public void prepare(MediaPeriodCallback callback, long positionUs) {
        // The callback is kept even without a period so createPeriod can prepare it later;
        // positionUs is not used, the pending seek or start position is.
        this.callback = callback;
        if (mediaPeriod != null) {
            long seekUs = pendingSeekUs != PlayerCore.TIME_UNSET
                    ? pendingSeekUs
                    : startPositionUs;
            mediaPeriod.prepare(this, seekUs);
        }
    }

    @Override
    public void maybeThrowPrepareError() {
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
        } else if (mediaSource != null) {
            mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        // Reports this wrapper rather than the inner period, so the callback sees the object it
        // prepared.
        callback.onPrepared(this);
    }

    public void createPeriod(MediaPeriodId id) {
        long position = pendingSeekUs != PlayerCore.TIME_UNSET
                ? pendingSeekUs
                : startPositionUs;
        // Needs mediaSource set; the new period starts at the pending seek if one exists, else at
        // startPositionUs.
        mediaPeriod = mediaSource.createPeriod(id, allocator, position);
        // Replays, in order, a prepare() and then a prepare(callback) made before the period
        // existed.
        if (prepareRequested) {
            mediaPeriod.prepare();
        }
        if (callback != null) {
            mediaPeriod.prepare(this, position);
        }
    }
}
