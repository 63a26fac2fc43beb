/*
 * Returns the shared AccountSerializer instance as the serializer for Account.
 */
package app.checktv.tv.data;

import unnamed.AccountSerializer;
import kotlinx.serialization.KSerializer;

public final class Account$Companion {
    public final KSerializer serializer() {
        return AccountSerializer.INSTANCE;
    }
}
