/*
 * Compose item-content lambda for a lazy list or grid of catalog entries, with two variants chosen
 * by kind. Kind 0 renders a catalog card with an info line. Kind 1 renders a progress card whose
 * fill is computed only for the continue-watching filter. Each call reads the entry at the index
 * and decides whether it gets the focus requester. It reads watchlist membership from the current
 * progress state and remembers each callback in a composer slot, rebuilding it only when its
 * inputs change. Fields mean different things per kind, so the casts in invoke must match the
 * constructor used.
 */
package unnamed;

import app.checktv.tv.data.Account;
import app.checktv.tv.data.Entry;
import app.checktv.tv.data.HistoryItem;
import app.checktv.tv.data.MediaKind;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;

public final class ContentItemLambda implements Function4 {
  /**
   * Selects the invoke branch: 0 for the catalog-card constructor, 1 for the progress-card one;
   * any other value also takes the progress branch.
   */
  public final byte kind;
  public final List items;
  public final String focusedKey;
  /**
   * Kind 0 holds the select action; kind 1 holds the watchlist toggle.
   */
  public final Object onPrimary;
  /**
   * Kind 0 holds the focus action; kind 1 holds the ProgressStore.
   */
  public final Object owner;
  public final StateFlow stateFlow;
  /**
   * Only passed on to the launch and resume actions.
   */
  public final StateFlow eventFlow;
  public final AccountNavigator navigator;
  public final Account account;
    public final FocusHandle focus;
    /**
     * Kind 0 holds an InfoSource or null; kind 1 holds the filter string.
     */
    public final Object extra;
    /**
     * Builds the progress-card variant; continueFilter must be non-null because invoke calls
     * equals on it.
     */
    public ContentItemLambda(List items, String focusedKey, Account account, String continueFilter, FocusHandle focus, AccountNavigator navigator, Function1 toggle, ProgressStore progressStore,
         StateFlow progressState, StateFlow progressEntries) {

           this.kind = 1;
        this.items = items;
        this.focusedKey = focusedKey;
        this.account = account;
            this.extra = continueFilter;
        this.focus = focus;
        this.navigator = navigator;

            onPrimary = toggle;
        owner = progressStore;
        stateFlow = progressState;
        eventFlow = progressEntries;

    }

  /**
   * Builds the catalog-card variant; a null infoSource passes null info to the card.
   */
  public ContentItemLambda(List items, String focusedKey, InfoSource infoSource, Account account, FocusHandle focus, AccountNavigator navigator, Function1 selectAction, Function1 focusAction, StateFlow progressState, StateFlow progressEntries) {
    this.kind = 0;
this.items = items;
this.focusedKey = focusedKey;
      extra = infoSource;
  this.account = account;

this.focus = focus;
this.navigator = navigator;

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
                ItemScope listScope = (ItemScope) itemScope;
                int position = ((Number) index).intValue();
                GroupComposer composer = (GroupComposer) composerArg;
                int changed = ((Number) changedArg).intValue();
                Function1 focusAction = (Function1) owner;
                Function1 selectAction = (Function1) onPrimary;
                int dirty;
                // Scope state sits in bits under mask 6 and index state under 0x30; when the
                // caller left them unset, the composer is asked, with 4 or 32 meaning changed and
                // 2 or 16 meaning unchanged.
                if ((changed & 6) == 0) {
                    dirty = changed | (composer.changed(listScope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.changed(position) ? 32 : 16;
                }
                // The body is skipped only when dirty & 0x93 equals 146: both scope and index
                // report unchanged (2 and 16), bit 0x80 is set and bit 1 is clear.
                if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                    Entry item = (Entry) items.get(position);
                    composer.startReplaceGroup(-750130676);

                    // With no focused key, position 0 is selected; otherwise only an entry whose
                    // key equals it, so a key that matches no entry leaves nothing selected.
                    boolean isSelected = focusedKey != null ? Intrinsics.areEqual(item.key(), focusedKey) : position == 0;

                    InfoSource infoSource = (InfoSource) extra;
                    String info = infoSource != null ? InfoSource.lookup(infoSource, item) : null;
                    // Membership is keyed by entry plus account id and read from the current
                    // snapshot, not collected, so this line alone does not trigger recomposition.
                    boolean inList = ((ProgressState) stateFlow.getValue()).savedKeys().contains(KeyUtils.key(item, account.id));

                    UiModifier modifier = isSelected ? UiUtil.focusRequester(Modifiers.Default, focus) : Modifiers.Default;

                    // Each callback uses its own remembered slot, in a fixed order, and is rebuilt
                    // when an input changed or the slot is still empty. The non-short-circuit |
                    // makes every changed() call run, which keeps the slot order the same on every
                    // pass.
                    boolean clickChanged = composer.changed(item) | composer.changed(navigator);
                    Object onClick = composer.rememberedValue();
                    if (clickChanged || onClick == GroupComposer.EMPTY) {
                        onClick = new LaunchAction(item, navigator, eventFlow);
                        composer.updateRememberedValue(onClick);
                    }
                    Function0 clickCallback = (Function0) onClick;

                    boolean selectChanged = composer.changed(selectAction) | composer.changed(item);
                    Object onSelect = composer.rememberedValue();
                    if (selectChanged || onSelect == GroupComposer.EMPTY) {
                        onSelect = new DispatchAction(selectAction, item, (byte) 0);
                        composer.updateRememberedValue(onSelect);
                    }
                    Function0 selectCallback = (Function0) onSelect;

                    boolean focusChanged = composer.changed(focusAction) | composer.changed(item);
                    Object onFocus = composer.rememberedValue();
                    if (focusChanged || onFocus == GroupComposer.EMPTY) {
                        onFocus = new DispatchAction(focusAction, item, (byte) 1);
                        composer.updateRememberedValue(onFocus);
                    }

                    CatalogCards.render(item, info, inList, clickCallback, selectCallback, (Function0) onFocus, modifier, composer, 0);
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
            default: {
                ProgressStore store = (ProgressStore) owner;
                ItemScope gridScope = (ItemScope) itemScope;
                int position = ((Number) index).intValue();
                GroupComposer composer = (GroupComposer) composerArg;
                int changed = ((Number) changedArg).intValue();
                String filter = (String) extra;
                Function1 toggle = (Function1) onPrimary;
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
                    Entry item = (Entry) items.get(position);
                    composer.startReplaceGroup(488088424);
                    boolean isSelected;
                    if (focusedKey != null) {
                        isSelected = Intrinsics.areEqual(item.key(), focusedKey);
                    } else if (position == 0) {
                        isSelected = true;
                    } else {
                        isSelected = false;
                    }

                    boolean inList = ((ProgressState) stateFlow.getValue()).savedKeys().contains(KeyUtils.key(item, account.id));
                    float progress;
                    // Progress is computed only for the continue filter; every other filter shows
                    // 0.
                    if (filter.equals(CatalogScreens.CONTINUE)) {
                        String accountId = account.id;
                        ProgressState state = (ProgressState) stateFlow.getValue();
                        accountId.getClass();
                        state.getClass();
                        // A whole series that is not an episode is looked up by its xtream id in
                        // the per-series map; anything else is looked up by its account-scoped
                        // key.
                        HistoryItem prog = (HistoryItem) (item.kind == MediaKind.SERIES && !item.isEpisode()
                                ? ((Map) state.progressBySeries.getValue()).get(Long.valueOf(item.xtreamId))
                                : ((Map) state.progressByKey.getValue()).get(KeyUtils.key(item, accountId)));
                        // A missing position or duration, or a duration of 0 or less, gives 0 and
                        // avoids a division by zero. A complete item gives 1. Otherwise the fill
                        // is the ratio, for example 1200 of 4800 gives 0.25.
                        if (prog != null && prog.position != null && prog.duration != null && prog.duration > 0L) {
                            boolean complete = HtmlText.isComplete(prog);
                            progress = complete ? 1.0F : (float) prog.position / (float) prog.duration;
                        } else {
                            progress = 0.0F;
                        }
                    } else {
                        progress = 0.0F;
                    }

                    UiModifier modifier = isSelected ? UiUtil.focusRequester(Modifiers.Default, focus) : Modifiers.Default;

                    boolean openChanged = composer.changed(navigator) | composer.changed(item);
                    Object onOpen = composer.rememberedValue();
                    if (openChanged || onOpen == GroupComposer.EMPTY) {
                        onOpen = new LaunchAction(navigator, item, (byte) 4);
                        composer.updateRememberedValue(onOpen);
                    }
                    Function0 openCallback = (Function0) onOpen;

                    boolean toggleChanged = composer.changed(toggle) | composer.changed(item);
                    Object onToggle = composer.rememberedValue();
                    if (toggleChanged || onToggle == GroupComposer.EMPTY) {
                        onToggle = new ToggleCallback(toggle, item, (byte) 0);
                        composer.updateRememberedValue(onToggle);
                    }
                    Function0 toggleCallback = (Function0) onToggle;

                    // The resume callback is rebuilt when the filter, item, store or toggle
                    // changes.
                    boolean resumeChanged = composer.changed(filter) | composer.changed(item) | composer.changedInstance(store);
                    boolean resumeOrToggleChanged = composer.changed(toggle) | resumeChanged;
                    Object onResume = composer.rememberedValue();
                    if (resumeOrToggleChanged || onResume == GroupComposer.EMPTY) {
                        onResume = new ResumeAction(filter, item, store, toggle, eventFlow);
                        composer.updateRememberedValue(onResume);
                    }

                    CatalogCards.progressCard(item, inList, progress, openCallback, toggleCallback, (Function0) onResume, modifier, composer, 0);
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return result;
            }
        }
    }

}
