/*
 * Returns the shared CategoryDtoSerializer instance as the serializer for CategoryDto.
 */
package app.checktv.tv.data;

import unnamed.CategoryDtoSerializer;
import kotlinx.serialization.KSerializer;

public final class CategoryDto$Companion {
    public final KSerializer serializer() {
        return CategoryDtoSerializer.INSTANCE;
    }
}
