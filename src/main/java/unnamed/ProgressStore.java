package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class ProgressStore {
  public final String accountId;
  public final File file;
  public final StateHolder state;
  public final DerivedState events;
  public final EventFlow derivedState;

  /**
   * Loads the saved and in-progress lists from the file and starts a save loop in the given scope;
   * a missing or unreadable file yields two empty lists.
   */
  public ProgressStore(String accountId, File file, CoroutineScope scope) {
    // Fails fast with a NullPointerException when accountId is null.
    accountId.getClass();
    this.accountId = accountId;
    this.file = file;
      StoredState stored = (StoredState) JsonFileIo.read(file, StoredState.Companion.serializer());
      if (stored == null) {
          EmptyItems empty = EmptyItems.INSTANCE;
          stored = new StoredState(empty, empty);
      }
      StateHolder holder = StateFlows.create(new ProgressState(stored.saved, stored.progress));
      this.state = holder;
      this.events = new DerivedState(holder, null);
      // Holds one pending signal and drops the oldest, so bursts of updates collapse into a single
      // save request rather than blocking emitters.
      this.derivedState = StateFactory.eventFlow(1, 1, BufferOverflow.DROP_OLDEST);
      TaskDispatcher defaultDispatcher = Dispatchers.DEFAULT;
      Paint2.launch(scope, CoroutineContexts.EMPTY, new SaveLoop(this, null, (byte) 5), 2);

  }

  /**
   * Writes a snapshot of the current state, so edits made during the write go out on the next
   * save.
   */
  public final void save() {
      ProgressState progressState = (ProgressState) this.state.getValue();
      KSerializer serializer = StoredState.Companion.serializer();
      StoredState stored = new StoredState(progressState.saved, progressState.progress);
      JsonFileIo.write(file, serializer, stored);
  }

  /**
   * For a series with an id, every progress entry of that series is removed; otherwise only the
   * entry with the item's own key is removed.
   */
  public final void remove(CatalogItem item) {
    item.getClass();
      Long seriesId;
      if (item.type == ContentType.SERIES && !item.hasNoId()) {
          seriesId = item.id;
      } else {
          seriesId = null;
      }

    String itemKey = KeyUtils.key(item, this.accountId);
    Iterable entries = ((ProgressState) this.state.getValue()).progress;
    ArrayList matching = new ArrayList<>();

    Iterator iterator = entries.iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();
      ProgressEntry progressEntry = (ProgressEntry) element;
      boolean matches;
      if (seriesId != null) {
        Long entrySeriesId = progressEntry.item.seriesId;
        long wanted = seriesId;
        matches = entrySeriesId != null && entrySeriesId.longValue() == wanted;
      } else {
        matches = Strings.equals(progressEntry.key, itemKey);
      }
      if (matches) {
        matching.add(element);
      }
    }

    ArrayList keysToRemove = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(matching, 10));
    int size = matching.size();
    for (int i = 0; i < size; i++) {
        keysToRemove.add(((ProgressEntry) matching.get(i)).key);
    }

      // Skips the update and its save signal when nothing matched.
      if (!keysToRemove.isEmpty()) {
            update(new RemoveAction(keysToRemove, (byte) 5));
         }
  }

  /**
   * Retries until the compare-and-set succeeds, so apply may run more than once and should have no
   * side effects. The save signal is emitted once, after the successful swap.
   */
  public final void update(StateUpdate apply) {
      StateHolder holder;
      Object current;
      do {
          holder = this.state;
          current = holder.getValue();
      } while (!holder.compareAndSet(current, apply.apply(current)));
      this.derivedState.emit(Unit.INSTANCE);
  }

  /**
   * Returns true only if the key was absent when checked; the action receives that flag instead of
   * checking again.
   */
  public final boolean addIfMissing(CatalogItem item) {
    item.getClass();
    String itemKey = KeyUtils.key(item, this.accountId);
    boolean shouldAdd = !((ProgressState) this.state.getValue()).savedKeys().contains(itemKey);
    this.update(new AddAction((byte) 0, itemKey, item, shouldAdd));
    return shouldAdd;
  }

}
