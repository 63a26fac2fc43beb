package app.checktv.tv.data;

import unnamed.DataSerializer;
import unnamed.EntrySerializer;

/**
 * Returns the one shared serializer for Entry.
 */
public final class Entry$Companion {
    public final DataSerializer serializer() {
        return EntrySerializer.INSTANCE;
    }
}
