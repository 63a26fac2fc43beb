package app.checktv.tv.data;

import unnamed.DataSerializer;
import unnamed.HistoryItemSerializer;

/**
 * Returns the one shared serializer for HistoryItem.
 */
public final class HistoryItem$Companion {
    public final DataSerializer serializer() {
        return HistoryItemSerializer.INSTANCE;
    }
}
