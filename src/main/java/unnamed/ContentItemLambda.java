package unnamed;

import java.util.List;
import java.util.Map;

/**
 * One of two item renderers picked by kind: 0 builds list cards with select and focus actions, 1
 * builds grid progress cards. The fields are reused with different types per kind.
 */
public final class ContentItemLambda implements ComposeLambda {
  public final byte kind;
  public final List items;
  public final String key;
  public final Object onPrimary;
  public final Object owner;
  public final StateFlow stateFlow;
  public final StateFlow eventFlow;
  public final Scope scope;
  public final RawSummary settings;
    public final Theme theme;
    public final Object extra;
    public ContentItemLambda(List items, String key, RawSummary settings, String continueFilter, Theme theme, Scope scope, BoolValue toggleState, ProgressStore progressStore,
         StateFlow progressState, StateFlow progressEntries) {

           this.kind = 1;
        this.items = items;
        this.key = key;
        this.settings = settings;
            // In kind 1, extra holds the filter string and owner the progress store.
            this.extra = continueFilter;
        this.theme = theme;
        this.scope = scope;

            onPrimary = toggleState;
        owner = progressStore;
        stateFlow = progressState;
        eventFlow = progressEntries;

    }

  public ContentItemLambda(List items, String key, InfoSource infoSource, RawSummary settings, Theme theme, Scope scope, StateUpdate selectAction, StateUpdate focusAction, StateFlow progressState, StateFlow progressEntries) {
    this.kind = 0;
this.items = items;
this.key = key;
      // In kind 0, extra holds the info source and owner the focus action.
      extra = infoSource;
  this.settings = settings;

this.theme = theme;
this.scope = scope;

    onPrimary = selectAction;
  owner = focusAction;
      stateFlow = progressState;
        eventFlow = progressEntries;


      }


    @Override
    public final Object invoke(Object itemScope, Object index, Object composerArg, Object changedArg) {
        Unit result = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                ListItemScope listScope = (ListItemScope) itemScope;
                int position = ((Number) index).intValue();
                GroupComposer composer = (GroupComposer) composerArg;
                int changed = ((Number) changedArg).intValue();
                StateUpdate focusAction = (StateUpdate) owner;
                StateUpdate selectAction = (StateUpdate) onPrimary;
                int dirty;
                // When the change bits for the scope and the index are unset, the composer is
                // asked about each.
                if ((changed & 6) == 0) {
                    dirty = changed | (composer.changed(listScope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.changed(position) ? 32 : 16;
                }
                if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                    CatalogItem item = (CatalogItem) items.get(position);
                    composer.startReplaceGroup(-750130676);

                    // With no selected key the first item counts as selected.
                    boolean isSelected = key != null ? Strings.equals(item.key(), key) : position == 0;

                    InfoSource infoSource = (InfoSource) extra;
                    // A null info source gives null info for every item.
                    Info info = infoSource != null ? InfoSource.lookup(infoSource, item) : null;
                    // Marks items whose key is in the saved set of the current progress state.
                    boolean inList = ((ProgressState) stateFlow.getValue()).savedKeys().contains(KeyUtils.key(item, settings.accountId));

                    Modifier modifier = isSelected ? Cards.applyTheme(Modifiers.EMPTY, theme) : Modifiers.EMPTY;

                    // Each callback is rebuilt only when its inputs change, so recompositions keep
                    // the same instance. Remembered slots must be read in this order.
                    boolean clickChanged = composer.changed(item) | composer.changed(scope);
                    Object onClick = composer.rememberedValue();
                    if (clickChanged || onClick == GroupComposer.EMPTY) {
                        onClick = new ItemCallback(item, scope, eventFlow);
                        composer.updateRememberedValue(onClick);
                    }
                    Callback clickCallback = (Callback) onClick;

                    boolean selectChanged = composer.changed(selectAction) | composer.changed(item);
                    Object onSelect = composer.rememberedValue();
                    if (selectChanged || onSelect == GroupComposer.EMPTY) {
                        onSelect = new DispatchAction(selectAction, item, (byte) 0);
                        composer.updateRememberedValue(onSelect);
                    }
                    Callback selectCallback = (Callback) onSelect;

                    boolean focusChanged = composer.changed(focusAction) | composer.changed(item);
                    Object onFocus = composer.rememberedValue();
                    if (focusChanged || onFocus == GroupComposer.EMPTY) {
                        onFocus = new DispatchAction(focusAction, item, (byte) 1);
                        composer.updateRememberedValue(onFocus);
                    }

                    ItemContent.render(item, info, inList, clickCallback, selectCallback, (Callback) onFocus, modifier, composer, 0);
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
            default: {
                ProgressStore store = (ProgressStore) owner;
                GridItemScope gridScope = (GridItemScope) itemScope;
                int position = ((Number) index).intValue();
                GroupComposer composer = (GroupComposer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Kind 1 assumes a non-null filter string here, since it calls equals on it
                // directly.
                String filter = (String) extra;
                BoolValue toggle = (BoolValue) onPrimary;
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = changed | (composer.changed(gridScope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.changed(position) ? 32 : 16;
                }
                if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                    CatalogItem item = (CatalogItem) items.get(position);
                    composer.startReplaceGroup(488088424);
                    boolean isSelected;
                    if (key != null) {
                        isSelected = Strings.equals(item.key(), key);
                    } else if (position == 0) {
                        isSelected = true;
                    } else {
                        isSelected = false;
                    }

                    boolean inList = ((ProgressState) stateFlow.getValue()).savedKeys().contains(KeyUtils.key(item, settings.accountId));
                    float progress;
                    // Progress is shown only for the continue filter. Series with an id look up
                    // progress by series, other items by their key.
                    if (filter.equals("__continue")) {
                        String accountId = settings.accountId;
                        ProgressState state = (ProgressState) stateFlow.getValue();
                        accountId.getClass();
                        state.getClass();
                        ProgressEntry prog = (ProgressEntry) (item.type == ContentType.SERIES && !item.hasNoId()
                                ? ((Map) state.progressBySeries.getValue()).get(Long.valueOf(item.id))
                                : ((Map) state.progressByKey.getValue()).get(KeyUtils.key(item, accountId)));
                        // Needs a position and a positive duration; complete entries show full.
                        // For example, 30 of 120 gives 0.25.
                        if (prog != null && prog.position != null && prog.duration != null && prog.duration > 0L) {
                            boolean complete = HtmlText.isComplete(prog);
                            progress = complete ? 1.0F : (float) prog.position / (float) prog.duration;
                        } else {
                            progress = 0.0F;
                        }
                    } else {
                        progress = 0.0F;
                    }

                    Modifier modifier = isSelected ? Cards.applyTheme(Modifiers.EMPTY, theme) : Modifiers.EMPTY;

                    boolean openChanged = composer.changed(scope) | composer.changed(item);
                    Object onOpen = composer.rememberedValue();
                    if (openChanged || onOpen == GroupComposer.EMPTY) {
                        onOpen = new LaunchAction(scope, item, (byte) 4);
                        composer.updateRememberedValue(onOpen);
                    }
                    Callback openCallback = (Callback) onOpen;

                    boolean toggleChanged = composer.changed(toggle) | composer.changed(item);
                    Object onToggle = composer.rememberedValue();
                    if (toggleChanged || onToggle == GroupComposer.EMPTY) {
                        onToggle = new ToggleCallback(toggle, item, (byte) 0);
                        composer.updateRememberedValue(onToggle);
                    }
                    Callback toggleCallback = (Callback) onToggle;

                    // The resume callback depends on the filter, the item, the store and the
                    // toggle, and is rebuilt if any of them changes.
                    boolean resumeChanged = composer.changed(filter) | composer.changed(item) | composer.changedInstance(store);
                    boolean resumeOrToggleChanged = composer.changed(toggle) | resumeChanged;
                    Object onResume = composer.rememberedValue();
                    if (resumeOrToggleChanged || onResume == GroupComposer.EMPTY) {
                        onResume = new ResumeAction(filter, item, store, toggle, eventFlow);
                        composer.updateRememberedValue(onResume);
                    }

                    Cards.progressCard(item, inList, progress, openCallback, toggleCallback, (Callback) onResume, modifier, composer, 0);
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
        }
    }

}
