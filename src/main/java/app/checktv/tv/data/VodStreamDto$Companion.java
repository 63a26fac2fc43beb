/*
 * Returns the shared VodStreamDtoSerializer instance as the serializer for VodStreamDto.
 */
package app.checktv.tv.data;

import kotlinx.serialization.KSerializer;
import unnamed.VodStreamDtoSerializer;

public final class VodStreamDto$Companion {
    public final KSerializer serializer() {
        return VodStreamDtoSerializer.INSTANCE;
    }
}
