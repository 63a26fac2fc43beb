package app.checktv.tv.data;

import unnamed.AccountSerializer;
import unnamed.DataSerializer;

/**
 * Returns the one shared serializer for Account.
 */
public final class Account$Companion {
    public final DataSerializer serializer() {
        return AccountSerializer.INSTANCE;
    }
}
