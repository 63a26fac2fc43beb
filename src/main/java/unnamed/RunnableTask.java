package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class RunnableTask implements Runnable
{
    public final byte kind;
    public final boolean val$downgradeOrLose;
    public final Object this$0;

    public RunnableTask(final DeferredCall this$0, final boolean val$downgradeOrLose) {
        this.kind = 0;
        this.this$0 = this$0;
        this.val$downgradeOrLose = val$downgradeOrLose;
    }

    public RunnableTask(final LoadCallback this$0, final IOException ex, final boolean val$downgradeOrLose) {
        this.kind = 1;
        this.this$0 = this$0;
        this.val$downgradeOrLose = val$downgradeOrLose;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final PlaybackCallback callback = (PlaybackCallback)((DeferredCall)this.this$0).receiver;
                final String platformName = PlatformInfo.NAME;
                final PlayerCore player = ((PlayerCallbacks)callback).player;
                final boolean val$downgradeOrLose = this.val$downgradeOrLose;
                // Listeners are notified only when the option actually changes value.
                if (player.optionEnabled != val$downgradeOrLose) {
                    player.optionEnabled = val$downgradeOrLose;
                    player.listeners.send(23, new OptionChangedEvent(val$downgradeOrLose));
                }
                return;
            }
            default: {
                final TaggedHolder holder = ((LoadSession)((LoadCallback)this.this$0).owner).holder;
                Objects.requireNonNull(holder);
                final LoadTracker tracker = (LoadTracker)holder.value;
                Verifier.verify(tracker.state);
                // Loading starts only when the flag is set and no load is already pending.
                if (this.val$downgradeOrLose && tracker.pending == null) {
                    tracker.start();
                }
                return;
            }
        }
    }
}
