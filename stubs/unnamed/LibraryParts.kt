// Stand-ins for small parts of libraries whose decompiled copies sit in src/main/java and call
// them under these names; no served package has them. Only the members the copies call.
package unnamed

/** A state that DelayedActionRunner reads as a Boolean flag. */
interface FlagState {
    val value: Any?
}

/** An action that DelayedActionRunner performs. */
fun interface ActionTarget {
    fun run()

    companion object {
        fun perform(target: ActionTarget) = target.run()
    }
}

/** Word boundaries over a text (the text-layout library's word iterator). */
interface BoundaryFinder {
    fun precedingStart(offset: Int): Int

    fun followingEnd(offset: Int): Int

    fun followingStart(offset: Int): Int

    fun precedingEnd(offset: Int): Int
}

/** Insets of a window animation's bounds (the compat library's Insets). */
class EdgeInsets(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    /**
     * Unlike the compat Insets, there is no equals, so equal edges do not compare equal.
     */
    override fun toString() = "Insets{left=$left, top=$top, right=$right, bottom=$bottom}"

    companion object {
        fun fromPlatform(insets: android.graphics.Insets) = EdgeInsets(insets.left, insets.top, insets.right, insets.bottom)
    }
}

/** A growable list of weak references. */
class ReferenceList(var items: Array<java.lang.ref.Reference<*>?>)
