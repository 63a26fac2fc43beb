package unnamed;

import app.checktv.tv.data.MediaKind;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.EnumsKt;

/**
 * Holds the serializer of MediaKind, built on first use, with the serial names "live", "movie"
 * and "series".
 */
public final class MediaKinds {
    public static final Lazy cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> EnumsKt.createMarkedEnumSerializer("app.checktv.tv.data.MediaKind", MediaKind.values(),
                    new String[]{"live", "movie", "series"}, new java.lang.annotation.Annotation[][]{null, null, null}));
}
