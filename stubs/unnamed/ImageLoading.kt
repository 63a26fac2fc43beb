// Stands in for the image loader's Compose side (Coil's AsyncImage, its request state and state
// callback, the singleton loader, content scale) and for Compose's bitmap painter: the image node
// loads its model through the loader when it enters or its model changes, keeps the state (the
// screen print shows "(Bild)" once the image is there) and hands it to its state callback.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

class ImageLeaf(val request: ImageRequestData, private val state: MutableState<DynamicValueSource?>) {
    val shown get() = state.value is SuccessResult
}

/** AsyncImage's model with the loader that loads it. */
class ImageRequestData(val model: Any?, density: DensityInfo?, val loader: ImageLoader)

/** Compose's bitmap painter. */
data class ImagePainter(val bitmap: Bitmap)

/** A failed load (AsyncImagePainter.State.Error). */
class ImageErrorState(val error: Throwable) : DynamicValueSource {
    override fun getState(): ImagePainter? = null
}

/** The singleton loader: the application's own when it is an [ImageLoaderFactory]. */
object ImageStores {
    private var loader: ImageLoader? = null

    @JvmStatic
    @Synchronized
    fun imageStore(context: Context?): ImageLoader {
        val app = context!!.applicationContext
        // A loader built for another application context is replaced here, while Coil's singleton
        // keeps its first loader for any context.
        loader?.takeIf { it.options.context === app }?.let { return it }
        return ((app as? ImageLoaderFactory)?.newImageLoader(app) ?: ImageLoaderBuilder(app).build()).also { loader = it }
    }
}

/** AsyncImage's onError handed on as its onState callback (kind 4: errors only). */
class CallbackAdapter(val onError: (Any?) -> Any?, kind: Byte) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        if (state is ImageErrorState) onError(state)
    }
}

/** AsyncImage: one image node; its model is loaded in an effect keyed on the model. */
internal fun asyncImage(request: ImageRequestData, modifier: UiModifier?, onState: CallbackAdapter?, composer: GroupComposer) {
    composer.startReplaceGroup(0x13b)
    val state = composer.runtime.cache(composer.changed(request.model)) { mutableStateOf<DynamicValueSource?>(null) }
    emit(composer, 0x13a, modifier, ImageLeaf(request, state))
    val load: suspend CoroutineScope.() -> Unit = {
        val result = request.loader.execute(request.model)
        state.value = result
        onState?.invoke(result)
    }
    Effects.launchedEffect(load as Function2<*, *, *>, composer, request.model)
    composer.endGroup(false)
}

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
