package app.checktv.tv.data;

import unnamed.DataSerializer;
import unnamed.MediaKinds;

public final class MediaKind$Companion {
    public final DataSerializer serializer() {
        // Read from a lazily created cached value rather than a fixed instance.
        return (DataSerializer) MediaKinds.cachedSerializer.getValue();
    }
}
