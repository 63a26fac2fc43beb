// Glue over the served Compose runtime (androidx.compose.runtime:runtime-desktop): the decompiled
// files call the runtime's Composer as GroupComposer, read `inserting` and `compoundKeyHash` as
// fields and hand the restart block over as a field of the scope; this adapter maps that onto the
// real Composer.
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi

class GroupComposer private constructor(@JvmField val runtime: Composer) {
    /** Mirrors of the runtime's values, refreshed after every call that opens or closes a group. */
    @JvmField var inserting = false
    @JvmField var compoundKeyHash = 0L

    fun refresh() {
        inserting = runtime.inserting
        compoundKeyHash = runtime.compositeKeyHashCode
    }

    private inline fun <T> step(call: () -> T): T = call().also { refresh() }

    fun startRestartGroup(key: Int): GroupComposer = step { runtime.startRestartGroup(key); this }

    /**
     * A restart before block is set does nothing, since the runtime calls the scope only when it
     * restarts the group.
     */
    fun endRestartGroup(): RestartScope? = step { runtime.endRestartGroup()?.let { scope -> RestartScope().also { scope.updateScope(it) } } }

    fun skipToGroupEnd() = step { runtime.skipToGroupEnd() }

    /** The decompiled calls pass the force bit first and whether any parameter changed second. */
    fun shouldExecute(force: Int, parametersChanged: Boolean) = runtime.shouldExecute(parametersChanged, force)

    val defaultsInvalid get() = runtime.defaultsInvalid

    fun startDefaults() = step { runtime.startDefaults() }

    fun endDefaults() = step { runtime.endDefaults() }

    fun changed(value: Any?) = runtime.changed(value)

    fun changed(value: Boolean) = runtime.changed(value)

    fun changed(value: Int) = runtime.changed(value)

    fun changed(value: Long) = runtime.changed(value)

    fun changed(value: Float) = runtime.changed(value)

    fun changedInstance(value: Any?) = runtime.changedInstance(value)

    fun rememberedValue(): Any? = runtime.rememberedValue()

    fun updateRememberedValue(value: Any?) = runtime.updateRememberedValue(value)

    fun startReplaceGroup(key: Int) = step { runtime.startReplaceGroup(key) }

    /** Closes a node when [isNode], else a replace group. */
    fun endGroup(isNode: Boolean) = step { if (isNode) runtime.endNode() else runtime.endReplaceGroup() }

    fun startReusableNode() = step { runtime.startReusableNode() }

    fun createNode(factory: () -> Any?) = step { runtime.createNode(factory) }

    fun useNode() = step { runtime.useNode() }

    fun currentCompositionLocalMap(): Any = runtime.currentCompositionLocalMap

    fun <T> consume(local: CompositionLocal<T>): T = runtime.consume(local)

    companion object {
        @JvmField val EMPTY: Any = Composer.Empty

        // Only the latest adapter is kept; a call with another composer replaces it.
        private var last: GroupComposer? = null

        /** The adapter of [composer]; one is kept, so the mirrors of nested calls stay in step. */
        @JvmStatic
        fun of(composer: Composer): GroupComposer =
            (last?.takeIf { it.runtime === composer } ?: GroupComposer(composer).also { last = it }).also { it.refresh() }
    }
}

/** The runtime's ScopeUpdateScope: the restart block is read when the runtime restarts the scope. */
class RestartScope : (Composer, Int) -> Unit {
    @JvmField var block: ((GroupComposer, Int) -> Unit)? = null

    override fun invoke(composer: Composer, changed: Int) {
        block?.invoke(GroupComposer.of(composer), changed)
    }
}
