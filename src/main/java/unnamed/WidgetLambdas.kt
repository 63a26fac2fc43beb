/*
 * Holds the callable objects that the app's composables hand to the composer. The Update classes
 * are restart blocks: each captures a composable's arguments in a closure given to Restart, and
 * calls that AppComponents composable again with the flags it captured plus the low bit. The
 * content classes draw the insides of LabeledButton, IconButton, the confirm dialog and
 * ActionCard. The remaining classes are small callbacks that flip or set MutableState flags.
 * ActionCardContent, DismissHandler and FocusLaunch work on the same expanded state and focus
 * handles: FocusLaunch focuses the field once the card is expanded, and the field collapses the
 * card when it loses the focus.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/** A restart block: re-runs its composable with the caller's arguments and the force bit set. */
open class Restart(private val body: (GroupComposer) -> Unit) : (GroupComposer, Int) -> Unit {
    /**
     * The changed value passed in here is ignored, because the body closure already holds the
     * flags captured when the Update object was built.
     */
    override fun invoke(composer: GroupComposer, changed: Int) = body(composer)
}

/**
 * Every argument is captured at construction, so a restart reuses the values of the call that
 * built this object. The OR sets only the low bit and leaves the rest: a captured changed of 6
 * becomes 7, and 7 stays 7.
 */
class LabeledButtonUpdate(text: String?, onClick: () -> Any?, modifier: UiModifier?, icon: VectorIcon?, highlighted: Boolean, destructive: Boolean, changed: Int, default: Int) :
    Restart({ AppComponents.LabeledButton(text, onClick, modifier, icon, highlighted, destructive, it, changed or 1, default) })

/**
 * UppercaseLabel takes changed and default first and the composer in fourth place, and the closure
 * keeps that order.
 */
class UppercaseLabelUpdate(changed: Int, default: Int, color: Long, modifier: UiModifier?, text: String?) :
    Restart({ AppComponents.UppercaseLabel(changed or 1, default, color, it, modifier, text) })

class MessagePanelUpdate(title: String?, message: String?, modifier: UiModifier?, trailing: ((Any?, Any?) -> Any?)?, changed: Int, default: Int) :
    Restart({ AppComponents.MessagePanel(title, message, modifier, trailing, it, changed or 1, default) })

/**
 * ConfirmDialog takes no default mask, so only changed is captured and forwarded.
 */
class ConfirmDialogUpdate(title: String?, message: String?, confirmLabel: String?, onConfirm: () -> Any?, onDismiss: () -> Any?, enabled: Boolean, changed: Int) :
    Restart({ AppComponents.ConfirmDialog(title, message, confirmLabel, onConfirm, onDismiss, enabled, it, changed or 1) })

class IconButtonUpdate(icon: VectorIcon?, label: String?, onClick: () -> Any?, modifier: UiModifier?, size: Float, iconSize: Float, color: Long, destructive: Boolean,
    changed: Int, default: Int) :
    Restart({ AppComponents.IconButton(icon, label, onClick, modifier, size, iconSize, color, destructive, it, changed or 1, default) })

class CaptionUpdate(text: String?, modifier: UiModifier?, changed: Int, default: Int) :
    Restart({ AppComponents.Caption(text, modifier, it, changed or 1, default) })

/**
 * LoadingMessage also takes no default mask.
 */
class LoadingMessageUpdate(message: String?, modifier: UiModifier?, changed: Int) : Restart({ AppComponents.LoadingMessage(message, modifier, it, changed or 1) })

class ProgressBarUpdate(fraction: Float, modifier: UiModifier?, height: Float, color: Long, changed: Int, default: Int) :
    Restart({ AppComponents.ProgressBar(fraction, modifier, height, color, it, changed or 1, default) })

/**
 * CaptionText has the same argument order as UppercaseLabel, with the flags first.
 */
class CaptionTextUpdate(changed: Int, default: Int, color: Long, modifier: UiModifier?, text: String?) :
    Restart({ AppComponents.CaptionText(changed or 1, default, color, it, modifier, text) })

class ToggleIndicatorUpdate(visible: Boolean, modifier: UiModifier?, changed: Int) : Restart({ AppComponents.ToggleIndicator(visible, modifier, it, changed or 1) })

class LoadingSpinnerUpdate(modifier: UiModifier?, size: Float, color: Long, changed: Int, default: Int) :
    Restart({ AppComponents.LoadingSpinner(modifier, size, color, it, changed or 1, default) })

class AvatarTileUpdate(url: String?, name: String?, modifier: UiModifier?, scale: ScaleMode?, shape: Shape?, color: Long, changed: Int, default: Int) :
    Restart({ AppComponents.AvatarTile(url, name, modifier, scale, shape, color, it, changed or 1, default) })

class MessageBannerUpdate(message: String?, modifier: UiModifier?, changed: Int, kind: Byte) : Restart({ AppComponents.MessageBanner(message, modifier, it, changed or 1) })

/**
 * content is forwarded as it is, so a restarted container runs the same content lambda again.
 */
class ScaledContainerUpdate(onClick: () -> Any?, modifier: UiModifier?, onLongClick: (() -> Any?)?, shape: Shape?, scale: Float, background: Long, focusedBackground: Long,
    focusedContent: Long, content: ComposableLambda, changed: Int, default: Int) :
    Restart({ AppComponents.ScaledContainer(onClick, modifier, onLongClick, shape, scale, background, focusedBackground, focusedContent, content, it, changed or 1, default) })

/**
 * onError is nullable here and is passed through without a check.
 */
class ActionCardUpdate(value: String?, onValueChange: (Any?) -> Any?, label: String?, modifier: UiModifier?, placeholder: String?, isPassword: Boolean, keyboardType: Int,
    imeAction: Int, onError: (() -> Any?)?, changed: Int, default: Int) :
    Restart({ AppComponents.ActionCard(value, onValueChange, label, modifier, placeholder, isPassword, keyboardType, imeAction, onError, it, changed or 1, default) })

/**
 * Only text and style come from the caller, and every other option of Texts.text is fixed to the
 * null, zero or false values written here.
 */
private fun GroupComposer.text(text: String?, style: TextStyle?) = Texts.text(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, style, this, 0, 0, 0)

/** LabeledButton's content: its icon, then its text. */
class IconTextContent(private val icon: VectorIcon?, private val text: String?, kind: Byte) : (Any?, GroupComposer, Int) -> Unit {
    // The scope is ignored. The icon is drawn only when it is non-null and the text is always
    // drawn, so a null icon gives a button with text only.
    override fun invoke(scope: Any?, composer: GroupComposer, changed: Int) {
        if (icon != null) IconKit.icon(icon, null, null, 0L, composer, 0, 0)
        composer.text(text, TextStyles.emphasis)
    }
}

/** IconButton's content: its icon, described by the label. */
class IconButtonContent(private val icon: VectorIcon?, private val label: String?, iconSize: Float, kind: Byte) : (Any?, GroupComposer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: GroupComposer, changed: Int) = IconKit.icon(icon, label, null, 0L, composer, 0, 0)
}

/** The confirm dialog's panel; "Abbrechen" comes first and so takes the focus, confirming also dismisses. */
class ConfirmDialogContent(private val title: String?, private val message: String?, private val onDismiss: () -> Any?, private val confirmLabel: String?,
    private val onConfirm: () -> Any?) : (GroupComposer, Int) -> Unit {
    /**
     * Draws the heading, the message and then the two buttons, in that order.
     */
    override fun invoke(composer: GroupComposer, changed: Int) {
        composer.text(title, TextStyles.heading)
        composer.text(message, TextStyles.body)
        AppComponents.LabeledButton("Abbrechen", onDismiss, null, null, false, false, composer, 0, 12)
        // This button is passed true in the destructive position. Its click runs onConfirm and
        // then onDismiss, so onDismiss runs only if onConfirm returns normally.
        AppComponents.LabeledButton(confirmLabel, { onConfirm(); onDismiss() }, null, null, false, true, composer, 0, 12)
    }
}

/**
 * ActionCard's content: the value (or the placeholder) while collapsed; a text field while expanded,
 * which collapses the card when it loses the focus. Enter hides the keyboard and, unless the action is
 * Next (the field then hands the focus on), returns the focus to the card.
 */
class ActionCardContent(shape: Shape?, private val expanded: MutableState<Any?>, private val value: String?, private val placeholder: String?,
    private val isPassword: Boolean, private val keyboardType: Int, private val imeAction: Int, onError: () -> Any?, private val keyboard: KeyboardHandle?,
    private val fieldFocus: FocusHandle, private val onValueChange: (Any?) -> Any?, private val cardFocus: FocusHandle) : (Any?, GroupComposer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: GroupComposer, changed: Int) {
        // A null value is treated as an empty string, so the isEmpty and length checks below also
        // work on null.
        val text = value.orEmpty()
        if (expanded.value == true) {
            // The field reports every focus change, and losing the focus sets expanded to false.
            // The next composition then takes the collapsed branch.
            val field = Composables.onFocusChanged(UiUtil.focusRequester(null, fieldFocus)) { if (!(it as FocusState).isFocused) expanded.value = false }
            TextFields.basicTextField(text, onValueChange, field, isPassword, keyboardType, imeAction, {
                keyboard?.hide()
                if (imeAction != FieldLeaf.IME_NEXT) cardFocus.requestFocus()
            }, composer)
        } else {
            // The placeholder shows only for an empty value, and this applies to password fields
            // too. A password value shows one dot per character, so "abc" is shown as "•••".
            composer.text(if (text.isEmpty()) placeholder else if (isPassword) "•".repeat(text.length) else text, TextStyles.body)
        }
    }
}

class NoOpAction(kind: Byte) : () -> Unit {
    override fun invoke() {}
}

class StateToggle(private val state: MutableState<Any?>, kind: Byte) : () -> Unit {
    override fun invoke() {
        // Any value other than true becomes true, including null. Only true becomes false.
        state.value = state.value != true
    }
}

/** Sets the flag, as AvatarTile's image error does to show the initials. */
class StateSetter(private val state: MutableState<Any?>, kind: Byte) : (Any?) -> Unit {
    /**
     * The argument is ignored, and calling this again after the flag is set changes nothing.
     */
    override fun invoke(ignored: Any?) {
        state.value = true
    }
}

/** Kind 11: keeps whether the card has the focus; kind 18: the spinner animation's disposal. */
class PairLambda(private val first: Any?, private val second: Any?, private val kind: Byte) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind.toInt()) {
        11 -> (first as MutableState<Any?>).value = (arg as FocusState).isFocused
        // The disposal callback is empty, so leaving the effect runs nothing.
        18 -> (arg as DisposableEffectScope).onDispose {}
        else -> error("PairLambda kind $kind")
    }
}

/** Back on an expanded card: collapse it, hide the keyboard, focus the card. */
class DismissHandler(private val keyboard: KeyboardHandle?, private val expanded: MutableState<Any?>, private val cardFocus: FocusHandle, kind: Byte) : () -> Unit {
    override fun invoke() = AppComponents.collapseCard(keyboard, expanded, cardFocus)
}

/** When the card expands, the text field takes the focus and the keyboard shows. */
class FocusLaunch(private val keyboard: KeyboardHandle?, private val expanded: MutableState<Any?>, private val focus: FocusHandle, continuation: Any?, kind: Byte) :
    (Any?, Any?) -> Any? {
    /**
     * continuation is not used and nothing suspends, so the block returns Unit at once.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // The check is needed because the block may run while the card is collapsed, and a
        // collapsed card must not take the focus or show the keyboard.
        if (expanded.value == true) {
            focus.requestFocus()
            keyboard?.show()
        }
        return Unit
    }
}
