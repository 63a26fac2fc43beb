package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final byte kind;
    public final Object this$0;

    public AppBroadcastReceiver(final Object this$0, final byte kind) {
        super();
        this.kind = kind;
        this.this$0 = this$0;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (kind) {
            case 0:
                final CapabilityMonitor monitor = (CapabilityMonitor)this.this$0;
                if (!this.isInitialStickyBroadcast()) {
                    final List devices = monitor.currentDevices();
                    monitor.update(CapabilityResolver.resolve(context, intent, monitor.attributes, monitor.preferredDevice, devices));
                }
                return;
            default:
                ((ExecutorHolder)this.this$0).executor.execute(new ContextTask(this, context, (byte)21));
        }
    }
}
