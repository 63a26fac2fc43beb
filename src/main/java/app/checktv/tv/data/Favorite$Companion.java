package app.checktv.tv.data;

import unnamed.DataSerializer;
import unnamed.FavoriteSerializer;

/**
 * Returns the one shared serializer for Favorite.
 */
public final class Favorite$Companion {
    public final DataSerializer serializer() {
        return FavoriteSerializer.INSTANCE;
    }
}
