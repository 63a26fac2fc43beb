// Stand-ins for the image loading library's (Coil) builder parts that the decompiled EpgManager
// copy calls: options, extras, component registry and the loader they build. Only the members
// the copies call.
package unnamed

import android.content.Context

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
    val a: MutableMap<String, Any?> = LinkedHashMap()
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

class ImageLoader(val options: ImageLoaderOptions)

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
        ImageLoaderOptions(context, ImageOptions.DEFAULT, memoryCache, diskCache, LazyValue(ImageDefaultsFactory(20)), componentRegistry),
    )
}

/** A fetcher factory given as a function that builds it. */
class ImageFetcherFactory(val create: () -> Any?)

/** Kind 1: hands the call on to [target]. */
class DelegatingCallback(val target: () -> Any?, val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = target()
}

/** The loader's default parts, built on first use: kind 19 the memory cache, 20 the call factory. */
class ImageDefaultsFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 19) LinkedHashMap<Any, Any>() else okhttp3.OkHttpClient()
}

/** Kind 17: the disk cache of a builder, a folder in its context's cache directory. */
class ImageLoaderLambda(val builder: EpgManager, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = java.io.File((builder.app as Context).cacheDir, "image_cache")
}

/** OkHttp's platform as far as its public suffix list needs it: the application context. */
class OkHttpPlatform(private val context: Context?) {
    fun applicationContext(): Context? = context

    companion object {
        @JvmField
        var current: OkHttpPlatform? = null
    }
}
