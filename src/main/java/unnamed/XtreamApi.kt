package unnamed

import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import java.io.IOException
import java.net.URLEncoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Server address and login of an Xtream panel. */
class XtreamEndpoint(val server: String, val username: String, val password: String)

/** Builds the addresses of an Xtream panel's player_api.php. */
object XtreamUrls {
    /** The server with a scheme (http:// when it has none) and without trailing slashes. */
    @JvmStatic
    fun baseUrl(server: String): String {
        // Every trailing slash is removed: " host:8080// " becomes "host:8080".
        val trimmed = server.trim().trimEnd('/')
        return if (trimmed.contains("://")) trimmed else "http://$trimmed"
    }

    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    /** `<server>/player_api.php?username=..&password=..` followed by [params], all encoded. */
    @JvmStatic
    fun build(endpoint: XtreamEndpoint, params: Map<String, String>): String {
        val url = StringBuilder(baseUrl(endpoint.server)).append("/player_api.php?username=")
            .append(encode(endpoint.username)).append("&password=").append(encode(endpoint.password))
        for ((key, value) in params) {
            // Parameters follow the map's iteration order; keys are encoded the same way as
            // values.
            url.append('&').append(encode(key)).append('=').append(encode(value))
        }
        return url.toString()
    }
}

object XtreamMapper {
    @JvmStatic
    fun endpoint(creds: Account): XtreamEndpoint = XtreamEndpoint(creds.server, creds.username, creds.password)
}

/** What the panel says about an account: status, expiry (ms) and connections. */
data class AccountInfo(
    @JvmField val status: String,
    @JvmField val expiry: Long?,
    @JvmField val maxConnections: Int?,
    @JvmField val activeConnections: Int?,
)

/** Why a panel request failed. */
enum class ErrorType { NETWORK, TIMEOUT, HTTP, AUTH, EXPIRED, FORMAT }

/** A failed panel request with a message for the user. */
class XtreamException(message: String, @JvmField val type: ErrorType) : IOException(message)

/** One programme of a channel's EPG from the panel; times in ms. */
data class EpgListing(
    @JvmField val startMillis: Long,
    @JvmField val endMillis: Long,
    @JvmField val title: String,
    @JvmField val description: String?,
    @JvmField val archiveStart: String?,
    @JvmField val hasArchive: Boolean,
)

/** Details of a film or a series. */
data class ItemDetails @JvmOverloads constructor(
    @JvmField val description: String? = null,
    @JvmField val cast: String? = null,
    @JvmField val director: String? = null,
    @JvmField val genre: String? = null,
    @JvmField val releaseDate: String? = null,
    @JvmField val duration: String? = null,
    @JvmField val rating: String? = null,
    @JvmField val imageUrl: String? = null,
    @JvmField val backdropUrl: String? = null,
    @JvmField val audioCodec: String? = null,
)

class SeriesDetails(@JvmField val details: ItemDetails, @JvmField val seasons: List<Season>)

class Season(@JvmField val number: Int, @JvmField val episodes: List<Entry>)

/** Id, title and image of a catalog entry. */
data class ItemSummary(@JvmField val id: Long, @JvmField val title: String, @JvmField val icon: String?)

/** The categories and entries of one kind for one account, with lookups built on first use. */
class Catalog(
    @JvmField val kind: MediaKind,
    @JvmField val categories: List<String>,
    @JvmField val items: List<Entry>,
    @JvmField val builtAt: Long,
) {
    @JvmField
    val byCategory: Lazy<Map<String, List<Entry>>> = lazy { items.groupBy { it.group } }

    @JvmField
    val byNumber: Lazy<Map<Int, Entry>> = lazy { items.filter { it.num != null }.associateBy { it.num!! } }
}

object Labels {
    /**
     * For example, prefixedId(42, "s") gives "s42".
     */
    @JvmStatic
    fun prefixedId(id: Long, prefix: String): String = prefix + id
}

fun JsonElement?.objOrNull(): JsonObject? = JsonValues.asObject(this)

fun JsonObject?.long(key: String): Long? = JsonValues.getLong(this, key)

fun JsonObject?.str(key: String): String? = JsonValues.getString(this, key)
