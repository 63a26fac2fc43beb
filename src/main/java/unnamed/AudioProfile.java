/*
 * Describes an audio format and the channel layouts it supports, for use as a value object
 * compared by format, channel count and mask set. The static block builds DEFAULT once when the
 * class loads. On SDK 33 and newer, that default carries an explicit mask set, and its channel
 * count is derived from those masks. On older SDKs it carries a plain count of 10 and no masks.
 */
package unnamed;

import android.os.Build;

import com.google.common.collect.ImmutableSet;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class AudioProfile {
    public static final AudioProfile DEFAULT;
    public final int format;
    public final int maxChannelCount;
    /**
     * Null only for instances built with the (format, maxChannelCount) constructor; equals and
     * hashCode both accept that null.
     */
    public final ImmutableSet channelMasks;

    static {
        AudioProfile profile;
        if (Build.VERSION.SDK_INT >= 33) {
            // The expected size of 4 is only a capacity hint. The builder drops duplicate masks,
            // so the set may hold fewer than ten entries.
            ImmutableSet.Builder builder = ImmutableSet.builderWithExpectedSize(4);
            for (int count = 1; count <= 10; count++) {
                builder.add(MediaUtil.channelMaskForCount(count));
            }
            profile = new AudioProfile(2, builder.build());
        } else {
            profile = new AudioProfile(2, 10);
        }
        DEFAULT = profile;
    }

    public AudioProfile(int format, Set channelMasks) {
        this.format = format;
        // ImmutableSet.copyOf rejects null elements. Each element is later unboxed as Integer, so
        // the set must hold only non-null Integers.
        this.channelMasks = ImmutableSet.copyOf(channelMasks);
        Iterator iterator = this.channelMasks.iterator();
        int max = 0;
        while (iterator.hasNext()) {
            // The channel count of a mask is its number of set bits. For masks {0b11, 0b111}, max
            // goes 2 then 3. An empty set leaves maxChannelCount at 0.
            max = Math.max(max, Integer.bitCount(((Integer) iterator.next()).intValue()));
        }
        this.maxChannelCount = max;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AudioProfile)) {
            return false;
        }
        AudioProfile audioProfile = (AudioProfile) object;
        return this.format == audioProfile.format && this.maxChannelCount == audioProfile.maxChannelCount
                && Objects.equals(this.channelMasks, audioProfile.channelMasks);
    }

    @Override
    public final int hashCode() {
        int i = (this.format * 31 + this.maxChannelCount) * 31;
        ImmutableSet channelMasks = this.channelMasks;
        return i + (channelMasks == null ? 0 : channelMasks.hashCode());
    }

    @Override
    public final String toString() {
        return "AudioProfile[format=" + this.format + ", maxChannelCount=" + this.maxChannelCount + ", channelMasks=" + this.channelMasks + "]";
    }

    /**
     * Takes the count as given, with no masks to derive it from.
     */
    public AudioProfile(int format, int maxChannelCount) {
        this.format = format;
        this.maxChannelCount = maxChannelCount;
        this.channelMasks = null;
    }
}
