package app.checktv.tv.data;

import unnamed.DataSerializer;
import unnamed.SeriesDtoSerializer;

public final class SeriesDto$Companion {
    public final DataSerializer serializer() {
        // Returns the one shared serializer for SeriesDto.
        return SeriesDtoSerializer.INSTANCE;
    }
}
