/*
 * Checks the kotlinx JSON form of Account and AccountsState through their generated serializers. A
 * full account and a two-account state must decode back equal to what was encoded. Missing
 * optional fields fall back to their defaults, and a missing password is refused.
 */
package app.checktv.tv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;
import org.junit.Test;

public class AccountSerializationTest {
    /**
     * Json.Default leaves out properties equal to their defaults, which the omission check below
     * relies on.
     */
    private static final Json JSON = Json.Default;

    /**
     * Builds an account with every field set, varying only the id and the live format.
     */
    private static Account account(String id, LiveFormat format) {
        return new Account(id, "Mein Anbieter", "http://panel.example:8080", "user", "pass", format,
                "CheckTV/1.0", "http://referer.example/", "http://epg.example/xmltv.php", 1700000000000L,
                1700000500000L);
    }

    @Test
    public void accountWithEveryFieldRoundTrips() {
        Account account = account("a1", LiveFormat.M3U8);
        String json = JSON.encodeToString(Account.Companion.serializer(), account);
        assertEquals(account, JSON.decodeFromString(Account.Companion.serializer(), json));
    }

    @Test
    public void accountWithoutOptionalFieldsReadsDefaults() {
        // Only id, name, server, credentials and both timestamps; liveFormat and the three
        // nullable fields are absent.
        String json = "{\"id\":\"a1\",\"name\":\"n\",\"server\":\"http://s\",\"username\":\"u\",\"password\":\"p\","
                + "\"createdAt\":1,\"updatedAt\":2}";
        Account account = (Account) JSON.decodeFromString(Account.Companion.serializer(), json);
        assertEquals(LiveFormat.TS, account.liveFormat);
        assertNull(account.userAgent);
        assertNull(account.referer);
        assertNull(account.epgUrl);
        // defaults are left out when written
        assertFalse(JSON.encodeToString(Account.Companion.serializer(), account).contains("liveFormat"));
    }

    /**
     * Decoding without a password must throw MissingFieldException instead of filling in a value.
     */
    @Test(expected = MissingFieldException.class)
    public void accountWithoutPasswordIsRefused() {
        JSON.decodeFromString(Account.Companion.serializer(),
                "{\"id\":\"a1\",\"name\":\"n\",\"server\":\"http://s\",\"username\":\"u\",\"createdAt\":1,\"updatedAt\":2}");
    }

    @Test
    public void accountsStateWithTwoAccountsAndActiveIdRoundTrips() {
        // The active id names the second account, so the round trip must keep the list order and
        // the active choice.
        AccountsState state = new AccountsState(Arrays.asList(account("a1", LiveFormat.TS), account("a2", LiveFormat.M3U8)), "a2");
        String json = JSON.encodeToString(AccountsState.Companion.serializer(), state);
        assertEquals(state, JSON.decodeFromString(AccountsState.Companion.serializer(), json));
    }
}
