/*
 * Pairs an AudioTrack with one AudioTimestamp created at construction, plus public mutable fields
 * for frame positions, the last nano time, a timestamp flag and latency.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTimestampTracker {
    public final AudioTimestamp timestamp;
    public final AudioTrack audioTrack;
    public long framePositionBase;
    public long lastFramePosition;
    public long lastNanoTime;
    public boolean hasTimestamp;
    public long latencyUs;

    public AudioTimestampTracker(AudioTrack track) {
        this.audioTrack = track;
        this.timestamp = new AudioTimestamp();
    }
}
