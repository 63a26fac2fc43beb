/*
 * Reads the serializer from LiveFormats.cachedSerializer and returns it cast to KSerializer.
 */
package app.checktv.tv.data;

import kotlinx.serialization.KSerializer;
import unnamed.LiveFormats;

public final class LiveFormat$Companion {
    public final KSerializer serializer() {
        return (KSerializer) LiveFormats.cachedSerializer.getValue();
    }
}
