// Stands in for Compose UI's layout nodes and modifier chain (androidx.compose.ui): the node tree the
// runtime builds through NodeApplier, the node setters the inlined Layout calls use, and the modifier
// elements that carry behaviour (click, focus, keys). Measuring and drawing are not done.
package unnamed

import androidx.compose.runtime.AbstractApplier

class LayoutNode {
    @JvmField var parent: LayoutNode? = null
    @JvmField val children = ArrayList<LayoutNode>()
    @JvmField var modifier: UiModifier = Modifiers.Default

    /** What the node shows or does besides its modifier: a text, an icon, a field, a dialog, ... */
    @JvmField var leaf: Any? = null

    /** Set by a Row's measure policy: the children lie side by side. */
    @JvmField var isRow = false
    internal var host: ComposeContentView? = null

    val root: LayoutNode get() = parent?.root ?: this

    fun isAttached() = root.host != null

    /** The node and its ancestors, nearest first. */
    fun lineage(): List<LayoutNode> = generateSequence(this) { it.parent }.toList()

    fun flatten(into: MutableList<LayoutNode> = ArrayList()): MutableList<LayoutNode> {
        into.add(this)
        children.forEach { it.flatten(into) }
        return into
    }

    inline fun <reified T> elements(): List<T> = modifier.parts().filterIsInstance<T>()

    val clickable get() = elements<Clickable>().firstOrNull()

    val isFocusTarget get() = leaf is FieldLeaf || clickable != null || elements<Focusable>().isNotEmpty()
}

class NodeApplier(root: LayoutNode, private val onChanged: () -> Unit) : AbstractApplier<LayoutNode>(root) {
    override fun insertTopDown(index: Int, instance: LayoutNode) {
        instance.parent = current
        current.children.add(index, instance)
    }

    /**
     * The runtime's bottom-up inserts add nothing here and children are linked top-down, the
     * reverse of Compose UI's own node applier.
     */
    override fun insertBottomUp(index: Int, instance: LayoutNode) {}

    override fun remove(index: Int, count: Int) {
        repeat(count) { current.children.removeAt(index).parent = null }
    }

    override fun move(from: Int, to: Int, count: Int) = current.children.move(from, to, count)

    override fun onClear() = root.children.clear()

    override fun onEndChanges() = onChanged()
}

/** Modifier: an ordered list of elements; the visual ones are never kept. */
interface UiModifier {
    fun parts(): List<UiModifier> = listOf(this)

    fun then(other: UiModifier?): UiModifier = when {
        other == null || other.parts().isEmpty() -> this
        parts().isEmpty() -> other
        else -> ModifierChain(parts() + other.parts())
    }
}

/** Modifier.Companion, the empty modifier. */
open class Modifiers : UiModifier {
    override fun parts() = emptyList<UiModifier>()

    companion object {
        @JvmField val Default = Modifiers()
    }
}

class ModifierChain(private val elements: List<UiModifier>) : UiModifier {
    override fun parts() = elements
}

internal fun UiModifier?.orEmpty(): UiModifier = this ?: Modifiers.Default

class Clickable(val onClick: (() -> Any?)?, val onLongClick: (() -> Any?)?, val enabled: Boolean) : UiModifier

object Focusable : UiModifier

class FocusRequesterElement(val requester: FocusHandle) : UiModifier

class FocusChanged(val onChanged: (Any?) -> Any?) : UiModifier

class KeyHandler(val handler: (Any?) -> Any?, val preview: Boolean) : UiModifier

/** ComposeUiNode.Constructor and the node setters, with the alignments R8 merged into the holder. */
object Emitters {
    @JvmField val nodeFactory: () -> LayoutNode = { LayoutNode() }
}

object NodeKeys {
    @JvmField val measurePolicy: (LayoutNode, Any?) -> Unit = { node, value -> node.isRow = (value as? MeasurePolicy)?.row == true }
    @JvmField val localMap: (LayoutNode, Any?) -> Unit = { _, _ -> }
    @JvmField val compositeKeyHash: (LayoutNode, Any?) -> Unit = { _, _ -> }
    @JvmField val modifier: (LayoutNode, Any?) -> Unit = { node, value ->
        node.modifier = (value as UiModifier?).orEmpty()
        node.elements<FocusRequesterElement>().forEach { it.requester.node = node }
    }
    internal val leaf: (LayoutNode, Any?) -> Unit = { node, value -> node.leaf = value }

    @JvmField val start = Alignment()
    @JvmField val top = Alignment()
    @JvmField val center = Alignment()
    @JvmField val centerVertically = Alignment()
    @JvmField val centerHorizontally = Alignment()
    @JvmField val topStart = Alignment()
    @JvmField val bottomCenter = Alignment()
    @JvmField val topCenter = Alignment()
    @JvmField val bottomEnd = Alignment()
    @JvmField val centerStart = Alignment()
    @JvmField val centerEnd = Alignment()
    @JvmField val bottom = Alignment()

    /** The tv Surface's colour, scale and border specs: accepted and not used. */
    @JvmStatic
    fun surfaceColors(container: Long, content: Long, focusedContainer: Long, focusedContent: Long, pressedContainer: Long, pressedContent: Long,
        composer: GroupComposer, changed: Int, default: Int): Any = Unit

    @JvmStatic
    fun surfaceScale(focusedScale: Float): Any = Unit

    @JvmStatic
    fun surfaceBorder(border: BorderSpec?, focusedBorder: BorderSpec?, composer: GroupComposer, default: Int): Any = Unit
}

/** Updater.set and the step after the key hash. */
object NodeOps {
    @JvmStatic
    fun set(setter: (LayoutNode, Any?) -> Unit, composer: GroupComposer, value: Any?) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.runtime.apply(value, setter)
        }
    }

    @JvmStatic
    fun reconcile(composer: GroupComposer) {}
}

/** The composer's outlined helpers: the key-hash step of a node, and string concatenation. */
object ComposeHelpers {
    @JvmStatic
    fun setCompositeKeyHash(hash: Int, composer: GroupComposer, setter: (LayoutNode, Any?) -> Unit, applier: GroupComposer) {
        NodeOps.set(setter, composer, hash)
        NodeOps.reconcile(composer)
    }

    @JvmStatic
    fun join3(a: String?, b: String?, c: String?) = a + b + c

    @JvmStatic
    fun concat(a: String?, b: String?, c: String?, d: String?, e: String?) = a + b + c + d + e
}

/** Emits one node with [leaf] and [modifier] in its own group, [content] as its children. */
internal inline fun emit(composer: GroupComposer, key: Int, modifier: UiModifier?, leaf: Any?, content: () -> Unit = {}) {
    composer.startReplaceGroup(key)
    composer.startReusableNode()
    if (composer.inserting) composer.createNode(Emitters.nodeFactory) else composer.useNode()
    // The modifier and leaf are applied on every pass, not only when they differ from the
    // remembered value as with Updater.set.
    composer.runtime.apply(modifier.orEmpty(), NodeKeys.modifier)
    composer.runtime.apply(leaf, NodeKeys.leaf)
    content()
    composer.endGroup(true)
    composer.endGroup(false)
}
