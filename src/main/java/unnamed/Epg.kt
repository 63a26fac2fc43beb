package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteStatement
import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import java.time.LocalDateTime
import java.time.ZoneOffset
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** What the EPG shows: the imported EPG of an account, whether an import runs, and its error. */
data class EpgState(val epg: AccountEpg? = null, val isLoading: Boolean = false, val error: String? = null)

/** The database of one account's EPG (epg-<account id>.db); times are stored in ms. */
class DatabaseHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE programme (channel TEXT NOT NULL, start INTEGER NOT NULL, stop INTEGER NOT NULL, title TEXT NOT NULL, descr TEXT)")
        // Serves listings, which filters by channel and orders by start.
        db.execSQL("CREATE INDEX programme_channel_start ON programme (channel, start)")
        db.execSQL("CREATE TABLE names (norm TEXT NOT NULL, channel TEXT NOT NULL, PRIMARY KEY (norm, channel))")
        db.execSQL("CREATE TABLE meta (k TEXT PRIMARY KEY, v TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

/** The EPG of one account as last imported ([updatedAt], 0 if never). */
class AccountEpg(@JvmField val id: String, @JvmField val updatedAt: Long, private val helper: DatabaseHelper) {
    /** The XMLTV channel of a live entry: its tvg-id, else the channel whose display name matches its name. */
    fun channelFor(entry: Entry): String? {
        // A blank tvg-id counts as none and falls through to the name lookup.
        entry.epgId?.takeIf { it.isNotBlank() }?.let { return it }
        // With no ORDER BY, when several channels share a cleaned name, which one LIMIT 1 returns
        // is not fixed.
        helper.readableDatabase.rawQuery("SELECT channel FROM names WHERE norm = ? LIMIT 1", arrayOf(HtmlText.clean(entry.name)))
            .use { return if (it.moveToFirst()) it.getString(0) else null }
    }

    /** The entry's programmes that end after [from], by start time, at most [limit]. */
    fun listings(entry: Entry, from: Long, limit: Int): List<EpgListing> {
        val channel = channelFor(entry) ?: return emptyList()
        val out = ArrayList<EpgListing>()
        helper.readableDatabase.rawQuery(
            "SELECT start, stop, title, descr FROM programme WHERE channel = ? AND stop > ? ORDER BY start LIMIT ?",
            arrayOf(channel, from.toString(), limit.toString()),
        ).use {
            while (it.moveToNext()) {
                out.add(EpgListing(it.getLong(0), it.getLong(1), it.getString(2), it.getString(3), null, false))
            }
        }
        return out
    }

    /** The title of the programme running now on the entry's channel, or null. */
    fun programmeTitleFor(entry: Entry): String? {
        val now = System.currentTimeMillis()
        // The first programme ending after now may not have started yet, as in a gap in the
        // schedule. Then there is no current title.
        return listings(entry, now, 1).firstOrNull { it.startMillis <= now }?.title
    }
}

/** Holds the insert statement that EpgParser binds its programmes to. */
class StatementHolder(@JvmField val statement: SQLiteStatement, @JvmField val kind: Byte)

object DateParser {
    /**
     * Fourteen digits yyyyMMddHHmmss, then an optional offset such as +0100 or -01:30. Anything
     * after the match is ignored.
     */
    private val TIME = Regex("^(\\d{14})(?:\\s*([+-])(\\d{2}):?(\\d{2}))?")

    /** An XMLTV time such as "20240101120000 +0100" in ms; without an offset UTC; null if unreadable. */
    @JvmStatic
    fun parse(text: String?): Long? {
        val match = TIME.find(text?.trim() ?: return null) ?: return null
        val (digits, sign, hours, minutes) = match.destructured
        return try {
            // For "+0130": (1 * 3600 + 30 * 60) = 5400 s. The local time minus that offset gives
            // the UTC instant.
            val offsetSeconds = if (sign.isEmpty()) 0 else (hours.toInt() * 3600 + minutes.toInt() * 60) * (if (sign == "-") -1 else 1)
            LocalDateTime.of(
                digits.substring(0, 4).toInt(), digits.substring(4, 6).toInt(), digits.substring(6, 8).toInt(),
                digits.substring(8, 10).toInt(), digits.substring(10, 12).toInt(), digits.substring(12, 14).toInt(),
            ).toInstant(ZoneOffset.ofTotalSeconds(offsetSeconds)).toEpochMilli()
        } catch (e: RuntimeException) {
            null
        }
    }
}

object SourceUrls {
    /** The panel's XMLTV address for the account. */
    @JvmStatic
    fun xmltvUrl(account: Account): HttpUrl = (XtreamUrls.baseUrl(account.server) + "/xmltv.php").toHttpUrl().newBuilder()
        .addQueryParameter("username", account.username).addQueryParameter("password", account.password).build()
}
