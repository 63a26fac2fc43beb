/*
 * Keeps listeners for one playback thread. Each queued event takes a snapshot of the listeners at
 * that moment and runs, in order, on flush. A flush reached from inside a running event only
 * appends to the pending queue instead of recursing. When a looper, a clock and an
 * iteration-finished listener are all supplied, flush posts message 1 at the front of the handler
 * queue unless one is already waiting. add takes the lock and has no thread check, and it does
 * nothing after release.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
  public final IterationFinishedListener iterationFinishedListener;
  public final Thread playbackThread;
  public final Object lock;
  public final HandlerWrapper handlerWrapper;
  public final CopyOnWriteArraySet listeners;
  public final ArrayDeque pendingRunnables;
  public final ArrayDeque queuedEvents;
  /**
   * When false, the playback-thread assertions are skipped.
   */
  public final boolean checkThread;
  public boolean released;

  public ListenerSet(Thread playbackThread) {
    // No looper or clock is given, so no handler is created and no message is ever posted.
    this(new CopyOnWriteArraySet(), null, playbackThread, null, null, true);
  }

  public ListenerSet(CopyOnWriteArraySet listeners, Looper looper, Thread playbackThread, HandlerClock clock, IterationFinishedListener iterationFinishedListener, boolean checkThread) {
    this.playbackThread = playbackThread;
    this.listeners = listeners;
    this.iterationFinishedListener = iterationFinishedListener;
    this.lock = new Object();
    this.pendingRunnables = new ArrayDeque();
    this.queuedEvents = new ArrayDeque();
      HandlerWrapper handlerWrapper;
      // A handler exists only when all three arguments are non-null; flush assumes it exists
      // whenever the finished listener is set, so that listener also requires a looper and a
      // clock.
      if (looper != null && clock != null && iterationFinishedListener != null) {
          handlerWrapper = clock.createHandler(looper, new HandlerCallback(this, (byte) 0));} else {
          handlerWrapper = null;
      }
    this.handlerWrapper = handlerWrapper;
    this.checkThread = checkThread;
  }

  public final void add(Object listener) {
    listener.getClass();
    synchronized (this.lock) {
      if (!released) {
          this.listeners.add(new ListenerHolder(listener));
      }
    }
  }

  public final void flush() {
      if (checkThread) {Assertions.checkState(Thread.currentThread() == this.playbackThread);}
    if (!this.queuedEvents.isEmpty()) {
      if (this.iterationFinishedListener != null) {
        HandlerWrapper wrapper = this.handlerWrapper;
        wrapper.getClass();
        Handler handler = wrapper.handler;
          if (!handler.hasMessages(1)) {
              MessageWrapper messageWrapper = wrapper.obtainMessage(1);
              Message message = messageWrapper.message;
              message.getClass();
              handler.sendMessageAtFrontOfQueue(message);
              messageWrapper.recycle();
          }
      }

      // A non-empty pending queue means an outer flush is already draining it, so this call only
      // appends. Each runnable is removed after it runs, so a nested flush sees the queue as
      // non-empty.
      boolean wasEmpty = this.pendingRunnables.isEmpty();
      this.pendingRunnables.addAll(this.queuedEvents);
      this.queuedEvents.clear();
      if (wasEmpty) {
        while (!this.pendingRunnables.isEmpty()) {
          ((Runnable) this.pendingRunnables.peekFirst()).run();
            this.pendingRunnables.removeFirst();
        }
      }
    }

  }

  public final void queueEvent(int eventFlag, Event event) {
    if (this.checkThread) {Assertions.checkState(Thread.currentThread() == this.playbackThread);}
    // Copying the set fixes which listeners receive this event, even if listeners are added or
    // removed before it runs.
    CopyOnWriteArraySet listenerSnapshot = new CopyOnWriteArraySet(this.listeners);
    QueuedEvent item = new QueuedEvent(listenerSnapshot, eventFlag, event);
    this.queuedEvents.add(item);
  }

  public final void release() {
      if (checkThread) {Assertions.checkState(Thread.currentThread() == this.playbackThread);}
    synchronized (this.lock) {
      this.released = true;
      }

      // Each holder is marked released, and any holder still owed an iteration-finished callback
      // receives it now, before the set is cleared.
      for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) this.listeners) {
        IterationFinishedListener finishedListener = this.iterationFinishedListener;
        holder.released = true;
        if (finishedListener != null && holder.needsIterationFinishedEvent) {
          holder.needsIterationFinishedEvent = false;
          finishedListener.onIterationFinished(holder.listener, holder.flags.build());
        }
      }

      this.listeners.clear();
  }

  public final void sendEvent(int eventFlag, Event event) {
    queueEvent(eventFlag, event);
    flush();
  }
}
