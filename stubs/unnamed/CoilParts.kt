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

/** The loader's default parts, built on first use: kind 19 the memory cache, 20 the call factory. */
class ImageDefaultsFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 19) LinkedHashMap<Any, Any>() else okhttp3.OkHttpClient()
}

/** OkHttp's platform as far as its public suffix list needs it: the application context. */
class OkHttpPlatform(private val context: Context?) {
    fun applicationContext(): Context? = context

    companion object {
        @JvmField
        var current: OkHttpPlatform? = null
    }
}
