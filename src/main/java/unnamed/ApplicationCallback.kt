package unnamed

import app.checktv.tv.CheckTvApplication
import java.io.File

/**
 * The application's image loader parts, built on first use: kind 0 the fetcher factory for
 * [Thumbnail]s (loaded with the app's HTTP client), kind 1 the disk cache folder.
 */
class ApplicationCallback(val app: CheckTvApplication, val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> ThumbnailFetcher((app.graph.httpClient as NetworkClient).client)
        else -> File(app.cacheDir, "image_cache")
    }
}

/** Loads a [Thumbnail]'s bytes over HTTP; null when the address cannot be loaded. */
class ThumbnailFetcher(private val client: okhttp3.OkHttpClient) {
    fun fetch(thumbnail: Thumbnail): ByteArray? = try {
        client.newCall(okhttp3.Request.Builder().url(thumbnail.url).build()).execute().use { response ->
            if (response.isSuccessful) response.body.bytes() else null
        }
    } catch (e: java.io.IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}
