/*
 * Immutable holder for the target, min and max live offsets in milliseconds and the min and max
 * playback speeds, copied from a LiveConfigurationBuilder. buildUpon copies the five fields back
 * into a new builder, and equals and hashCode both use all five.
 */
package unnamed;

/**
 * Configuration parameters for live playback.
 *
 * <p>Instances are immutable.
 */
public final class LiveConfiguration {

    static {
        // Builds a configuration from a default builder and derives keys 0 to 4 when the class
        // loads; none of the results are kept.
        LiveConfigurationBuilder builder = new LiveConfigurationBuilder();
        new LiveConfiguration(builder);
        Util.intToKey(0);
        Util.intToKey(1);
        Util.intToKey(2);
        Util.intToKey(3);
        Util.intToKey(4);
    }

    public final long targetOffsetMs;

    public final long minOffsetMs;

    public final long maxOffsetMs;

    public final float minPlaybackSpeed;

    public final float maxPlaybackSpeed;

    public LiveConfiguration(LiveConfigurationBuilder builder) {
        this.targetOffsetMs = builder.targetOffsetMs;
        this.minOffsetMs = builder.minOffsetMs;
        this.maxOffsetMs = builder.maxOffsetMs;
        this.minPlaybackSpeed = builder.minPlaybackSpeed;
        this.maxPlaybackSpeed = builder.maxPlaybackSpeed;
    }

    /** Returns a builder initialized with the values of this instance. */
    public LiveConfigurationBuilder buildUpon() {
        // All five fields are overwritten afterwards, so whatever this constructor sets is
        // replaced.
        LiveConfigurationBuilder builder = new LiveConfigurationBuilder(0);
        builder.targetOffsetMs = targetOffsetMs;
        builder.minOffsetMs = minOffsetMs;
        builder.maxOffsetMs = maxOffsetMs;
        builder.minPlaybackSpeed = minPlaybackSpeed;
        builder.maxPlaybackSpeed = maxPlaybackSpeed;
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveConfiguration)) {
            return false;
        }
        LiveConfiguration other = (LiveConfiguration) obj;
        // Floats compare with ==, so 0.0f equals -0.0f and a NaN speed never equals itself.
        return targetOffsetMs == other.targetOffsetMs
               && minOffsetMs == other.minOffsetMs
               && maxOffsetMs == other.maxOffsetMs
               && minPlaybackSpeed == other.minPlaybackSpeed
               && maxPlaybackSpeed == other.maxPlaybackSpeed;
    }

    @Override
    public int hashCode() {
        // Folds each long's high and low 32 bits together, as Long.hashCode does, and mixes the
        // fields with 31.
        int result = (int) (targetOffsetMs ^ (targetOffsetMs >>> 32));
        result = 31 * result + (int) (minOffsetMs ^ (minOffsetMs >>> 32));
        result = 31 * result + (int) (maxOffsetMs ^ (maxOffsetMs >>> 32));
        // Zero hashes to 0 so 0.0f and -0.0f, which equals treats as the same, also hash the same.
        result = 31 * result + (minPlaybackSpeed != 0 ? Float.floatToIntBits(minPlaybackSpeed) : 0);
        result = 31 * result + (maxPlaybackSpeed != 0 ? Float.floatToIntBits(maxPlaybackSpeed) : 0);
        return result;
    }
}
