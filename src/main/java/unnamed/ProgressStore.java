/*
 * Keeps one account's watchlist and playback history in a state flow. The state is loaded from a
 * JSON file at construction and written back by a save loop launched on the default dispatcher.
 * Every change goes through update, which applies a function with compare-and-set and then emits
 * on the save flow. That flow drops its oldest buffered signal when full, so tryEmit never fails.
 * remove and toggleSaved build account-scoped keys and pass their edits to update.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import app.checktv.tv.data.Entry;
import app.checktv.tv.data.HistoryItem;
import app.checktv.tv.data.LibraryFile;
import app.checktv.tv.data.MediaKind;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.serialization.KSerializer;

public final class ProgressStore {
  public final String accountId;
  public final File file;
  public final MutableStateFlow state;
  public final MutableSharedFlow saveSignal;
  public final StateFlow derivedState;

  public ProgressStore(String accountId, File file, CoroutineScope scope) {
    accountId.getClass();
    this.accountId = accountId;
    this.file = file;
      LibraryFile stored = (LibraryFile) JsonFileIo.read(file, LibraryFile.Companion.serializer());
      // A null read starts the store with empty saved and progress lists.
      if (stored == null) {
          EmptyList empty = EmptyList.INSTANCE;
          stored = new LibraryFile(empty, empty);
      }
      MutableStateFlow holder = StateFlowKt.MutableStateFlow(new ProgressState(stored.saved, stored.progress));
      this.state = holder;
      // Read-only view for consumers; every write goes through update.
      this.derivedState = FlowKt.asStateFlow(holder);
      this.saveSignal = SharedFlowKt.MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST);
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      BuildersKt.launch(scope, defaultDispatcher, CoroutineStart.DEFAULT, new SaveLoop(this, null, (byte) 5));

  }

  /**
   * Writes whatever state is current when the save runs, not the state at the time of the signal.
   */
  public final void save() {
      ProgressState progressState = (ProgressState) this.state.getValue();
      KSerializer serializer = LibraryFile.Companion.serializer();
      LibraryFile stored = new LibraryFile(progressState.saved, progressState.progress);
      JsonFileIo.write(file, serializer, stored);
  }

  public final void remove(Entry item) {
    item.getClass();
      Long seriesId;
      // Removing a whole series clears every history entry whose episode belongs to that series
      // id; any other item clears only the entry with its own key.
      if (item.kind == MediaKind.SERIES && !item.isEpisode()) {
          seriesId = item.xtreamId;
      } else {
          seriesId = null;
      }

    String itemKey = KeyUtils.key(item, this.accountId);
    Iterable entries = ((ProgressState) this.state.getValue()).progress;
    ArrayList matching = new ArrayList<>();

    Iterator iterator = entries.iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();
      HistoryItem progressEntry = (HistoryItem) element;
      boolean matches;
      if (seriesId != null) {
        Long entrySeriesId = progressEntry.entry.episodeOf;
        long wanted = seriesId;
        matches = entrySeriesId != null && entrySeriesId.longValue() == wanted;
      } else {
        matches = Intrinsics.areEqual(progressEntry.key, itemKey);
      }
      if (matches) {
        matching.add(element);
      }
    }

    ArrayList keysToRemove = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matching, 10));
    int size = matching.size();
    for (int i = 0; i < size; i++) {
        keysToRemove.add(((HistoryItem) matching.get(i)).key);
    }

      // When nothing matches, no update runs and no save is signalled.
      if (!keysToRemove.isEmpty()) {
            update(new RemoveAction(keysToRemove, (byte) 5));
         }
  }

  /**
   * apply must have no side effects, because it runs again whenever another writer changes the
   * state between the read and compareAndSet.
   */
  public final void update(Function1 apply) {
      MutableStateFlow holder;
      Object current;
      do {
          holder = this.state;
          current = holder.getValue();
      } while (!holder.compareAndSet(current, apply.invoke(current)));
      // Emits only after the new state has been committed.
      this.saveSignal.tryEmit(Unit.INSTANCE);
  }

  /**
   * Toggles the item on the watchlist: adds it when its key was absent when checked, else removes
   * it, and returns whether it was added; the action receives that flag instead of checking again.
   */
  public final boolean toggleSaved(Entry item) {
    item.getClass();
    String itemKey = KeyUtils.key(item, this.accountId);
    boolean shouldAdd = !((ProgressState) this.state.getValue()).savedKeys().contains(itemKey);
    this.update(new AddAction((byte) 0, itemKey, item, shouldAdd));
    return shouldAdd;
  }

}
