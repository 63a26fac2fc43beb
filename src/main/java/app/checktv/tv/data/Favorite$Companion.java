/*
 * Returns the shared FavoriteSerializer instance as the serializer for Favorite.
 */
package app.checktv.tv.data;

import kotlinx.serialization.KSerializer;
import unnamed.FavoriteSerializer;

public final class Favorite$Companion {
    public final KSerializer serializer() {
        return FavoriteSerializer.INSTANCE;
    }
}
