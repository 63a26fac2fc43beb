/*
 * Returns the shared SeriesDtoSerializer instance as the serializer for SeriesDto.
 */
package app.checktv.tv.data;

import kotlinx.serialization.KSerializer;
import unnamed.SeriesDtoSerializer;

public final class SeriesDto$Companion {
    public final KSerializer serializer() {
        return SeriesDtoSerializer.INSTANCE;
    }
}
