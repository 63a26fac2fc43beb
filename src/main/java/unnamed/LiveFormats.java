package unnamed;

import app.checktv.tv.data.LiveFormat;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.EnumsKt;

/**
 * Holds the serializer of LiveFormat, built on first use, with the serial names "ts" and "m3u8".
 */
public final class LiveFormats {
    public static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> EnumsKt.createMarkedEnumSerializer("app.checktv.tv.data.LiveFormat", LiveFormat.values(),
                    new String[]{"ts", "m3u8"}, new java.lang.annotation.Annotation[][]{null, null}));
}
