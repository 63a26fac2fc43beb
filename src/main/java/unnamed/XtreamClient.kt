/*
 * One class whose constructor picks a role through kind, and every role reuses the two untyped
 * slots primary and secondary with its own meaning. Each method casts those slots to the types its
 * role needs, so calling a method on an object built for another role throws a ClassCastException.
 * The Xtream methods fetch JSON through a NetworkClient in primary, check the account state, and
 * turn EPG, film and series replies into model objects. The WebVTT role reads bytes through a
 * reusable ByteReader, collects ::cue style rules from STYLE blocks that come before the first
 * cue, parses the cue blocks, and emits all cues once input ends. Other roles post video events
 * onto a Handler, manage a wake lock that is not reference-counted, find word boundaries that skip
 * whitespace, or hold insets bounds for toString.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import app.checktv.tv.data.Account
import app.checktv.tv.data.Entry
import app.checktv.tv.data.MediaKind
import com.google.common.base.Ascii
import com.google.common.base.Preconditions
import android.os.Handler
import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils
import android.view.WindowInsetsAnimation
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.text.BreakIterator
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import unnamed.JsonValues.DEFAULT_JSON

/**
 * Mehrzweck-Objekt, dessen Rolle [kind] bestimmt: 0 = Video-Ereignisse an einen Listener
 * weiterreichen, 1 = WakeLock-Verwaltung, 3 = WebVTT-Parser, 4 = Insets-Grenzen einer
 * Fenster-Animation; sonst frei belegte Werte (z. B. Xtream-Abrufe mit Netzwerk und
 * Cache-Verzeichnis oder Wortgrenzen über Text und Iterator).
 */
class XtreamClient : CaptionParser, BoundaryFinder {
    /**
     * Role selector set by every constructor. Of the shown members, only toString reads it back;
     * every other method relies on its own casts of primary and secondary.
     */
    val kind: Byte
    /**
     * Meaning depends on the constructor: a ByteReader for kind 3, a ReferenceList in the other
     * kind-only cases, a Context for the wake lock, a Handler or null for video events, the lower
     * insets for bounds, or whatever the three-argument constructor receives, such as a
     * NetworkClient or the text searched for boundaries.
     */
    val primary: Any?
    var secondary: Any? = null

    /**
     * Kind 3 pairs a byte reader with a CSS parser for parse. Any other value prepares a 16-slot
     * reference array together with a reference queue.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            3 -> {
                primary = ByteReader()
                secondary = CssStyleParser()
            }
            else -> {
                primary = ReferenceList(arrayOfNulls<Reference<*>>(16))
                secondary = ReferenceQueue<Any>()
            }
        }
    }

    /**
     * The caller must pass slot values that match the methods it will call. Examples are a
     * NetworkClient and a cache directory File for the fetch methods, or a CharSequence and a
     * BreakIterator set to that same text for the boundary methods.
     */
    constructor(primary: Any?, secondary: Any?, kind: Byte) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * secondary stays null here and is filled lazily by the first enabling updateWakeLock call.
     */
    constructor(context: Context) {
        kind = 1
        primary = context
    }

    /**
     * The handler is kept only when a listener exists, so a null listener leaves primary null and
     * makes every notify method a no-op. A non-null listener with a null handler throws a
     * NullPointerException at the !! operator.
     */
    constructor(handler: Handler?, listener: VideoEventListener?) {
        kind = 0
        primary = if (listener != null) handler!! else null
        secondary = listener
    }

    /**
     * Both bounds are converted once with EdgeInsets.fromPlatform: the lower bound goes to primary
     * and the upper bound to secondary. Only toString reads them.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 4
        primary = EdgeInsets.fromPlatform(bounds.lowerBound)
        secondary = EdgeInsets.fromPlatform(bounds.upperBound)
    }

    /** Lädt [url] als Text und parst die Antwort als JSON. */
    suspend fun fetchJson(url: String, creds: Account): JsonElement {
        // The whole body is read into a String before parsing. Errors raised by the request itself
        // propagate unchanged, while a body that is not JSON, such as an HTML page, becomes a
        // FORMAT XtreamException.
        val network = primary as NetworkClient
        val raw: String = network.request(url, creds) { body -> body.string() }
        return try {
            DEFAULT_JSON.parseToJsonElement(raw)
        } catch (e: SerializationException) {
            throw XtreamException(
                "Antwort ist kein gültiges JSON – ist das ein Xtream-Server?",
                ErrorType.FORMAT,
            )
        }
    }

    /** Lädt [url] in eine temporäre Datei im Cache-Verzeichnis; bei einem Fehler wird sie wieder gelöscht. */
    suspend fun downloadToTempFile(url: String, creds: Account): File {
        // secondary must be the cache directory. The result of mkdirs is not checked, so
        // createTempFile throws if the directory still does not exist.
        val cacheDir = secondary as File
        cacheDir.mkdirs()
        // Each call creates a new file with a unique name. On success the caller owns the file and
        // must delete it.
        val file = File.createTempFile("xtream-", ".json", cacheDir)
        try {
            val network = primary as NetworkClient
            // The body is streamed straight into the file instead of being buffered in memory. The
            // use block closes the output stream even when copying fails.
            network.request(url, creds) { body -> file.outputStream().use { body.byteStream().copyTo(it) } }
        } catch (e: Throwable) {
            file.delete()
            throw e
        }
        return file
    }

    /**
     * Prüft die Zugangsdaten (`user_info`) und gibt Status, Ablaufdatum und
     * Verbindungszahlen zurück. Wirft bei abgelehntem Zugang ([ErrorType.AUTH]) bzw. bei
     * abgelaufenem, gesperrtem oder nicht aktivem Konto ([ErrorType.EXPIRED]).
     */
    suspend fun fetchAccountInfo(endpoint: XtreamEndpoint, creds: Account): AccountInfo {
        // With no parameters the URL is the endpoint's base request, whose reply is expected to
        // carry a user_info object.
        val json = fetchJson(XtreamUrls.build(endpoint, emptyMap()), creds)
        val now = System.currentTimeMillis()
        // A root that is not an object, a missing user_info, or a user_info that is not an object
        // all end in the same FORMAT error.
        val userInfo = json.objOrNull()?.get("user_info").objOrNull()
            ?: throw XtreamException(
                "Unerwartete Antwort – ist das ein Xtream-Server?",
                ErrorType.FORMAT,
            )

        // "auth" 0 = abgelehnt.
        if (userInfo.long("auth") == 0L) {
            // long returns a nullable value, and null is not equal to 0L. So only a value read as
            // 0 rejects the login, and a missing auth field lets it pass.
            throw XtreamException(
                "Zugangsdaten abgelehnt – Benutzername/Passwort falsch oder der " +
                    "(Test-)Zugang ist abgelaufen bzw. gelöscht.",
                ErrorType.AUTH,
            )
        }

        // A missing status counts as Active, so servers that omit the field get through the status
        // checks below.
        val status = userInfo.str("status") ?: "Active"
        // exp_date is in seconds and becomes milliseconds, so 1700000000 becomes 1700000000000.
        // Zero or negative values mean no expiry is recorded.
        val expiry = userInfo.long("exp_date")?.takeIf { it > 0 }?.times(1000L)
        // A connection limit of 0 or less becomes null, while an active count of 0 is kept.
        val maxConnections = userInfo.long("max_connections")?.toInt()?.takeIf { it > 0 }
        val activeConnections = userInfo.long("active_cons")?.toInt()?.takeIf { it >= 0 }
        // The info object is built before the checks but is returned only when every check below
        // passes.
        val info = AccountInfo(status, expiry, maxConnections, activeConnections)
        // Lowercasing with Locale.ROOT makes "ACTIVE" and "Active" compare the same whatever the
        // device language is.
        val lower = status.lowercase(Locale.ROOT)
        // A past expiry counts as expired even when the server still reports the status Active.
        val expired = lower == "expired" || (expiry != null && expiry < now)
        if (expired) {
            throw XtreamException(
                "Zugang abgelaufen" +
                    (expiry?.let { " seit ${HtmlText.formatDate(it)}" } ?: "") + ".",
                ErrorType.EXPIRED,
            )
        }
        if (lower == "banned") {
            throw XtreamException("Zugang vom Anbieter gesperrt (Banned).", ErrorType.EXPIRED)
        }
        if (lower == "disabled") {
            throw XtreamException("Zugang vom Anbieter deaktiviert.", ErrorType.EXPIRED)
        }
        // Any other status, such as an unknown word, is also rejected with EXPIRED, and the
        // message carries the raw status text.
        if (lower != "active") {
            throw XtreamException("Konto-Status: $status", ErrorType.EXPIRED)
        }
        return info
    }

    /**
     * Holt die EPG-Einträge eines Senders (mit [archived] die vollständige Tabelle, sonst
     * höchstens 12 Einträge) und behält nur Sendungen von 8 Tagen zurück bis 36 Stunden voraus.
     */
    suspend fun fetchEpgListings(
        creds: Account,
        streamId: Long,
        archived: Boolean,
    ): List<EpgListing> {
        // The archived variant asks for the full data table; otherwise the short EPG is capped by
        // the limit parameter of 12.
        val params = if (archived) {
            mapOf("action" to "get_simple_data_table", "stream_id" to streamId.toString())
        } else {
            mapOf("action" to "get_short_epg", "stream_id" to streamId.toString(), "limit" to "12")
        }
        val json = fetchJson(XtreamUrls.build(XtreamMapper.endpoint(creds), params), creds)
        val now = System.currentTimeMillis()
        // A missing or non-array epg_listings gives an empty list rather than an error.
        val arr = json.objOrNull()?.get("epg_listings") as? JsonArray ?: return emptyList()
        val out = ArrayList<EpgListing>(arr.size)
        for (item in arr) {
            val row = item.objOrNull() ?: continue
            // Timestamps are in seconds and are multiplied by 1000. Rows lacking either the start
            // or the stop value are skipped.
            val startMs = (row.long("start_timestamp") ?: continue) * 1000L
            val endMs = (row.long("stop_timestamp") ?: continue) * 1000L
            // Boundaries are inclusive and only overlap matters. With now = 1,000,000,000, a show
            // ending at 308,800,000 is kept and one ending at 308,799,999 is dropped; a show
            // starting at 1,129,600,000 is kept and one starting a millisecond later is dropped.
            if (endMs < now - 691_200_000L || startMs > 129_600_000L + now) continue
            // Titles are HTML-decoded, and a missing title becomes the fixed text "Ohne Titel".
            val title = row.str("title")?.let { HtmlText.decode(it) } ?: "Ohne Titel"
            // A description that is blank after decoding is stored as null.
            val desc = row.str("description")?.let { HtmlText.decode(it) }?.ifBlank { null }
            // Only the value 1 marks a catch-up archive; a missing field or any other number means
            // none.
            val hasArchive = row.long("has_archive") == 1L
            out.add(EpgListing(startMs, endMs, title, desc, row.str("start"), hasArchive))
        }
        // The list is returned newest first.
        return out.sortedByDescending { it.startMillis }
    }

    /** Holt die Details eines Films (`get_vod_info`); ohne `info` leere Details. */
    suspend fun fetchVodDetails(creds: Account, vodId: Long): ItemDetails {
        val url = XtreamUrls.build(
            XtreamMapper.endpoint(creds),
            mapOf("action" to "get_vod_info", "vod_id" to vodId.toString()),
        )
        val json = fetchJson(url, creds)
        // A missing info object yields empty details instead of an error, but a reply that is not
        // JSON still throws from fetchJson.
        val info = json.objOrNull()?.get("info").objOrNull()
        if (info != null) {
            return CatalogLoader.buildDetails(info)
        }
        return ItemDetails()
    }

    /** Holt Details und Staffeln samt Episoden einer Serie (`get_series_info`). */
    suspend fun fetchSeriesDetails(creds: Account, series: Entry): SeriesDetails {
        val url = XtreamUrls.build(
            XtreamMapper.endpoint(creds),
            mapOf("action" to "get_series_info", "series_id" to series.xtreamId.toString()),
        )
        // The series reply must be a JSON object; anything else is a FORMAT error.
        val root = fetchJson(url, creds).objOrNull()
            ?: throw XtreamException("Serien-Details konnten nicht gelesen werden", ErrorType.FORMAT)
        val infoObj = root["info"].objOrNull()
        val details = if (infoObj != null) CatalogLoader.buildDetails(infoObj) else ItemDetails()
        // "episodes" kommt entweder als Objekt {Staffel → Episoden} oder als Array von Episoden-Arrays.
        val groups: List<Pair<String, JsonArray>> = when (val episodesNode = root["episodes"]) {
            is JsonObject -> episodesNode.entries.mapNotNull { (key, value) ->
                (value as? JsonArray)?.let { key to it }
            }
            is JsonArray -> episodesNode.mapIndexedNotNull { index, element ->
                val seasonEpisodes = element as? JsonArray
                if (seasonEpisodes == null) {
                    null
                } else {
                    // The season number comes from the first episode's season field and otherwise
                    // from the 1-based array position. For example, a second array without that
                    // field becomes "2". Non-array elements are skipped, and their index is still
                    // counted.
                    val season = seasonEpisodes.firstOrNull().objOrNull().long("season")
                    (season?.toString() ?: (index + 1).toString()) to seasonEpisodes
                }
            }
            else -> emptyList()
        }
        val seasons = ArrayList<Season>()
        for ((name, episodes) in groups) {
            // A season key that is not numeric becomes season 0.
            val seasonNumber = name.toIntOrNull() ?: 0
            val items = ArrayList<Entry>(episodes.size)
            for (element in episodes) {
                val episode = element.objOrNull() ?: continue
                // Episodes without an id are dropped.
                val id = episode.long("id") ?: continue
                val info = episode["info"].objOrNull()
                // A missing episode_num falls back to the number of episodes already kept plus
                // one, so the third kept episode becomes 3.
                val number = episode.long("episode_num")?.toInt() ?: (items.size + 1)
                // The episode image falls back to the series logo and the title falls back to
                // "Episode n". The duration is kept only when positive, and group and series name
                // are copied from the parent series.
                items.add(
                    Entry(
                        MediaKind.SERIES,
                        id,
                        episode.str("title") ?: "Episode $number",
                        series.group,
                        CatalogLoader.normalizeUrl(info.str("movie_image")) ?: series.logo,
                        episode.str("container_extension"),
                        series.xtreamId,
                        null, number, null, null, null,
                        seasonNumber,
                        series.name,
                        info.long("duration_secs")?.toInt()?.takeIf { it > 0 },
                        info.str("plot"),
                        0,
                    ),
                )
            }
            // Episodes inside a season are ordered by number; sortBy is stable, so equal numbers
            // keep their JSON order.
            items.sortBy { it.num }
            // Seasons in which no episode survived are left out.
            if (items.isNotEmpty()) {
                seasons.add(Season(seasonNumber, items))
            }
        }
        // Seasons are returned in ascending order. Two groups that resolve to the same number stay
        // as separate entries.
        return SeriesDetails(details, seasons.sortedBy { it.number })
    }

    /**
     * The method steps back over breaks until the character at the break is not whitespace. With
     * text "ab cd", offset 3 gives preceding 2, a space, then 0, 'a', so the result is 0. It
     * returns -1 when no break is left.
     */
    override fun precedingStart(offset: Int): Int {
        var i = offset
        do {
            // The BreakIterator in secondary must iterate the same text as primary, otherwise
            // indices read the wrong characters.
            i = (secondary as BreakIterator).preceding(i)
            if (i == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[i]))
        return i
    }

    /**
     * The method checks the character before each break. With "ab cd" from offset 2, break 3
     * follows a space, so the search moves on to 5, which follows 'd', and 5 is returned.
     */
    override fun followingEnd(offset: Int): Int {
        var i = offset
        do {
            i = (secondary as BreakIterator).following(i)
            if (i == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[i - 1]))
        return i
    }

    /**
     * A break at the text end is rejected because no character starts there. With "ab cd" from
     * offset 0, break 2 is a space, so the search moves on and returns 3.
     */
    override fun followingStart(offset: Int): Int {
        val text = primary as CharSequence
        var i = offset
        do {
            i = (secondary as BreakIterator).following(i)
            if (i == -1 || i == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[i]))
        return i
    }

    /**
     * Break 0 is rejected because no character ends there. With "ab cd" from offset 5, break 3
     * follows a space, so the search moves on and returns 2.
     */
    override fun precedingEnd(offset: Int): Int {
        var i = offset
        do {
            i = (secondary as BreakIterator).preceding(i)
            if (i == -1 || i == 0) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[i - 1]))
        return i
    }

    /**
     * Delegates to CaptionSupport.toLegacy with this object as the parser.
     */
    override fun parseToLegacy(data: ByteArray, offset: Int, length: Int): LegacyCaptions =
        CaptionSupport.toLegacy(this, data, offset, length)

    /**
     * The reader and CSS parser are shared by every call and reset on entry, so two parses on one
     * object must not overlap. The reader's limit is offset + length, so only that slice of data
     * is read.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: ResultSink) {
        val reader = primary as ByteReader
        reader.reset(offset + length, data)
        reader.setPosition(offset)
        val styles = ArrayList<CssRule>()
        try {
            // A header failure is rethrown as an IllegalArgumentException that wraps the
            // ParseFailure.
            VttHeader.validate(reader)
        } catch (e: ParseFailure) {
            throw IllegalArgumentException(e)
        }
        // Kopfzeilen bis zur ersten Leerzeile überspringen.
        while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
        }
        // Cues pile up across all blocks and are emitted only once input ends.
        val cues = ArrayList<CueEntry>()
        while (true) {
            // Blocktyp: 0 = Ende, 1 = NOTE, 2 = STYLE, 3 = Cue.
            var blockStart = 0
            var blockType = -1
            while (blockType == -1) {
                // The block start is remembered and the reader is rewound at the next step, so
                // each block handler reads the block from its first line again.
                blockStart = reader.position
                val line = reader.readLine(StandardCharsets.UTF_8)
                blockType = when {
                    // A null line means the reader has run past the limit.
                    line == null -> 0
                    "STYLE" == line -> 2
                    line.startsWith("NOTE") -> 1
                    else -> 3
                }
            }
            reader.setPosition(blockStart)
            if (blockType == 0) {
                // Every collected cue goes out together as one CueListSubtitle, and then parsing
                // stops.
                CaptionOutput.emit(CueListSubtitle(cues), options, output)
                return
            }
            if (blockType == 1) {
                // A NOTE block is skipped up to and including its terminating blank line.
                while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                // STYLE is accepted only before any cue exists; a later STYLE block throws at the
                // end of this branch.
                if (cues.isEmpty()) {
                    // Consumes the "STYLE" line itself.
                    reader.readLine(StandardCharsets.UTF_8)
                    val cssParser = secondary as CssStyleParser
                    val input = cssParser.input
                    val tokenBuilder = cssParser.builder
                    tokenBuilder.setLength(0)
                    // The style body runs up to the blank line. The CSS input is set over the same
                    // bytes with its limit at that point, so rule parsing cannot run into the cues
                    // that follow.
                    val styleStart = reader.position
                    while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
                    }
                    val styleData = reader.data
                    input.reset(reader.position, styleData)
                    input.setPosition(styleStart)
                    val parsed = ArrayList<CssRule>()
                    // Rules are read until a selector or its opening brace is missing; then any
                    // remaining text in the block is ignored.
                    while (true) {
                        CssStyleParser.skipWhitespaceAndComments(input)
                        var selector: String? = null
                        // Only ::cue selectors count. "::cue {" gives an empty selector that
                        // matches everything, and "::cue(...)" takes the parenthesised text as the
                        // selector.
                        if (input.bytesLeft() >= 5 && "::cue" == input.readString(5, StandardCharsets.UTF_8)) {
                            val mark = input.position
                            val token = CssStyleParser.nextToken(input, tokenBuilder)
                            if (token != null) {
                                if ("{" == token) {
                                    input.setPosition(mark)
                                    selector = ""
                                } else {
                                    if ("(" == token) {
                                        // Bis einschließlich der schließenden Klammer vorlaufen.
                                        var position = input.position
                                        val limit = input.limit
                                        var closed = false
                                        while (position < limit && !closed) {
                                            closed = input.data[position].toInt().toChar() == ')'
                                            position++
                                        }
                                        // The position steps back so that the readString call
                                        // stops before ')'. The next token must then be ")",
                                        // otherwise the rule is abandoned. For example,
                                        // "::cue(.red) {" gives the selector ".red".
                                        position--
                                        selector = input.readString(position - input.position, StandardCharsets.UTF_8)
                                            .trim { it <= ' ' }
                                    }
                                    if (")" != CssStyleParser.nextToken(input, tokenBuilder)) {
                                        selector = null
                                    }
                                }
                            }
                        }
                        if (selector == null || "{" != CssStyleParser.nextToken(input, tokenBuilder)) {
                            break
                        }
                        // -1 marks flags and units as unset, and empty strings mark an unset id,
                        // tag or voice.
                        val style = CssRule()
                        style.id = ""
                        style.tag = ""
                        style.classes = Collections.emptySet()
                        style.voice = ""
                        style.fontFamily = null
                        style.hasFontColor = false
                        style.hasBackgroundColor = false
                        style.lineThrough = -1
                        style.underline = -1
                        style.bold = -1
                        style.italic = -1
                        style.fontSizeUnit = -1
                        style.rubyPosition = -1
                        style.combineUpright = false
                        var target: String = selector
                        // The selector is split into tag, id, classes and voice. "span#x.red.big"
                        // gives tag "span", id "x" and classes {red, big}. A part from '[' onward
                        // goes to VOICE_PATTERN; when it matches, group 1 becomes the voice, and
                        // the part is always cut off.
                        if (!target.isEmpty()) {
                            val bracket = target.indexOf('[')
                            if (bracket != -1) {
                                val matcher = CssStyleParser.VOICE_PATTERN.matcher(target.substring(bracket))
                                if (matcher.matches()) {
                                    style.voice = matcher.group(1)!!
                                }
                                target = target.substring(0, bracket)
                            }
                            val parts = target.split(".").toTypedArray()
                            val first = parts[0]
                            val hash = first.indexOf('#')
                            if (hash != -1) {
                                style.tag = first.substring(0, hash)
                                style.id = first.substring(hash + 1)
                            } else {
                                style.tag = first
                            }
                            if (parts.size > 1) {
                                val end = parts.size
                                Preconditions.checkArgument(end <= parts.size)
                                val classNames = Arrays.copyOfRange(parts, 1, end)
                                style.classes = HashSet(Arrays.asList(*classNames))
                            }
                        }
                        var finished = false
                        var token: String? = null
                        // Declarations are read until a closing brace or the end of input.
                        while (!finished) {
                            val mark = input.position
                            token = CssStyleParser.nextToken(input, tokenBuilder)
                            finished = token == null || "}" == token
                            if (!finished) {
                                input.setPosition(mark)
                                CssStyleParser.skipWhitespaceAndComments(input)
                                val property = CssStyleParser.readIdentifier(input, tokenBuilder)
                                // Only a non-empty name followed by a colon starts a declaration.
                                if (!property.isEmpty() && ":" == CssStyleParser.nextToken(input, tokenBuilder)) {
                                    CssStyleParser.skipWhitespaceAndComments(input)
                                    val valueBuilder = StringBuilder()
                                    var value: String? = null
                                    // Value tokens are joined until ';' or '}', and the reader is
                                    // rewound to that delimiter so the check below sees it. If
                                    // input ends first, value stays null and the declaration is
                                    // dropped.
                                    while (true) {
                                        val valueMark = input.position
                                        val part = CssStyleParser.nextToken(input, tokenBuilder) ?: break
                                        if ("}" == part || ";" == part) {
                                            input.setPosition(valueMark)
                                            value = valueBuilder.toString()
                                            break
                                        }
                                        valueBuilder.append(part)
                                    }
                                    if (value != null && !value.isEmpty()) {
                                        val endMark = input.position
                                        val end = CssStyleParser.nextToken(input, tokenBuilder)
                                        // A declaration is applied only when ';' ends it, which is
                                        // consumed, or when '}' ends it, which is put back so the
                                        // outer loop can close the rule.
                                        val accepted = when (end) {
                                            ";" -> true
                                            "}" -> {
                                                input.setPosition(endMark)
                                                true
                                            }
                                            else -> false
                                        }
                                        if (accepted) {
                                            when (property) {
                                                "color" -> {
                                                    style.fontColor = CssColors.parse(value, true)
                                                    style.hasFontColor = true
                                                }
                                                "background-color" -> {
                                                    style.backgroundColor = CssColors.parse(value, true)
                                                    style.hasBackgroundColor = true
                                                }
                                                "ruby-position" -> {
                                                    // The value "over" gives 1 and "under" gives 2; any
                                                    // other value leaves -1.
                                                    if ("over" == value) {
                                                        style.rubyPosition = 1
                                                    } else if ("under" == value) {
                                                        style.rubyPosition = 2
                                                    }
                                                }
                                                "text-combine-upright" -> {
                                                    // "all" or any value starting with "digits" sets the
                                                    // flag, and every other value clears it.
                                                    style.combineUpright = "all" == value || value.startsWith("digits")
                                                }
                                                "text-decoration" -> {
                                                    // Only the exact value "underline" is recorded;
                                                    // other decoration values leave -1.
                                                    if ("underline" == value) {
                                                        style.underline = 1
                                                    }
                                                }
                                                "font-family" -> {
                                                    style.fontFamily = Ascii.toLowerCase(value)
                                                }
                                                "font-weight" -> {
                                                    if ("bold" == value) {
                                                        style.bold = 1
                                                    }
                                                }
                                                "font-style" -> {
                                                    if ("italic" == value) {
                                                        style.italic = 1
                                                    }
                                                }
                                                "font-size" -> {
                                                    // The value is lowercased before matching. Group 2
                                                    // is the unit and group 1 the number, so "1.5EM"
                                                    // gives unit 2 and size 1.5. A mismatch only logs a
                                                    // warning and leaves the unit at -1.
                                                    val matcher = CssStyleParser.FONT_SIZE_PATTERN.matcher(Ascii.toLowerCase(value))
                                                    if (!matcher.matches()) {
                                                        Log.w("WebvttCssParser", "Invalid font-size: '$value'.")
                                                    } else {
                                                        when (matcher.group(2)!!) {
                                                            "%" -> style.fontSizeUnit = 3
                                                            "em" -> style.fontSizeUnit = 2
                                                            "px" -> style.fontSizeUnit = 1
                                                            else -> {
                                                                throw IllegalStateException()
                                                            }
                                                        }
                                                        style.fontSize = matcher.group(1)!!.toFloat()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A rule is kept only when a '}' closes it, so a rule cut off by the end
                        // of input is dropped.
                        if ("}" == token) {
                            parsed.add(style)
                        }
                    }
                    // These rules are handed to parseCue for every later cue.
                    styles.addAll(parsed)
                    continue
                }
                throw IllegalArgumentException("A style block was found after the first cue.")
            }
            if (blockType == 3) {
                val charset = StandardCharsets.UTF_8
                // The timing line is either the first line, or the second line after a cue
                // identifier, which is trimmed. If neither matches, no cue is added and only the
                // lines read here are consumed.
                val firstLine = reader.readLine(charset)
                var cue: CueEntry? = null
                if (firstLine != null) {
                    val pattern = CueBlockParser.TIMING_PATTERN
                    val matcher = pattern.matcher(firstLine)
                    if (matcher.matches()) {
                        // parseCue reads the cue payload from the reader and applies the collected
                        // styles.
                        cue = CueBlockParser.parseCue(null, matcher, reader, styles)
                    } else {
                        val secondLine = reader.readLine(charset)
                        if (secondLine != null) {
                            val timingMatcher = pattern.matcher(secondLine)
                            if (timingMatcher.matches()) {
                                cue = CueBlockParser.parseCue(firstLine.trim { it <= ' ' }, timingMatcher, reader, styles)
                            }
                        }
                    }
                }
                if (cue != null) {
                    cues.add(cue)
                }
            }
        }
    }

    fun notifyDisabled(counters: DecoderStats) {
        // Leerer synchronized-Block: macht die Zählerstände für den Handler-Thread sichtbar.
        synchronized(counters) {
        }
        // onVideoDisabled is posted to the listener's thread; without a handler nothing is sent.
        val handler = primary as Handler?
        handler?.post { (secondary as VideoEventListener).onVideoDisabled(counters) }
    }

    fun notifyRenderedFirstFrame(output: Any) {
        val handler = primary as Handler?
        if (handler != null) {
            // The time is taken on the calling thread, before posting, so the handler's delay does
            // not shift the reported render time.
            val renderTimeMs = SystemClock.elapsedRealtime()
            handler.post { (secondary as VideoEventListener).onRenderedFirstFrame(output, renderTimeMs) }
        }
    }

    @Synchronized
    fun updateWakeLock(enabled: Boolean, stayAwake: Boolean) {
        // The lock is created lazily on the first enabling call.
        if (enabled && secondary == null) {
            // Without the permission no lock is created, and the next enabling call tries again.
            if ((primary as Context).checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                Log.w("WakeLockManager", "WAKE_LOCK permission not granted, can't acquire wake lock for playback")
                return
            }
            val powerManager = (primary as Context).getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (powerManager == null) {
                Log.w("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.")
                return
            }
            // Because the lock is not reference-counted, one release undoes any number of acquire
            // calls.
            val lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager")
            secondary = lock
            lock.setReferenceCounted(false)
        }
        // A missing lock, because no call has enabled it yet or creation failed, makes every call
        // a no-op.
        val lock = secondary as PowerManager.WakeLock? ?: return
        // The lock is acquired without a timeout and held until a call passes false for either
        // argument.
        if (enabled && stayAwake) {
            lock.acquire()
        } else {
            lock.release()
        }
    }

    fun notifyVideoSizeChanged(size: VideoDimensions) {
        // The size change is forwarded in the same way as the other notify methods, and nothing is
        // sent when there is no handler.
        val handler = primary as Handler?
        handler?.post { (secondary as VideoEventListener).onVideoSizeChanged(size) }
    }

    /**
     * Nothing is kept between parses that needs clearing, because parse resets the reader itself.
     */
    override fun reset() {}

    /**
     * Only kind 4 prints the lower and upper insets; every other kind uses Object.toString.
     */
    override fun toString(): String = when (kind.toInt()) {
        4 -> "Bounds{lower=" + (primary as EdgeInsets) + " upper=" + (secondary as EdgeInsets) + "}"
        else -> super.toString()
    }
}
