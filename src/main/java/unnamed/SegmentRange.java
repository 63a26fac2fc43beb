/*
 * Holds a start and end with a PlaybackSpeed; only elapsedUs can change, and it starts at 0.
 */
package unnamed;

public final class SegmentRange {
    public final long endUs;
    public final PlaybackSpeed playbackSpeed;
    public final long startUs;
    public long elapsedUs;

    public SegmentRange(PlaybackSpeed playbackSpeed, long start, long end) {
        this.playbackSpeed = playbackSpeed;
        this.startUs = start;
        this.endUs = end;
    }
}
