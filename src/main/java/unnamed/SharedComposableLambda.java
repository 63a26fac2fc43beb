/*
 * Packs ten composable or callback bodies into one Function2 that picks a body by $caseIndex and
 * reads its inputs from three captured objects. Most bodies take a composer and an int of changed
 * flags. Cases 0, 1 and the default emit layout nodes and remembered values themselves, while
 * cases 2 to 6 and 8 forward their captures to another composable with a fixed flags value. Case 7
 * instead takes a Float scroll delta, dispatches the part not yet consumed and adds what was used
 * to a shared counter. Callers must supply captures of the types the chosen case casts them to.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import app.checktv.tv.data.Entry;
import app.checktv.tv.data.MediaKind;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SharedComposableLambda implements Function2 {
    /**
     * Selects the body in invoke. Values 0 to 8 pick a numbered case, and any other value runs the
     * default body.
     */
    public final byte $caseIndex;
    /**
     * The three captures carry each case's inputs, and their types depend on $caseIndex. A capture
     * of the wrong type fails with ClassCastException at the cast in invoke.
     */
    public final Object capturedA;
    public final Object capturedB;
    public final Object capturedC;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.$caseIndex) {
            case 0: {
                Entry item = (Entry) this.capturedA;
                Function1 onSelect = (Function1) this.capturedB;
                State programs = (State) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                int changed = (Integer) arg2;
                Function0 nodeFactory = Emitters.nodeFactory;
                Object emptySentinel = GroupComposer.EMPTY;
                Unit unit = Unit.INSTANCE;
                // The body runs unless the composer allows skipping. With changed equal to 2 in
                // its low bits, both arguments are 0 and false; values 0, 1 and 3 pass true as the
                // second argument, and a skipped pass jumps to the group end below.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Object remembered = composer.rememberedValue();
                    // The focus handle is remembered once per composition slot; the EMPTY sentinel
                    // means the slot has not been filled yet.
                    FocusHandle focus = (FocusHandle) (remembered == emptySentinel ? FocusHandles.create(composer) : remembered);
                    Modifiers baseModifier = Modifiers.Default;
                    // The modifier calls nest from inner to outer: width 620 and height 440, then
                    // a clip to a 16-radius rounded shape, the surface background, a 1.0-wide
                    // border with the same radius, and 24 padding applied last.
                    UiModifier modifier = Paddings.paddedAll(Borders.border(ModifierOps.background(Borders.clip(Sizing.height(Sizing.width(baseModifier, 620.0F), 440.0F), RoundedShapes.withRadius(16.0F)), ThemePalette.surface, LayoutConstants.rectangle), 1.0F, ThemePalette.border, RoundedShapes.withRadius(16.0F)), 24.0F);
                    MeasurePolicy columnPolicy = Columns.columnPolicy(LayoutConstants.top, NodeKeys.start, composer, 0);
                    long keyHash = composer.compoundKeyHash;
                    // Folds the 64-bit compound key into an int by XOR of its two halves. For
                    // example, 0x0000000100000002 gives 1 ^ 2 = 3.
                    int hash = (int) (keyHash ^ keyHash >>> 32);
                    Object locals = composer.currentCompositionLocalMap();
                    UiModifier materialized = Layouts.materialize(composer, modifier);
                    // Opens the column's node group. A new node is created while the composer is
                    // inserting; otherwise the existing node is reused, and the sets that follow
                    // apply to that node.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setPolicy = NodeKeys.measurePolicy;
                    // Node properties are set in a fixed order: measure policy, then composition
                    // locals and key hash, then reconcile, then the materialized modifier.
                    NodeOps.set(setPolicy, composer, columnPolicy);
                    Function2 setLocals = NodeKeys.localMap;
                    NodeOps.set(setLocals, composer, locals);
                    Function2 setKeyHash = NodeKeys.compositeKeyHash;
                    NodeOps.set(setKeyHash, composer, hash);
                    NodeOps.reconcile(composer);
                    Function2 setModifier = NodeKeys.modifier;
                    NodeOps.set(setModifier, composer, materialized);
                    Integer archiveDays = item.archiveDays;
                    // A null archiveDays shows as 0. For example, 7 yields "Archiv · 7 Tage".
                    String caption = "Archiv · " + (archiveDays != null ? archiveDays.intValue() : 0) + " Tage";
                    AppComponents.CaptionText(0, 2, Colors.textSecondary, composer, null, caption);
                    Spacers.spacer(composer, Sizing.height(baseModifier, 4.0F));
                    // Locale.ROOT keeps the uppercase result independent of the device locale.
                    String title = item.name.toUpperCase(Locale.ROOT);
                    Texts.text(title, null, 0L, 0L, 0L, null, 0L, 0, false, 1, 0, null, TextStyles.title, composer, 0, 3072, 57342);
                    Spacers.spacer(composer, Sizing.height(baseModifier, 14.0F));
                    // The branch below is chosen from the current load state. Each branch opens a
                    // replace group under its own key, so switching states swaps the content
                    // instead of reusing another branch's slots.
                    LoadState value = (LoadState) programs.getValue();
                    if (Intrinsics.areEqual(value, LoadIdle.INSTANCE)) {
                        composer.startReplaceGroup(-292146197);
                        UiModifier fill = Sizing.fullSize;
                        MeasurePolicy boxPolicy = Boxes.boxPolicy(NodeKeys.center, false);
                        long boxKeyHash = composer.compoundKeyHash;
                        int boxHash = (int) (boxKeyHash ^ boxKeyHash >>> 32);
                        Object boxLocals = composer.currentCompositionLocalMap();
                        UiModifier boxModifier = Layouts.materialize(composer, fill);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeOps.set(setPolicy, composer, boxPolicy);
                        NodeOps.set(setLocals, composer, boxLocals);
                        ComposeHelpers.setCompositeKeyHash(boxHash, composer, setKeyHash, composer);
                        NodeOps.set(setModifier, composer, boxModifier);
                        AppComponents.LoadingSpinner(null, 0.0F, 0L, composer, 0, 7);
                        // The first endGroup closes the box node opened by startReusableNode, and
                        // the second closes the replace group.
                        composer.endGroup(true);
                        composer.endGroup(false);
                    } else if (value instanceof LoadError) {
                        composer.startReplaceGroup(-466486316);
                        String message = ((LoadError) value).message;
                        Texts.text(message, null, Colors.error, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.body, composer, 0, 0, 65530);
                        composer.endGroup(false);
                    } else if (value instanceof LoadSuccess) {
                        composer.startReplaceGroup(-292138302);
                        LoadSuccess loaded = (LoadSuccess) value;
                        // An empty program list shows a fixed message instead of an empty lazy
                        // column.
                        if (((List) loaded.data).isEmpty()) {
                            composer.startReplaceGroup(-466358286);
                            Texts.text("Keine archivierten Sendungen gefunden.", null, Colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.body, composer, 6, 0, 65530);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-466206696);
                            SpacedArrangement arrangement = new SpacedArrangement(4.0F, new SmallLambdas((byte) 4));
                            PaddingValues padding = new PaddingValues(4.0F, 4.0F, 4.0F, 4.0F);
                            // The non-short-circuit | makes both changed checks run every time, so
                            // the slots each one records stay in the same positions.
                            boolean invalid = composer.changed(value) | composer.changedInstance(onSelect);
                            Object itemsLambda = composer.rememberedValue();
                            // The items lambda is rebuilt when the loaded value or onSelect
                            // instance changes, otherwise the remembered one is reused.
                            if (invalid || itemsLambda == emptySentinel) {
                                // Builds a new items lambda bound to the loaded data, the
                                // selection callback and the panel's focus handle.
                                itemsLambda = new ActionLambda(loaded, onSelect, focus, (byte) 11);
                                composer.updateRememberedValue(itemsLambda);
                            }
                            LazyLists.lazyColumn(null, null, padding, arrangement, null, null, false, null, (Function1) itemsLambda, composer, 24960, 491);
                            // This effect has no changed check, so it is created only when its
                            // slot is empty. Its key is the constant Unit.
                            Object effect = composer.rememberedValue();
                            if (effect == emptySentinel) {
                                effect = new ScopeTask(focus, null, (byte) 3);
                                composer.updateRememberedValue(effect);
                            }
                            Effects.launchedEffect((Function2) effect, composer, unit);
                            composer.endGroup(false);
                        }
                        // Closes the LoadSuccess replace group opened before the empty-list check.
                        composer.endGroup(false);
                    } else {
                        // An unknown state still opens and closes a group to keep group structure
                        // balanced before the unmatched case is thrown.
                        composer.startReplaceGroup(-292146069);
                        composer.endGroup(false);
                        throw new NoWhenBranchMatchedException();
                    }
                    // Closes the column node opened before the caption.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Wraps content in a top-start box whose modifier gets a StateLambda handler over
            // tracked. The handler is remembered and built only when its slot is empty.
            case 1: {
                UiModifier modifier = (UiModifier) this.capturedA;
                TrackedState tracked = (TrackedState) this.capturedB;
                ComposableLambda content = (ComposableLambda) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                int changed = (Integer) arg2;
                Function0 nodeFactory = Emitters.nodeFactory;
                Object emptySentinel = GroupComposer.EMPTY;
                Unit unit = Unit.INSTANCE;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Object remembered = composer.rememberedValue();
                    if (remembered == emptySentinel) {
                        remembered = new StateLambda(tracked, (byte) 6);
                        composer.updateRememberedValue(remembered);
                    }
                    UiModifier handled = CommonExt.withHandler(modifier, (Function1) remembered);
                    MeasurePolicy boxPolicy = Boxes.boxPolicy(NodeKeys.topStart, true);
                    long keyHash = composer.compoundKeyHash;
                    int hash = (int) (keyHash ^ keyHash >>> 32);
                    Object locals = composer.currentCompositionLocalMap();
                    UiModifier materialized = Layouts.materialize(composer, handled);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeOps.set(NodeKeys.measurePolicy, composer, boxPolicy);
                    NodeOps.set(NodeKeys.localMap, composer, locals);
                    NodeOps.set(NodeKeys.compositeKeyHash, composer, hash);
                    NodeOps.reconcile(composer);
                    NodeOps.set(NodeKeys.modifier, composer, materialized);
                    // content runs inside the open node, so whatever it emits becomes the box's
                    // children. Flags 0 are passed.
                    content.invoke(composer, 0);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Cases of this shape ignore arg2 and call their target with a fixed flag value run
            // through updateChangedFlags, passing the captures in order.
            case 2: {
                ContentHost host = (ContentHost) this.capturedA;
                HostConfig config = (HostConfig) this.capturedB;
                ComposableLambda content = (ComposableLambda) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                Unit unit = Unit.INSTANCE;
                Hosts.show(host, config, content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 3: {
                UiModifier modifier = (UiModifier) this.capturedA;
                SurfaceStyle style = (SurfaceStyle) this.capturedB;
                ComposableLambda content = (ComposableLambda) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                Unit unit = Unit.INSTANCE;
                ModifierSupport.contentBox(modifier, style, content, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return unit;
            }
            // Forwards to the filter tabs with counts before onSelect, the reverse of their
            // capture slots, and passes 385 directly rather than through updateChangedFlags.
            case 4: {
                app.checktv.tv.data.MediaKind contentType = (app.checktv.tv.data.MediaKind) this.capturedA;
                kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) this.capturedB;
                LinkedHashMap counts = (LinkedHashMap) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                Unit unit = Unit.INSTANCE;
                WatchlistScreen.showFilterTabs(contentType, counts, onSelect, composer, 385);
                return unit;
            }
            case 5: {
                PlayerController controller = (PlayerController) this.capturedA;
                Long durationMs = (Long) this.capturedB;
                Function0 onInteraction = (Function0) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                Unit unit = Unit.INSTANCE;
                ComposeUiUtilKtKt.PlaybackProgressBar(controller, durationMs, onInteraction, composer, RecomposeScopeImplKt.updateChangedFlags(391));
                return unit;
            }
            case 6: {
                VectorIcon icon = (VectorIcon) this.capturedA;
                String description = (String) this.capturedB;
                Function0 onClick = (Function0) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                Unit unit = Unit.INSTANCE;
                ComposeUiUtilKtKt.SeekStepButton(icon, description, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return unit;
            }
            // Scroll step: arg1 is the total delta and consumption.consumed is what earlier steps
            // already used, so only the remainder is dispatched. The remainder is reversed and
            // converted to an offset by logic, then dispatched through handle.logic. The consumed
            // amount is converted back, reversed again and added. For example, delta 30 with 10
            // consumed dispatches 20; if all 20 is used, consumed becomes 30.
            case 7: {
                ScrollConsumption consumption = (ScrollConsumption) this.capturedA;
                ScrollLogic logic = (ScrollLogic) this.capturedB;
                ScrollableNode handle = (ScrollableNode) this.capturedC;
                float delta = (Float) arg1;
                float reversed = logic.reverse(delta - consumption.consumed);
                long offset = logic.toOffset(reversed);
                ScrollLogic target = handle.logic;
                float consumedRaw = logic.toFloat(target.dispatchScroll(target.getScrollScope(), offset, 1));
                float consumed = logic.reverse(consumedRaw);
                consumption.consumed += consumed;
                return Unit.INSTANCE;
            }
            case 8: {
                TabState tabState = (TabState) this.capturedA;
                UiModifier modifier = (UiModifier) this.capturedB;
                Function2 content = (Function2) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                Unit unit = Unit.INSTANCE;
                TabHosts.tabHost(tabState, modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return unit;
            }
            // Launches two remembered StateTaskLauncher effects, variants 0 and 1, both keyed by
            // host.handle. It then lets provider render content under that handle.
            default: {
                EffectHost host = (EffectHost) this.capturedA;
                ContentProvider provider = (ContentProvider) this.capturedB;
                ComposableLambda content = (ComposableLambda) this.capturedC;
                GroupComposer composer = (GroupComposer) arg1;
                int intValue = (Integer) arg2;
                Object emptySentinel = GroupComposer.EMPTY;
                Unit unit = Unit.INSTANCE;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    HandleKey handle = host.handle;
                    // Each remembered task has its own changed(host) call, because each call
                    // checks and records host in its own slot. A changed host rebuilds the task.
                    boolean changed = composer.changed(host);
                    Object firstTask = composer.rememberedValue();
                    if (changed || firstTask == emptySentinel) {
                        firstTask = new StateTaskLauncher(host, (byte) 0);
                        composer.updateRememberedValue(firstTask);
                    }
                    Effects.launchedEffect((Function2) firstTask, composer, handle);
                    boolean changedAgain = composer.changed(host);
                    Object secondTask = composer.rememberedValue();
                    if (changedAgain || secondTask == emptySentinel) {
                        secondTask = new StateTaskLauncher(host, (byte) 1);
                        composer.updateRememberedValue(secondTask);
                    }
                    Effects.launchedEffect((Function2) secondTask, composer, handle);
                    // Runs after both effects are registered, in the same composition pass.
                    provider.provide(handle, content, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Used for case 4; counts goes in capturedC and onSelect in capturedB, matching how case 4
     * unpacks them.
     */
    public SharedComposableLambda(app.checktv.tv.data.MediaKind contentType, LinkedHashMap counts, kotlin.jvm.functions.Function1 onSelect, int flags) {
        this.$caseIndex = 4;
        this.capturedA = contentType;
        this.capturedC = counts;
        this.capturedB = onSelect;
    }

    /**
     * Constructor for captures whose third value is a Function0, as cases 5 and 6 expect. Any
     * caseIndex is accepted.
     */
    public SharedComposableLambda(Object capturedA, Object capturedB, Function0 capturedC, int flags, byte caseIndex) {
        this.$caseIndex = caseIndex;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
        this.capturedC = capturedC;
    }

    /**
     * General constructor that stores the case index and the three captures as given.
     */
    public SharedComposableLambda(Object capturedA, Object capturedB, Object capturedC, byte caseIndex) {
        this.$caseIndex = caseIndex;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
        this.capturedC = capturedC;
    }
}
