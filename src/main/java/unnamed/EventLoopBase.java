/*
 * Base for a coroutine event loop. It keeps a lazily created FIFO queue of dispatched tasks and a
 * use counter; subclasses supply shutdown and timing. processNextEvent runs one queued task per
 * call. decrementUseCount shuts the loop down once the count reaches zero or below, provided a
 * confined use was ever recorded.
 */
package unnamed;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class EventLoopBase extends CoroutineDispatcher {

    public static final int DEFAULT_COUNT;

  public long useCount;


    public boolean shutdownRequested;

  public ArrayDeque queue;

  static {
    DEFAULT_COUNT = 0;
  }

    /**
     * Any valid parallelism returns this loop itself, so limiting never creates a separate
     * dispatcher.
     */
    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism, String name) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        return this;
    }

  // Unconfined uses are counted in the upper 32 bits.
  public final void incrementUseCount(boolean unconfined) {
    useCount += unconfined ? 4294967296L : 1L;
      // Only a confined use arms shutdown, so a loop used only in unconfined mode is never shut
      // down by decrementUseCount.
      if (!unconfined) {
        shutdownRequested = true;
      }

  }
  public final void decrementUseCount(boolean unconfined) {
      this.useCount -= unconfined ? 4294967296L : 1L;
      if (this.useCount <= 0L && this.shutdownRequested) {
          this.shutdown();
      }

  }
  public final void enqueue(DispatchedTask task) {
    ArrayDeque taskQueue = this.queue;
      if (taskQueue == null) {
          taskQueue = new ArrayDeque();
          this.queue = taskQueue;

      }

    taskQueue.addLast(task);
  }

  public final boolean processNextEvent() {
    ArrayDeque taskQueue = this.queue;
    if (taskQueue != null) {
      // Returns false both when the queue was never created and when it is empty.
      DispatchedTask task = (DispatchedTask) (taskQueue.isEmpty() ? null : taskQueue.removeFirst());
      if (task != null) {
        task.run();
        return true;
      }
    }

    return false;
  }

    public abstract void shutdown();

  public abstract long nextTime();
}
