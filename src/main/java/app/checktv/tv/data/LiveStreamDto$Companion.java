package app.checktv.tv.data;

import unnamed.DataSerializer;
import unnamed.LiveStreamDtoSerializer;

public final class LiveStreamDto$Companion {
    public final DataSerializer serializer() {
        // Returns the one shared serializer for LiveStreamDto.
        return LiveStreamDtoSerializer.INSTANCE;
    }
}
