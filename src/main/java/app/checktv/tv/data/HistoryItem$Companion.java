/*
 * Returns the shared HistoryItemSerializer instance as the serializer for HistoryItem.
 */
package app.checktv.tv.data;

import kotlinx.serialization.KSerializer;
import unnamed.HistoryItemSerializer;

public final class HistoryItem$Companion {
    public final KSerializer serializer() {
        return HistoryItemSerializer.INSTANCE;
    }
}
