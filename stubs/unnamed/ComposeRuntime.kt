// Glue over the served Compose runtime (androidx.compose.runtime:runtime-desktop): the decompiled
// files call the runtime's Composer as GroupComposer, read `inserting` and `compoundKeyHash` as
// fields and hand the restart block over as a field of the scope; this adapter maps that onto the
// real Composer.
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi

class GroupComposer private constructor(@JvmField val d: Composer) {
    /** Mirrors of the runtime's values, refreshed after every call that opens or closes a group. */
    @JvmField var inserting = false
    @JvmField var compoundKeyHash = 0L

    fun refresh() {
        inserting = d.inserting
        compoundKeyHash = d.compositeKeyHashCode
    }

    private inline fun <T> step(call: () -> T): T = call().also { refresh() }

    fun startRestartGroup(key: Int): GroupComposer = step { d.startRestartGroup(key); this }

    fun endRestartGroup(): RestartScope? = step { d.endRestartGroup()?.let { scope -> RestartScope().also { scope.updateScope(it) } } }

    fun skipToGroupEnd() = step { d.skipToGroupEnd() }

    /** The decompiled calls pass the force bit first and whether any parameter changed second. */
    fun shouldExecute(force: Int, parametersChanged: Boolean) = d.shouldExecute(parametersChanged, force)

    val defaultsInvalid get() = d.defaultsInvalid

    fun startDefaults() = step { d.startDefaults() }

    fun endDefaults() = step { d.endDefaults() }

    fun changed(value: Any?) = d.changed(value)

    fun changed(value: Boolean) = d.changed(value)

    fun changed(value: Int) = d.changed(value)

    fun changed(value: Long) = d.changed(value)

    fun changed(value: Float) = d.changed(value)

    fun changedInstance(value: Any?) = d.changedInstance(value)

    fun rememberedValue(): Any? = d.rememberedValue()

    fun updateRememberedValue(value: Any?) = d.updateRememberedValue(value)

    fun startReplaceGroup(key: Int) = step { d.startReplaceGroup(key) }

    /** Closes a node when [isNode], else a replace group. */
    fun endGroup(isNode: Boolean) = step { if (isNode) d.endNode() else d.endReplaceGroup() }

    fun startReusableNode() = step { d.startReusableNode() }

    fun createNode(factory: () -> Any?) = step { d.createNode(factory) }

    fun useNode() = step { d.useNode() }

    fun currentCompositionLocalMap(): Any = d.currentCompositionLocalMap

    fun <T> consume(local: CompositionLocal<T>): T = d.consume(local)

    companion object {
        @JvmField val EMPTY: Any = Composer.Empty

        private var last: GroupComposer? = null

        /** The adapter of [composer]; one is kept, so the mirrors of nested calls stay in step. */
        @JvmStatic
        fun of(composer: Composer): GroupComposer =
            (last?.takeIf { it.d === composer } ?: GroupComposer(composer).also { last = it }).also { it.refresh() }
    }
}

/** The runtime's ScopeUpdateScope: the restart block is read when the runtime restarts the scope. */
class RestartScope : (Composer, Int) -> Unit {
    @JvmField var block: ((GroupComposer, Int) -> Unit)? = null

    override fun invoke(composer: Composer, changed: Int) {
        block?.invoke(GroupComposer.of(composer), changed)
    }
}
