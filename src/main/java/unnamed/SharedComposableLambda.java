package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * One lambda class serves several call sites; $caseIndex selects the body and the three captured
 * slots are cast to whatever that case expects.
 */
public final class SharedComposableLambda implements ComposeLambda {
    public final byte $caseIndex;
    public final Object capturedA;
    public final Object capturedB;
    public final Object capturedC;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.$caseIndex) {
            case 0: {
                CatalogItem item = (CatalogItem) this.capturedA;
                StateUpdate state = (StateUpdate) this.capturedB;
                ItemState itemState = (ItemState) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                int intValue = (Integer) arg2;
                NodeFactory nodeFactory = NodeFactories.DEFAULT;
                Object emptySentinel = GroupComposer.EMPTY;
                UnitValue unit = UnitValue.INSTANCE;
                // Bit 0 of the changed flags is forwarded as-is; (flags & 3) == 2 means nothing
                // changed, so the body may be skipped when the composer allows.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object remembered = composer.rememberedValue();
                    // The scope is remembered once per composition slot; the EMPTY sentinel means
                    // the slot has not been filled yet.
                    LaunchScope scope = (LaunchScope) (remembered == emptySentinel ? ComposeSupport.rememberScope(composer) : remembered);
                    BaseModifier baseModifier = BaseModifier.INSTANCE;
                    // Modifiers apply inside-out: width 620 and height 440, rounded clip at 16,
                    // background, a 1-wide outline border on the same shape, then 24 padding
                    // inside.
                    UiModifier modifier = Paddings.padding(ModifierOps.border(UiElements.background(ModifierOps.clip(Sizing.height(Sizing.width(baseModifier, 620.0F), 440.0F), Shapes.rounded(16.0F)), ThemeColors.SURFACE, LayoutTokens.RECT_SHAPE), 1.0F, ThemeColors.OUTLINE, Shapes.rounded(16.0F)), 24.0F);
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(LayoutTokens.TOP, UiNodeOps.START, composer, 0);
                    long keyHash = composer.compoundKeyHash;
                    // Folds the 64-bit key hash into 32 bits by XOR of the high and low halves.
                    int hash = (int) (keyHash ^ keyHash >>> 32);
                    Object locals = composer.currentCompositionLocalMap();
                    UiModifier materialized = ModifierSupport.materialize(composer, modifier);
                    // Node emission order is fixed: start node, create or reuse, set policy,
                    // locals, key hash, modifier, then children, closed by endGroup(true).
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = UiNodeOps.SET_MEASURE_POLICY;
                    NodeUpdates.set(setPolicy, composer, columnPolicy);
                    NodeSetter setLocals = UiNodeOps.SET_LOCALS;
                    NodeUpdates.set(setLocals, composer, locals);
                    Integer hashValue = hash;
                    NodeSetter setKeyHash = UiNodeOps.SET_KEY_HASH;
                    NodeUpdates.set(setKeyHash, composer, hashValue);
                    // Pending node updates are flushed after the key hash is set and before the
                    // modifier is applied, matching the other node blocks here.
                    NodeUpdates.applyPending(composer);
                    NodeSetter setModifier = UiNodeOps.SET_MODIFIER;
                    NodeUpdates.set(setModifier, composer, materialized);
                    Integer archiveDays = item.archiveDays;
                    // A missing archiveDays is shown as 0 rather than omitted.
                    String caption = TextFormat.wrap(archiveDays != null ? archiveDays.intValue() : 0, "Archiv · ", " Tage");
                    AppComponents.CaptionText(0, 2, TextColors.MUTED, composer, null, caption);
                    Spacers.spacer(composer, Sizing.height(baseModifier, 4.0F));
                    String title = item.name.toUpperCase(Locale.ROOT);
                    TextElements.text(title, null, 0L, 0L, 0L, null, 0L, 0, false, 1, 0, null, TextStyles.TITLE, composer, 0, 3072, 57342);
                    Spacers.spacer(composer, Sizing.height(baseModifier, 14.0F));
                    LoadState value = (LoadState) itemState.getValue();
                    // Each branch opens its own replace group with a distinct key, so switching
                    // between loading, error and loaded states replaces the subtree rather than
                    // diffing it.
                    if (Strings.areEqual(value, LoadingState.INSTANCE)) {
                        composer.startReplaceGroup(-292146197);
                        FillModifier fill = Sizing.FILL_MAX_SIZE;
                        BoxPolicy boxPolicy = BoxLayout.measurePolicy(UiNodeOps.CENTER, false);
                        long boxKeyHash = composer.compoundKeyHash;
                        int boxHash = (int) (boxKeyHash ^ boxKeyHash >>> 32);
                        Object boxLocals = composer.currentCompositionLocalMap();
                        UiModifier boxModifier = ModifierSupport.materialize(composer, fill);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdates.set(setPolicy, composer, boxPolicy);
                        NodeUpdates.set(setLocals, composer, boxLocals);
                        ComposeSupport.setKeyHash(boxHash, composer, setKeyHash, composer);
                        NodeUpdates.set(setModifier, composer, boxModifier);
                        AppComponents.Rotate(null, 0.0F, 0L, composer, 0, 7);
                        // The first endGroup(true) closes the box node; the second closes the
                        // replace group opened for the loading branch.
                        composer.endGroup(true);
                        composer.endGroup(false);
                    } else if (value instanceof ErrorState) {
                        composer.startReplaceGroup(-466486316);
                        String message = ((ErrorState) value).message;
                        TextStyleSpec style = TextStyles.BODY;
                        TextElements.text(message, null, TextColors.ERROR, 0L, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530);
                        composer.endGroup(false);
                    } else if (value instanceof LoadedState) {
                        composer.startReplaceGroup(-292138302);
                        LoadedState loaded = (LoadedState) value;
                        if (((List) loaded.items).isEmpty()) {
                            composer.startReplaceGroup(-466358286);
                            TextStyleSpec style = TextStyles.BODY;
                            TextElements.text("Keine archivierten Sendungen gefunden.", null, TextColors.SECONDARY, 0L, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-466206696);
                            SpacedArrangement arrangement = new SpacedArrangement(4.0F, new SharedHelper((byte) 4));
                            EdgePadding padding = new EdgePadding(4.0F, 4.0F, 4.0F, 4.0F);
                            // Non-short-circuit OR so both change checks always run; each call
                            // consumes a slot in the composer's change tracking.
                            boolean invalid = composer.changed(value) | composer.changedInstance(state);
                            Object itemsLambda = composer.rememberedValue();
                            // The items lambda is rebuilt when the loaded value or state instance
                            // changes, otherwise the remembered one is reused.
                            if (invalid || itemsLambda == emptySentinel) {
                                itemsLambda = new ActionLambda(loaded, state, scope, (byte) 11);
                                composer.updateRememberedValue(itemsLambda);
                            }
                            LazyLists.lazyColumn(null, null, padding, arrangement, null, null, false, null, (StateUpdate) itemsLambda, composer, 24960, 491);
                            Object effect = composer.rememberedValue();
                            // This effect is created only once and is keyed on unit, so it
                            // launches a single time while this group stays in the composition.
                            if (effect == emptySentinel) {
                                effect = new ScopeTask(scope, null, (byte) 3);
                                composer.updateRememberedValue(effect);
                            }
                            Effects.launchedEffect((ComposeLambda) effect, composer, unit);
                            composer.endGroup(false);
                        }
                        composer.endGroup(false);
                    } else {
                        // An unknown state still opens and closes a group to keep group structure
                        // balanced before noMatch is called.
                        composer.startReplaceGroup(-292146069);
                        composer.endGroup(false);
                        SharedHelper.noMatch();
                        return null;
                    }
                    // Closes the column node opened near the top of this case.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                UiModifier modifier = (UiModifier) this.capturedA;
                TrackedState tracked = (TrackedState) this.capturedB;
                ComposableLambda content = (ComposableLambda) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                int intValue = (Integer) arg2;
                NodeFactory nodeFactory = NodeFactories.DEFAULT;
                Object emptySentinel = GroupComposer.EMPTY;
                UnitValue unit = UnitValue.INSTANCE;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object remembered = composer.rememberedValue();
                    // The handler lambda is remembered once and never rebuilt, even if tracked
                    // changes identity later.
                    if (remembered == emptySentinel) {
                        remembered = new StateLambda(tracked, (byte) 6);
                        composer.updateRememberedValue(remembered);
                    }
                    UiModifier handled = CommonExt.withHandler(modifier, (StateUpdate) remembered);
                    BoxPolicy boxPolicy = BoxLayout.measurePolicy(UiNodeOps.TOP_START, true);
                    long keyHash = composer.compoundKeyHash;
                    int hash = (int) (keyHash ^ keyHash >>> 32);
                    Object locals = composer.currentCompositionLocalMap();
                    UiModifier materialized = ModifierSupport.materialize(composer, handled);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(UiNodeOps.SET_MEASURE_POLICY, composer, boxPolicy);
                    NodeUpdates.set(UiNodeOps.SET_LOCALS, composer, locals);
                    Integer hashValue = hash;
                    NodeUpdates.set(UiNodeOps.SET_KEY_HASH, composer, hashValue);
                    NodeUpdates.applyPending(composer);
                    NodeUpdates.set(UiNodeOps.SET_MODIFIER, composer, materialized);
                    content.invoke(composer, 0);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                ContentHost host = (ContentHost) this.capturedA;
                HostConfig config = (HostConfig) this.capturedB;
                ComposableLambda content = (ComposableLambda) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                UnitValue unit = UnitValue.INSTANCE;
                // These delegating cases ignore arg2 and pass fixed changed flags, so the callee
                // recomputes change state itself.
                Hosts.show(host, config, content, composer, ComposeFlags.updateChangedFlags(1));
                return unit;
            }
            case 3: {
                UiModifier modifier = (UiModifier) this.capturedA;
                SurfaceStyle style = (SurfaceStyle) this.capturedB;
                ComposableLambda content = (ComposableLambda) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                UnitValue unit = UnitValue.INSTANCE;
                ModifierSupport.contentBox(modifier, style, content, composer, ComposeFlags.updateChangedFlags(385));
                return unit;
            }
            case 4: {
                app.checktv.tv.data.MediaKind contentType = (app.checktv.tv.data.MediaKind) this.capturedA;
                kotlin.jvm.functions.Function1 state = (kotlin.jvm.functions.Function1) this.capturedB;
                LinkedHashMap map = (LinkedHashMap) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                UnitValue unit = UnitValue.INSTANCE;
                WatchlistScreen.showFilterTabs(contentType, map, state, composer, 385);
                return unit;
            }
            case 5: {
                PanelModel model = (PanelModel) this.capturedA;
                PanelState panelState = (PanelState) this.capturedB;
                Callback0 callback = (Callback0) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                UnitValue unit = UnitValue.INSTANCE;
                ComposeFlags.panel(model, panelState, callback, composer, ComposeFlags.updateChangedFlags(391));
                return unit;
            }
            case 6: {
                ListEntry entry = (ListEntry) this.capturedA;
                String label = (String) this.capturedB;
                Callback0 callback = (Callback0) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                UnitValue unit = UnitValue.INSTANCE;
                UiElements.entryRow(entry, label, callback, composer, ComposeFlags.updateChangedFlags(49));
                return unit;
            }
            case 7: {
                ScrollConsumption consumption = (ScrollConsumption) this.capturedA;
                ScrollLogic logic = (ScrollLogic) this.capturedB;
                ScrollHandle handle = (ScrollHandle) this.capturedC;
                float delta = (Float) arg1;
                // Only the part of delta not yet consumed is dispatched; the reported consumption
                // is reversed back to the caller's direction and accumulated, so repeated calls
                // never exceed the total delta.
                float reversed = logic.reverseIfNeeded(delta - consumption.consumed);
                long offset = logic.toOffset(reversed);
                ScrollLogic target = handle.logic;
                float consumedRaw = logic.toFloat(target.dispatchScroll(target.scrollScope, offset, 1));
                float consumed = logic.reverseIfNeeded(consumedRaw);
                consumption.consumed += consumed;
                return UnitValue.INSTANCE;
            }
            case 8: {
                TabState tabState = (TabState) this.capturedA;
                UiModifier modifier = (UiModifier) this.capturedB;
                ComposeLambda content = (ComposeLambda) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                UnitValue unit = UnitValue.INSTANCE;
                Effects.tabHost(tabState, modifier, content, composer, ComposeFlags.updateChangedFlags(9));
                return unit;
            }
            default: {
                EffectHost host = (EffectHost) this.capturedA;
                ContentProvider provider = (ContentProvider) this.capturedB;
                ComposableLambda content = (ComposableLambda) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                int intValue = (Integer) arg2;
                Object emptySentinel = GroupComposer.EMPTY;
                UnitValue unit = UnitValue.INSTANCE;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    HandleKey handle = host.handle;
                    // Both launchers are rebuilt when host changes; the two changed() calls are
                    // separate because each reads its own slot.
                    boolean changed = composer.changed(host);
                    Object firstTask = composer.rememberedValue();
                    if (changed || firstTask == emptySentinel) {
                        firstTask = new StateTaskLauncher(host, null, (byte) 0);
                        composer.updateRememberedValue(firstTask);
                    }
                    // Both effects are keyed on the host handle, so they restart whenever that
                    // handle changes.
                    Effects.launchedEffect((ComposeLambda) firstTask, composer, handle);
                    boolean changedAgain = composer.changed(host);
                    Object secondTask = composer.rememberedValue();
                    if (changedAgain || secondTask == emptySentinel) {
                        secondTask = new StateTaskLauncher(host, null, (byte) 1);
                        composer.updateRememberedValue(secondTask);
                    }
                    Effects.launchedEffect((ComposeLambda) secondTask, composer, handle);
                    provider.provide(handle, content, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Used for case 4; map goes in capturedC and state in capturedB, matching how case 4 unpacks
     * them.
     */
    public SharedComposableLambda(app.checktv.tv.data.MediaKind contentType, LinkedHashMap map, kotlin.jvm.functions.Function1 state, int flags) {
        this.$caseIndex = 4;
        this.capturedA = contentType;
        this.capturedC = map;
        this.capturedB = state;
    }

    public SharedComposableLambda(Object o1, Object o2, LambdaRef lambda, int flags, byte b) {
        this.$caseIndex = b;
        this.capturedA = o1;
        this.capturedB = o2;
        this.capturedC = lambda;
    }

    public SharedComposableLambda(Object o1, Object o2, Object o3, byte b) {
        this.$caseIndex = b;
        this.capturedA = o1;
        this.capturedB = o2;
        this.capturedC = o3;
    }
}
