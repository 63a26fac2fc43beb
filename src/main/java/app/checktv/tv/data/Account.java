/*
 * Holds one stored account, built either directly or from AccountSerializer's decoded elements.
 * Both constructors end in the eleven-argument one, which derives baseUrl from server, so the two
 * always agree. Equality and hashing cover the eleven stored properties and leave out baseUrl.
 */
package app.checktv.tv.data;

import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginExceptionsKt;
import unnamed.AccountSerializer;
import unnamed.XtreamUrls;

/**
 * One Xtream-codes account, as stored in accounts.json.
 */
public final class Account {
    public static final Account$Companion Companion = new Account$Companion();
    /** Child serializers by element index; only index 5 (liveFormat) is not built in. */
    public static final Lazy[] serializers = {null, null, null, null, null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> LiveFormat.Companion.serializer()),
            null, null, null, null, null};

    public final String id;
    public final String name;
    public final String server;
    public final String username;
    public final String password;
    public final LiveFormat liveFormat;
    public final String userAgent;
    public final String referer;
    public final String epgUrl;
    public final long createdAt;
    public final long updatedAt;
    /** The server with a scheme and without trailing slashes. */
    public final String baseUrl;

    public Account(String id, String name, String server, String username, String password, LiveFormat liveFormat,
            String userAgent, String referer, String epgUrl, long createdAt, long updatedAt) {
        this.id = id;
        this.name = name;
        this.server = server;
        this.username = username;
        this.password = password;
        this.liveFormat = liveFormat;
        this.userAgent = userAgent;
        this.referer = referer;
        this.epgUrl = epgUrl;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.baseUrl = XtreamUrls.baseUrl(server);
    }

    /** Used by AccountSerializer: bit n of seen is set when element n was read. */
    public Account(int seen, String id, String name, String server, String username, String password,
            LiveFormat liveFormat, String userAgent, String referer, String epgUrl, long createdAt, long updatedAt) {
        // When bit 5 (value 32) is unset because liveFormat was absent, TS is used instead of the
        // decoded value. For example, seen = 1567 gives TS.
        this(id, name, server, username, password, (seen & 32) == 0 ? LiveFormat.TS : liveFormat,
                userAgent, referer, epgUrl, createdAt, updatedAt);
        // 1567 is 1+2+4+8+16+512+1024, so id, name, server, username, password, createdAt and
        // updatedAt must all have been read. The check runs after the delegated constructor, so
        // baseUrl is already computed for input that then fails.
        if ((seen & 1567) != 1567) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1567, AccountSerializer.INSTANCE.getDescriptor());
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Account)) {
            return false;
        }
        Account o = (Account) other;
        // Required strings use equals, while the three optional strings use Objects.equals so that
        // two nulls match. liveFormat is an enum and is compared by identity.
        return id.equals(o.id) && name.equals(o.name) && server.equals(o.server) && username.equals(o.username)
                && password.equals(o.password) && liveFormat == o.liveFormat && Objects.equals(userAgent, o.userAgent)
                && Objects.equals(referer, o.referer) && Objects.equals(epgUrl, o.epgUrl) && createdAt == o.createdAt
                && updatedAt == o.updatedAt;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, server, username, password, liveFormat, userAgent, referer, epgUrl, createdAt,
                updatedAt);
    }
}
