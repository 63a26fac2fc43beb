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
