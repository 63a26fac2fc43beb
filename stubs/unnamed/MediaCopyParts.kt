// Stands in for the media library parts that the first commit's unreferenced media3 copies name
// (ChunkOffsetIterator, Amf0Reader, CodecHandler, AudioProfile, DrmInitData, VideoSinkChain,
// BufferPair, TimedSource, DefaultSourceFactory) and the player screen's ID3 step: the byte reader
// they parse with, the container constants and checks, the codec's input queue and the DRM scheme data, with only the members
// those callers use. The player engine stand-in (PlayerEngine.kt) uses none of them.
package unnamed

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.ConditionVariable
import android.os.Parcel
import android.os.Parcelable
import java.io.IOException
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/** Reads big-endian values from [data], advancing [position]. */
class ParsableByteArray(@JvmField val data: ByteArray) {
    @JvmField var position = 0

    /**
     * Neither this nor skipBytes checks bounds, unlike media3, which rejects a position outside
     * the data; a bad position fails only at the next read, with ArrayIndexOutOfBoundsException.
     */
    fun setPosition(position: Int) {
        this.position = position
    }

    fun skipBytes(count: Int) {
        position += count
    }

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xff

    fun readUnsignedShort(): Int = (readUnsignedByte() shl 8) or readUnsignedByte()

    fun readInt(): Int = (readUnsignedShort() shl 16) or readUnsignedShort()

    fun readUnsignedInt24(): Int = (readUnsignedShort() shl 8) or readUnsignedByte()

    fun readUnsignedInt(): Long = readInt().toLong() and 0xffffffffL

    fun readLong(): Long = (readUnsignedInt() shl 32) or readUnsignedInt()

    /** An unsigned int that must fit an Int. */
    fun readUnsignedIntToInt(): Int = readInt().also { check(it >= 0) { "Top bit not zero: $it" } }

    /** An unsigned long that must fit a Long. */
    fun readUnsignedLongToLong(): Long = readLong().also { check(it >= 0) { "Top bit not zero: $it" } }
}

class ParserException(message: String) : IOException(message)

object ParseChecks {
    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        if (!condition) throw ParserException(message)
    }
}

/** MP4 box headers: a full box has size and type (8 bytes), then version and flags (4). */
object Atom {
    const val FULL_HEADER_SIZE = 12
}

/** Where Amf0Reader reads its tags from. */
interface Input

abstract class BaseReader(@JvmField val input: Input)

/** A codec's asynchronous input queue, as its handler (CodecHandler) uses it. */
class BufferEnqueuer(@JvmField val codec: MediaCodec) {
    @JvmField val condition = ConditionVariable()
    @JvmField val pendingError = AtomicReference<Throwable?>()

    companion object {
        @JvmField val LOCK = Any()

        /** Inputs handed back after queueing, for reuse. */
        private val pool = ArrayDeque<QueuedInput>()

        @JvmStatic
        fun recycle(input: QueuedInput) {
            synchronized(pool) { pool.addLast(input) }
        }
    }
}

class QueuedInput {
    @JvmField var index = 0
    @JvmField var size = 0
    @JvmField var flags = 0
    @JvmField var presentationTimeUs = 0L
    @JvmField val cryptoInfo = MediaCodec.CryptoInfo()
}

object MediaUtil {
    /** An output channel mask with [count] channels: that many positions from front left on. */
    @JvmStatic
    fun channelMaskForCount(count: Int): Int = ((1 shl count) - 1) shl 2
}

/** One DRM scheme's data, identified by its scheme UUID. */
data class DrmSchemeData(@JvmField val uuid: UUID) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uuid.mostSignificantBits)
        parcel.writeLong(uuid.leastSignificantBits)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DrmSchemeData> {
            override fun createFromParcel(parcel: Parcel) = DrmSchemeData(UUID(parcel.readLong(), parcel.readLong()))

            override fun newArray(size: Int): Array<DrmSchemeData?> = arrayOfNulls(size)
        }
    }
}

/** Kind 2 reads a DrmInitData. */
class TaggedCreator(val kind: Byte) : Parcelable.Creator<DrmInitData> {
    override fun createFromParcel(parcel: Parcel) = DrmInitData(parcel)

    override fun newArray(size: Int): Array<DrmInitData?> = arrayOfNulls(size)
}

interface FrameMetadataListener {
    fun renderFrame(presentationTimeUs: Long, releaseTimeNs: Long, format: TrackFormat, mediaFormat: MediaFormat?)
}

interface MessageTarget {
    fun handleMessage(messageType: Int, message: Any?)
}

abstract class BaseBufferHolder

class CodecBuffer

interface BaseSource

interface SourceConfig

interface SourceOptions

open class SourceFactoryBase(@JvmField val config: SourceConfig, @JvmField val options: SourceOptions)
