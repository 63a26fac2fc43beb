package app.checktv.tv.data;

import unnamed.CategoryDtoSerializer;
import unnamed.DataSerializer;

/**
 * Returns the one shared serializer for CategoryDto.
 */
public final class CategoryDto$Companion {
    public final DataSerializer serializer() {
        return CategoryDtoSerializer.INSTANCE;
    }
}
