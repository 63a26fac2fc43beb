/*
 * Returns the shared EntrySerializer instance as the serializer for Entry.
 */
package app.checktv.tv.data;

import kotlinx.serialization.KSerializer;
import unnamed.EntrySerializer;

public final class Entry$Companion {
    public final KSerializer serializer() {
        return EntrySerializer.INSTANCE;
    }
}
