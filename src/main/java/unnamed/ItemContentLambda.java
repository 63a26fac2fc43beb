package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders one row of a lazy list: kind 0 bookmark rows, kind 1 history rows.
 */
public final class ItemContentLambda implements Callback4 {
    // 0 renders bookmark rows, 1 renders history rows
    public final byte kind;
    public final ArrayList entries;
    public final HashMap focusTargets;
    public final FocusTarget firstFocusTarget;
    public final StateHandle handle;
    public final List entryList;
    public final ArrayList removedEntries;
    public final ProgressStore progressStore;
    public final TaskScope taskScope;

    public ItemContentLambda(ArrayList entries, FocusTarget firstFocusTarget, StateHandle handle, List entryList,
            ArrayList removedEntries, ProgressStore progressStore, HashMap focusTargets, TaskScope taskScope) {
        kind = 1;
        this.entries = entries;
        this.firstFocusTarget = firstFocusTarget;
        this.handle = handle;
        this.entryList = entryList;
        this.removedEntries = removedEntries;
        this.progressStore = progressStore;
        this.focusTargets = focusTargets;
        this.taskScope = taskScope;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Map focusTargets = this.focusTargets;
        FocusTarget firstFocusTarget = this.firstFocusTarget;
        UiModifier none = Modifiers.NONE;
        ArrayList entries = this.entries;
        StateHandle handle = this.handle;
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
                    // When the caller gave no scope change bits, the scope is compared here: 4
                    // marks changed, 2 unchanged.
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.changed(scope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    // Same for the index in the 0x30 bits: 32 changed, 16 unchanged.
                    if ((changed & 0x30) == 0) {
                        flags |= composer.changed(index) ? 32 : 16;
                    }
                    // The row body may be skipped only when nothing changed (flags & 0x93 equals
                    // 146) and the composer allows skipping.
                    if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                        BookmarkEntry entry = (BookmarkEntry) entries.get(index);
                        // The group key must stay fixed so remembered slots line up across
                        // recompositions.
                        composer.startReplaceGroup(209266671);
                        String key = entry.key;
                        Object target = focusTargets.get(key);
                        // A focus target is created once per entry key and reused, so focus
                        // survives recomposition.
                        if (target == null) {
                            target = new FocusTarget();
                            focusTargets.put(key, target);
                        }
                        FocusTarget entryTarget = (FocusTarget) target;
                        MediaInfo media = entry.media;
                        String subtitle = media.title + " \u00b7 gemerkt " + TimeFormat.formatDate(entry.savedAt);
                        UiModifier modifier = UiHelpers.focusTarget(none, entryTarget)
                                .then(index == 0 ? UiHelpers.focusTarget(none, firstFocusTarget) : none);
                        boolean openChanged = composer.changed(handle) | composer.changed(entry)
                                | composer.changedInstance(entryList);
                        Object openAction = composer.rememberedValue();
                        // The open action is rebuilt when its inputs change or no value is stored
                        // yet; otherwise the remembered one is reused.
                        if (openChanged || openAction == empty) {
                            openAction = new OpenEntryAction(handle, entry, entryList, (byte) 1);
                            composer.updateRememberedValue(openAction);
                        }
                        Callback0 open = (Callback0) openAction;
                        ArrayList removedEntries = this.removedEntries;
                        boolean removeChanged = composer.changedInstance(removedEntries)
                                | (((flags & 0x70) ^ 0x30) > 32 && composer.changed(index) || (flags & 0x30) == 32);
                        ProgressStore progressStore = this.progressStore;
                        removeChanged = removeChanged | composer.changedInstance(progressStore) | composer.changed(entry)
                                | composer.changed(handle);
                        Object removeAction = composer.rememberedValue();
                        if (removeChanged || removeAction == empty) {
                            // The remove action captures the index, so it must be rebuilt whenever
                            // the index changes.
                            removeAction = new RemoveEntryAction(removedEntries, index, progressStore, entry, this.handle,
                                    this.taskScope, (byte) 0);
                            composer.updateRememberedValue(removeAction);
                        }
                        // Remembered values are read in the same order on every pass; adding or
                        // reordering remember calls shifts the slots.
                        EntryRow.render(media, subtitle, open, modifier, (Callback0) removeAction, 0.0F, composer, 0, 32);
                        composer.endGroup(false);
                    } else {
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
                        HistoryEntry entry = (HistoryEntry) entries.get(index);
                        // Different group key from the bookmark branch keeps the two row layouts
                        // apart.
                        composer.startReplaceGroup(-2040557594);
                        boolean watched = TimeFormat.isWatched(entry);
                        Long position = entry.position;
                        Long duration = entry.duration;
                        ItemListBuilder parts = UiHelpers.newListBuilder();
                        parts.add(TimeFormat.formatDate(entry.watchedAt));
                        // Watched entries show a check mark instead of a position; position text
                        // appears only with a positive duration.
                        if (watched) {
                            parts.add("\u2713 Gesehen");
                        } else if (position != null && duration != null && duration > 0L) {
                            String positionText = TimeFormat.formatDuration(position);
                            String durationText = TimeFormat.formatDuration(duration);
                            parts.add(new StringBuilder(positionText).append(" / ").append(durationText).toString());
                        }
                        String subtitle = CollectionHelpers.joinToText(UiHelpers.buildList(parts), " \u00b7 ", null, null,
                                null, 62);
                        AxisAlignment alignment = LayoutDefaults.ROW_ALIGNMENT;
                        RowPolicy policy = RowLayouts.rowPolicy(Arrangements.DEFAULT, alignment, composer, 48);
                        long keyHash = composer.compoundKeyHash;
                        // Folds the 64-bit compound key into an int by XOR of its halves.
                        int compositeKey = (int) (keyHash ^ keyHash >>> 32);
                        Object locals = composer.currentCompositionLocalMap();
                        UiModifier rowModifier = ModifierMaterializer.materialize(composer, none);
                        composer.startReusableNode();
                        // A new row node is created while inserting; otherwise the existing one is
                        // reused.
                        if (composer.inserting) {
                            composer.createNode(NodeConstructors.CONSTRUCTOR);
                        } else {
                            composer.useNode();
                        }
                        SharedUtils.updateNode(LayoutDefaults.SET_MEASURE_POLICY, composer, policy);
                        SharedUtils.updateNode(LayoutDefaults.SET_LOCALS, composer, locals);
                        Integer keyValue = compositeKey;
                        SharedUtils.updateNode(LayoutDefaults.SET_COMPOSITE_KEY, composer, keyValue);
                        // Update order follows the node setup sequence: policy, locals, key, then
                        // modifier after sync.
                        SharedUtils.syncNode(composer);
                        SharedUtils.updateNode(LayoutDefaults.SET_MODIFIER, composer, rowModifier);
                        MediaInfo media = entry.media;
                        float progress = !watched && position != null && duration != null && duration.longValue() > 0L
                                ? (float) position.longValue() / duration.longValue() : 0.0F;
                        // The entry takes the remaining row width so the delete button sits at the
                        // end.
                        UiModifier modifier = MiscUtils.combine(new LayoutWeight(1.0F, true),
                                index == 0 ? UiHelpers.focusTarget(none, firstFocusTarget) : none);
                        boolean openChanged = composer.changed(handle) | composer.changed(entry)
                                | composer.changedInstance(entryList);
                        Object openAction = composer.rememberedValue();
                        if (openChanged || openAction == empty) {
                            openAction = new OpenEntryAction(handle, entry, entryList);
                            composer.updateRememberedValue(openAction);
                        }
                        EntryRow.render(media, subtitle, (Callback0) openAction, modifier, null, progress, composer, 0, 16);
                        Spacers.spacer(composer, Sizing.width(none, 10.0F));
                        VectorIcon deleteIcon = AppIcons.DELETE;
                        ArrayList removedEntries = this.removedEntries;
                        boolean removeChanged = composer.changedInstance(removedEntries)
                                | (((flags & 0x70) ^ 0x30) > 32 && composer.changed(index) || (flags & 0x30) == 32);
                        ProgressStore progressStore = this.progressStore;
                        removeChanged = removeChanged | composer.changedInstance(progressStore) | composer.changed(entry)
                                | composer.changed(handle);
                        Object removeAction = composer.rememberedValue();
                        if (removeChanged || removeAction == empty) {
                            removeAction = new RemoveEntryAction(removedEntries, index, progressStore, entry, this.handle,
                                    this.taskScope, (byte) 1);
                            composer.updateRememberedValue(removeAction);
                        }
                        Callback0 remove = (Callback0) removeAction;
                        String key = entry.key;
                        // Focus target lookup is by entry key, as in the bookmark branch.
                        Object target = focusTargets.get(key);
                        if (target == null) {
                            target = new FocusTarget();
                            focusTargets.put(key, target);
                        }
                        AppComponents.Badge(deleteIcon, "Aus dem Verlauf l\u00f6schen", remove,
                                UiHelpers.focusTarget(none, (FocusTarget) target), 0.0F, 0.0F, ButtonStyles.DEFAULT, true,
                                composer, 12582960, 48);
                        // Closes the row node before the replace group; the two endGroup calls
                        // must stay in this order.
                        composer.endGroup(true);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    public ItemContentLambda(ArrayList entries, HashMap focusTargets, FocusTarget firstFocusTarget, StateHandle handle,
            List entryList, ArrayList removedEntries, ProgressStore progressStore, TaskScope taskScope) {
        kind = 0;
        this.entries = entries;
        this.focusTargets = focusTargets;
        this.firstFocusTarget = firstFocusTarget;
        this.handle = handle;
        this.entryList = entryList;
        this.removedEntries = removedEntries;
        this.progressStore = progressStore;
        this.taskScope = taskScope;
    }
}
