/*
 * Builds a lazy TV list of saved entries and draws each row. Kind 0 rows are bookmarks (Favorite);
 * kind 1 rows are history items (HistoryItem). The one-argument invoke registers entries.size()
 * items. Each item is rendered by a ComposableLambda that calls back into the four-argument
 * invoke, using a key offset by kind so the two row kinds never share it. Rows share the
 * focusTargets map, which gets one FocusHandle per entry key the first time that entry is drawn.
 * The row at index 0 also gets firstFocusTarget. Each row remembers an open action and a remove
 * action, and both are rebuilt when the values they capture change.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import app.checktv.tv.data.Entry;
import app.checktv.tv.data.Favorite;
import app.checktv.tv.data.HistoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * The content of a lazy list (one item per entry) and the rendering of one of its rows: kind 0
 * bookmark rows, kind 1 history rows.
 */
public final class ItemContentLambda implements Function1, Function4 {
    // 0 renders bookmark rows, 1 renders history rows
    public final byte kind;
    public final ArrayList entries;
    /**
     * Filled lazily by key and never cleared here, so a row gets the same handle back across
     * recompositions.
     */
    public final HashMap focusTargets;
    /**
     * Attached only to the row at index 0, so that row can receive initial focus.
     */
    public final FocusHandle firstFocusTarget;
    public final AccountNavigator navigator;
    public final List entryList;
    public final ProgressStore progressStore;
    public final MutableState focusKey;

    public ItemContentLambda(ArrayList entries, FocusHandle firstFocusTarget, AccountNavigator navigator, List entryList,
            ProgressStore progressStore, HashMap focusTargets, MutableState focusKey) {
        kind = 1;
        this.entries = entries;
        this.firstFocusTarget = firstFocusTarget;
        this.navigator = navigator;
        this.entryList = entryList;
        this.progressStore = progressStore;
        this.focusTargets = focusTargets;
        this.focusKey = focusKey;
    }

    /** The list's content: one item per entry, each drawn by the row body below. */
    @Override
    public final Object invoke(Object listScope) {
        ((ListScope) listScope).items(entries.size(), null, null, new ComposableLambda(-1397651420 + kind, true, this));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Object unit = kotlin.Unit.INSTANCE;
        Map focusTargets = this.focusTargets;
        FocusHandle firstFocusTarget = this.firstFocusTarget;
        UiModifier none = Modifiers.Default;
        ArrayList entries = this.entries;
        AccountNavigator navigator = this.navigator;
        List entryList = this.entryList;
        Object empty = GroupComposer.EMPTY;
        switch (kind) {
            case 0:
                {
                    ItemScope scope = (ItemScope) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    GroupComposer composer = (GroupComposer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    int flags;
                    // Bits 0x6 of changed describe the scope argument. When the caller left them
                    // at 0, the composer is asked whether the scope changed: 4 means changed, 2
                    // means same. Bits 0x30 do the same for index, with 32 for changed and 16 for
                    // same.
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.changed(scope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= composer.changed(index) ? 32 : 16;
                    }
                    // The second argument is false only when flags masked by 0x93 equal 146
                    // (0x92). An example is 2 for an unchanged scope, plus 16 for an unchanged
                    // index, plus bit 0x80.
                    if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                        Favorite entry = (Favorite) entries.get(index);
                        // The replace group opened here must be closed by the endGroup below
                        // before this branch returns.
                        composer.startReplaceGroup(209266671);
                        String key = entry.key;
                        // Lookup and insert use the favorite's key, so two entries with the same
                        // key share one handle.
                        Object target = focusTargets.get(key);
                        if (target == null) {
                            target = new FocusHandle();
                            focusTargets.put(key, target);
                        }
                        FocusHandle entryTarget = (FocusHandle) target;
                        Entry media = entry.entry;
                        String subtitle = media.name + " \u00b7 gemerkt " + HtmlText.formatDate(entry.savedAt);
                        UiModifier modifier = UiUtil.focusRequester(none, entryTarget)
                                .then(index == 0 ? UiUtil.focusRequester(none, firstFocusTarget) : none);
                        // Bitwise | rather than || runs every changed call, so each comparison is
                        // recorded in the same order on every composition.
                        boolean openChanged = composer.changed(navigator) | composer.changed(entry)
                                | composer.changedInstance(entryList);
                        // Remembered values are read back in slot order: this one first, then the
                        // remove action. Reordering these two blocks would hand each one the
                        // other's stored value.
                        Object openAction = composer.rememberedValue();
                        if (openChanged || openAction == empty) {
                            openAction = new OpenEntryAction(navigator, entry, entryList, (byte) 1);
                            composer.updateRememberedValue(openAction);
                        }
                        Function0 open = (Function0) openAction;
                        // Index check example: if flags & 0x70 is 0x20 (known changed), the XOR
                        // gives 16 and the right side (flags & 0x30) == 32 is true. If it is 0x10
                        // (known same), both sides are false without asking the composer. If it is
                        // 0 (unknown), the XOR gives 48, which is over 32, so
                        // composer.changed(index) decides.
                        boolean removeChanged = composer.changedInstance(entries)
                                | (((flags & 0x70) ^ 0x30) > 32 && composer.changed(index) || (flags & 0x30) == 32);
                        ProgressStore progressStore = this.progressStore;
                        removeChanged = removeChanged | composer.changedInstance(progressStore) | composer.changed(entry)
                                | composer.changed(navigator);
                        Object removeAction = composer.rememberedValue();
                        if (removeChanged || removeAction == empty) {
                            // Captures index as well as the entry, which is why a changed index
                            // forces a new action.
                            removeAction = new RemoveEntryAction(entries, index, progressStore, entry, this.navigator,
                                    this.focusKey, (byte) 0);
                            composer.updateRememberedValue(removeAction);
                        }
                        WatchlistScreen.showActionButton(media, subtitle, open, modifier, (Function0) removeAction, 0.0F, composer, 0, 32);
                        composer.endGroup(false);
                    } else {
                        // Taken when shouldExecute reports the row can be skipped. The composer
                        // then jumps past this row's stored groups.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    ItemScope scope = (ItemScope) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    GroupComposer composer = (GroupComposer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.changed(scope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= composer.changed(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                        HistoryItem entry = (HistoryItem) entries.get(index);
                        composer.startReplaceGroup(-2040557594);
                        // A complete item shows a check mark and no progress. Otherwise a
                        // position/duration pair is shown only when both are known and the
                        // duration is positive.
                        boolean watched = HtmlText.isComplete(entry);
                        Long position = entry.position;
                        Long duration = entry.duration;
                        List parts = CollectionsKt.createListBuilder();
                        parts.add(HtmlText.formatDate(entry.watchedAt));
                        if (watched) {
                            parts.add("\u2713 Gesehen");
                        } else if (position != null && duration != null && duration > 0L) {
                            String positionText = HtmlText.formatDuration(position);
                            String durationText = HtmlText.formatDuration(duration);
                            parts.add(new StringBuilder(positionText).append(" / ").append(durationText).toString());
                        }
                        // Parts are joined with " · " and no prefix or postfix. For example, a
                        // date plus a progress text gives "date · progress", while a lone date
                        // stays as it is.
                        String subtitle = CollectionsKt.joinToString(CollectionsKt.build(parts), " \u00b7 ", "", "", -1, "...",
                                null);
                        MeasurePolicy policy = RowPolicies.measurePolicy(LayoutConstants.start, NodeKeys.centerVertically, composer, 48);
                        long keyHash = composer.compoundKeyHash;
                        // Folds the 64-bit compound key into an int by XOR-ing its high and low
                        // halves.
                        int compositeKey = (int) (keyHash ^ keyHash >>> 32);
                        Object locals = composer.currentCompositionLocalMap();
                        UiModifier rowModifier = Layouts.materialize(composer, none);
                        // Opens the row layout node. It creates a node while inserting and
                        // otherwise reuses the existing one, then sets policy, locals, key and
                        // modifier on it. endGroup(true) further down closes this node.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(Emitters.nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeOps.set(NodeKeys.measurePolicy, composer, policy);
                        NodeOps.set(NodeKeys.localMap, composer, locals);
                        NodeOps.set(NodeKeys.compositeKeyHash, composer, compositeKey);
                        NodeOps.reconcile(composer);
                        NodeOps.set(NodeKeys.modifier, composer, rowModifier);
                        Entry media = entry.entry;
                        // Fraction watched, for example position 30 and duration 120 give 0.25. It
                        // is 0 when the item is complete or either value is missing or the
                        // duration is not positive.
                        float progress = !watched && position != null && duration != null && duration.longValue() > 0L
                                ? (float) position.longValue() / duration.longValue() : 0.0F;
                        // Weight 1 with fill lets the entry button take the row width left after
                        // the spacer and delete button.
                        UiModifier modifier = new LayoutWeight(1.0F, true).then(
                                index == 0 ? UiUtil.focusRequester(none, firstFocusTarget) : none);
                        boolean openChanged = composer.changed(navigator) | composer.changed(entry)
                                | composer.changedInstance(entryList);
                        Object openAction = composer.rememberedValue();
                        if (openChanged || openAction == empty) {
                            openAction = new OpenEntryAction(navigator, entry, entryList, (byte) 0);
                            composer.updateRememberedValue(openAction);
                        }
                        // No remove callback is passed here; in history rows, removal goes through
                        // the separate delete icon button.
                        WatchlistScreen.showActionButton(media, subtitle, (Function0) openAction, modifier, null, progress, composer, 0, 16);
                        Spacers.spacer(composer, Sizing.width(none, 10.0F));
                        VectorIcon deleteIcon = Icons.trashIcon;
                        boolean removeChanged = composer.changedInstance(entries)
                                | (((flags & 0x70) ^ 0x30) > 32 && composer.changed(index) || (flags & 0x30) == 32);
                        ProgressStore progressStore = this.progressStore;
                        removeChanged = removeChanged | composer.changedInstance(progressStore) | composer.changed(entry)
                                | composer.changed(navigator);
                        Object removeAction = composer.rememberedValue();
                        if (removeChanged || removeAction == empty) {
                            removeAction = new RemoveEntryAction(entries, index, progressStore, entry, this.navigator,
                                    this.focusKey, (byte) 1);
                            composer.updateRememberedValue(removeAction);
                        }
                        Function0 remove = (Function0) removeAction;
                        // In history rows the focus handle goes on the delete button, not on the
                        // entry button as in bookmark rows.
                        String key = entry.key;
                        Object target = focusTargets.get(key);
                        if (target == null) {
                            target = new FocusHandle();
                            focusTargets.put(key, target);
                        }
                        AppComponents.IconButton(deleteIcon, "Aus dem Verlauf l\u00f6schen", remove,
                                UiUtil.focusRequester(none, (FocusHandle) target), 0.0F, 0.0F, Colors.textPrimary, true,
                                composer, 12582960, 48);
                        // Closes the row node opened above, then the replace group, in reverse
                        // order of opening.
                        composer.endGroup(true);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    public ItemContentLambda(ArrayList entries, HashMap focusTargets, FocusHandle firstFocusTarget, AccountNavigator navigator,
            List entryList, ProgressStore progressStore, MutableState focusKey) {
        kind = 0;
        this.entries = entries;
        this.focusTargets = focusTargets;
        this.firstFocusTarget = firstFocusTarget;
        this.navigator = navigator;
        this.entryList = entryList;
        this.progressStore = progressStore;
        this.focusKey = focusKey;
    }
}
