// Stands in for the image loader's Compose side (Coil's AsyncImage request, state callback and
// content scale): the image node keeps its request and its state callback; nothing is loaded here.
package unnamed

import android.content.Context

class ImageLeaf(val request: ImageRequestData, val onState: CallbackAdapter?)

class ImageRequestData(val url: String?, density: DensityInfo?, store: ImageStore)

class ImageStore

object ImageStores {
    private val store = ImageStore()

    @JvmStatic
    fun imageStore(context: Context?) = store
}

/** AsyncImage's onError handed on as its onState callback. */
class CallbackAdapter(val onError: (Any?) -> Any?, kind: Byte)

object ImageDefaults {
    @JvmField val transform: Any = Unit
}

object ImageFlags {
    @JvmField val defaultQuality = 1
}

class ScaleMode

object ScaleModes {
    @JvmField val defaultMode = ScaleMode()
}
