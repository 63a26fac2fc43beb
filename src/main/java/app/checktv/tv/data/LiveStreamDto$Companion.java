/*
 * Returns the shared LiveStreamDtoSerializer instance as the serializer for LiveStreamDto.
 */
package app.checktv.tv.data;

import kotlinx.serialization.KSerializer;
import unnamed.LiveStreamDtoSerializer;

public final class LiveStreamDto$Companion {
    public final KSerializer serializer() {
        return LiveStreamDtoSerializer.INSTANCE;
    }
}
