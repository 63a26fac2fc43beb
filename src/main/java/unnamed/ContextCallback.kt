package unnamed

import android.content.Context

/** Kind 7: the image memory cache, built on first use; it keeps at most 64 images. */
class ContextCallback(val context: Context, val kind: Byte) : () -> Any? {
    /**
     * Access order (true) makes eviction drop the least recently used image, not the first
     * inserted.
     */
    override fun invoke(): Any? = object : LinkedHashMap<Any, Any>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any>?) = size > 64
    }
}
