/*
 * Reads the serializer from MediaKinds.cachedSerializer and returns it cast to KSerializer.
 */
package app.checktv.tv.data;

import kotlinx.serialization.KSerializer;
import unnamed.MediaKinds;

public final class MediaKind$Companion {
    public final KSerializer serializer() {
        return (KSerializer) MediaKinds.cachedSerializer.getValue();
    }
}
