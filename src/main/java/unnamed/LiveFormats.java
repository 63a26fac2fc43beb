package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Holds the serializer of LiveFormat, built on first use by DefaultValueFactory kind 2.
 */
public final class LiveFormats {
    /**
     * With PUBLICATION, racing threads may each build a serializer, but all of them use the first
     * one stored.
     */
    public static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DefaultValueFactory((byte) 2));
}
