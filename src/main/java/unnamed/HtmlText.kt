package unnamed

import app.checktv.tv.data.HistoryItem
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

/** Text helpers for what panels send and what the screens show (German formats). */
object HtmlText {
    /**
     * The anchors cover the whole text, so base64 that has other text around it is never decoded.
     */
    private val BASE64 = Regex("^[A-Za-z0-9+/]+={0,2}$")
    private val ENTITY = Regex("&(#x[0-9a-fA-F]+|#[0-9]+|amp|lt|gt|quot|apos|nbsp);")

    /**
     * Panels send EPG titles and descriptions base64-encoded: text that is valid base64 of UTF-8
     * is decoded, other text is kept; HTML entities are then replaced by their characters.
     */
    @JvmStatic
    fun decode(text: String): String {
        var result = text
        // Only padded base64 is tried: the length must be a multiple of 4, so "Tagesschau" (10
        // characters) is kept as it is.
        if (text.length % 4 == 0 && BASE64.matches(text)) {
            try {
                val bytes = Base64.getDecoder().decode(text)
                // A REPORT decoder throws on bytes that are not UTF-8, so text that only looks
                // like base64 is kept as sent rather than turned into replacement characters.
                result = Charsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString()
            } catch (e: IllegalArgumentException) {
            } catch (e: CharacterCodingException) {
            }
        }
        // Entities are replaced after decoding, so those inside a base64 payload are resolved too.
        return ENTITY.replace(result) { match ->
            when (val name = match.groupValues[1]) {
                "amp" -> "&"
                "lt" -> "<"
                "gt" -> ">"
                "quot" -> "\""
                "apos" -> "'"
                "nbsp" -> " "
                else -> {
                    // "&#228;" and "&#xE4;" both give code 228, the character ä.
                    val code = if (name.startsWith("#x")) name.substring(2).toInt(16) else name.substring(1).toInt()
                    String(Character.toChars(code))
                }
            }
        }
    }

    /**
     * The word boundaries leave marks inside longer words alone, so "SDR" stays "sdr".
     */
    private val QUALITY = Regex("\\b(uhd|fhd|hd|sd|4k|hevc|h265)\\b")
    /**
     * Letters of any script and digits remain, so "Münchner TV" gives "münchnertv".
     */
    private val NOT_NAME = Regex("[^\\p{L}\\p{N}]+")

    /**
     * A channel name reduced for matching XMLTV display names with panel channel names: lower
     * case, without quality marks such as "HD", punctuation and spaces ("Das Erste HD" gives
     * "daserste").
     */
    @JvmStatic
    fun clean(name: String): String = NOT_NAME.replace(QUALITY.replace(name.lowercase(Locale.ROOT), " "), "")

    /** A count with thousands separated by dots, e.g. 1.234. */
    @JvmStatic
    fun formatCount(count: Int): String = String.format(Locale.GERMANY, "%,d", count)

    /** A date as dd.MM.yyyy in the device's time zone. */
    @JvmStatic
    fun formatDate(millis: Long): String = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY).format(Date(millis))

    /** A time of day as HH:mm in the device's time zone. */
    @JvmStatic
    fun formatTime(millis: Long): String = SimpleDateFormat("HH:mm", Locale.GERMANY).format(Date(millis))

    /** A length in seconds as m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        // 3725 seconds give "1:02:05" and 125 seconds give "2:05".
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
    }

    /** Whether a history entry was watched to the end: its position reached 95 % of its length. */
    @JvmStatic
    fun isComplete(entry: HistoryItem): Boolean {
        // A missing position or length counts as not watched.
        val position = entry.position ?: return false
        val duration = entry.duration ?: return false
        // A length of 3600 needs a position of at least 3420. A length of zero never counts as
        // complete.
        return duration > 0 && position >= duration * 95 / 100
    }
}
