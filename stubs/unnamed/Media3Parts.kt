// Stand-ins for the parts of the media library (media3) that decompiled copies in src/main/java
// call under these names: the WebVTT caption parsing role and the video event role of
// XtreamClient. No served package has them under these names; the player engine itself is not
// rebuilt, so these do plain, small versions of the work. Only the members the copies call.
package unnamed

import java.nio.charset.Charset
import java.util.regex.Matcher
import java.util.regex.Pattern

/** A byte array read from a position up to a limit. */
class ByteReader {
    var data: ByteArray = ByteArray(0)
        private set
    var limit = 0
        private set
    private var offset = 0
    val position: Int
        get() = offset

    fun reset(limit: Int, data: ByteArray) {
        this.data = data
        this.limit = limit
        offset = 0
    }

    fun setPosition(position: Int) {
        offset = position
    }

    fun bytesLeft(): Int = limit - offset

    fun readString(length: Int, charset: Charset): String {
        val text = String(data, offset, length, charset)
        offset += length
        return text
    }

    /** The next line without its line break, or null at the limit. */
    fun readLine(charset: Charset): String? {
        if (offset >= limit) {
            return null
        }
        var end = offset
        while (end < limit && data[end] != '\n'.code.toByte() && data[end] != '\r'.code.toByte()) {
            end++
        }
        val line = String(data, offset, end - offset, charset)
        offset = end
        if (offset < limit && data[offset] == '\r'.code.toByte()) {
            offset++
        }
        if (offset < limit && data[offset] == '\n'.code.toByte()) {
            offset++
        }
        return line
    }
}

/** One rule of a WebVTT STYLE block; -1 means unset. */
class CssRule {
    var id = ""
    var tag = ""
    var classes: Set<String> = emptySet()
    var voice = ""
    var fontFamily: String? = null
    var fontColor = 0
    var hasFontColor = false
    var backgroundColor = 0
    var hasBackgroundColor = false
    var lineThrough = -1
    var underline = -1
    var bold = -1
    var italic = -1
    var fontSizeUnit = -1
    var fontSize = 0f
    var rubyPosition = -1
    var combineUpright = false
}

/** Tokenizer state for WebVTT STYLE blocks. */
class CssStyleParser {
    val input = ByteReader()
    val builder = StringBuilder()

    companion object {
        @JvmField
        val VOICE_PATTERN: Pattern = Pattern.compile("\\[voice=\"([^\"]*)\"]")

        @JvmField
        val FONT_SIZE_PATTERN: Pattern = Pattern.compile("^([0-9]*\\.?[0-9]+)(px|em|%)$")

        private fun isNameChar(c: Char) = c.isLetterOrDigit() || c == '-' || c == '#' || c == '.' || c == '_'

        fun skipWhitespaceAndComments(input: ByteReader) {
            while (input.bytesLeft() > 0) {
                val c = input.data[input.position].toInt().toChar()
                if (c.isWhitespace()) {
                    input.setPosition(input.position + 1)
                } else if (c == '/' && input.bytesLeft() > 1 && input.data[input.position + 1].toInt().toChar() == '*') {
                    var p = input.position + 2
                    while (p + 1 < input.limit && !(input.data[p].toInt().toChar() == '*' && input.data[p + 1].toInt().toChar() == '/')) {
                        p++
                    }
                    input.setPosition(minOf(p + 2, input.limit))
                } else {
                    return
                }
            }
        }

        /** A run of name characters, possibly empty. */
        fun readIdentifier(input: ByteReader, builder: StringBuilder): String {
            builder.setLength(0)
            while (input.bytesLeft() > 0 && isNameChar(input.data[input.position].toInt().toChar())) {
                builder.append(input.data[input.position].toInt().toChar())
                input.setPosition(input.position + 1)
            }
            return builder.toString()
        }

        /** The next name, or one punctuation character, or null at the end. */
        fun nextToken(input: ByteReader, builder: StringBuilder): String? {
            skipWhitespaceAndComments(input)
            if (input.bytesLeft() == 0) {
                return null
            }
            val name = readIdentifier(input, builder)
            if (name.isNotEmpty()) {
                return name
            }
            val c = input.data[input.position].toInt().toChar()
            input.setPosition(input.position + 1)
            return c.toString()
        }
    }
}

/** Thrown when a WebVTT file does not start with its header. */
class ParseFailure(message: String) : Exception(message)

object VttHeader {
    fun validate(reader: ByteReader) {
        val line = reader.readLine(Charsets.UTF_8)
        // Unlike media3, a byte-order mark before WEBVTT fails here, and any text right after
        // WEBVTT passes. Media3 allows the mark and wants a space or tab next.
        if (line == null || !line.startsWith("WEBVTT")) {
            throw ParseFailure("Expected WEBVTT. Got $line")
        }
    }
}

/** One caption: its times in microseconds and its text. */
class CueEntry(val id: String?, val startUs: Long, val endUs: Long, val text: String)

object CueBlockParser {
    @JvmField
    val TIMING_PATTERN: Pattern = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+).*$")

    private fun parseTime(text: String): Long? {
        val parts = text.split(':')
        val seconds = parts.last().toDoubleOrNull() ?: return null
        var total = 0L
        for (part in parts.dropLast(1)) {
            total = total * 60 + (part.toLongOrNull() ?: return null)
        }
        return (total * 60 * 1_000_000L) + (seconds * 1_000_000).toLong()
    }

    /** Reads the cue's text lines up to a blank line; null when the timing cannot be read. */
    fun parseCue(id: String?, timing: Matcher, reader: ByteReader, styles: List<CssRule>): CueEntry? {
        // The settings after the end time and the styles go unused, and tags stay in the text.
        // Media3 applies all three.
        val start = parseTime(timing.group(1)!!)
        val end = parseTime(timing.group(2)!!)
        val text = StringBuilder()
        while (true) {
            val line = reader.readLine(Charsets.UTF_8)
            if (line.isNullOrEmpty()) {
                break
            }
            if (text.isNotEmpty()) {
                text.append('\n')
            }
            text.append(line.trim())
        }
        return if (start == null || end == null) null else CueEntry(id, start, end, text.toString())
    }
}

object CssColors {
    /**
     * The alpha flag is ignored, and only hex and named colors parse. The rgb() and rgba() forms,
     * which media3 reads, throw IllegalArgumentException here.
     */
    fun parse(value: String, alpha: Boolean): Int = android.graphics.Color.parseColor(value)
}

class CueListSubtitle(val cues: List<CueEntry>)

class LegacyCaptions(val cues: List<CueEntry>)

class ParseOptions

fun interface ResultSink {
    fun accept(subtitle: CueListSubtitle)
}

object CaptionOutput {
    fun emit(subtitle: CueListSubtitle, options: ParseOptions, output: ResultSink) = output.accept(subtitle)
}

interface CaptionParser {
    fun parseToLegacy(data: ByteArray, offset: Int, length: Int): LegacyCaptions

    fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: ResultSink)

    fun reset()
}

object CaptionSupport {
    fun toLegacy(parser: CaptionParser, data: ByteArray, offset: Int, length: Int): LegacyCaptions {
        var cues: List<CueEntry> = emptyList()
        parser.parse(data, offset, length, ParseOptions()) { cues = it.cues }
        return LegacyCaptions(cues)
    }
}

/** Counters of a video decoder. */
class DecoderStats

/** Width and height of a video. */
class VideoDimensions(@JvmField val width: Int, @JvmField val height: Int)

interface VideoEventListener {
    fun onVideoDisabled(counters: DecoderStats)

    fun onRenderedFirstFrame(output: Any, renderTimeMs: Long)

    fun onVideoSizeChanged(size: VideoDimensions)
}

/** The codec, format and controller types of a codec configuration (only passed around). */
class CodecInfo

/** A track's format: label, language, channel count (-1 unknown), sample MIME type and codecs. */
class TrackFormat(
    @JvmField val label: String? = null,
    @JvmField val language: String? = null,
    @JvmField val channelCount: Int = -1,
    @JvmField val sampleMimeType: String? = null,
    @JvmField val codecs: String? = null,
)

class LoudnessController

/** Builds extractors; flagSet is the option EpgManager switches on. */
class ExtractorsFactory {
    @JvmField
    var flagSet = false
}

/** How failed loads are retried (only passed around). */
class LoadErrorPolicy

class DataSourceFactory

/** Builds media sources of one kind, with the options EpgManager sets. */
open class MediaSourceFactory {
    private var optionalPolicy: LoadErrorPolicy? = null
    private var loadErrorPolicy: LoadErrorPolicy? = null
    private var parsesSubtitles = false
    private var extractorsConfigured = false

    fun setOptionalPolicy(policy: LoadErrorPolicy?) {
        optionalPolicy = policy
    }

    fun setLoadErrorPolicy(policy: LoadErrorPolicy) {
        loadErrorPolicy = policy
    }

    fun enableSubtitleParsing() {
        parsesSubtitles = true
    }

    fun configureExtractors() {
        extractorsConfigured = true
    }
}

/** Supplies a media source factory: of the given class built from the data source factory, or a plain one. */
class FactorySupplier(private val owner: Any, private val dataSourceFactory: DataSourceFactory, private val kind: Int) :
    com.google.common.base.Supplier<MediaSourceFactory> {
    override fun get(): MediaSourceFactory = if (owner is Class<*>) {
        owner.getConstructor(DataSourceFactory::class.java).newInstance(dataSourceFactory) as MediaSourceFactory
    } else {
        MediaSourceFactory()
    }
}

/** Supplies a media source factory of the given class, built without arguments. */
class ReflectiveSupplier(private val factoryClass: Class<*>, private val kind: Int) :
    com.google.common.base.Supplier<MediaSourceFactory> {
    override fun get(): MediaSourceFactory = factoryClass.getConstructor().newInstance() as MediaSourceFactory
}

/** Identifies a period of a timeline, and within it an ad, if any. */
class MediaPeriodId(
    @JvmField val periodUid: Any,
    @JvmField val adGroupIndex: Int,
    @JvmField val adIndexInAdGroup: Int,
    @JvmField val nextAdGroupIndex: Int,
)

/** A period of a timeline: where it starts in its window, and its ad groups' start times (µs). */
class TimelinePeriod(@JvmField val positionInWindowUs: Long = 0, private val adGroupTimesUs: LongArray = LongArray(0)) {
    fun adGroupIndexAfter(positionUs: Long): Int = adGroupTimesUs.indexOfFirst { it > positionUs }
}

/** The periods of what is playing, by uid. */
class Timeline(private val periodUids: List<Any>, private val periods: List<TimelinePeriod>) {
    fun isEmpty() = periodUids.isEmpty()

    fun indexOfPeriod(uid: Any): Int = periodUids.indexOf(uid)

    fun uidOfPeriod(index: Int): Any = periodUids[index]

    /**
     * The into and withUid arguments are ignored. Media3's Timeline fills the given period and
     * returns it.
     */
    fun period(index: Int, into: TimelinePeriod, withUid: Boolean): TimelinePeriod = periods[index]
}

/** What EpgManager's period tracking reads from a player. */
interface Player {
    fun currentTimeline(): Timeline

    fun currentPeriodIndex(): Int

    fun isPlayingAd(): Boolean

    fun currentAdGroupIndex(): Int

    fun currentAdIndexInAdGroup(): Int

    fun contentPosition(): Long
}

object MediaTime {
    /**
     * Every value is scaled here. Media3's Util.msToUs passes its unset and end-of-source markers
     * through unchanged.
     */
    fun msToUs(ms: Long): Long = ms * 1000
}
