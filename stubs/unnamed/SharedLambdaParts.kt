// Stands in for the library composables and parts whose lambdas SharedComposableLambda's library
// cases are (their sources are not in the first commit): an animated content box's layout
// modifier (case 1), a content host (case 2), a surface's content box (case 3), a scrollable
// node's scroll step (case 7), a tab host (case 8) and an effect host (default). Only the members
// those cases call; the hosts show their content.
package unnamed

object CommonExt {
    /** Modifier.layout(measure): nothing is measured here, so the modifier stays as it is. */
    @JvmStatic
    fun withHandler(modifier: UiModifier?, measure: (Any?) -> Any?): UiModifier = modifier.orEmpty()
}

class ContentHost

class HostConfig

object Hosts {
    @JvmStatic
    fun show(host: ContentHost, config: HostConfig, content: ComposableLambda, composer: GroupComposer, changed: Int) {
        content.invoke(composer, 0)
    }
}

class SurfaceStyle

object ModifierSupport {
    @JvmStatic
    fun contentBox(modifier: UiModifier?, style: SurfaceStyle, content: ComposableLambda, composer: GroupComposer, changed: Int) =
        emit(composer, 0xb0c, modifier, null) { content.invoke(composer, 0) }
}

/** How much of a scroll delta was used so far. */
class ScrollConsumption {
    @JvmField
    var consumed = 0f
}

class ScrollableNode(@JvmField val logic: ScrollLogic)

class TabState

object TabHosts {
    @JvmStatic
    fun tabHost(state: TabState, modifier: UiModifier?, content: (Any?, Any?) -> Any?, composer: GroupComposer, changed: Int) =
        emit(composer, 0x7ab, modifier, null) { content(composer, 0) }
}

class HandleKey

/** Hosts the two tasks StateTaskLauncher runs, keyed on its handle. */
class EffectHost(@JvmField val handle: HandleKey, override val controller: TaskController) : TaskOwner

fun interface ContentProvider {
    fun provide(handle: HandleKey, content: ComposableLambda, composer: GroupComposer, changed: Int)
}
