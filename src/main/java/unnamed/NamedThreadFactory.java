/*
 * Creates threads that all carry the fixed name given at construction; the mode byte decides
 * whether their priority is changed.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String name;
    /**
     * Only 0 is handled apart; every other value takes the default branch.
     */
    public final byte mode;

    public NamedThreadFactory(String name, byte mode) {
        this.mode = mode;
        this.name = name;
    }

    public final Thread newThread(Runnable runnable) {
        switch(this.mode) {
            case 0: {
                break;
            }
            default: {
                // Every nonzero mode returns here, and the thread keeps the priority Java gives a
                // new thread, taken from the thread that creates it.
                return new Thread(runnable, this.name);
            }
        }
        // Mode 0 creates threads with the highest priority.
        Thread thread = new Thread(runnable, this.name);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
