/*
 * Returns the shared AccountsStateSerializer instance as the serializer for AccountsState.
 */
package app.checktv.tv.data;

import unnamed.AccountsStateSerializer;
import kotlinx.serialization.KSerializer;

public final class AccountsState$Companion {
    public final KSerializer serializer() {
        return AccountsStateSerializer.INSTANCE;
    }
}
