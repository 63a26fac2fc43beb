// Stands in for the Compose UI, foundation, material and tv-material calls that carry behaviour:
// text, icons, the tv clickable Surface, focus requesters and focus events, key handlers, text
// fields, lazy lists, dialogs, back handlers and the composition locals the host provides.
package unnamed

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf

class IconLeaf(val icon: VectorIcon?, val description: String?)

class FieldLeaf(val value: String, val onValueChange: (Any?) -> Any?, val isPassword: Boolean, val imeAction: Int, val onImeAction: (() -> Any?)?) {
    companion object {
        const val IME_NEXT = 6
    }
}

class DialogLeaf(val onDismiss: (() -> Any?)?)

class BackLeaf(val enabled: Boolean, val onBack: () -> Any?)

class ListLeaf(val state: LazyListState)

class ItemLeaf(val index: Int, private val state: LazyListState) {
    val visible get() = index - state.firstVisibleItemIndex in 0 until LazyListState.VISIBLE_ITEMS
}

/** Text(text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style). */
object Texts {
    @JvmStatic
    fun text(text: String?, modifier: UiModifier?, color: Long, fontSize: Long, letterSpacing: Long, align: TextAlignment?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle?, composer: GroupComposer, changed: Int, changed1: Int, default: Int) =
        emit(composer, 0x7e47, modifier, text.orEmpty())
}

object IconKit {
    @JvmStatic
    fun icon(icon: VectorIcon?, description: String?, modifier: UiModifier?, tint: Long, composer: GroupComposer, changed: Int, default: Int) =
        emit(composer, 0x1c0, modifier, IconLeaf(icon, description))
}

object BoxScope

/** materialize(modifier), and coil's AsyncImage(model, modifier, transform, onState, alignment, contentScale). */
object Layouts {
    @JvmStatic
    fun materialize(composer: GroupComposer, modifier: UiModifier?) = modifier.orEmpty()

    @JvmStatic
    fun image(request: ImageRequestData, modifier: UiModifier?, transform: Any?, onState: CallbackAdapter?, alignment: Alignment?, scale: ScaleMode?,
        composer: GroupComposer, changed: Int, default: Int) = asyncImage(request, modifier, onState, composer)
}

/**
 * tv-material3 Surface(onClick, modifier, onLongClick, enabled, shape, colors, scale, border, glow, content). R8 dropped two
 * always-default parameters, so the default bits keep the original positions: 4 onLongClick, 8 enabled.
 */
object Cards {
    @JvmStatic
    fun card(onClick: (() -> Any?)?, modifier: UiModifier?, onLongClick: (() -> Any?)?, enabled: Boolean, shape: CornerShape?, colors: Any?, scale: Any?, border: Any?,
        glow: Any?, content: ComposableLambda, composer: GroupComposer, changed: Int, changed1: Int, default: Int) {
        val click = Clickable(onClick, if (default and 4 != 0) null else onLongClick, default and 8 != 0 || enabled)
        emit(composer, 0x5f4c, modifier.orEmpty().then(click), null) { content.invoke(BoxScope, composer, 0) }
    }
}

object Widgets {
    /** Dialog(onDismissRequest, properties, content): its content shows above the rest and holds the focus. */
    @JvmStatic
    fun dialog(onDismiss: (() -> Any?)?, options: DialogOptions?, content: ComposableLambda, composer: GroupComposer, changed: Int) =
        emit(composer, 0xd1a, null, DialogLeaf(onDismiss)) { content.invoke(composer, 0) }

    @JvmStatic
    fun colorOf(argb: Long) = argb
}

class DialogOptions(defaults: Int)

object ModifierOps {
    /** BackHandler(enabled, onBack); the innermost enabled one gets Back. */
    @JvmStatic
    fun backHandler(enabled: Boolean, onBack: () -> Any?, composer: GroupComposer, changed: Int) =
        emit(composer, 0xbac, null, BackLeaf(enabled, onBack))

    @JvmStatic
    fun background(modifier: UiModifier?, color: Long, shape: Shape?) = modifier.orEmpty()

    @JvmStatic
    fun backgroundBrush(modifier: UiModifier?, brush: Any?) = modifier.orEmpty()
}

/** BasicTextField reduced to what a user depends on; Enter runs the IME action, Next then moves focus on. */
object TextFields {
    @JvmStatic
    fun basicTextField(value: String, onValueChange: (Any?) -> Any?, modifier: UiModifier?, isPassword: Boolean, keyboardType: Int, imeAction: Int,
        onImeAction: (() -> Any?)?, composer: GroupComposer) =
        emit(composer, 0xf1e, modifier, FieldLeaf(value, onValueChange, isPassword, imeAction, onImeAction))
}

data class FocusState(val isFocused: Boolean, @get:JvmName("hasFocus") val hasFocus: Boolean)

/** FocusRequester: focuses the node its modifier is on, or the first focus target inside it. */
class FocusHandle {
    internal var node: LayoutNode? = null

    /**
     * This does nothing when no attached node carries this requester, whereas
     * FocusRequester.requestFocus throws IllegalStateException when it was never attached.
     */
    fun requestFocus() {
        node?.let { it.root.host?.focus(it) }
    }

    companion object {
        /** Brings the focus back to [handle] and never throws, as the card's Back action needs. */
        @JvmStatic
        fun refocus(handle: FocusHandle) = handle.requestFocus()
    }
}

object FocusHandles {
    /** The tail of remember { FocusRequester() }: the new requester is stored in the slot here. */
    @JvmStatic
    fun create(composer: GroupComposer) = FocusHandle().also { composer.updateRememberedValue(it) }
}

object UiUtil {
    @JvmStatic
    fun focusRequester(modifier: UiModifier?, handle: FocusHandle) = modifier.orEmpty().then(FocusRequesterElement(handle))
}

object Composables {
    @JvmStatic
    fun onFocusChanged(modifier: UiModifier?, onChanged: (Any?) -> Any?) = modifier.orEmpty().then(FocusChanged(onChanged))

    @JvmStatic
    fun composableLambda(key: Int, block: Any, composer: GroupComposer) = ComposableLambda.remember(key, block, composer)
}

/** focusable() and key handlers; handlers get the android.view.KeyEvent and return whether they used it. */
object FocusSupport {
    @JvmStatic
    fun focusable(modifier: UiModifier?, interactionSource: Any?, default: Int) = modifier.orEmpty().then(Focusable)

    @JvmStatic
    fun onKeyEvent(modifier: UiModifier?, handler: (Any?) -> Any?) = modifier.orEmpty().then(KeyHandler(handler, false))

    @JvmStatic
    fun onPreviewKeyEvent(modifier: UiModifier?, handler: (Any?) -> Any?) = modifier.orEmpty().then(KeyHandler(handler, true))

    /** focusGroup() and focusRestorer(fallback): focus moves in document order here, so both are kept inert. */
    @JvmStatic
    fun focusGroup(modifier: UiModifier?) = modifier.orEmpty()

    @JvmStatic
    fun focusRestorer(modifier: UiModifier?, fallback: FocusHandle) = modifier.orEmpty()
}

/** LazyListState: all items are composed; the first visible index moves with scrolling and focus. */
class LazyListState(first: Int) {
    var firstVisibleItemIndex by mutableIntStateOf(first)
    internal var count = 0

    /**
     * The visible range is a fixed window of VISIBLE_ITEMS rather than what fits when measured.
     * For example, first 5 and count 12 give items 5 to 11.
     */
    val layoutInfo get() = LayoutInfo((firstVisibleItemIndex until minOf(count, firstVisibleItemIndex + VISIBLE_ITEMS)).map(::ItemInfo))

    suspend fun scrollToItem(index: Int) {
        firstVisibleItemIndex = index
    }

    internal fun bringIntoView(index: Int) {
        if (index < firstVisibleItemIndex) firstVisibleItemIndex = index
        if (index >= firstVisibleItemIndex + VISIBLE_ITEMS) firstVisibleItemIndex = index - VISIBLE_ITEMS + 1
    }

    companion object {
        const val VISIBLE_ITEMS = 10
    }
}

class LayoutInfo(val visibleItems: List<ItemInfo>)

class ItemInfo(val index: Int)

object LazyListStates {
    @JvmStatic
    fun rememberState(first: Int, composer: GroupComposer, default: Int): LazyListState {
        val remembered = composer.rememberedValue()
        if (remembered !== GroupComposer.EMPTY) return remembered as LazyListState
        return LazyListState(if (default and 1 != 0) 0 else first).also { composer.updateRememberedValue(it) }
    }
}

/** LazyListScope: items(count, key, contentType, itemContent) and item(key, contentType, content). */
class ListScope {
    internal val keys = ArrayList<Any?>()
    internal val contents = ArrayList<ComposableLambda>()
    internal val indices = ArrayList<Int>()

    fun items(count: Int, key: ((Any?) -> Any?)?, contentType: ((Any?) -> Any?)?, itemContent: ComposableLambda) = repeat(count) {
        keys.add(key?.invoke(it) ?: Pair(contents.size, it))
        contents.add(itemContent)
        indices.add(it)
    }

    fun item(key: Any?, contentType: Any?, content: ComposableLambda) = items(1, key?.let { k -> { _: Any? -> k } }, null, content)
}

object ItemScope

object LazyLists {
    /** LazyColumn(modifier, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior, userScrollEnabled, overscroll, content). */
    @JvmStatic
    fun lazyColumn(modifier: UiModifier?, state: LazyListState?, padding: Any?, arrangement: Any?, alignment: Any?, fling: Any?, reverse: Boolean, overscroll: Any?,
        content: (Any?) -> Any?, composer: GroupComposer, changed: Int, default: Int) {
        val listState = if (default and 2 != 0) LazyListStates.rememberState(0, composer, 1) else state!!
        val scope = ListScope().also { content(it) }
        listState.count = scope.keys.size
        emit(composer, 0x1a2, modifier, ListLeaf(listState)) {
            scope.keys.forEachIndexed { i, key ->
                composer.runtime.startMovableGroup(0x17e, key)
                emit(composer, 0x17f, null, ItemLeaf(i, listState)) { scope.contents[i].invoke(ItemScope, scope.indices[i], composer, 0) }
                composer.runtime.endMovableGroup()
                composer.refresh()
            }
        }
    }
}

/** The soft keyboard controller; only whether it shows is kept. */
class KeyboardHandle {
    var visible = false
        private set

    fun show() {
        visible = true
    }

    fun hide() {
        visible = false
    }
}

class DensityInfo(val density: Float = 1f)

object Locals {
    /**
     * When nothing is provided, these give null here, whereas LocalContext and LocalView throw
     * IllegalStateException.
     */
    @JvmField val context = staticCompositionLocalOf<Context?> { null }
    @JvmField val view = staticCompositionLocalOf<android.view.View?> { null }
}

object DensityLocals {
    /**
     * When nothing is provided, this gives density 1, whereas LocalDensity throws.
     */
    @JvmField val density = staticCompositionLocalOf { DensityInfo() }
}

object PlatformLocals {
    @JvmField val keyboard = staticCompositionLocalOf<KeyboardHandle?> { null }
}
