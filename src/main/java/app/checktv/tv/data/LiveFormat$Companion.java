package app.checktv.tv.data;

import unnamed.DataSerializer;
import unnamed.LiveFormats;

public final class LiveFormat$Companion {
    public final DataSerializer serializer() {
        // Read from a lazily created cached value rather than a fixed instance.
        return (DataSerializer) LiveFormats.cachedSerializer.getValue();
    }
}
