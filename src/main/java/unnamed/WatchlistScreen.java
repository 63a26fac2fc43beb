package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Compose screens for the watchlist and the viewing history, with their type filter tabs and a
 * shared action button; every method follows the composer's group, change-flag and restart-scope
 * protocol.
 */
public abstract class WatchlistScreen {
   /**
    * Short labels per content type; covers LIVE, MOVIE and SERIES only, so a new ContentType has
    * no label here.
    */
   public static final Map labelsByType;

   static {
      labelsByType = kl1.g0(new j02(ContentType.LIVE, "Live"), new j02(ContentType.MOVIE, "Film"), new j02(ContentType.SERIES, "Serie"));
   }

   /**
    * Shows the watchlist (firstList of the store's state), filtered by the selected type, with
    * per-type counts in the tabs and a grid of entries.
    */
   public static final void showWatchlist(AppContainer container, b53 handler, RawSummary summary, GroupComposer composer, int changed) {
      String summaryKey = summary.a;
      composer.startRestartGroup(1091796303);
      // Two change bits per parameter: container in bits 1-2, handler in 4-5 (32 changed, 16
      // same), summary in 7-8; bit 0 comes from the caller.
      int dirty = changed | (composer.changedInstance(container) ? 4 : 2);
      boolean handlerChanged = composer.changed(handler);
      int minCapacity = 16;
      int flags = dirty | (handlerChanged ? 32 : 16) | (composer.changed(summary) ? 256 : 128);
      // Mask 0x93 keeps bit 0 and the "changed" bit of each parameter; 146 means all three
      // unchanged, so the body may be skipped.
      if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
         boolean keyChanged = composer.changed(summaryKey);
         Object cachedStore = composer.rememberedValue();
         Object empty = GroupComposer.EMPTY;
         // The store is looked up again only when the summary key changes, so switching summaries
         // gets a fresh library store.
         if (keyChanged || cachedStore == empty) {
            cachedStore = container.getLibrary(summaryKey);
            composer.updateRememberedValue(cachedStore);
         }

         ProgressStore store = (ProgressStore) cachedStore;
         wq2 stateHolder = Flows.collectAsState(store.derivedState, composer);
         Object cachedType = composer.rememberedValue();
         // Selected type starts as null, which means no filter and shows every entry.
         if (cachedType == empty) {
            cachedType = States.mutableStateOf(null);
            composer.updateRememberedValue(cachedType);
         }

         ts1 selectedType = (ts1) cachedType;
         Iterable entries = ((ProgressState) stateHolder.getValue()).firstList;
         ArrayList filtered = new ArrayList<>();
         for (Object item : entries) {
            WatchlistEntry entry = (WatchlistEntry) item;
            // A null selection lets every entry through; otherwise only entries whose b.a equals
            // the selected type are kept.
            if ((ContentType) selectedType.getValue() != null && entry.b.a != (ContentType) selectedType.getValue()) {
               continue;
            }
            filtered.add(item);
         }

         // The null key holds the total number of entries.
         Map totals = Collections.singletonMap(null, ((ProgressState) stateHolder.getValue()).firstList.size());
         li0 types = ContentType.s;
         int capacity;
         // Capacity never goes below 16, so a small type list still gets the default table size.
         Map counts = new LinkedHashMap<>((capacity = kl1.f0(su.h0(types, 10))) >= 16 ? capacity : minCapacity);
         l0 typeIterator = new l0(types, (byte) 0);
         while (typeIterator.hasNext()) {
            Object next = typeIterator.next();
            ContentType type = (ContentType) next;
            List all = ((ProgressState) stateHolder.getValue()).firstList;
            int count;
            // The empty-list shortcut avoids building an iterator; a null list would fail on
            // iterator() below.
            if (all != null && all.isEmpty()) {
               count = 0;
            } else {
               Iterator iterator = all.iterator();
               count = 0;
               while (iterator.hasNext()) {
                  // The count is checked for wrapping past Integer.MAX_VALUE and throws rather
                  // than returning a negative count.
                  if (((WatchlistEntry) iterator.next()).b.a == type && ++count < 0) {
                     throw new ArithmeticException("Count overflow has happened.");
                  }
               }
            }
            counts.put(next, count);
         }

         // perType keys: null for the total, then each ContentType in the order of ContentType.s;
         // showFilterTabs reads it.
         LinkedHashMap perType = kl1.h0(totals, counts);
         boolean stateChanged = composer.changed((ProgressState) stateHolder.getValue());
         Object cachedLive = composer.rememberedValue();
         // The live-channel list is rebuilt only when the state object changes, not on every
         // recomposition.
         if (stateChanged || cachedLive == empty) {
            Iterable source = ((ProgressState) stateHolder.getValue()).firstList;
            ArrayList liveEntries = new ArrayList<>();
            for (Object item : source) {
               if (((WatchlistEntry) item).b.a == ContentType.LIVE) {
                  liveEntries.add(item);
               }
            }
            ArrayList channels = new ArrayList<>(su.h0(liveEntries, 10));
            int size = liveEntries.size();
            int index = 0;
            while (index < size) {
               Object item = liveEntries.get(index);
               index++;
               channels.add(((WatchlistEntry) item).b);
            }
            composer.updateRememberedValue(channels);
            cachedLive = channels;
         }

         // kinds holds the b values of LIVE entries only, in list order.
         List kinds = (List) cachedLive;
         Object cachedRequester = composer.rememberedValue();
         uo0 requester = (uo0) (cachedRequester == empty ? yl0.s(composer) : cachedRequester);
         Object cachedRestore = composer.rememberedValue();
         uo0 restore = (uo0) (cachedRestore == empty ? yl0.s(composer) : cachedRestore);
         Object cachedPositions = composer.rememberedValue();
         if (cachedPositions == empty) {
            cachedPositions = new HashMap<>();
            composer.updateRememberedValue(cachedPositions);
         }

         // This map lives across recompositions; the grid writes into it and the restore effect
         // reads from it.
         HashMap pendingPosition = (HashMap) cachedPositions;
         Object cachedFocusKey = composer.rememberedValue();
         if (cachedFocusKey == empty) {
            cachedFocusKey = States.mutableStateOf(null);
            composer.updateRememberedValue(cachedFocusKey);
         }

         ts1 focusKey = (ts1) cachedFocusKey;
         Boolean active = handler.a();
         int handlerFlags = flags & 0x70;
         Object focusEffect = composer.rememberedValue();
         // The focus effect is recreated when the handler changed (bits 4-5 equal 32) and is keyed
         // on handler.a().
         if (handlerFlags == 32 || focusEffect == empty) {
            pe1 effect = new pe1(handler, requester, restore, null, (byte) 0);
            composer.updateRememberedValue(effect);
            focusEffect = effect;
         }

         Effects.launchedEffect((cs0) focusEffect, composer, active);
         String focusedKey = (String) focusKey.getValue();
         boolean positionsChanged = composer.changedInstance(pendingPosition);
         Object restoreEffect = composer.rememberedValue();
         // The restore effect restarts whenever the focused key changes, since focusedKey is its
         // key.
         if (positionsChanged || restoreEffect == empty) {
            restoreEffect = new qe1(focusKey, pendingPosition, restore, null, (byte) 0);
            composer.updateRememberedValue(restoreEffect);
         }

         Effects.launchedEffect((cs0) restoreEffect, composer, focusedKey);
         up1 padded = fh.L(rn2.c, 28.0F, 26.0F, 40.0F, 10.0F);
         ov columnPolicy = mv.a(t40.i, y4.z, composer, 0);
         long hash = composer.compoundKeyHash;
         // Folds the 64-bit composite hash into an int key by XOR of its high and low halves.
         int compoundKey = (int) (hash ^ hash >>> 32);
         Object locals = composer.currentCompositionLocalMap();
         up1 columnModifier = xm.U(composer, padded);
         composer.startReusableNode();
         boolean inserting = composer.inserting;
         uz factory = da1.f0;
         // While inserting, the node is created with the factory; otherwise the existing node is
         // reused and its properties are updated below.
         if (inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         zx setPolicy = y4.L;
         vv0.D(setPolicy, composer, columnPolicy);
         zx setLocals = y4.K;
         vv0.D(setLocals, composer, locals);
         Integer keyValue = compoundKey;
         zx setKey = y4.M;
         vv0.D(setKey, composer, keyValue);
         vv0.A(composer);
         zx setModifier = y4.J;
         vv0.D(setModifier, composer, columnModifier);
         // Last arguments: 6 is the change mask and 65534 marks all optional parameters but the
         // first as default.
         xy2.b("MERKLISTE", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, Const.b, composer, 6, 0, 65534);
         rp1 modifier = rp1.b;
         pz0.c(composer, rn2.b(modifier, 4.0F));
         AppComponents.CaptionText(6, 6, 0L, composer, null, "OK: öffnen · OK halten: entfernen");
         pz0.c(composer, rn2.b(modifier, 16.0F));
         // The tab row carries the restore requester, so focus can come back to the tabs.
         up1 rowModifier = y6.z(modifier, restore);
         jf2 rowPolicy = RememberedKeys.rememberKey(t40.g, y4.w, composer, 0);
         long rowHash = composer.compoundKeyHash;
         int rowKey = (int) (rowHash ^ rowHash >>> 32);
         Object rowLocals = composer.currentCompositionLocalMap();
         up1 rowMaterialized = xm.U(composer, rowModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         vv0.D(setPolicy, composer, rowPolicy);
         vv0.D(setLocals, composer, rowLocals);
         yl0.B(rowKey, composer, setKey, composer);
         vv0.D(setModifier, composer, rowMaterialized);
         ContentType selected = (ContentType) selectedType.getValue();
         Object onSelect = composer.rememberedValue();
         if (onSelect == empty) {
            onSelect = new n3(selectedType, (byte) 11);
            composer.updateRememberedValue(onSelect);
         }

         // 384 marks onSelect as stable for the tabs; the click lambda is remembered once and
         // writes to selectedType.
         showFilterTabs(selected, perType, (or0) onSelect, composer, 384);
         composer.endGroup(true);
         pz0.c(composer, rn2.b(modifier, 16.0F));
         // A filter with no matches shows a hint instead of an empty grid; the hint does not tell
         // an empty list from an empty filter.
         if (filtered.isEmpty()) {
            composer.startReplaceGroup(-68668587);
            AppComponents.ListItem("Noch nichts gemerkt", "Halte OK auf einem Sender, Film oder einer Serie gedrückt, um sie hier zu sammeln.", null, null, composer, 54, 12);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(-68474899);
            nd1 state = od1.a(0, composer, 3);
            le spacing = new le(6.0F, new xe0((byte) 4));
            f02 padding = new f02(4.0F, 4.0F, 4.0F, 4.0F);
            // Non-short-circuit ORs so that every composer.h call runs each time, keeping the slot
            // reads in step.
            boolean contentChanged = composer.changedInstance(filtered) | composer.changedInstance(pendingPosition) | handlerFlags == 32 | composer.changedInstance(kinds) | composer.changedInstance(store);
            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
               oe1 grid = new oe1(filtered, pendingPosition, requester, handler, kinds, store, focusKey);
               composer.updateRememberedValue(grid);
               content = grid;
            }

            // 24960 and 489 are the change mask and the default mask for the lazy grid call.
            b01.a(null, state, padding, spacing, null, null, false, null, (or0) content, composer, 24960, 489);
            composer.endGroup(false);
         }

         composer.endGroup(true);
      } else {
         composer.skipToGroupEnd();
      }

      // Restart scope: recomposes this method later with the same arguments and the original
      // changed flags.
      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new r3(container, handler, summary, changed, (byte) 3);
      }
   }

   /**
    * Shows the history (secondList) like the watchlist, plus a clear-all button and a confirmation
    * dialog.
    */
   public static final void showHistory(AppContainer container, b53 handler, RawSummary summary, GroupComposer composer, int changed) {
      String summaryKey = summary.a;
      composer.startRestartGroup(-927662030);
      int dirty = changed | (composer.changedInstance(container) ? 4 : 2);
      boolean handlerChanged = composer.changed(handler);
      int minCapacity = 16;
      int flags = dirty | (handlerChanged ? 32 : 16) | (composer.changed(summary) ? 256 : 128);
      if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
         boolean keyChanged = composer.changed(summaryKey);
         Object cachedStore = composer.rememberedValue();
         Object empty = GroupComposer.EMPTY;
         if (keyChanged || cachedStore == empty) {
            cachedStore = container.getLibrary(summaryKey);
            composer.updateRememberedValue(cachedStore);
         }

         ProgressStore store = (ProgressStore) cachedStore;
         wq2 stateHolder = Flows.collectAsState(store.derivedState, composer);
         Object cachedType = composer.rememberedValue();
         if (cachedType == empty) {
            cachedType = States.mutableStateOf(null);
            composer.updateRememberedValue(cachedType);
         }

         ts1 selectedType = (ts1) cachedType;
         Object cachedDialog = composer.rememberedValue();
         if (cachedDialog == empty) {
            // The dialog flag starts false; the clear button sets it and the dismiss action clears
            // it.
            cachedDialog = States.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(cachedDialog);
         }

         ts1 showClearDialog = (ts1) cachedDialog;
         Iterable entries = ((ProgressState) stateHolder.getValue()).secondList;
         ArrayList filtered = new ArrayList<>();
         for (Object item : entries) {
            ProgressEntry entry = (ProgressEntry) item;
            if ((ContentType) selectedType.getValue() != null && entry.b.a != (ContentType) selectedType.getValue()) {
               continue;
            }
            filtered.add(item);
         }

         // The null key holds the total number of entries.
         Map totals = Collections.singletonMap(null, ((ProgressState) stateHolder.getValue()).secondList.size());
         li0 types = ContentType.s;
         int capacity;
         Map counts = new LinkedHashMap<>((capacity = kl1.f0(su.h0(types, 10))) >= 16 ? capacity : minCapacity);
         l0 typeIterator = new l0(types, (byte) 0);
         while (typeIterator.hasNext()) {
            Object next = typeIterator.next();
            ContentType type = (ContentType) next;
            List all = ((ProgressState) stateHolder.getValue()).secondList;
            int count;
            if (all != null && all.isEmpty()) {
               count = 0;
            } else {
               Iterator iterator = all.iterator();
               count = 0;
               while (iterator.hasNext()) {
                  if (((ProgressEntry) iterator.next()).b.a == type && ++count < 0) {
                     throw new ArithmeticException("Count overflow has happened.");
                  }
               }
            }
            counts.put(next, count);
         }

         LinkedHashMap perType = kl1.h0(totals, counts);
         boolean stateChanged = composer.changed((ProgressState) stateHolder.getValue());
         Object cachedLive = composer.rememberedValue();
         if (stateChanged || cachedLive == empty) {
            Iterable source = ((ProgressState) stateHolder.getValue()).secondList;
            ArrayList liveEntries = new ArrayList<>();
            for (Object item : source) {
               if (((ProgressEntry) item).b.a == ContentType.LIVE) {
                  liveEntries.add(item);
               }
            }
            ArrayList channels = new ArrayList<>(su.h0(liveEntries, 10));
            int size = liveEntries.size();
            int index = 0;
            while (index < size) {
               Object item = liveEntries.get(index);
               index++;
               channels.add(((ProgressEntry) item).b);
            }
            composer.updateRememberedValue(channels);
            cachedLive = channels;
         }

         List kinds = (List) cachedLive;
         Object cachedRequester = composer.rememberedValue();
         uo0 requester = (uo0) (cachedRequester == empty ? yl0.s(composer) : cachedRequester);
         Object cachedRestore = composer.rememberedValue();
         uo0 restore = (uo0) (cachedRestore == empty ? yl0.s(composer) : cachedRestore);
         Object cachedPositions = composer.rememberedValue();
         if (cachedPositions == empty) {
            cachedPositions = new HashMap<>();
            composer.updateRememberedValue(cachedPositions);
         }

         HashMap pendingPosition = (HashMap) cachedPositions;
         Object cachedFocusKey = composer.rememberedValue();
         if (cachedFocusKey == empty) {
            cachedFocusKey = States.mutableStateOf(null);
            composer.updateRememberedValue(cachedFocusKey);
         }

         ts1 focusKey = (ts1) cachedFocusKey;
         Boolean active = handler.a();
         int handlerFlags = flags & 0x70;
         Object focusEffect = composer.rememberedValue();
         if (handlerFlags == 32 || focusEffect == empty) {
            focusEffect = new pe1(handler, requester, restore, null, (byte) 1);
            composer.updateRememberedValue(focusEffect);
         }

         Effects.launchedEffect((cs0) focusEffect, composer, active);
         String focusedKey = (String) focusKey.getValue();
         boolean positionsChanged = composer.changedInstance(pendingPosition);
         Object restoreEffect = composer.rememberedValue();
         if (positionsChanged || restoreEffect == empty) {
            restoreEffect = new qe1(focusKey, pendingPosition, restore, null, (byte) 1);
            composer.updateRememberedValue(restoreEffect);
         }

         Effects.launchedEffect((cs0) restoreEffect, composer, focusedKey);
         up1 padded = fh.L(rn2.c, 28.0F, 26.0F, 40.0F, 10.0F);
         je verticalArrangement = t40.i;
         ml horizontalAlignment = y4.z;
         ov columnPolicy = mv.a(verticalArrangement, horizontalAlignment, composer, 0);
         long hash = composer.compoundKeyHash;
         int compoundKey = (int) (hash ^ hash >>> 32);
         Object locals = composer.currentCompositionLocalMap();
         up1 columnModifier = xm.U(composer, padded);
         composer.startReusableNode();
         boolean inserting = composer.inserting;
         uz factory = da1.f0;
         if (inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         zx setPolicy = y4.L;
         vv0.D(setPolicy, composer, columnPolicy);
         zx setLocals = y4.K;
         vv0.D(setLocals, composer, locals);
         Integer keyValue = compoundKey;
         zx setKey = y4.M;
         vv0.D(setKey, composer, keyValue);
         vv0.A(composer);
         zx setModifier = y4.J;
         vv0.D(setModifier, composer, columnModifier);
         nl verticalAlignment = y4.x;
         je horizontalArrangement = t40.g;
         jf2 headerPolicy = RememberedKeys.rememberKey(horizontalArrangement, verticalAlignment, composer, 48);
         long headerHash = composer.compoundKeyHash;
         int headerKey = (int) (headerHash ^ headerHash >>> 32);
         Object headerLocals = composer.currentCompositionLocalMap();
         rp1 modifier = rp1.b;
         up1 headerModifier = xm.U(composer, modifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         vv0.D(setPolicy, composer, headerPolicy);
         vv0.D(setLocals, composer, headerLocals);
         yl0.B(headerKey, composer, setKey, composer);
         vv0.D(setModifier, composer, headerModifier);
         sa1 weight = new sa1(1.0F, true);
         ov titlePolicy = mv.a(verticalArrangement, horizontalAlignment, composer, 0);
         long titleHash = composer.compoundKeyHash;
         int titleKey = (int) (titleHash ^ titleHash >>> 32);
         Object titleLocals = composer.currentCompositionLocalMap();
         up1 titleModifier = xm.U(composer, weight);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         vv0.D(setPolicy, composer, titlePolicy);
         vv0.D(setLocals, composer, titleLocals);
         yl0.B(titleKey, composer, setKey, composer);
         vv0.D(setModifier, composer, titleModifier);
         xy2.b("VERLAUF", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, Const.b, composer, 6, 0, 65534);
         pz0.c(composer, rn2.b(modifier, 4.0F));
         AppComponents.CaptionText(6, 6, 0L, composer, null, "→ Papierkorb: einzeln löschen");
         composer.endGroup(true);
         // The clear button shows only when the history has entries; the group ID differs per
         // branch so slots stay apart.
         if (!((ProgressState) stateHolder.getValue()).secondList.isEmpty()) {
            composer.startReplaceGroup(-47330062);
            Object onClear = composer.rememberedValue();
            if (onClear == empty) {
               onClear = new q3(showClearDialog, (byte) 13);
               composer.updateRememberedValue(onClear);
            }

            AppComponents.LabeledButton("Verlauf leeren", (mr0) onClear, null, a01.n, false, true, composer, 196662, 20);
         } else {
            composer.startReplaceGroup(-1467145430);
         }

         composer.endGroup(false);
         composer.endGroup(true);
         pz0.c(composer, rn2.b(modifier, 16.0F));
         up1 rowModifier = y6.z(modifier, restore);
         jf2 rowPolicy = RememberedKeys.rememberKey(horizontalArrangement, y4.w, composer, 0);
         long rowHash = composer.compoundKeyHash;
         int rowKey = (int) (rowHash ^ rowHash >>> 32);
         Object rowLocals = composer.currentCompositionLocalMap();
         up1 rowMaterialized = xm.U(composer, rowModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         vv0.D(setPolicy, composer, rowPolicy);
         vv0.D(setLocals, composer, rowLocals);
         yl0.B(rowKey, composer, setKey, composer);
         vv0.D(setModifier, composer, rowMaterialized);
         ContentType selected = (ContentType) selectedType.getValue();
         Object onSelect = composer.rememberedValue();
         if (onSelect == empty) {
            onSelect = new n3(selectedType, (byte) 12);
            composer.updateRememberedValue(onSelect);
         }

         showFilterTabs(selected, perType, (or0) onSelect, composer, 384);
         composer.endGroup(true);
         pz0.c(composer, rn2.b(modifier, 16.0F));
         if (filtered.isEmpty()) {
            composer.startReplaceGroup(-1202897156);
            AppComponents.ListItem("Noch nichts angesehen", "Alles, was du abspielst, erscheint hier – mit Position zum Fortsetzen.", null, null, composer, 54, 12);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(-1202687937);
            nd1 state = od1.a(0, composer, 3);
            le spacing = new le(6.0F, new xe0((byte) 4));
            f02 padding = new f02(4.0F, 4.0F, 4.0F, 4.0F);
            // Same rule as in the watchlist: every term is evaluated, none short-circuits.
            boolean contentChanged = handlerFlags == 32 | composer.changedInstance(filtered) | composer.changedInstance(kinds) | composer.changedInstance(store) | composer.changedInstance(pendingPosition);
            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
               oe1 grid = new oe1(filtered, requester, handler, kinds, store, pendingPosition, focusKey);
               composer.updateRememberedValue(grid);
               content = grid;
            }

            b01.a(null, state, padding, spacing, null, null, false, null, (or0) content, composer, 24960, 489);
            composer.endGroup(false);
         }

         composer.endGroup(true);
         // The message uses the full history size, not the filtered count, since confirming clears
         // the whole store.
         if ((Boolean) showClearDialog.getValue()) {
            composer.startReplaceGroup(2139165335);
            String message = tt0.x(((ProgressState) stateHolder.getValue()).secondList.size(), "Alle ", " Einträge und gespeicherten Positionen dieses Zugangs werden gelöscht.");
            boolean storeChanged = composer.changedInstance(store);
            Object onConfirm = composer.rememberedValue();
            if (storeChanged || onConfirm == empty) {
               // The confirm action is rebuilt whenever the store changes, so it never clears a
               // stale store.
               onConfirm = new j9(store, (byte) 25);
               composer.updateRememberedValue(onConfirm);
            }

            mr0 confirm = (mr0) onConfirm;
            Object onDismiss = composer.rememberedValue();
            if (onDismiss == empty) {
               onDismiss = new q3(showClearDialog, (byte) 14);
               composer.updateRememberedValue(onDismiss);
            }

            AppComponents.OptionRow("Verlauf leeren?", message, "Alles löschen", confirm, (mr0) onDismiss, false, composer, 24966);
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
         scope.block = new r3(container, handler, summary, changed, (byte) 2);
      }
   }

   /**
    * Draws the tabs "Alles" plus one per type; a null selection marks "Alles" as selected.
    */
   public static final void showFilterTabs(ContentType selected, LinkedHashMap counts, or0 onSelect, GroupComposer composer, int changed) {
      composer.startRestartGroup(-1815295862);
      // The selected type is compared by ordinal, with -1 for null, to detect a change.
      int flags = changed | (composer.changed(selected == null ? -1 : selected.ordinal()) ? 4 : 2) | (composer.changed(counts) ? 32 : 16);
      if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
         j02 all = new j02(null, "Alles");
         j02 live = new j02(ContentType.LIVE, "Live-TV");
         j02 movies = new j02(ContentType.MOVIE, "Filme");
         Iterable filters = y6.J(new j02[]{all, live, movies, new j02(ContentType.SERIES, "Serien")});
         jf2 rowPolicy = RememberedKeys.rememberKey(new le(10.0F, new xe0((byte) 4)), y4.w, composer, 6);
         long hash = composer.compoundKeyHash;
         int compoundKey = (int) (hash >>> 32 ^ hash);
         Object locals = composer.currentCompositionLocalMap();
         rp1 modifier = rp1.b;
         up1 rowModifier = xm.U(composer, modifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(da1.f0);
         } else {
            composer.useNode();
         }

         vv0.D(y4.L, composer, rowPolicy);
         vv0.D(y4.K, composer, locals);
         Integer keyValue = compoundKey;
         vv0.D(y4.M, composer, keyValue);
         vv0.A(composer);
         vv0.D(y4.J, composer, rowModifier);
         composer.startReplaceGroup(-1366413639);
         for (j02 filter : (Iterable<j02>) filters) {
            ContentType type = (ContentType) filter.m;
            String label = (String) filter.n;
            // Reference equality is enough for enum constants and for null, the "Alles" tab.
            boolean isSelected = type == selected;
            boolean typeChanged = composer.changed(type == null ? -1 : type.ordinal());
            Object cachedClick = composer.rememberedValue();
            Object empty = GroupComposer.EMPTY;
            if (typeChanged || cachedClick == empty) {
               cachedClick = new s71(onSelect, type, (byte) 4);
               composer.updateRememberedValue(cachedClick);
            }

            mr0 onClick = (mr0) cachedClick;
            up1 tabModifier = rn2.b(modifier, 38.0F);
            // The click and focus lambdas each re-read the ordinal change, since every composer.d
            // call consumes a slot.
            boolean typeChangedForFocus = composer.changed(type == null ? -1 : type.ordinal());
            Object cachedFocus = composer.rememberedValue();
            if (typeChangedForFocus || cachedFocus == empty) {
               cachedFocus = new g(onSelect, type, (byte) 23);
               composer.updateRememberedValue(cachedFocus);
            }

            // Focus also selects the tab through the focus lambda; the selected tab gets a
            // different background colour.
            AppComponents.ScaledContainer(onClick, k33.x0(tabModifier, (or0) cachedFocus), null, AppComponents.cornerLarge, 1.05F, isSelected ? uz2.c : q31.d, uz2.a, q31.a, Composables.composableLambda(-1025965682, new me1(isSelected, label, counts, type, (byte) 0), composer), composer, 100687872, 4);
         }

         composer.endGroup(false);
         composer.endGroup(true);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new gh1(selected, counts, onSelect, changed);
      }
   }

   /**
    * A full-width row 70 high; defaults bit 0x10 means no long-click and 0x20 means progress 0.
    */
   public static final void showActionButton(CatalogItem item, String label, mr0 onClick, up1 modifier, mr0 onLongClick, float progress, GroupComposer composer, int changed, int defaults) {
      composer.startRestartGroup(-948088854);
      int flags = changed | (composer.changed(item) ? 4 : 2) | (composer.changed(label) ? 32 : 16) | (composer.changedInstance(onClick) ? 256 : 128) | (composer.changed(modifier) ? 2048 : 1024);
      int longClickDefault = defaults & 0x10;
      int withLongClick;
      mr0 longClick;
      if (longClickDefault != 0) {
         // A default parameter is marked 0x6000, "static", so it is not compared.
         withLongClick = flags | 0x6000;
         longClick = onLongClick;
      } else {
         longClick = onLongClick;
         withLongClick = flags | (composer.changedInstance(onLongClick) ? 16384 : 8192);
      }

      int progressDefault = defaults & 0x20;
      int allFlags;
      if (progressDefault != 0) {
         allFlags = withLongClick | 0x30000;
      } else {
         allFlags = withLongClick | (composer.changed(progress) ? 131072 : 65536);
      }

      // 0x12493 takes each parameter's changed bit plus bit 0; 74898 means nothing changed.
      if (composer.shouldExecute(allFlags & 1, (0x12493 & allFlags) != 74898)) {
         if (longClickDefault != 0) {
            longClick = null;
         }

         if (progressDefault != 0) {
            progress = 0.0F;
         }

         up1 sized = rn2.b(rn2.a(modifier, 1.0F), 70.0F);
         long background = yu.b(0.75F, q31.b);
         ComposableLambda content = Composables.composableLambda(-326514263, new le1(item, label, progress, (byte) 0), composer);
         // Shifting right by 6 moves onClick's flags (bits 6-8) into slot 0 and modifier's into
         // slot 1 for ScaledContainer.
         int shifted = allFlags >> 6;
         AppComponents.ScaledContainer(onClick, sized, longClick, null, 1.015F, background, 0L, 0L, content, composer, shifted & 0xe | 0x6006000 | shifted & 0x380, 200);
      } else {
         composer.skipToGroupEnd();
      }

      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new ne1(item, label, onClick, modifier, longClick, progress, changed, defaults);
      }
   }
}
