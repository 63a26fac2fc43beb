package app.checktv.tv.data;

import unnamed.DataSerializer;
import unnamed.VodStreamDtoSerializer;

public final class VodStreamDto$Companion {
    public final DataSerializer serializer() {
        // Returns the one shared serializer for VodStreamDto.
        return VodStreamDtoSerializer.INSTANCE;
    }
}
