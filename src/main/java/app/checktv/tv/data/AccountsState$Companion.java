package app.checktv.tv.data;

import unnamed.AccountsStateSerializer;
import unnamed.DataSerializer;

/**
 * Returns the one shared serializer for AccountsState.
 */
public final class AccountsState$Companion {
    public final DataSerializer serializer() {
        return AccountsStateSerializer.INSTANCE;
    }
}
