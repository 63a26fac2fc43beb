/*
 * Pairs the account list with the id of the active account. activeId may be null or may name no
 * listed account, and in that case AppRoot falls back to the first account. Equality compares the
 * lists element by element through Account.equals.
 */
package app.checktv.tv.data;

import java.util.List;
import java.util.Objects;

/**
 * Contents of accounts.json: the stored accounts and the id of the one in use.
 */
public final class AccountsState {
    public static final AccountsState$Companion Companion = new AccountsState$Companion();

    public final List<Account> accounts;
    public final String activeId;

    public AccountsState(List<Account> accounts, String activeId) {
        this.accounts = accounts;
        this.activeId = activeId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AccountsState && accounts.equals(((AccountsState) other).accounts)
                && Objects.equals(activeId, ((AccountsState) other).activeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accounts, activeId);
    }
}
