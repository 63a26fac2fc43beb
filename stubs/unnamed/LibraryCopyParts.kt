// Stands in for small library types that the first commit's unreferenced library copies name
// (ActivityResult, DefaultState, KeyedHandler, StateCallback, ValueProvider, VariantSwitchMap,
// AsyncSource, SlotRenderer, EntryFilter, EventInvoker, ListPair, ToggleState, StateHolder,
// OnBackPressedCallbackInfo, StateSink, ImageRequestFactory, PainterWrapper) and that no served
// package has under a matching shape: only the members those copies call.
package unnamed

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/** Reads an ActivityResult as its writeToParcel wrote it: the code, a flag, then the Intent if the flag is 1. */
class ActivityResultCreator(val kind: Byte) : Parcelable.Creator<ActivityResult> {
    override fun createFromParcel(parcel: Parcel): ActivityResult {
        val resultCode = parcel.readInt()
        val data = if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
        return ActivityResult(data, resultCode)
    }

    override fun newArray(size: Int): Array<ActivityResult?> = arrayOfNulls(size)
}

abstract class StateBase

interface HandlerContext

interface LayoutConfig

interface ValueDescriptor

/** The enum VariantSwitchMap maps; its third constant has a case. */
enum class Variant { FIRST, SECOND, THIRD }

interface Placeholder

interface DrawCommand

interface RenderContext

interface RenderBlock

/** An ID3 frame of a private domain (EntryFilter keeps the iTunes gapless frame). */
class InternalTagFrame(@JvmField val domain: String, @JvmField val name: String)

interface EventResult

interface EventConsumer {
    fun onEvent(result: EventResult)
}

/** ListPair's lazily derived values; only the first, the set of the first list, is read. */
class ListPairComputation(val owner: ListPair, val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> owner.first.toSet()
        else -> throw UnsupportedOperationException("ListPair value $kind is not read")
    }
}

interface Toggle {
    fun isEnabled(): Boolean
}

class StateStore

abstract class BaseCallback

interface CallbackOwner

/** A lifecycle observer (StateSink receives events with their source). */
interface LifecycleListener

interface LifecycleSource

/** A composition local that makes its provided values: [defaultFactory] gives the value when none is provided. */
abstract class ProvidableLocal(@JvmField val defaultFactory: () -> Any?) {
    abstract fun createProvidedValue(value: Any?): ProvidedLocalValue
}

/** A value provided for [local]; [isDynamic] when it is kept in a state with [policy]. */
class ProvidedLocalValue(
    @JvmField val local: ProvidableLocal,
    @JvmField val value: Any?,
    @JvmField val explicitNull: Boolean,
    @JvmField val policy: androidx.compose.runtime.SnapshotMutationPolicy<Any?>?,
    @JvmField val state: androidx.compose.runtime.MutableState<Any?>?,
    @JvmField val isDynamic: Boolean,
)

/** Something that hands on the object it delegates to. */
interface DelegateProvider {
    fun getDelegate(): DelegateTarget
}

interface DelegateTarget
