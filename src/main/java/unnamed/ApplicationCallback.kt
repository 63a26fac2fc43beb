package unnamed

import app.checktv.tv.CheckTvApplication
import java.io.File

/**
 * The application's image loader parts, built on first use: kind 0 the HTTP client the image
 * fetcher loads [Thumbnail]s with (the app's own, so images go out as its other requests do), kind 1
 * the disk cache, a folder in the cache directory.
 */
class ApplicationCallback(val app: CheckTvApplication, val kind: Byte) : () -> Any? {
    /**
     * Only kind 0 yields the HTTP client; every other kind builds the disk cache.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> (app.graph.httpClient as NetworkClient).client
        else -> DiskCache(File(app.cacheDir, "image_cache"))
    }
}
