/*
 * Builds a set of reusable UI pieces: buttons, labels, captions, panels, a dialog, a progress bar,
 * a spinner, an avatar tile, a banner, a focusable scaled card and an expandable input card. Every
 * function that takes a GroupComposer follows the same path. It opens a restart group, packs
 * per-parameter change bits from $changed and $default into a $dirty mask, and asks shouldExecute
 * whether the body must run or can be skipped. It then resolves defaults, emits nodes or child
 * calls, closes the group and stores an update block holding the arguments so the composer can
 * invoke it again. Several pieces build on others: LoadingMessage uses LoadingSpinner and
 * CaptionText, and ActionCard uses CaptionText and ScaledContainer. The static shapes cornerSmall
 * and cornerLarge are shared across the functions.
 */
package unnamed;

import android.content.Context;
import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.SnapshotStateKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class AppComponents {
	/**
	 * Rounded shape with radius 10, used by IconButton and as ScaledContainer's default shape.
	 */
	public static final Shape cornerSmall = RoundedShapes.withRadius(10f);
	/**
	 * Pill shape made of four 50 percent corners, assigned in the static block below and shared by
	 * LabeledButton, ProgressBar, ToggleIndicator and MessageBanner.
	 */
	public static final Shape cornerLarge;
	static {
		// One corner instance serves all four corners, so the four sides of cornerLarge are always
		// equal.
		final PercentCorner halfCorner = new PercentCorner(50f);
		cornerLarge = new Shape(halfCorner, halfCorner, halfCorner, halfCorner);
	}

	/**
	 * Draws a 44 dp tall pill-shaped clickable card with an optional icon and a text. The $default
	 * bits are 4 for modifier, 8 for icon, 0x10 for highlighted and 0x20 for destructive; text and
	 * onClick have no default bit.
	 */
	public static final void LabeledButton(String text, Function0 onClick, UiModifier modifier, VectorIcon icon, boolean highlighted, boolean destructive, GroupComposer $composer, int $changed, int $default) {
		$composer.startRestartGroup(-2097318223);
		int $dirty;
		// Each parameter owns a slot of bits in $changed/$dirty: text uses bits 1-2, onClick bits
		// 4-5, modifier bits 7-8, icon bits 10-11, highlighted bits 13-14 and destructive bits
		// 16-17; a set slot in $changed means the caller already knows the stability, so the
		// composer is not asked again.
		if (($changed & 6) == 0) {
			// A slot value of 4 means the composer saw a change and 2 means no change; OR-ing
			// $changed keeps the caller's other bits, including bit 0 that is passed to
			// shouldExecute.
			$dirty = ($composer.changed(text) ? 4 : 2) | $changed;
		} else {
			$dirty = $changed;
		}
		if (($changed & 0x30) == 0) {
			// The click lambda is compared with changedInstance rather than changed, the variant
			// this code uses for every function-typed parameter.
			$dirty |= $composer.changedInstance(onClick) ? 32 : 16;
		}
		int modifierDefault = $default & 4;
		UiModifier modifier2;
		if (modifierDefault != 0) {
			// A defaulted modifier gets both bits of its slot set, so its lowest mask bit (bit 7)
			// is on and it counts as unchanged in the skip test below.
			$dirty |= 0x180;
			modifier2 = modifier;
		} else if (($changed & 0x180) == 0) {
			modifier2 = modifier;
			$dirty |= $composer.changed(modifier) ? 256 : 128;
		} else {
			modifier2 = modifier;
		}
		int iconDefault = $default & 8;
		VectorIcon icon2;
		if (iconDefault != 0) {
			$dirty |= 0xc00;
			icon2 = icon;
		} else if (($changed & 0xc00) == 0) {
			icon2 = icon;
			$dirty |= $composer.changed(icon) ? 2048 : 1024;
		} else {
			icon2 = icon;
		}
		int highlightedDefault = $default & 0x10;
		if (highlightedDefault != 0) {
			$dirty |= 0x6000;
		} else if (($changed & 0x6000) == 0) {
			$dirty |= $composer.changed(highlighted) ? 16384 : 8192;
		}
		int destructiveDefault = $default & 0x20;
		if (destructiveDefault != 0) {
			$dirty |= 0x30000;
		} else if ((0x30000 & $changed) == 0) {
			$dirty |= $composer.changed(destructive) ? 131072 : 65536;
		}
		// Mask 0x12493 keeps bit 0 and the lowest bit of each of the six slots. The body may be
		// skipped only when the result equals 74898, which is 2+16+128+1024+8192+65536: every slot
		// reports unchanged or defaulted and bit 0 is clear.
		if ($composer.shouldExecute($dirty & 1, ($dirty & 0x12493) != 74898)) {
			// Defaults are resolved only when the body runs; in the skip branch the caller's
			// values are kept and passed on to the update block.
			if (modifierDefault != 0) {
				modifier2 = Modifiers.Default;
			}
			if (iconDefault != 0) {
				icon2 = null;
			}
			if (highlightedDefault != 0) {
				highlighted = false;
			}
			if (destructiveDefault != 0) {
				destructive = false;
			}
			// The caller's modifier is wrapped, so any size it sets comes before the fixed 44 dp
			// height.
			UiModifier sized = Sizing.height(modifier2, 44f);
			Shape shape = cornerLarge;
			// The same pill shape fills each of the five shape positions the card accepts, so it
			// keeps one outline in every state.
			CornerShape shapes = new CornerShape(shape, shape, shape, shape, shape);
			// Unhighlighted buttons use the surface color with primary text, and highlighted ones
			// invert to an accent container with background-colored text.
			long containerColor = highlighted ? Colors.accent : ThemePalette.surface;
			long contentColor = highlighted ? ThemePalette.background : Colors.textPrimary;
			// Focused colors: destructive buttons get Colors.destructive behind primary text;
			// others get a primary-text container with background-colored content.
			long focusedContainer = destructive ? Colors.destructive : Colors.textPrimary;
			long focusedContent = destructive ? Colors.textPrimary : ThemePalette.background;
			long accent = Colors.accent;
			// $dirty >> 3 & 0xe moves onClick's slot (bits 4-6) into the card's first slot. The
			// border is 1 dp, accent when highlighted and the theme border color otherwise, with a
			// 2 dp accent border as the second spec; surfaceScale grows the card by 6 percent.
			Cards.card(onClick, sized, null, false, shapes, NodeKeys.surfaceColors(containerColor, contentColor, focusedContainer, focusedContent, accent, ThemePalette.background, $composer, 100663296, 192), NodeKeys.surfaceScale(1.06f),
					NodeKeys.surfaceBorder(new BorderSpec(Drawing.stroke(1.0f, highlighted ? accent : ThemePalette.border), shape), new BorderSpec(Drawing.stroke(2.0f, accent), shape), $composer, 28), null,
					Composables.composableLambda(813721616, new IconTextContent(icon2, text, (byte) 1), $composer), $composer, $dirty >> 3 & 0xe, 48, 1564);
		} else {
			// Skipping leaves the previously emitted content in place; nothing is rebuilt.
			$composer.skipToGroupEnd();
		}
		// endRestartGroup returns null when nothing in the group can trigger a rerun, and then no
		// update block is stored.
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			// The block captures the resolved modifier and icon plus the original $changed and
			// $default, so a rerun applies the same defaults again.
			endRestartGroup.block = new LabeledButtonUpdate(text, onClick, modifier2, icon2, highlighted, destructive, $changed, $default);
		}
	}

	/**
	 * Shows text uppercased inside a thin outline of its own color, with parameters in an unusual
	 * order (change and default masks first, text last). Only color has a default bit, 2, which
	 * falls back to ThemePalette.label.
	 */
	public static final void UppercaseLabel(int $changed, int $default, long color, GroupComposer $composer, UiModifier modifier, String text) {
		$composer.startRestartGroup(-906180005);
		int $dirty = ($changed & 6) == 0 ? $changed | ($composer.changed(text) ? 4 : 2) : $changed;
		int colorBits;
		// A defaulted color is never compared and always reports unchanged (16), because its value
		// comes from the theme rather than the caller.
		if (($default & 2) == 0 && $composer.changed(color)) {
			colorBits = 32;
		} else {
			colorBits = 16;
		}
		// 0x180 marks the modifier slot as static, so the modifier never takes part in change
		// detection here.
		int $dirty2 = $dirty | colorBits | 0x180;
		UiModifier modifier2;
		// Mask 0x93 covers bit 0 and the low bit of the text, color and modifier slots; 146 equals
		// 2+16+128, all three unchanged.
		if ($composer.shouldExecute($dirty2 & 1, ($dirty2 & 0x93) != 146)) {
			$composer.startDefaults();
			// When bit 0 of $changed is set and the composer says the defaults are still valid,
			// the defaults group is skipped and the incoming values are kept; otherwise the
			// defaults are computed again.
			if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
				$composer.skipToGroupEnd();
				// A defaulted color's slot (bits 4-6, mask 0x70) is cleared so the theme color is
				// not reported to children as a caller-supplied value.
				$dirty2 = ($default & 2) != 0 ? $dirty2 & ~0x70 : $dirty2;
				modifier2 = modifier;
			} else {
				if (($default & 2) != 0) {
					color = ThemePalette.label;
					$dirty2 &= ~0x70;
				}
				modifier2 = Modifiers.Default;
			}
			$composer.endDefaults();
			// Locale.ROOT keeps the uppercasing independent of the device language.
			final String upperCase = text.toUpperCase(Locale.ROOT);
			final TextStyle labelStyle = TextStyles.label;
			// The border uses the text color at half alpha and a 4 dp radius, with padding of 6
			// and 2 inside it. $dirty2 << 3 & 0x380 moves color's slot (bits 4-6) to bits 7-9,
			// where Texts.text takes its color.
			Texts.text(upperCase, Paddings.padded(Borders.border(modifier2, 1.0f, ColorValue.withAlpha(0.5f, color), RoundedShapes.withRadius(4.0f)), 6.0f, 2.0f), color, 0L, 0L, null, 0L, 1, false, 1,
					0, null, labelStyle, $composer, $dirty2 << 3 & 0x380, 3120, 55288);
		} else {
			$composer.skipToGroupEnd();
			modifier2 = modifier;
		}
		RestartScope updateBlock = $composer.endRestartGroup();
		if (updateBlock != null) {
			updateBlock.block = new UppercaseLabelUpdate($changed, $default, color, modifier2, text);
		}
	}

	/**
	 * Builds a centered column padded 32 dp that stacks an uppercased heading, an optional message
	 * limited to 520 dp width, and optional trailing content. Only trailing has a default bit, 8,
	 * meaning null.
	 */
	public static final void MessagePanel(String title, String message, UiModifier modifier, Function2 trailing, GroupComposer $composer, int $changed, int $default) {
		$composer.startRestartGroup(685223820);
		int $dirty;
		if (($changed & 6) == 0) {
			$dirty = ($composer.changed(title) ? 4 : 2) | $changed;
		} else {
			$dirty = $changed;
		}
		if (($changed & 0x30) == 0) {
			$dirty |= $composer.changed(message) ? 32 : 16;
		}
		// 0x180 marks the modifier slot as static; the column is built from Sizing.fullWidth, not
		// from the modifier.
		int $dirty2 = $dirty | 0x180;
		int trailingDefault = $default & 8;
		Function2 trailing2;
		if (trailingDefault != 0) {
			// 0xd80 combines the static modifier bits 0x180 with 0xc00 for a defaulted trailing
			// slot.
			$dirty2 = $dirty | 0xd80;
			trailing2 = trailing;
		} else if (($changed & 0xc00) == 0) {
			trailing2 = trailing;
			$dirty2 |= $composer.changedInstance(trailing) ? 2048 : 1024;
		} else {
			trailing2 = trailing;
		}
		UiModifier modifier2;
		// Four slots are tested: 1170 = 2+16+128+1024, meaning title, message, modifier and
		// trailing all report unchanged.
		if ($composer.shouldExecute($dirty2 & 1, ($dirty2 & 0x493) != 1170)) {
			if (trailingDefault != 0) {
				trailing2 = null;
			}
			// Layout emission follows a fixed order. Measure policy, composite key, locals and the
			// materialized modifier are gathered first; a node is then created or reused, and its
			// properties are set before any child is emitted.
			final UiModifier padded = Paddings.paddedAll(Sizing.fullWidth, 32.0f);
			final Alignment centerHorizontally = NodeKeys.centerHorizontally;
			final MeasurePolicy columnPolicy = Columns.columnPolicy(LayoutConstants.center, centerHorizontally, $composer, 54);
			final long keyHash = $composer.compoundKeyHash;
			// Folds the 64-bit key hash into 32 bits by XOR-ing its halves; for example a hash
			// with high half 1 and low half 2 becomes 3.
			final int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
			final Object localMap = $composer.currentCompositionLocalMap();
			final UiModifier materialize = Layouts.materialize($composer, padded);
			$composer.startReusableNode();
			// inserting is true when this position has no node yet, so a new node is created;
			// otherwise the existing node is reused and only its properties are updated.
			if ($composer.inserting) {
				$composer.createNode(Emitters.nodeFactory);
			} else {
				$composer.useNode();
			}
			// The four property writes and reconcile happen in this order on every pass, so a
			// reused node picks up a changed policy, locals or modifier.
			NodeOps.set(NodeKeys.measurePolicy, $composer, columnPolicy);
			NodeOps.set(NodeKeys.localMap, $composer, localMap);
			NodeOps.set(NodeKeys.compositeKeyHash, $composer, compositeKeyHash);
			NodeOps.reconcile($composer);
			NodeOps.set(NodeKeys.modifier, $composer, materialize);
			// As elsewhere here, Locale.ROOT is used so heading case does not vary with the device
			// locale.
			final String upperCase = title.toUpperCase(Locale.ROOT);
			final TextStyle headingStyle = TextStyles.heading;
			Texts.text(upperCase, null, Colors.textPrimary, 0L, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null, headingStyle, $composer, 0, 0, 65018);
			final Modifiers base = Modifiers.Default;
			// Each branch opens its own replaceable group with a distinct key, including the empty
			// branch, so slot positions stay stable when message toggles between null and non-null.
			if (message != null) {
				$composer.startReplaceGroup(1218777014);
				Spacers.spacer($composer, Sizing.height(base, 10f));
				final TextStyle bodyStyle = TextStyles.body;
				final long secondary = Colors.textSecondary;
				final UiModifier width = Sizing.width(base, 520f);
				final TextAlignment alignment = new TextAlignment(3);
				modifier2 = base;
				// $dirty2 >> 3 & 0xe moves message's slot (bits 4-6) into the text slot, and 0x30
				// marks the fixed width modifier as static.
				Texts.text(message, width, secondary, 0L, 0L, alignment, 0L, 0, false, 0, 0, null, bodyStyle, $composer, $dirty2 >> 3 & 0xe | 0x30, 0, 65016);
				$composer.endGroup(false);
			} else {
				modifier2 = base;
				$composer.startReplaceGroup(1218951916);
				$composer.endGroup(false);
			}
			// A 20 dp spacer is emitted only together with trailing content, so a panel without it
			// ends right after the text.
			if (trailing2 != null) {
				$composer.startReplaceGroup(1218983009);
				Spacers.spacer($composer, Sizing.height(modifier2, 20f));
				// $dirty2 >> 9 & 0xe moves trailing's slot (bits 10-12) into the lambda's first
				// slot, so the lambda can skip when nothing changed.
				trailing2.invoke($composer, $dirty2 >> 9 & 0xe);
				$composer.endGroup(false);
			} else {
				$composer.startReplaceGroup(1219055084);
				$composer.endGroup(false);
			}
			// endGroup(true) closes the node group opened by startReusableNode, after both
			// optional sections.
			$composer.endGroup(true);
		} else {
			$composer.skipToGroupEnd();
			modifier2 = modifier;
		}
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			endRestartGroup.block = new MessagePanelUpdate(title, message, modifier2, trailing2, $changed, $default);
		}
	}

	/**
	 * Opens a dialog whose content shows title, message and a confirm action; enabled has no
	 * effect on what is emitted here.
	 */
	public static final void ConfirmDialog(String title, String message, String confirmLabel, Function0 onConfirm, Function0 onDismiss, boolean enabled, GroupComposer $composer, int $changed) {
		$composer.startRestartGroup(-386378714);
		// Only message and onConfirm are compared; the other parameters are folded in as stable
		// through 0x30000 and $changed.
		int $dirty = $changed | ($composer.changed(message) ? 32 : 16) | ($composer.changedInstance(onConfirm) ? 2048 : 1024) | 0x30000;
		boolean enabled2 = true;
		// title, confirmLabel and onDismiss are not compared, so their slots come only from
		// $changed. With $changed equal to 0 the low bits 1, 7 and 13 stay clear and the body
		// always runs.
		if ($composer.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
			// onDismiss is the dialog's dismiss action, and onConfirm is handed to the content,
			// which also dismisses after confirming.
			Widgets.dialog(onDismiss, new DialogOptions(3), Composables.composableLambda(1310774319, new ConfirmDialogContent(title, message, onDismiss, confirmLabel, onConfirm), $composer), $composer, 438);
		} else {
			$composer.skipToGroupEnd();
			enabled2 = enabled;
		}
		RestartScope updateBlock = $composer.endRestartGroup();
		if (updateBlock != null) {
			updateBlock.block = new ConfirmDialogUpdate(title, message, confirmLabel, onConfirm, onDismiss, enabled2, $changed);
		}
	}

	/**
	 * Draws a square clickable card with a centered icon and a label. Default bits: 8 for
	 * modifier, 0x10 for size (44), 0x20 for iconSize (22), 0x80 for destructive (false); color
	 * has no default and is the unfocused container color.
	 */
	public static final void IconButton(VectorIcon icon, String label, Function0 onClick, UiModifier modifier, float size, float iconSize, long color, boolean destructive, GroupComposer $composer, int $changed, int $default) {
		$composer.startRestartGroup(-1213008205);
		int $dirty;
		if (($changed & 6) == 0) {
			$dirty = ($composer.changed(icon) ? 4 : 2) | $changed;
		} else {
			$dirty = $changed;
		}
		if (($changed & 0x30) == 0) {
			$dirty |= $composer.changed(label) ? 32 : 16;
		}
		if (($changed & 0x180) == 0) {
			$dirty |= $composer.changedInstance(onClick) ? 256 : 128;
		}
		int modifierDefault = $default & 8;
		UiModifier modifier2;
		if (modifierDefault != 0) {
			$dirty |= 0xc00;
			modifier2 = modifier;
		} else if (($changed & 0xc00) == 0) {
			modifier2 = modifier;
			$dirty |= $composer.changed(modifier) ? 2048 : 1024;
		} else {
			modifier2 = modifier;
		}
		int sizeDefault = $default & 0x10;
		if (sizeDefault != 0) {
			$dirty |= 0x6000;
		} else if (($changed & 0x6000) == 0) {
			$dirty |= $composer.changed(size) ? 16384 : 8192;
		}
		int iconSizeDefault = $default & 0x20;
		if (iconSizeDefault != 0) {
			$dirty |= 0x30000;
		} else if ((0x30000 & $changed) == 0) {
			$dirty |= $composer.changed(iconSize) ? 131072 : 65536;
		}
		if ((0x180000 & $changed) == 0) {
			// color occupies bits 19-21 and is compared whenever the caller leaves that slot at
			// zero.
			$dirty |= $composer.changed(color) ? 1048576 : 524288;
		}
		int destructiveDefault = $default & 0x80;
		if (destructiveDefault != 0) {
			$dirty |= 0xc00000;
		} else if (($changed & 0xc00000) == 0) {
			$dirty |= $composer.changed(destructive) ? 8388608 : 4194304;
		}
		// Eight slots are tested; 4793490 is the sum of the unchanged value of every slot, 2
		// through 4194304.
		if ($composer.shouldExecute($dirty & 1, ($dirty & 0x492493) != 4793490)) {
			if (modifierDefault != 0) {
				modifier2 = Modifiers.Default;
			}
			if (sizeDefault != 0) {
				size = 44.0f;
			}
			// With the default, a 44 dp button gets a 22 dp icon, half its size.
			iconSize = iconSizeDefault != 0 ? 22.0f : iconSize;
			if (destructiveDefault != 0) {
				destructive = false;
			}
			// A single size value is passed for the card's dimensions, so the caller's modifier
			// comes first and the fixed size is applied after it.
			UiModifier sized = Sizing.size(modifier2, size);
			Shape shape = cornerSmall;
			CornerShape shapes = new CornerShape(shape, shape, shape, shape, shape);
			long textPrimary = Colors.textPrimary;
			// $dirty >> 18 & 0xe moves color's slot (bits 19-21) into the first surfaceColors
			// slot, and $dirty >> 6 & 0xe moves onClick's slot (bits 7-9) into the card's first
			// slot. The 1.12 scale is larger than LabeledButton's 1.06.
			Cards.card(onClick, sized, null, false, shapes,
					NodeKeys.surfaceColors(color, textPrimary, destructive ? Colors.destructive : textPrimary, destructive ? textPrimary : ThemePalette.background, 0L, 0L, $composer, $dirty >> 18 & 0xe | 0x6000000, 240),
					NodeKeys.surfaceScale(1.12f), null, null, Composables.composableLambda(272567378, new IconButtonContent(icon, label, iconSize, (byte) 1), $composer), $composer, $dirty >> 6 & 0xe, 48,
					1820);
		} else {
			$composer.skipToGroupEnd();
		}
		RestartScope updateBlock = $composer.endRestartGroup();
		if (updateBlock != null) {
			updateBlock.block = new IconButtonUpdate(icon, label, onClick, modifier2, size, iconSize, color, destructive, $changed, $default);
		}
	}

	/**
	 * Draws one line of hint-colored caption text; modifier is the only parameter with a default
	 * bit (2).
	 */
	public static final void Caption(String text, UiModifier modifier, GroupComposer $composer, int $changed, int $default) {
		$composer.startRestartGroup(-1870191115);
		int $dirty;
		if (($changed & 6) == 0) {
			$dirty = $changed | ($composer.changed(text) ? 4 : 2);
		} else {
			$dirty = $changed;
		}
		int modifierDefault = $default & 2;
		int $dirty2;
		UiModifier modifier2;
		if (modifierDefault != 0) {
			$dirty2 = $dirty | 0x30;
			modifier2 = modifier;
		} else {
			modifier2 = modifier;
			// The modifier is compared here without first checking its slot in $changed.
			$dirty2 = $dirty | ($composer.changed(modifier) ? 32 : 16);
		}
		// Two slots are tested: 18 = 2+16, text and modifier both unchanged.
		if ($composer.shouldExecute($dirty2 & 1, ($dirty2 & 0x13) != 18)) {
			if (modifierDefault != 0) {
				modifier2 = Modifiers.Default;
			}
			final TextStyle captionStyle = TextStyles.caption;
			// $dirty2 & 0x7e forwards the text and modifier slots (bits 1-6) as they are, because
			// Texts.text takes the same two values first.
			Texts.text(text, modifier2, ThemePalette.hint, 0L, 0L, null, 0L, 0, false, 1, 0, null, captionStyle, $composer, $dirty2 & 0x7e, 3072, 57336);
		} else {
			$composer.skipToGroupEnd();
		}
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			endRestartGroup.block = new CaptionUpdate(text, modifier2, $changed, $default);
		}
	}

	/**
	 * Shows a centered full-width column with the spinner, a 16 dp gap and the message in
	 * secondary text color below it. 0x30 marks modifier as static, and it is not passed to the
	 * column.
	 */
	public static final void LoadingMessage(String message, UiModifier modifier, GroupComposer $composer, int $changed) {
		$composer.startRestartGroup(-678760330);
		int $dirty = (($changed & 6) == 0 ? ($composer.changed(message) ? 4 : 2) | $changed : $changed) | 0x30;
		UiModifier modifier2;
		if ($composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
			UiModifier fullWidth = Sizing.fullWidth;
			final Alignment centerHorizontally = NodeKeys.centerHorizontally;
			MeasurePolicy columnPolicy = Columns.columnPolicy(LayoutConstants.center, centerHorizontally, $composer, 54);
			long keyHash = $composer.compoundKeyHash;
			int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
			Object localMap = $composer.currentCompositionLocalMap();
			UiModifier materialize = Layouts.materialize($composer, fullWidth);
			$composer.startReusableNode();
			if ($composer.inserting) {
				$composer.createNode(Emitters.nodeFactory);
			} else {
				$composer.useNode();
			}
			NodeOps.set(NodeKeys.measurePolicy, $composer, columnPolicy);
			NodeOps.set(NodeKeys.localMap, $composer, localMap);
			NodeOps.set(NodeKeys.compositeKeyHash, $composer, compositeKeyHash);
			NodeOps.reconcile($composer);
			NodeOps.set(NodeKeys.modifier, $composer, materialize);
			// Default mask 7 marks modifier, size and color as defaulted, so the null and zero
			// arguments are replaced and the spinner uses its 40 dp default size.
			LoadingSpinner(null, 0f, 0L, $composer, 0, 7);
			modifier2 = Modifiers.Default;
			Spacers.spacer($composer, Sizing.height(modifier2, 16f));
			// Default mask 2 lets CaptionText pick its own modifier; only message's slot is
			// forwarded from $dirty.
			CaptionText($dirty & 0xe, 2, Colors.textSecondary, $composer, null, message);
			// endGroup(true) closes the column node after its three children.
			$composer.endGroup(true);
		} else {
			$composer.skipToGroupEnd();
			modifier2 = modifier;
		}
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			endRestartGroup.block = new LoadingMessageUpdate(message, modifier2, $changed);
		}
	}

	/**
	 * Draws a pill-shaped track with a gradient fill whose width follows fraction. Default bits: 4
	 * for height (3 dp) and 8 for color (ThemePalette.track); modifier has no default.
	 */
	public static final void ProgressBar(float fraction, UiModifier modifier, float height, long color, GroupComposer $composer, int $changed, int $default) {
		$composer.startRestartGroup(-816007070);
		// fraction is always compared without checking $changed first.
		int $dirty = ($composer.changed(fraction) ? 4 : 2) | $changed;
		if (($changed & 0x30) == 0) {
			$dirty |= $composer.changed(modifier) ? 32 : 16;
		}
		int heightDefault = $default & 4;
		if (heightDefault != 0) {
			$dirty |= 0x180;
		} else if (($changed & 0x180) == 0) {
			$dirty |= $composer.changed(height) ? 256 : 128;
		}
		int colorBits;
		// A defaulted color is never compared and always reports unchanged (1024).
		if (($default & 8) == 0 && $composer.changed(color)) {
			colorBits = 2048;
		} else {
			colorBits = 1024;
		}
		int $dirty2 = $dirty | colorBits;
		// Four slots are tested; 1170 = 2+16+128+1024.
		if ($composer.shouldExecute($dirty2 & 1, ($dirty2 & 0x493) != 1170)) {
			$composer.startDefaults();
			// As in UppercaseLabel, defaults are reused only when bit 0 of $changed is set and the
			// composer reports them still valid.
			if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
				$composer.skipToGroupEnd();
			} else {
				if (heightDefault != 0) {
					height = 3f;
				}
				if (($default & 8) != 0) {
					color = ThemePalette.track;
				}
			}
			$composer.endDefaults();

			// The track is clipped to pill corners before its background is drawn.
			final UiModifier modifier2 = ModifierOps.background(Borders.clip(Sizing.height(modifier, height), cornerLarge), color, LayoutConstants.rectangle);
			// A top-start box hosts the fill, so the fill grows from the leading edge.
			final MeasurePolicy placement = Boxes.boxPolicy(NodeKeys.topStart, false);
			final long keyHash = $composer.compoundKeyHash;
			final int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
			final Object localMap = $composer.currentCompositionLocalMap();
			final UiModifier materialize = Layouts.materialize($composer, modifier2);
			$composer.startReusableNode();
			if ($composer.inserting) {
				$composer.createNode(Emitters.nodeFactory);
			} else {
				$composer.useNode();
			}
			NodeOps.set(NodeKeys.measurePolicy, $composer, placement);
			NodeOps.set(NodeKeys.localMap, $composer, localMap);
			NodeOps.set(NodeKeys.compositeKeyHash, $composer, compositeKeyHash);
			NodeOps.reconcile($composer);
			NodeOps.set(NodeKeys.modifier, $composer, materialize);

			// fraction is clamped to 0..1 before it becomes the fill width: 0.25 fills a quarter,
			// 1.4 fills the whole track and -0.2 leaves it empty.
			final UiModifier fillWidth = Sizing.fillWidth(Sizing.fullHeight, RangesKt.coerceIn(fraction, 0.0f, 1.0f));
			final long gradientStart = Colors.gradientStart;
			final ColorValue startColor = new ColorValue(gradientStart);
			final long accent = Colors.accent;
			// The fill paints a horizontal gradient from Colors.gradientStart to Colors.accent
			// over its own width, so a short bar shows the whole gradient compressed.
			Boxes.box(ModifierOps.backgroundBrush(fillWidth, Gradients.horizontal(CollectionsKt.listOf(new ColorValue[]{startColor, new ColorValue(accent)}))), $composer, 0);
			$composer.endGroup(true);
		} else {
			$composer.skipToGroupEnd();
		}
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			// The update block receives the modifier as given, along with the height and color
			// this pass used.
			endRestartGroup.block = new ProgressBarUpdate(fraction, modifier, height, color, $changed, $default);
		}
	}

	/**
	 * Draws text uppercased in label style on one line, with change and default masks first.
	 * Default bits: 2 for modifier and 4 for color (ThemePalette.hint).
	 */
	public static final void CaptionText(int $changed, int $default, long color, GroupComposer $composer, UiModifier modifier, String text) {
		$composer.startRestartGroup(-1926518287);
		int $dirty;
		if (($changed & 6) == 0) {
			$dirty = ($composer.changed(text) ? 4 : 2) | $changed;
		} else {
			$dirty = $changed;
		}
		int modifierDefault = $default & 2;
		if (modifierDefault != 0) {
			$dirty |= 0x30;
		} else if (($changed & 0x30) == 0) {
			$dirty |= $composer.changed(modifier) ? 32 : 16;
		}
		// color is compared only when the caller left its slot (bits 7-9) at zero, and a defaulted
		// color always reports unchanged.
		if (($changed & 0x180) == 0) {
			int colorBits;
			if (($default & 4) == 0 && $composer.changed(color)) {
				colorBits = 256;
			} else {
				colorBits = 128;
			}
			$dirty |= colorBits;
		}
		UiModifier modifier2;
		// Three slots are tested; 146 = 2+16+128.
		if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
			$composer.startDefaults();
			if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
				$composer.skipToGroupEnd();
				// A defaulted color's slot (bits 7-9, mask 0x380) is cleared so children do not
				// treat the theme color as caller input.
				$dirty = ($default & 4) != 0 ? $dirty & ~0x380 : $dirty;
				modifier2 = modifier;
			} else {
				modifier2 = modifierDefault != 0 ? Modifiers.Default : modifier;
				if (($default & 4) != 0) {
					color = ThemePalette.hint;
					$dirty &= ~0x380;
				}
			}
			$composer.endDefaults();

			final String upperCase = text.toUpperCase(Locale.ROOT);
			// Mask 0x3f0 forwards only the modifier and color slots; text's slot is dropped because
			// the text is the uppercase copy.
			Texts.text(upperCase, modifier2, color, 0L, 0L, null, 0L, 0, false, 1, 0, null, TextStyles.label, $composer, $dirty & 0x3f0, 3072, 57336);
		} else {
			$composer.skipToGroupEnd();
			modifier2 = modifier;
		}
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			endRestartGroup.block = new CaptionTextUpdate($changed, $default, color, modifier2, text);
		}
	}

	/**
	 * Draws a 3 by 18 dp pill bar, accent when visible and transparent otherwise, so it takes the
	 * same space in both states.
	 */
	public static final void ToggleIndicator(boolean visible, UiModifier modifier, GroupComposer $composer, int $changed) {
		$composer.startRestartGroup(397807937);
		// visible is always compared, and 0x30 marks the modifier as static because the bar is
		// built on Modifiers.Default.
		int $dirty = ($composer.changed(visible) ? 4 : 2) | $changed | 0x30;
		if ($composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
			final Modifiers base = Modifiers.Default;
			Boxes.box(ModifierOps.background(Borders.clip(Sizing.height(Sizing.width(base, 3f), 18f), cornerLarge), visible ? Colors.accent : ColorValue.transparent, LayoutConstants.rectangle), $composer, 0);
			// The base modifier is recorded for the update block, so a rerun also builds on
			// Modifiers.Default.
			modifier = base;
		} else {
			$composer.skipToGroupEnd();
		}
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			endRestartGroup.block = new ToggleIndicatorUpdate(visible, modifier, $changed);
		}
	}

	// endlessly rotating loading indicator
	public static final void LoadingSpinner(UiModifier modifier, float size, long color, GroupComposer $composer, int $changed, int $default) {
		// 6 marks the modifier slot as static, and a defaulted size adds 0x30, making 0x36.
		$composer.startRestartGroup(-1322705074);
		int $dirty = $changed | 6;
		int sizeDefault = $default & 2;
		if (sizeDefault != 0) {
			$dirty = $changed | 0x36;
		} else if (($changed & 0x30) == 0) {
			$dirty |= $composer.changed(size) ? 32 : 16;
		}
		// 0x80 places the unchanged value in color's slot (bits 7-9), so the color is never
		// compared.
		int $dirty2 = $dirty | 0x80;
		UiModifier modifier2;
		// Three slots are tested; 146 = 2+16+128.
		if ($composer.shouldExecute($dirty2 & 1, ($dirty2 & 0x93) != 146)) {
			$composer.startDefaults();
			if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
				$composer.skipToGroupEnd();
				modifier2 = modifier;
			} else {
				if (sizeDefault != 0) {
					size = 40f;
				}
				color = Colors.accent;
				modifier2 = Modifiers.Default;
			}
			$composer.endDefaults();

			// Each rememberedValue call reads the next slot in order, so the transition,
			// animation, update lambda, dispose lambda and draw lambda must be read in this same
			// sequence on every pass.
			Object rememberedTransition = $composer.rememberedValue();
			Object empty = GroupComposer.EMPTY;
			if (rememberedTransition == empty) {
				rememberedTransition = new LoopTransition();
				$composer.updateRememberedValue(rememberedTransition);
			}
			LoopTransition infiniteTransition = (LoopTransition) rememberedTransition;
			// run is called on every pass, not only when the transition is created, so the
			// composer drives it each time.
			infiniteTransition.run($composer, 0);
			Easing linear = Easing.linear;
			// A 900 ms linear tween repeated with Restart, from 0 to 360, gives one full turn
			// every 0.9 seconds with a jump from 360 back to 0.
			TimedSpec tween = new TimedSpec(900, linear);
			final RepeatSpec repeatable = new RepeatSpec(tween, LoopMode.Restart);
			Float animStart = 0.0f;
			Float animEnd = 360.0f;
			Object rememberedAnimation = $composer.rememberedValue();
			if (rememberedAnimation == empty) {
				// The animation is created once with its start, end and spec; later passes reuse
				// it without applying new values.
				rememberedAnimation = new LoopAnimation(infiniteTransition, animStart, animEnd, repeatable);
				$composer.updateRememberedValue(rememberedAnimation);
			}
			final LoopAnimation transition = (LoopAnimation) rememberedAnimation;
			boolean specChanged = $composer.changedInstance(repeatable);
			Object rememberedUpdate = $composer.rememberedValue();
			// The update lambda is rebuilt when the composer reports the spec instance changed or
			// the slot is empty, and it is then run as a side effect.
			if (specChanged || rememberedUpdate == empty) {
				AnimationUpdate update = new AnimationUpdate(animStart, transition, animEnd, repeatable, (byte) 2);
				$composer.updateRememberedValue(update);
				rememberedUpdate = update;
			}
			Effects.sideEffect((Function0) rememberedUpdate, $composer);
			boolean transitionChanged = $composer.changedInstance(infiniteTransition);
			Object rememberedDispose = $composer.rememberedValue();
			if (transitionChanged || rememberedDispose == empty) {
				rememberedDispose = new PairLambda(infiniteTransition, transition, (byte) 18);
				$composer.updateRememberedValue(rememberedDispose);
			}
			// The effect is keyed on the animation object, so it restarts only when that object
			// changes.
			Effects.disposableEffect(transition, (Function1) rememberedDispose, $composer);
			final UiModifier sized = Sizing.size(modifier2, size);
			// A non-short-circuit | is used so both changed calls always run and each one reads
			// its slot, keeping later slot reads aligned.
			boolean drawChanged = $composer.changed(color) | $composer.changed(transition);
			Object onDraw = $composer.rememberedValue();
			if (drawChanged || onDraw == empty) {
				onDraw = new SpinnerDrawer(color, transition);
				$composer.updateRememberedValue(onDraw);
			}
			// The draw lambda receives the color and animation, so a rotation frame needs no new
			// composition pass.
			Drawing.canvas(sized, (Function1) onDraw, $composer, 0);
		} else {
			$composer.skipToGroupEnd();
			modifier2 = modifier;
		}
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			endRestartGroup.block = new LoadingSpinnerUpdate(modifier2, size, color, $changed, $default);
		}
	}

	/**
	 * Draws a clipped box that shows either a remote image or initials built from name, centered
	 * in it. Default bits: 8 for scaleMode, 0x10 for shape (radius 6), 0x20 for color
	 * (ThemePalette.surface).
	 */
	public static final void AvatarTile(String url, String name, UiModifier modifier, ScaleMode scaleMode, Shape shape, long color, GroupComposer $composer, int $changed, int $default) {
		$composer.startRestartGroup(1530963653);
		// url and name are always compared; $changed is not checked for them.
		int $dirty = ($composer.changed(url) ? 4 : 2) | $changed | ($composer.changed(name) ? 32 : 16);
		int scaleDefault = $default & 8;
		ScaleMode scaleMode2;
		if (scaleDefault != 0) {
			$dirty |= 0xc00;
			scaleMode2 = scaleMode;
		} else if (($changed & 0xc00) == 0) {
			scaleMode2 = scaleMode;
			$dirty |= $composer.changed(scaleMode) ? 2048 : 1024;
		} else {
			scaleMode2 = scaleMode;
		}
		int shapeBits;
		Shape shape2;
		// A defaulted shape is not compared and reports unchanged (8192).
		if (($default & 0x10) == 0) {
			shape2 = shape;
			if ($composer.changed(shape)) {
				shapeBits = 16384;
			} else {
				shapeBits = 8192;
			}
		} else {
			shape2 = shape;
			shapeBits = 8192;
		}
		int $dirty2 = $dirty | shapeBits;
		int colorBits;
		if (($default & 0x20) == 0 && $composer.changed(color)) {
			colorBits = 131072;
		} else {
			colorBits = 65536;
		}
		int $dirty3 = $dirty2 | colorBits;
		// Six slots are tested; 74898 = 2+16+128+1024+8192+65536.
		if ($composer.shouldExecute($dirty3 & 1, (0x12493 & $dirty3) != 74898)) {
			$composer.startDefaults();
			if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
				$composer.skipToGroupEnd();
				// When defaults are reused, the slots of defaulted shape (0xe000) and color
				// (0x70000) are still cleared so children see them as not caller-supplied.
				if (($default & 0x10) != 0) {
					$dirty3 &= ~0xe000;
				}
				$dirty3 = ($default & 0x20) != 0 ? $dirty3 & ~0x70000 : $dirty3;
			} else {
				if (scaleDefault != 0) {
					scaleMode2 = ScaleModes.defaultMode;
				}
				if (($default & 0x10) != 0) {
					shape2 = RoundedShapes.withRadius(6.0f);
					$dirty3 &= ~0xe000;
				}
				if (($default & 0x20) != 0) {
					color = ThemePalette.surface;
					$dirty3 &= ~0x70000;
				}
			}
			$composer.endDefaults();
			// True only when url's slot reads "changed" (value 4), which resets the show-initials
			// state for a new URL.
			int urlChanged = ($dirty3 & 0xe) == 4 ? 1 : 0;
			Object rememberedState = $composer.rememberedValue();
			Object empty = GroupComposer.EMPTY;
			// initials are shown while there is no image URL or the image failed to load
			if (urlChanged != 0 || rememberedState == empty) {
				// The state starts true only for a null url, so a non-null url shows the image
				// first.
				rememberedState = SnapshotStateKt.mutableStateOf(url == null, SnapshotStateKt.structuralEqualityPolicy());
				$composer.updateRememberedValue(rememberedState);
			}
			MutableState showInitials = (MutableState) rememberedState;
			// Clipping comes before the background, so the color fills only the shape.
			final UiModifier modifier2 = ModifierOps.background(Borders.clip(modifier, shape2), color, LayoutConstants.rectangle);
			final Alignment center = NodeKeys.center;
			final MeasurePolicy placement = Boxes.boxPolicy(center, false);
			final long keyHash = $composer.compoundKeyHash;
			final int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
			final Object localMap = $composer.currentCompositionLocalMap();
			final UiModifier materialize = Layouts.materialize($composer, modifier2);
			$composer.startReusableNode();
			if ($composer.inserting) {
				$composer.createNode(Emitters.nodeFactory);
			} else {
				$composer.useNode();
			}
			NodeOps.set(NodeKeys.measurePolicy, $composer, placement);
			NodeOps.set(NodeKeys.localMap, $composer, localMap);
			NodeOps.set(NodeKeys.compositeKeyHash, $composer, compositeKeyHash);
			NodeOps.reconcile($composer);
			NodeOps.set(NodeKeys.modifier, $composer, materialize);
			// Reading the state here makes the tile recompose when the image callback changes it,
			// switching between the two replace groups.
			if ((Boolean) showInitials.getValue()) {
				$composer.startReplaceGroup(1959144269);
				// Every character that is not a letter, digit or space becomes a space; for
				// example "Anna-Maria O'Neil" becomes "Anna Maria O Neil".
				Pattern symbols = Pattern.compile("[^\\p{L}\\p{N} ]");
				String cleaned = symbols.matcher(name).replaceAll(" ");
				Pattern whitespace = Pattern.compile("\\s+");
				Matcher matcher = whitespace.matcher(cleaned);
				Iterable parts;
				// The split keeps empty pieces, as with leading whitespace: " Bob" yields "" and
				// "Bob". With no match the whole cleaned string is the only piece.
				if (!matcher.find()) {
					parts = CollectionsKt.listOf(cleaned);
				} else {
					ArrayList pieces = new ArrayList<>(10);
					int start = 0;
					do {
						pieces.add(cleaned.subSequence(start, matcher.start()).toString());
						start = matcher.end();
					} while (matcher.find());
					pieces.add(cleaned.subSequence(start, cleaned.length()).toString());
					parts = pieces;
				}
				// Empty pieces are dropped, so "Anna Maria O Neil" gives the words Anna, Maria, O
				// and Neil and the initials AM.
				ArrayList words = new ArrayList<>();
				for (Object part : parts) {
					if (((String) part).length() > 0) {
						words.add(part);
					}
				}
				// first letters of the first two words, or the first two letters of a single word
				String initials;
				// A single word "Zoe" gives "Zo", and a name made only of symbols, such as "!!",
				// leaves no words and gives "?".
				if (words.size() > 1) {
					initials = "" + ((String) words.get(0)).charAt(0) + ((String) words.get(1)).charAt(0);
				} else {
					String first = (String) CollectionsKt.firstOrNull(words);
					initials = StringsKt.take(first == null ? "?" : first, 2);
				}
				// A fixed locale makes the uppercasing independent of the device locale.
				Locale locale = Locale.GERMANY;
				String upperInitials = initials.toUpperCase(locale);
				final TextStyle headingStyle = TextStyles.heading;
				Texts.text(upperInitials, null, ThemePalette.onSurface, 0L, 0L, null, 0L, 0, false, 1, 0, null, headingStyle, $composer, 0, 3072, 57338);
				$composer.endGroup(false);
			} else {
				$composer.startReplaceGroup(1959252521);
				UiModifier fullWidth = Sizing.fullWidth;
				// The error callback is rebuilt only when the state object changes, so each image
				// request keeps the same callback.
				boolean stateChanged = $composer.changed(showInitials);
				Object rememberedCallback = $composer.rememberedValue();
				if (stateChanged || rememberedCallback == empty) {
					rememberedCallback = new StateSetter(showInitials, (byte) 9);
					$composer.updateRememberedValue(rememberedCallback);
				}
				Function1 onError = (Function1) rememberedCallback;
				// The image store is obtained from the Android context read from the composition
				// local.
				ImageLoader imageStore = ImageStores.imageStore((Context) $composer.consume(Locals.context));
				// Takes scaleMode's slot (bits 10-12) and shifts it into the image call's scale-mode
				// position.
				int scaleBits = ($dirty3 >> 9 & 0xe) << 3 & 0x70;
				ImageRequestData request = new ImageRequestData(url, (DensityInfo) $composer.consume(DensityLocals.density), imageStore);
				int quality = ImageFlags.defaultQuality;
				CallbackAdapter onState = onError != null ? new CallbackAdapter(onError, (byte) 4) : null;
				// Worked trace: a changed scaleMode slot (4 at bits 10-12, 0x1000) gives 8 after
				// >> 9 & 0xe, then 0x40 after << 3, then 0x200000 after << 15, so flags becomes
				// 0x1b0 | 0x200000.
				int flags = 0x1b0 | scaleBits << 15 & 0x380000;
				Layouts.image(request, fullWidth, ImageDefaults.transform, onState, center, scaleMode2, $composer, flags, 0);
				$composer.endGroup(false);
			}
			$composer.endGroup(true);
		} else {
			$composer.skipToGroupEnd();
		}
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			// The update block receives the caller's modifier, not the clipped one, because the
			// clip is applied again on every pass.
			endRestartGroup.block = new AvatarTileUpdate(url, name, modifier, scaleMode2, shape2, color, $changed, $default);
		}
	}

	/**
	 * Shows message in a pill bubble near the bottom of a full-width box, or nothing when message
	 * is null; 0x30 marks modifier as static.
	 */
	public static final void MessageBanner(String message, UiModifier modifier, GroupComposer $composer, int $changed) {
		$composer.startRestartGroup(-1292651874);
		int $dirty = ($composer.changed(message) ? 4 : 2) | $changed | 0x30;
		RestartScope endRestartGroup;
		UiModifier modifier2;
		if ($composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
			final Modifiers base = Modifiers.Default;
			// With a null message nothing is emitted; the restart group is closed early and the
			// function returns so the group is not closed twice.
			if (message == null) {
				endRestartGroup = $composer.endRestartGroup();
				if (endRestartGroup != null) {
					endRestartGroup.block = new MessageBannerUpdate(message, base, $changed, (byte) 0);
					return;
				}
				return;
			}

			// Only the fourth padding value, 36, is non-zero, which lifts the bubble above the
			// bottom edge.
			final UiModifier padded = Paddings.paddingWithDefaults(Sizing.fullWidth, 0.0f, 0.0f, 0.0f, 36.0f, 7);
			// Bottom-center alignment places the bubble horizontally centered against the padded
			// bottom.
			final MeasurePolicy placement = Boxes.boxPolicy(NodeKeys.bottomCenter, false);
			final long keyHash = $composer.compoundKeyHash;
			final int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
			final Object localMap = $composer.currentCompositionLocalMap();
			final UiModifier materialize = Layouts.materialize($composer, padded);
			$composer.startReusableNode();
			if ($composer.inserting) {
				$composer.createNode(Emitters.nodeFactory);
			} else {
				$composer.useNode();
			}
			NodeOps.set(NodeKeys.measurePolicy, $composer, placement);
			NodeOps.set(NodeKeys.localMap, $composer, localMap);
			NodeOps.set(NodeKeys.compositeKeyHash, $composer, compositeKeyHash);
			NodeOps.reconcile($composer);
			NodeOps.set(NodeKeys.modifier, $composer, materialize);

			final TextStyle emphasisStyle = TextStyles.emphasis;
			final long primaryColor = Colors.textPrimary;
			final Shape shape = cornerLarge;
			// The modifier chain clips to the pill, fills it with the surface color, draws a 1 dp
			// border and then pads 22 and 12 inside, so the text sits within the bubble. $dirty &
			// 0xe forwards message's slot.
			Texts.text(message, Paddings.padded(Borders.border(ModifierOps.background(Borders.clip(base, shape), ThemePalette.surface, LayoutConstants.rectangle), 1.0f, ThemePalette.border, shape), 22.0f, 12.0f), primaryColor, 0L, 0L, null, 0L,
					0, false, 0, 0, null, emphasisStyle, $composer, $dirty & 0xe, 0, 65528);
			$composer.endGroup(true);
			modifier2 = base;
		} else {
			$composer.skipToGroupEnd();
			modifier2 = modifier;
		}
		endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup == null) {
			return;
		}
		endRestartGroup.block = new MessageBannerUpdate(message, modifier2, $changed, (byte) 1);
	}

	/**
	 * Draws a clickable card that scales when focused and shows content inside it. Default bits: 4
	 * for onLongClick (null), 8 for shape (cornerSmall), 0x10 for scale (1.03), 0x40 for
	 * focusedBackground (surfaceVariant), 0x80 for focusedContent (textPrimary); backgroundColor
	 * has no default.
	 */
	public static final void ScaledContainer(Function0 onClick, UiModifier modifier, Function0 onLongClick, Shape shape, float scale, long backgroundColor, long focusedBackground, long focusedContent, ComposableLambda content, GroupComposer $composer, int $changed, int $default) {
		$composer.startRestartGroup(-357980289);
		int $dirty;
		if (($changed & 6) == 0) {
			$dirty = ($composer.changedInstance(onClick) ? 4 : 2) | $changed;
		} else {
			$dirty = $changed;
		}
		if (($changed & 0x30) == 0) {
			$dirty |= $composer.changed(modifier) ? 32 : 16;
		}
		int longClickDefault = $default & 4;
		Function0 onLongClick2;
		if (longClickDefault != 0) {
			$dirty |= 0x180;
			onLongClick2 = onLongClick;
		} else if (($changed & 0x180) == 0) {
			onLongClick2 = onLongClick;
			$dirty |= $composer.changedInstance(onLongClick) ? 256 : 128;
		} else {
			onLongClick2 = onLongClick;
		}
		int shapeDefault = $default & 8;
		Shape cornerRadius2;
		if (shapeDefault != 0) {
			$dirty |= 0xc00;
			cornerRadius2 = shape;
		} else if (($changed & 0xc00) == 0) {
			cornerRadius2 = shape;
			$dirty |= $composer.changed(shape) ? 2048 : 1024;
		} else {
			cornerRadius2 = shape;
		}
		int scaleDefault = $default & 0x10;
		if (scaleDefault != 0) {
			$dirty |= 0x6000;
		} else if (($changed & 0x6000) == 0) {
			$dirty |= $composer.changed(scale) ? 16384 : 8192;
		}
		if ((0x30000 & $changed) == 0) {
			$dirty |= $composer.changed(backgroundColor) ? 131072 : 65536;
		}
		if ((0x180000 & $changed) == 0) {
			// Defaulted focused background and content colors are reported as unchanged, like the
			// other theme defaults.
			$dirty |= ($default & 0x40) == 0 && $composer.changed(focusedBackground) ? 1048576 : 524288;
		}
		if (($changed & 0xc00000) == 0) {
			$dirty |= ($default & 0x80) == 0 && $composer.changed(focusedContent) ? 8388608 : 4194304;
		}
		if (($changed & 0x6000000) == 0) {
			$dirty |= $composer.changedInstance(content) ? 67108864 : 33554432;
		}
		// Nine slots are tested; 38347922 is the sum of the unchanged values of all nine.
		if ($composer.shouldExecute($dirty & 1, ($dirty & 0x2492493) != 38347922)) {
			$composer.startDefaults();
			if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
				$composer.skipToGroupEnd();
				// Even when defaults are reused, the focusedBackground slot (bits 19-21) is
				// cleared if it was defaulted.
				if (($default & 0x40) != 0) {
					$dirty &= ~0x380000;
				}
				// Same as clearing focusedContent's slot at bits 22-24 (~0x1c00000).
				$dirty = ($default & 0x80) != 0 ? $dirty & 0xfe3fffff : $dirty;
			} else {
				if (longClickDefault != 0) {
					onLongClick2 = null;
				}
				if (shapeDefault != 0) {
					cornerRadius2 = cornerSmall;
				}
				if (scaleDefault != 0) {
					scale = 1.03f;
				}
				if (($default & 0x40) != 0) {
					focusedBackground = ThemePalette.surfaceVariant;
					$dirty &= ~0x380000;
				}
				if (($default & 0x80) != 0) {
					focusedContent = Colors.textPrimary;
					$dirty &= 0xfe3fffff;
				}
			}
			$composer.endDefaults();

			// The chosen shape fills all five shape positions of the card.
			final CornerShape shape2 = new CornerShape(cornerRadius2, cornerRadius2, cornerRadius2, cornerRadius2, cornerRadius2);
			final long primaryColor = Colors.textPrimary;
			final int shifted12 = $dirty >> 12;
			final int shifted6 = $dirty >> 6;
			// The surfaceColors flags move slots into place. backgroundColor (bits 16-18) goes to
			// the first slot. focusedBackground (19-21) goes to bits 7-9 and 13-15, and
			// focusedContent (22-24) goes to 10-12 and 16-18, because both values appear twice.
			// $dirty & 0x3fe forwards onClick, modifier and onLongClick, and $dirty >> 21 & 0x70
			// moves content (bits 25-27) to bits 4-6.
			Cards.card(onClick, modifier, onLongClick2, false, shape2,
					NodeKeys.surfaceColors(backgroundColor, primaryColor, focusedBackground, focusedContent, focusedBackground, focusedContent, $composer,
							$dirty >> 15 & 0xe | 0x6000000 | shifted12 & 0x380 | shifted12 & 0x1c00 | 0xe000 & shifted6 | shifted6 & 0x70000, 192), NodeKeys.surfaceScale(scale),
					NodeKeys.surfaceBorder(null, new BorderSpec(Drawing.stroke(2.0f, Colors.accent), cornerRadius2), $composer, 29), null, content, $composer, $dirty & 0x3fe, $dirty >> 21 & 0x70,
					1560);
		} else {
			$composer.skipToGroupEnd();
		}
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			endRestartGroup.block = new ScaledContainerUpdate(onClick, modifier, onLongClick2, cornerRadius2, scale, backgroundColor, focusedBackground, focusedContent, content, $changed, $default);
		}
	}

	/**
	 * Shows a label above a 50 dp card that expands into an input field. Default bits: 0x10 for
	 * placeholder, 0x20 for isPassword, 0x40 for keyboardType, 0x80 for imeAction; label has no
	 * comparison of its own and relies on $changed.
	 */
	public static final void ActionCard(String value, Function1 onValueChange, String label, UiModifier modifier, String placeholder, boolean isPassword, int keyboardType, int imeAction, Function0 onError, GroupComposer $composer, int $changed, int $default) {
		$composer.startRestartGroup(-2015405331);
		int $dirty = ($composer.changed(value) ? 4 : 2) | $changed;
		if (($changed & 0x30) == 0) {
			$dirty |= $composer.changedInstance(onValueChange) ? 32 : 16;
		}
		if (($changed & 0xc00) == 0) {
			$dirty |= $composer.changed(modifier) ? 2048 : 1024;
		}
		int placeholderDefault = $default & 0x10;
		String placeholder2;
		if (placeholderDefault != 0) {
			$dirty |= 0x6000;
			placeholder2 = placeholder;
		} else if (($changed & 0x6000) == 0) {
			placeholder2 = placeholder;
			$dirty |= $composer.changed(placeholder) ? 16384 : 8192;
		} else {
			placeholder2 = placeholder;
		}
		int isPasswordDefault = $default & 0x20;
		if (isPasswordDefault != 0) {
			$dirty |= 0x30000;
		} else if ((0x30000 & $changed) == 0) {
			$dirty |= $composer.changed(isPassword) ? 131072 : 65536;
		}
		int keyboardTypeDefault = $default & 0x40;
		if (keyboardTypeDefault != 0) {
			$dirty |= 0x180000;
		} else if ((0x180000 & $changed) == 0) {
			$dirty |= $composer.changed(keyboardType) ? 1048576 : 524288;
		}
		int imeActionDefault = $default & 0x80;
		if (imeActionDefault != 0) {
			$dirty |= 0xc00000;
		} else if (($changed & 0xc00000) == 0) {
			$dirty |= $composer.changed(imeAction) ? 8388608 : 4194304;
		}
		// 0x6000000 marks onError's slot (bits 25-27) as static, so onError never takes part in
		// change detection.
		int $dirty2 = $dirty | 0x6000000;
		String placeholder3;
		boolean isPassword2;
		int keyboardType2;
		Function0 onError2;
		// Nine slots are tested; 38347922 means every one reports unchanged.
		if ($composer.shouldExecute($dirty2 & 1, ($dirty2 & 0x2492493) != 38347922)) {
			// A defaulted placeholder becomes the empty string, keyboardType defaults to 1 and
			// imeAction to Next.
			String placeholder4 = placeholderDefault != 0 ? "" : placeholder2;
			boolean isPassword3 = isPasswordDefault != 0 ? false : isPassword;
			if (keyboardTypeDefault != 0) {
				keyboardType = 1;
			}
			if (imeActionDefault != 0) {
				imeAction = FieldLeaf.IME_NEXT;
			}
			// Slot order is fixed: no-op action, expanded, focused, field focus handle, card focus
			// handle. Reordering these reads would give each value another's slot.
			Object rememberedAction = $composer.rememberedValue();
			Object empty = GroupComposer.EMPTY;
			if (rememberedAction == empty) {
				rememberedAction = new NoOpAction((byte) 17);
				$composer.updateRememberedValue(rememberedAction);
			}
			Function0 onErrorDefault = (Function0) rememberedAction;
			Object rememberedExpanded = $composer.rememberedValue();
			if (rememberedExpanded == empty) {
				rememberedExpanded = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
				$composer.updateRememberedValue(rememberedExpanded);
			}
			MutableState expanded = (MutableState) rememberedExpanded;
			Object rememberedFocused = $composer.rememberedValue();
			if (rememberedFocused == empty) {
				rememberedFocused = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
				$composer.updateRememberedValue(rememberedFocused);
			}
			MutableState focused = (MutableState) rememberedFocused;
			Object rememberedFieldFocus = $composer.rememberedValue();
			// FocusHandles.create stores the new handle in the slot itself, so the caller does not.
			FocusHandle fieldFocus = (FocusHandle) (rememberedFieldFocus == empty ? FocusHandles.create($composer) : rememberedFieldFocus);
			Object rememberedCardFocus = $composer.rememberedValue();
			FocusHandle cardFocus = (FocusHandle) (rememberedCardFocus == empty ? FocusHandles.create($composer) : rememberedCardFocus);
			// The keyboard handle is read from the composition local on each pass, and callbacks
			// that capture it are rebuilt when it changes.
			final KeyboardHandle keyboard = (KeyboardHandle) $composer.consume(PlatformLocals.keyboard);
			final Shape shape = RoundedShapes.withRadius(10.0f);
			final MeasurePolicy columnPolicy = Columns.columnPolicy(LayoutConstants.top, NodeKeys.start, $composer, 0);
			final long keyHash = $composer.compoundKeyHash;
			final int compositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
			final Object localMap = $composer.currentCompositionLocalMap();
			final UiModifier materialize = Layouts.materialize($composer, modifier);
			$composer.startReusableNode();
			if ($composer.inserting) {
				$composer.createNode(Emitters.nodeFactory);
			} else {
				$composer.useNode();
			}
			NodeOps.set(NodeKeys.measurePolicy, $composer, columnPolicy);
			NodeOps.set(NodeKeys.localMap, $composer, localMap);
			NodeOps.set(NodeKeys.compositeKeyHash, $composer, compositeKeyHash);
			NodeOps.reconcile($composer);
			NodeOps.set(NodeKeys.modifier, $composer, materialize);
			final Modifiers base = Modifiers.Default;
			final UiModifier labelPadding = Paddings.paddingWithDefaults(base, 4f, 0f, 0f, 6f, 6);
			// the label is highlighted while the field is focused or expanded
			CaptionText(48, 0, !((Boolean) focused.getValue()).booleanValue() && !((Boolean) expanded.getValue()).booleanValue() ? ThemePalette.hint
					: Colors.accent, $composer, labelPadding, label);
			Object rememberedOpen = $composer.rememberedValue();
			if (rememberedOpen == empty) {
				rememberedOpen = new StateToggle(expanded, (byte) 4);
				$composer.updateRememberedValue(rememberedOpen);
			}
			Function0 onOpen = (Function0) rememberedOpen;
			// The card fills the width at 50 dp and carries cardFocus, so code holding that handle
			// can move the focus back to it.
			UiModifier focusable = UiUtil.focusRequester(Sizing.height(Sizing.fillWidth(base, 1.0f), 50.0f), cardFocus);
			Object rememberedFocusChange = $composer.rememberedValue();
			if (rememberedFocusChange == empty) {
				// The focus-change callback is remembered once with both states, so it keeps
				// writing to the same state objects.
				rememberedFocusChange = new PairLambda(focused, expanded, (byte) 11);
				$composer.updateRememberedValue(rememberedFocusChange);
			}
			UiModifier cardModifier = Composables.onFocusChanged(focusable, (Function1) rememberedFocusChange);
			final long cardBackground = ThemePalette.cardBackground;
			final long surface = ThemePalette.surface;
			// placeholder3, isPassword2, keyboardType2 and onError2 are assigned inline so the
			// update block receives the resolved values this pass used.
			ComposableLambda cardContent = Composables.composableLambda(-1813938378,
					new ActionCardContent(shape, expanded, value, placeholder3 = placeholder4, isPassword2 = isPassword3, keyboardType2 = keyboardType, imeAction, onError2 = onErrorDefault, keyboard, fieldFocus, onValueChange, cardFocus), $composer);
			// 132 marks onLongClick and focusedContent as defaulted, so the card has no long-click
			// action and its focused content color is the default Colors.textPrimary.
			ScaledContainer(onOpen, cardModifier, null, shape, 1.01f, cardBackground, surface, 0L, cardContent, $composer, 100687878, 132);
			$composer.endGroup(true);
			// Reading expanded here makes the back handler and the launched effect follow every
			// change of the state.
			boolean isExpanded = (Boolean) expanded.getValue();
			boolean keyboardChanged = $composer.changed(keyboard);
			Object rememberedBack = $composer.rememberedValue();
			if (keyboardChanged || rememberedBack == empty) {
				rememberedBack = new DismissHandler(keyboard, expanded, cardFocus, (byte) 2);
				$composer.updateRememberedValue(rememberedBack);
			}
			// Back is intercepted only while the card is expanded; it collapses the card, hides
			// the keyboard and returns the focus to the card.
			ModifierOps.backHandler(isExpanded, (Function0) rememberedBack, $composer, 0);
			Boolean expandedValue = (Boolean) expanded.getValue();
			boolean keyboardChanged2 = $composer.changed(keyboard);
			Object rememberedLaunch = $composer.rememberedValue();
			if (keyboardChanged2 || rememberedLaunch == empty) {
				rememberedLaunch = new FocusLaunch(keyboard, expanded, fieldFocus, null, (byte) 0);
				$composer.updateRememberedValue(rememberedLaunch);
			}
			// The effect is keyed on the current expanded value, so it starts again each time the
			// card opens or closes.
			Effects.launchedEffect((Function2) rememberedLaunch, $composer, expandedValue);
		} else {
			$composer.skipToGroupEnd();
			onError2 = onError;
			placeholder3 = placeholder2;
			isPassword2 = isPassword;
			keyboardType2 = keyboardType;
		}
		RestartScope endRestartGroup = $composer.endRestartGroup();
		if (endRestartGroup != null) {
			// In the skip branch the caller's own values are stored instead, so a rerun gets the
			// same inputs either way.
			endRestartGroup.block = new ActionCardUpdate(value, onValueChange, label, modifier, placeholder3, isPassword2, keyboardType2, imeAction, onError2, $changed, $default);
		}
	}

	/**
	 * Takes the keyboard handle, expanded state and card focus handle that ActionCard remembers; a
	 * null keyboard handle is skipped.
	 */
	public static final void collapseCard(KeyboardHandle keyboard, MutableState expanded, FocusHandle cardFocus) {
		// Collapsing comes first so the card closes even if hiding the keyboard or returning the
		// focus to the card fails.
		expanded.setValue(Boolean.FALSE);
		if (keyboard != null) {
			keyboard.hide();
		}
		// A failure while focusing the card again is swallowed, so dismissing never throws.
		try {
			FocusHandle.refocus(cardFocus);
		} catch (Throwable unused) {
		}
	}

	/**
	 * Returns the modifier with a two-color gradient brush behind it, from a fixed color to the
	 * theme background.
	 */
	public static final UiModifier WithGradientBackground(UiModifier modifier) {
		final long startColor = Widgets.colorOf(4280946752L);
		final ColorValue color = new ColorValue(startColor);
		final long backgroundColor = ThemePalette.background;
		final List colors = CollectionsKt.listOf(new ColorValue[]{color, new ColorValue(backgroundColor)});
		// zero offset packed as two float bit patterns
		final long offset = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
		return ModifierOps.backgroundBrush(modifier, new GradientBrush(offset, colors));
	}
}
