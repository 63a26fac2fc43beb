/*
 * Composes two near-identical account screens, a watchlist of saved favorites and a viewing
 * history, plus a filter tab row and a list row button. Each screen gets the account's library
 * store, collects its derived state, and filters the list by a remembered media-kind selection. It
 * also counts entries per kind for the tab labels. It then starts two focus effects and emits a
 * padded column: a heading, the tabs, and either an empty-state panel or a lazy list whose item
 * content stays cached until its inputs change. Values are cached in remembered slots read in a
 * fixed call order, and each method ends by registering a restart lambda built from its own
 * arguments.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import app.checktv.tv.data.Account;
import app.checktv.tv.data.Entry;
import app.checktv.tv.data.Favorite;
import app.checktv.tv.data.HistoryItem;
import app.checktv.tv.data.MediaKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class WatchlistScreen {
   /**
    * Short labels per content type; covers LIVE, MOVIE and SERIES only, so a new MediaKind has
    * no label here.
    */
   public static final Map labelsByType;

   static {
      // Kotlin's mapOf over several pairs keeps insertion order, so iteration runs LIVE, MOVIE,
      // SERIES.
      labelsByType = MapsKt.mapOf(new Pair(MediaKind.LIVE, "Live"), new Pair(MediaKind.MOVIE, "Film"), new Pair(MediaKind.SERIES, "Serie"));
   }

   /**
    * Composes the watchlist from the saved list of the account's store. changed carries the
    * caller's bits and is handed unchanged to the restart lambda at the end.
    */
   public static final void showWatchlist(AppContainer container, AccountNavigator navigator, Account account, GroupComposer composer, int changed) {
      // The account id, not the Account object, is the key that decides when the library store is
      // fetched again.
      String accountId = account.id;
      composer.startRestartGroup(1091796303);
      // Two change bits per parameter: container in bits 1-2, navigator in 4-5 (32 changed, 16
      // same), account in 7-8; bit 0 comes from the caller.
      int dirty = changed | (composer.changedInstance(container) ? 4 : 2);
      boolean navigatorChanged = composer.changed(navigator);
      // Lower bound for the initial capacity of the per-kind counts map.
      int minCapacity = 16;
      int flags = dirty | (navigatorChanged ? 32 : 16) | (composer.changed(account) ? 256 : 128);
      // 0x93 keeps bits 0, 1, 4 and 7. The test is false only at 146, meaning bit 0 is clear and
      // all three parameters reported unchanged (2 + 16 + 128). Any changed parameter sets 4, 32
      // or 256 instead and forces the body to run.
      if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
         boolean keyChanged = composer.changed(accountId);
         Object cachedStore = composer.rememberedValue();
         Object empty = GroupComposer.EMPTY;
         // The store is looked up again only when the account id changes, so switching accounts
         // gets a fresh library store.
         if (keyChanged || cachedStore == empty) {
            cachedStore = container.getLibrary(accountId);
            composer.updateRememberedValue(cachedStore);
         }

         ProgressStore store = (ProgressStore) cachedStore;
         // The state is re-read through stateHolder at each use below rather than copied into one
         // local.
         State stateHolder = Flows.collectAsState(store.derivedState, composer);
         Object cachedType = composer.rememberedValue();
         if (cachedType == empty) {
            // Starts as null, the "all kinds" selection. It is remembered once and not keyed on
            // the account, so a chosen kind stays selected when the account changes.
            cachedType = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(cachedType);
         }

         MutableState selectedType = (MutableState) cachedType;
         Iterable entries = ((ProgressState) stateHolder.getValue()).saved;
         // A new list is built on every pass through the body; it is not remembered.
         ArrayList filtered = new ArrayList<>();
         for (Object item : entries) {
            Favorite entry = (Favorite) item;
            // A null selection lets every entry through; otherwise only entries whose kind equals
            // the selected type are kept.
            if (selectedType.getValue() != null && entry.entry.kind != selectedType.getValue()) {
               continue;
            }
            filtered.add(item);
         }

         // The null key holds the total number of entries.
         Map totals = Collections.singletonMap(null, ((ProgressState) stateHolder.getValue()).saved.size());
         List types = MediaKind.entries;
         int capacity;
         // The initial capacity never drops below 16. For a small kind list the computed value is
         // below 16, so 16 is used.
         Map counts = new LinkedHashMap<>((capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(types, 10))) >= 16 ? capacity : minCapacity);
         Iterator typeIterator = types.iterator();
         while (typeIterator.hasNext()) {
            Object next = typeIterator.next();
            MediaKind type = (MediaKind) next;
            // Example: saved holding LIVE, MOVIE, LIVE gives totals {null=3} and counts LIVE=2,
            // MOVIE=1, and 0 for any other kind in MediaKind.entries.
            List all = ((ProgressState) stateHolder.getValue()).saved;
            int count;
            // An empty list gives 0 for every kind without iterating. Otherwise the whole list is
            // scanned once per kind.
            if (all != null && all.isEmpty()) {
               count = 0;
            } else {
               Iterator iterator = all.iterator();
               count = 0;
               while (iterator.hasNext()) {
                  // count is incremented only on a match. If it wraps past Integer.MAX_VALUE to a
                  // negative value, the scan throws ArithmeticException instead of storing a
                  // negative count.
                  if (((Favorite) iterator.next()).entry.kind == type && ++count < 0) {
                     throw new ArithmeticException("Count overflow has happened.");
                  }
               }
            }
            counts.put(next, count);
         }

         // perType keys: null for the total, then each MediaKind in the order of MediaKind.entries;
         // showFilterTabs reads it.
         LinkedHashMap perType = (LinkedHashMap) MapsKt.plus(totals, counts);
         boolean stateChanged = composer.changed(stateHolder.getValue());
         Object cachedLive = composer.rememberedValue();
         // The live list is rebuilt only when composer.changed reports a new state value, or on
         // first composition. Other recompositions reuse the remembered list.
         if (stateChanged || cachedLive == empty) {
            Iterable source = ((ProgressState) stateHolder.getValue()).saved;
            ArrayList liveEntries = new ArrayList<>();
            for (Object item : source) {
               if (((Favorite) item).entry.kind == MediaKind.LIVE) {
                  liveEntries.add(item);
               }
            }
            // Sized from liveEntries. Each element is the entry field of a Favorite, not the
            // Favorite itself.
            ArrayList channels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(liveEntries, 10));
            int size = liveEntries.size();
            int index = 0;
            while (index < size) {
               Object item = liveEntries.get(index);
               index++;
               channels.add(((Favorite) item).entry);
            }
            composer.updateRememberedValue(channels);
            cachedLive = channels;
         }

         // liveChannels holds the items of LIVE entries only, in list order.
         List liveChannels = (List) cachedLive;
         Object cachedRequester = composer.rememberedValue();
         // requester goes to the focus effect and the list items. restore is also attached to the
         // filter row below, so focus sent to restore lands on the tab row.
         FocusHandle requester = (FocusHandle) (cachedRequester == empty ? FocusHandles.create(composer) : cachedRequester);
         Object cachedRestore = composer.rememberedValue();
         FocusHandle restore = (FocusHandle) (cachedRestore == empty ? FocusHandles.create(composer) : cachedRestore);
         Object cachedPositions = composer.rememberedValue();
         if (cachedPositions == empty) {
            // One map instance is created for the life of this composition and shared by
            // RemovalFocusEffect and the item content, so both see the same entries.
            cachedPositions = new HashMap<>();
            composer.updateRememberedValue(cachedPositions);
         }

         HashMap pendingPosition = (HashMap) cachedPositions;
         Object cachedFocusKey = composer.rememberedValue();
         if (cachedFocusKey == empty) {
            // Starts as null. Its String value is the key passed to the second launchedEffect call
            // below.
            cachedFocusKey = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(cachedFocusKey);
         }

         MutableState focusKey = (MutableState) cachedFocusKey;
         Boolean pending = navigator.isPending();
         // Keeps bits 4-6, the navigator's slot. A value of 32 means composer.changed(navigator)
         // was true on this pass.
         int navigatorFlags = flags & 0x70;
         Object focusEffect = composer.rememberedValue();
         // The focus effect is recreated when the navigator changed (bits 4-5 equal 32) and is
         // keyed on navigator.isPending().
         if (navigatorFlags == 32 || focusEffect == empty) {
            NavigatorFocusEffect effect = new NavigatorFocusEffect(navigator, requester, restore, null, (byte) 0);
            composer.updateRememberedValue(effect);
            focusEffect = effect;
         }

         // The effect is keyed on the pending flag read from the navigator just above.
         Effects.launchedEffect((Function2) focusEffect, composer, pending);
         String focusedKey = (String) focusKey.getValue();
         boolean positionsChanged = composer.changedInstance(pendingPosition);
         Object restoreEffect = composer.rememberedValue();
         if (positionsChanged || restoreEffect == empty) {
            // Rebuilt only when changedInstance reports a different positions map, or on first
            // composition. It holds focusKey, the shared map and the restore handle.
            restoreEffect = new RemovalFocusEffect(focusKey, pendingPosition, restore, null, (byte) 0);
            composer.updateRememberedValue(restoreEffect);
         }

         Effects.launchedEffect((Function2) restoreEffect, composer, focusedKey);
         UiModifier padded = Paddings.paddingEach(Sizing.fullSize, 28.0F, 26.0F, 40.0F, 10.0F);
         MeasurePolicy columnPolicy = Columns.columnPolicy(LayoutConstants.top, NodeKeys.start, composer, 0);
         long hash = composer.compoundKeyHash;
         // Folds the 64-bit hash into an int by XOR-ing its high and low halves. Example:
         // 0x0000000100000002 becomes 1 ^ 2 = 3.
         int compoundKey = (int) (hash ^ hash >>> 32);
         Object locals = composer.currentCompositionLocalMap();
         UiModifier columnModifier = Layouts.materialize(composer, padded);
         // Opens the column node. A node is created from the factory only while inserting;
         // otherwise the existing node is reused. Policy, locals, key hash and modifier are then
         // set on it, and the final endGroup(true) of this branch closes it.
         composer.startReusableNode();
         boolean inserting = composer.inserting;
         Function0 factory = Emitters.nodeFactory;
         if (inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         Function2 setPolicy = NodeKeys.measurePolicy;
         NodeOps.set(setPolicy, composer, columnPolicy);
         Function2 setLocals = NodeKeys.localMap;
         NodeOps.set(setLocals, composer, locals);
         Function2 setKey = NodeKeys.compositeKeyHash;
         NodeOps.set(setKey, composer, compoundKey);
         NodeOps.reconcile(composer);
         Function2 setModifier = NodeKeys.modifier;
         NodeOps.set(setModifier, composer, columnModifier);
         Texts.text("MERKLISTE", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.heading, composer, 6, 0, 65534);
         Modifiers modifier = Modifiers.Default;
         Spacers.spacer(composer, Sizing.height(modifier, 4.0F));
         AppComponents.CaptionText(6, 6, 0L, composer, null, "OK: öffnen · OK halten: entfernen");
         Spacers.spacer(composer, Sizing.height(modifier, 16.0F));
         UiModifier rowModifier = UiUtil.focusRequester(modifier, restore);
         MeasurePolicy rowPolicy = RowPolicies.measurePolicy(LayoutConstants.start, NodeKeys.top, composer, 0);
         long rowHash = composer.compoundKeyHash;
         int rowKey = (int) (rowHash ^ rowHash >>> 32);
         Object rowLocals = composer.currentCompositionLocalMap();
         UiModifier rowMaterialized = Layouts.materialize(composer, rowModifier);
         // Opens the filter row node inside the column, using the same create-or-reuse step as the
         // column.
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeOps.set(setPolicy, composer, rowPolicy);
         NodeOps.set(setLocals, composer, rowLocals);
         ComposeHelpers.setCompositeKeyHash(rowKey, composer, setKey, composer);
         NodeOps.set(setModifier, composer, rowMaterialized);
         MediaKind selected = (MediaKind) selectedType.getValue();
         Object onSelect = composer.rememberedValue();
         if (onSelect == empty) {
            // Built once around selectedType and handed to showFilterTabs as onSelect.
            onSelect = new TextStateSetter(selectedType, (byte) 11);
            composer.updateRememberedValue(onSelect);
         }

         // 384 sets bits 7 and 8, the slot for onSelect in showFilterTabs' flags.
         showFilterTabs(selected, perType, (Function1) onSelect, composer, 384);
         // Closes only the filter row. The column opened above stays open until the last
         // endGroup(true).
         composer.endGroup(true);
         Spacers.spacer(composer, Sizing.height(modifier, 16.0F));
         // Tested on the filtered list, not on saved. A kind tab with no matches therefore also
         // shows the empty panel.
         if (filtered.isEmpty()) {
            // Each branch opens a replace group under its own key, and each closes it with
            // endGroup(false) before the branches rejoin.
            composer.startReplaceGroup(-68668587);
            AppComponents.MessagePanel("Noch nichts gemerkt", "Halte OK auf einem Sender, Film oder einer Serie gedrückt, um sie hier zu sammeln.", null, null, composer, 54, 12);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(-68474899);
            LazyListState state = LazyListStates.rememberState(0, composer, 3);
            SpacedArrangement spacing = new SpacedArrangement(6.0F, new SmallLambdas((byte) 4));
            PaddingValues padding = new PaddingValues(4.0F, 4.0F, 4.0F, 4.0F);
            // Non-short-circuit ORs so that every composer.changedInstance call runs each time, keeping the slot
            // reads in step.
            boolean contentChanged = composer.changedInstance(filtered) | composer.changedInstance(pendingPosition) | navigatorFlags == 32 | composer.changedInstance(liveChannels) | composer.changedInstance(store);
            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
               // Gives the items the filtered list, the shared positions map, both the requester
               // and the navigator, the live list, the store and focusKey.
               ItemContentLambda grid = new ItemContentLambda(filtered, pendingPosition, requester, navigator, liveChannels, store, focusKey);
               composer.updateRememberedValue(grid);
               content = grid;
            }

            LazyLists.lazyColumn(null, state, padding, spacing, null, null, false, null, (Function1) content, composer, 24960, 489);
            composer.endGroup(false);
         }

         composer.endGroup(true);
      } else {
         composer.skipToGroupEnd();
      }

      // endRestartGroup may return null. When it does not, the block re-invokes the screen with
      // the same four arguments and the original changed bits.
      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new WatchlistRestart(container, navigator, account, changed, (byte) 3);
      }
   }

   /**
    * Same pipeline as showWatchlist but over the progress list of HistoryItem. It adds a header
    * row with a clear-all button and a confirmation dialog driven by showClearDialog.
    */
   public static final void showHistory(AppContainer container, AccountNavigator navigator, Account account, GroupComposer composer, int changed) {
      String accountId = account.id;
      composer.startRestartGroup(-927662030);
      int dirty = changed | (composer.changedInstance(container) ? 4 : 2);
      boolean navigatorChanged = composer.changed(navigator);
      int minCapacity = 16;
      int flags = dirty | (navigatorChanged ? 32 : 16) | (composer.changed(account) ? 256 : 128);
      if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
         boolean keyChanged = composer.changed(accountId);
         Object cachedStore = composer.rememberedValue();
         Object empty = GroupComposer.EMPTY;
         // As in showWatchlist, the store is fetched again only when the account id changes.
         if (keyChanged || cachedStore == empty) {
            cachedStore = container.getLibrary(accountId);
            composer.updateRememberedValue(cachedStore);
         }

         ProgressStore store = (ProgressStore) cachedStore;
         State stateHolder = Flows.collectAsState(store.derivedState, composer);
         Object cachedType = composer.rememberedValue();
         if (cachedType == empty) {
            cachedType = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(cachedType);
         }

         MutableState selectedType = (MutableState) cachedType;
         Object cachedDialog = composer.rememberedValue();
         if (cachedDialog == empty) {
            // Starts false and is remembered once. Only showClearDialog's value decides whether
            // the dialog is composed at the end.
            cachedDialog = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(cachedDialog);
         }

         MutableState showClearDialog = (MutableState) cachedDialog;
         Iterable entries = ((ProgressState) stateHolder.getValue()).progress;
         ArrayList filtered = new ArrayList<>();
         for (Object item : entries) {
            HistoryItem entry = (HistoryItem) item;
            // A null selection keeps every HistoryItem; otherwise only entries of the selected
            // kind remain.
            if (selectedType.getValue() != null && entry.entry.kind != selectedType.getValue()) {
               continue;
            }
            filtered.add(item);
         }

         // The null key holds the total number of entries.
         Map totals = Collections.singletonMap(null, ((ProgressState) stateHolder.getValue()).progress.size());
         List types = MediaKind.entries;
         int capacity;
         Map counts = new LinkedHashMap<>((capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(types, 10))) >= 16 ? capacity : minCapacity);
         Iterator typeIterator = types.iterator();
         while (typeIterator.hasNext()) {
            Object next = typeIterator.next();
            MediaKind type = (MediaKind) next;
            List all = ((ProgressState) stateHolder.getValue()).progress;
            int count;
            if (all != null && all.isEmpty()) {
               count = 0;
            } else {
               Iterator iterator = all.iterator();
               count = 0;
               while (iterator.hasNext()) {
                  if (((HistoryItem) iterator.next()).entry.kind == type && ++count < 0) {
                     throw new ArithmeticException("Count overflow has happened.");
                  }
               }
            }
            counts.put(next, count);
         }

         // Same key order as in showWatchlist: the null total first, then each kind of
         // MediaKind.entries.
         LinkedHashMap perType = (LinkedHashMap) MapsKt.plus(totals, counts);
         boolean stateChanged = composer.changed(stateHolder.getValue());
         Object cachedLive = composer.rememberedValue();
         // The LIVE list is recomputed only when the collected state value changes, holding the
         // entry field of each LIVE HistoryItem.
         if (stateChanged || cachedLive == empty) {
            Iterable source = ((ProgressState) stateHolder.getValue()).progress;
            ArrayList liveEntries = new ArrayList<>();
            for (Object item : source) {
               if (((HistoryItem) item).entry.kind == MediaKind.LIVE) {
                  liveEntries.add(item);
               }
            }
            ArrayList channels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(liveEntries, 10));
            int size = liveEntries.size();
            int index = 0;
            while (index < size) {
               Object item = liveEntries.get(index);
               index++;
               channels.add(((HistoryItem) item).entry);
            }
            composer.updateRememberedValue(channels);
            cachedLive = channels;
         }

         List liveChannels = (List) cachedLive;
         Object cachedRequester = composer.rememberedValue();
         FocusHandle requester = (FocusHandle) (cachedRequester == empty ? FocusHandles.create(composer) : cachedRequester);
         Object cachedRestore = composer.rememberedValue();
         FocusHandle restore = (FocusHandle) (cachedRestore == empty ? FocusHandles.create(composer) : cachedRestore);
         Object cachedPositions = composer.rememberedValue();
         if (cachedPositions == empty) {
            cachedPositions = new HashMap<>();
            composer.updateRememberedValue(cachedPositions);
         }

         HashMap pendingPosition = (HashMap) cachedPositions;
         Object cachedFocusKey = composer.rememberedValue();
         if (cachedFocusKey == empty) {
            cachedFocusKey = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(cachedFocusKey);
         }

         MutableState focusKey = (MutableState) cachedFocusKey;
         Boolean pending = navigator.isPending();
         int navigatorFlags = flags & 0x70;
         Object focusEffect = composer.rememberedValue();
         // Recreated only when the navigator's change bits equal 32, or on first composition.
         if (navigatorFlags == 32 || focusEffect == empty) {
            focusEffect = new NavigatorFocusEffect(navigator, requester, restore, null, (byte) 1);
            composer.updateRememberedValue(focusEffect);
         }

         Effects.launchedEffect((Function2) focusEffect, composer, pending);
         String focusedKey = (String) focusKey.getValue();
         boolean positionsChanged = composer.changedInstance(pendingPosition);
         Object restoreEffect = composer.rememberedValue();
         if (positionsChanged || restoreEffect == empty) {
            restoreEffect = new RemovalFocusEffect(focusKey, pendingPosition, restore, null, (byte) 1);
            composer.updateRememberedValue(restoreEffect);
         }

         Effects.launchedEffect((Function2) restoreEffect, composer, focusedKey);
         UiModifier padded = Paddings.paddingEach(Sizing.fullSize, 28.0F, 26.0F, 40.0F, 10.0F);
         Arrangement verticalArrangement = LayoutConstants.top;
         Alignment horizontalAlignment = NodeKeys.start;
         MeasurePolicy columnPolicy = Columns.columnPolicy(verticalArrangement, horizontalAlignment, composer, 0);
         long hash = composer.compoundKeyHash;
         int compoundKey = (int) (hash ^ hash >>> 32);
         Object locals = composer.currentCompositionLocalMap();
         UiModifier columnModifier = Layouts.materialize(composer, padded);
         composer.startReusableNode();
         boolean inserting = composer.inserting;
         Function0 factory = Emitters.nodeFactory;
         if (inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         Function2 setPolicy = NodeKeys.measurePolicy;
         NodeOps.set(setPolicy, composer, columnPolicy);
         Function2 setLocals = NodeKeys.localMap;
         NodeOps.set(setLocals, composer, locals);
         Function2 setKey = NodeKeys.compositeKeyHash;
         NodeOps.set(setKey, composer, compoundKey);
         NodeOps.reconcile(composer);
         Function2 setModifier = NodeKeys.modifier;
         NodeOps.set(setModifier, composer, columnModifier);
         Alignment verticalAlignment = NodeKeys.centerVertically;
         Arrangement horizontalArrangement = LayoutConstants.start;
         // Header row: a weighted title column on the left, and the optional clear button after
         // it.
         MeasurePolicy headerPolicy = RowPolicies.measurePolicy(horizontalArrangement, verticalAlignment, composer, 48);
         long headerHash = composer.compoundKeyHash;
         int headerKey = (int) (headerHash ^ headerHash >>> 32);
         Object headerLocals = composer.currentCompositionLocalMap();
         Modifiers modifier = Modifiers.Default;
         UiModifier headerModifier = Layouts.materialize(composer, modifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeOps.set(setPolicy, composer, headerPolicy);
         NodeOps.set(setLocals, composer, headerLocals);
         ComposeHelpers.setCompositeKeyHash(headerKey, composer, setKey, composer);
         NodeOps.set(setModifier, composer, headerModifier);
         // Weight 1.0 with fill set to true for the title column, applied through its modifier.
         LayoutWeight weight = new LayoutWeight(1.0F, true);
         MeasurePolicy titlePolicy = Columns.columnPolicy(verticalArrangement, horizontalAlignment, composer, 0);
         long titleHash = composer.compoundKeyHash;
         int titleKey = (int) (titleHash ^ titleHash >>> 32);
         Object titleLocals = composer.currentCompositionLocalMap();
         UiModifier titleModifier = Layouts.materialize(composer, weight);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeOps.set(setPolicy, composer, titlePolicy);
         NodeOps.set(setLocals, composer, titleLocals);
         ComposeHelpers.setCompositeKeyHash(titleKey, composer, setKey, composer);
         NodeOps.set(setModifier, composer, titleModifier);
         Texts.text("VERLAUF", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, TextStyles.heading, composer, 6, 0, 65534);
         Spacers.spacer(composer, Sizing.height(modifier, 4.0F));
         AppComponents.CaptionText(6, 6, 0L, composer, null, "→ Papierkorb: einzeln löschen");
         // Closes the title column; the header row is still open.
         composer.endGroup(true);
         // Checks the unfiltered progress list. The button stays visible even when the selected
         // tab leaves the list empty.
         if (!((ProgressState) stateHolder.getValue()).progress.isEmpty()) {
            composer.startReplaceGroup(-47330062);
            Object onClear = composer.rememberedValue();
            if (onClear == empty) {
               onClear = new StateAction(showClearDialog, (byte) 13);
               composer.updateRememberedValue(onClear);
            }

            AppComponents.LabeledButton("Verlauf leeren", (Function0) onClear, null, Icons.trashIcon, false, true, composer, 196662, 20);
         } else {
            // The empty branch still opens a group under another key. This lets the single
            // endGroup(false) after the if close either branch.
            composer.startReplaceGroup(-1467145430);
         }

         composer.endGroup(false);
         // Closes the header row.
         composer.endGroup(true);
         Spacers.spacer(composer, Sizing.height(modifier, 16.0F));
         UiModifier rowModifier = UiUtil.focusRequester(modifier, restore);
         MeasurePolicy rowPolicy = RowPolicies.measurePolicy(horizontalArrangement, NodeKeys.top, composer, 0);
         long rowHash = composer.compoundKeyHash;
         int rowKey = (int) (rowHash ^ rowHash >>> 32);
         Object rowLocals = composer.currentCompositionLocalMap();
         UiModifier rowMaterialized = Layouts.materialize(composer, rowModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeOps.set(setPolicy, composer, rowPolicy);
         NodeOps.set(setLocals, composer, rowLocals);
         ComposeHelpers.setCompositeKeyHash(rowKey, composer, setKey, composer);
         NodeOps.set(setModifier, composer, rowMaterialized);
         MediaKind selected = (MediaKind) selectedType.getValue();
         Object onSelect = composer.rememberedValue();
         if (onSelect == empty) {
            onSelect = new TextStateSetter(selectedType, (byte) 12);
            composer.updateRememberedValue(onSelect);
         }

         showFilterTabs(selected, perType, (Function1) onSelect, composer, 384);
         composer.endGroup(true);
         Spacers.spacer(composer, Sizing.height(modifier, 16.0F));
         if (filtered.isEmpty()) {
            composer.startReplaceGroup(-1202897156);
            // Like the watchlist, this panel follows the filtered list.
            AppComponents.MessagePanel("Noch nichts angesehen", "Alles, was du abspielst, erscheint hier – mit Position zum Fortsetzen.", null, null, composer, 54, 12);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(-1202687937);
            LazyListState state = LazyListStates.rememberState(0, composer, 3);
            SpacedArrangement spacing = new SpacedArrangement(6.0F, new SmallLambdas((byte) 4));
            PaddingValues padding = new PaddingValues(4.0F, 4.0F, 4.0F, 4.0F);
            // The same non-short-circuit OR as in showWatchlist, with the checks in a different
            // order.
            boolean contentChanged = navigatorFlags == 32 | composer.changedInstance(filtered) | composer.changedInstance(liveChannels) | composer.changedInstance(store) | composer.changedInstance(pendingPosition);
            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
               // This call passes pendingPosition after the store, unlike the watchlist call.
               ItemContentLambda grid = new ItemContentLambda(filtered, requester, navigator, liveChannels, store, pendingPosition, focusKey);
               composer.updateRememberedValue(grid);
               content = grid;
            }

            LazyLists.lazyColumn(null, state, padding, spacing, null, null, false, null, (Function1) content, composer, 24960, 489);
            composer.endGroup(false);
         }

         composer.endGroup(true);
         // The dialog group exists only while the flag is true. The else branch opens and closes
         // an empty group under another key.
         if ((Boolean) showClearDialog.getValue()) {
            composer.startReplaceGroup(2139165335);
            // Counts the full progress list, not the filtered one. With 12 entries the text reads
            // "Alle 12 Einträge ...".
            String message = "Alle " + ((ProgressState) stateHolder.getValue()).progress.size() + " Einträge und gespeicherten Positionen dieses Zugangs werden gelöscht.";
            boolean storeChanged = composer.changedInstance(store);
            Object onConfirm = composer.rememberedValue();
            if (storeChanged || onConfirm == empty) {
               // Rebuilt when the store instance changes, for example after an account switch, so
               // the confirm action holds the current store.
               onConfirm = new ClearHistoryAction(store, (byte) 25);
               composer.updateRememberedValue(onConfirm);
            }

            Function0 confirm = (Function0) onConfirm;
            Object onDismiss = composer.rememberedValue();
            if (onDismiss == empty) {
               // Built once around showClearDialog; it is not keyed on the store.
               onDismiss = new StateAction(showClearDialog, (byte) 14);
               composer.updateRememberedValue(onDismiss);
            }

            AppComponents.ConfirmDialog("Verlauf leeren?", message, "Alles löschen", confirm, (Function0) onDismiss, false, composer, 24966);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(2139496880);
            composer.endGroup(false);
         }
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         // Same restart registration as the watchlist, with the arguments this method received.
         scope.block = new WatchlistRestart(container, navigator, account, changed, (byte) 2);
      }
   }

   /**
    * Draws four tabs with fixed order and labels. counts is read through TabContent, and selecting
    * or focusing a tab goes through onSelect.
    */
   public static final void showFilterTabs(MediaKind selected, LinkedHashMap counts, Function1 onSelect, GroupComposer composer, int changed) {
      composer.startRestartGroup(-1815295862);
      // The selection is compared by ordinal, with -1 standing for null, so the "all" tab gets a
      // stable int too.
      int flags = changed | (composer.changed(selected == null ? -1 : selected.ordinal()) ? 4 : 2) | (composer.changed(counts) ? 32 : 16);
      // Example: 384 from the caller plus 2 and 16 gives 402. Since 402 & 0x93 = 146, the body may
      // be skipped when neither selected nor counts changed.
      if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
         Pair all = new Pair(null, "Alles");
         Pair live = new Pair(MediaKind.LIVE, "Live-TV");
         Pair movies = new Pair(MediaKind.MOVIE, "Filme");
         // Only LIVE, MOVIE and SERIES get tabs. Any other kind in MediaKind.entries is counted by
         // the screens but has no tab.
         Iterable filters = CollectionsKt.listOf(new Pair[]{all, live, movies, new Pair(MediaKind.SERIES, "Serien")});
         MeasurePolicy rowPolicy = RowPolicies.measurePolicy(new SpacedArrangement(10.0F, new SmallLambdas((byte) 4)), NodeKeys.top, composer, 6);
         long hash = composer.compoundKeyHash;
         // The same 64-bit fold as in the screens; XOR order does not change the result.
         int compoundKey = (int) (hash >>> 32 ^ hash);
         Object locals = composer.currentCompositionLocalMap();
         Modifiers modifier = Modifiers.Default;
         UiModifier rowModifier = Layouts.materialize(composer, modifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(Emitters.nodeFactory);
         } else {
            composer.useNode();
         }

         NodeOps.set(NodeKeys.measurePolicy, composer, rowPolicy);
         NodeOps.set(NodeKeys.localMap, composer, locals);
         NodeOps.set(NodeKeys.compositeKeyHash, composer, compoundKey);
         NodeOps.reconcile(composer);
         NodeOps.set(NodeKeys.modifier, composer, rowModifier);
         composer.startReplaceGroup(-1366413639);
         for (Pair filter : (Iterable<Pair>) filters) {
            MediaKind type = (MediaKind) filter.getFirst();
            String label = (String) filter.getSecond();
            // Reference comparison: with a null selection only the "Alles" tab, whose type is
            // null, is marked selected.
            boolean isSelected = type == selected;
            boolean typeChanged = composer.changed(type == null ? -1 : type.ordinal());
            Object cachedClick = composer.rememberedValue();
            Object empty = GroupComposer.EMPTY;
            // Rebuilt only when this tab's type ordinal changes, or on first composition. onSelect
            // is not part of the check.
            if (typeChanged || cachedClick == empty) {
               cachedClick = new TabAction(onSelect, type, (byte) 4);
               composer.updateRememberedValue(cachedClick);
            }

            Function0 onClick = (Function0) cachedClick;
            UiModifier tabModifier = Sizing.height(modifier, 38.0F);
            // The click and focus lambdas each re-read the ordinal change, since every composer.changed
            // call consumes a slot.
            boolean typeChangedForFocus = composer.changed(type == null ? -1 : type.ordinal());
            Object cachedFocus = composer.rememberedValue();
            if (typeChangedForFocus || cachedFocus == empty) {
               cachedFocus = new TabFocusHandler(onSelect, type, (byte) 23);
               composer.updateRememberedValue(cachedFocus);
            }

            // The selected tab uses the accent colour, the others surfaceVariant. Each tab scales
            // by 1.05 and gets its own TabContent with label, counts and type.
            AppComponents.ScaledContainer(onClick, Composables.onFocusChanged(tabModifier, (Function1) cachedFocus), null, AppComponents.cornerLarge, 1.05F, isSelected ? Colors.accent : ThemePalette.surfaceVariant, Colors.textBright, Colors.textPrimary, Composables.composableLambda(-1025965682, new TabContent(isSelected, label, counts, type, (byte) 0), composer), composer, 100687872, 4);
         }

         composer.endGroup(false);
         composer.endGroup(true);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The restart lambda keeps the received selection, counts, callback and caller bits.
         scope.block = new SharedComposableLambda(selected, counts, onSelect, changed);
      }
   }

   /**
    * Draws a full-width row 70 high for item, with label and progress. Bit 0x10 of defaults drops
    * onLongClick and bit 0x20 sets progress to 0.
    */
   public static final void showActionButton(Entry item, String label, Function0 onClick, UiModifier modifier, Function0 onLongClick, float progress, GroupComposer composer, int changed, int defaults) {
      composer.startRestartGroup(-948088854);
      // Change bits per slot: item 4/2, label 32/16, onClick 256/128, modifier 2048/1024.
      // onLongClick and progress follow in slots at bits 13 and 16.
      int flags = changed | (composer.changed(item) ? 4 : 2) | (composer.changed(label) ? 32 : 16) | (composer.changedInstance(onClick) ? 256 : 128) | (composer.changed(modifier) ? 2048 : 1024);
      int longClickDefault = defaults & 0x10;
      int withLongClick;
      Function0 longClick;
      if (longClickDefault != 0) {
         // A defaulted onLongClick skips its changedInstance check and sets fixed bits 13 and 14
         // instead.
         withLongClick = flags | 0x6000;
         longClick = onLongClick;
      } else {
         longClick = onLongClick;
         withLongClick = flags | (composer.changedInstance(onLongClick) ? 16384 : 8192);
      }

      int progressDefault = defaults & 0x20;
      int allFlags;
      if (progressDefault != 0) {
         // A defaulted progress likewise sets fixed bits 16 and 17.
         allFlags = withLongClick | 0x30000;
      } else {
         allFlags = withLongClick | (composer.changed(progress) ? 131072 : 65536);
      }

      // 0x12493 keeps bit 0 and the low bit of six slots (1, 4, 7, 10, 13, 16). 74898 is that mask
      // without bit 0. Skipping is possible only when every slot has its low bit set and bit 0 is
      // clear.
      if (composer.shouldExecute(allFlags & 1, (0x12493 & allFlags) != 74898)) {
         if (longClickDefault != 0) {
            // Defaults are applied only when the body runs, after the change bits were already
            // taken.
            longClick = null;
         }

         if (progressDefault != 0) {
            progress = 0.0F;
         }

         UiModifier sized = Sizing.height(Sizing.fillWidth(modifier, 1.0F), 70.0F);
         long background = ColorValue.withAlpha(0.75F, ThemePalette.surface);
         ComposableLambda content = Composables.composableLambda(-326514263, new EntryRowContent(item, label, progress, (byte) 0), composer);
         // Shifting by 6 moves onClick's bits from 7-9 to 1-3 and onLongClick's from 13-15 to 7-9.
         // These match their first and third places in ScaledContainer's arguments, which the
         // masks 0xe and 0x380 pick out.
         int shifted = allFlags >> 6;
         AppComponents.ScaledContainer(onClick, sized, longClick, null, 1.015F, background, 0L, 0L, content, composer, shifted & 0xe | 0x6006000 | shifted & 0x380, 200);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         // Captures longClick and progress as they stand here: after defaulting if the body ran,
         // as received otherwise. It also keeps the original changed and defaults.
         scope.block = new ActionButtonRestart(item, label, onClick, modifier, longClick, progress, changed, defaults);
      }
   }
}
