// Stands in for the image loading library (Coil 3): the builder parts that the decompiled EpgManager
// copy and CheckTvApplication call (options, extras, component registry, the loader they build), and
// the loader's work: an http(s) address becomes a Thumbnail (Coil's Uri), which is served from the
// memory cache, else by the fetcher registered for its type (the network fetcher, over the call
// factory the app gives it, reading and filling the disk cache), and decoded with BitmapFactory.
// Only the members the callers use.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Request

/** The loader's default request options; [extras] holds the extra values. */
class ImageOptions(
    val a: Any?, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val f: Any?, val g: Any?,
    val h: Any?, val i: Any?, val j: Any?, val k: Any?, val l: Any?, val m: Any?, val extras: Extras?,
) {
    companion object {
        @JvmField
        val DEFAULT = ImageOptions(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
    }
}

class ExtrasBuilder {
    @JvmField
    val values: MutableMap<String, Any?> = LinkedHashMap()
}

class Extras(val values: Map<String, Any?>)

/** The interceptors, mappers, keyers, fetcher factories and decoder factories of a loader. */
class ComponentRegistry(
    val interceptors: List<Any?>,
    val mappers: List<Any?>,
    val keyers: List<Any?>,
    val fetcherFactories: List<Any?>,
    val decoderFactories: List<Any?>,
)

class ImageLoaderOptions(
    val context: Context,
    val defaults: ImageOptions,
    val memoryCache: Lazy<Any?>,
    val diskCache: Lazy<Any?>,
    val callFactory: Lazy<Any?>,
    val components: ComponentRegistry,
)

/** An image address, the data the network fetcher takes (Coil's Uri). */
data class Thumbnail(val url: String) {
    override fun toString() = url
}

/** Where an image came from. */
enum class ImageSource { MEMORY, DISK, NETWORK }

/** A loaded image (Coil's SuccessResult). */
data class ImageLoadResult(val image: Bitmap, val source: ImageSource)

class ImageLoader(val options: ImageLoaderOptions) {
    /**
     * Loads [data] off the main thread: [SuccessResult] with the decoded image, or [ImageErrorState]
     * when no fetcher takes the data, the fetch fails or the bytes do not decode.
     */
    suspend fun execute(data: Any?): DynamicValueSource = withContext(Dispatchers.IO) {
        try {
            val mapped = if (data is String) Thumbnail(data) else data
            val key = mapped.toString()
            @Suppress("UNCHECKED_CAST")
            val memory = options.memoryCache.value as MutableMap<Any, Any>?
            val cached = memory?.let { synchronized(it) { it[key] } } as Bitmap?
            if (cached != null) return@withContext SuccessResult(ImagePainter(cached), ImageLoadResult(cached, ImageSource.MEMORY))
            val factory = options.components.fetcherFactories.map { it as Pair<*, *> }
                .firstOrNull { (it.second as KClass<*>).isInstance(mapped) }?.first as ImageFetcherFactory?
                ?: throw IllegalStateException("Unable to create a fetcher that supports: $mapped")
            val (bytes, source) = factory.fetch(mapped as Thumbnail, options.diskCache.value as DiskCache?)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Not an image: $mapped")
            memory?.let { synchronized(it) { it[key] = bitmap } }
            SuccessResult(ImagePainter(bitmap), ImageLoadResult(bitmap, source))
        } catch (e: Exception) {
            ImageErrorState(e)
        }
    }
}

/** What the app implements to supply the one image loader. */
interface ImageLoaderFactory {
    fun newImageLoader(context: Context): ImageLoader
}

/** Builds an image loader from a registry and the lazily built caches. */
class ImageLoaderBuilder(val context: Context) {
    @JvmField
    var componentRegistry = ComponentRegistry(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    @JvmField
    var memoryCache: Lazy<Any?> = lazy { null }

    @JvmField
    var diskCache: Lazy<Any?> = lazy { null }

    fun build(): ImageLoader = ImageLoader(
        ImageLoaderOptions(context, ImageOptions.DEFAULT, memoryCache, diskCache, lazy(ImageDefaultsFactory(20)), componentRegistry),
    )
}

/**
 * The network fetcher's factory for [Thumbnail]s; [networkClient] gives the HTTP call factory, built
 * on first use. A fetch reads the disk cache first and stores what the network gives.
 */
class ImageFetcherFactory(networkClient: () -> Any?) {
    private val client by lazy(networkClient)

    fun fetch(data: Thumbnail, diskCache: DiskCache?): Pair<ByteArray, ImageSource> {
        diskCache?.get(data.url)?.let { return it to ImageSource.DISK }
        val bytes = (client as Call.Factory).newCall(Request.Builder().url(data.url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}: ${data.url}")
            response.body.bytes()
        }
        diskCache?.put(data.url, bytes)
        return bytes to ImageSource.NETWORK
    }
}

/** Kind 1: the network client of a call factory, handed on from [target]. */
class DelegatingCallback(val target: () -> Any?, val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = target()
}

/** A folder of fetched image files, one a key, named by the key's SHA-256. */
class DiskCache(val directory: File) {
    private fun file(key: String) =
        File(directory, MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).joinToString("") { "%02x".format(it) })

    fun get(key: String): ByteArray? = file(key).takeIf { it.isFile }?.readBytes()

    fun put(key: String, bytes: ByteArray) {
        directory.mkdirs()
        val temp = File.createTempFile("image", ".tmp", directory)
        temp.writeBytes(bytes)
        if (!temp.renameTo(file(key))) temp.delete()
    }
}

/** The loader's default parts, built on first use: kind 19 the memory cache, 20 the call factory. */
class ImageDefaultsFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 19) LinkedHashMap<Any, Any>() else okhttp3.OkHttpClient()
}

/** Kind 17: the disk cache of a builder, a folder in its context's cache directory. */
class ImageLoaderLambda(val builder: EpgManager, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = DiskCache(File((builder.app as Context).cacheDir, "image_cache"))
}

/** OkHttp's platform as far as its public suffix list needs it: the application context. */
class OkHttpPlatform(private val context: Context?) {
    fun applicationContext(): Context? = context

    companion object {
        @JvmField
        var current: OkHttpPlatform? = null
    }
}
