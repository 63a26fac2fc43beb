/*
 * Wraps a callback and an Entry as a no-argument function: invoking it passes the stored entry to
 * the callback and returns Unit.
 */
package unnamed;

import app.checktv.tv.data.Entry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Function0
{
    public final byte kind;
    public final Function1 callback;
    public final Entry entry;

    public DispatchAction(final Function1 callback, final Entry entry, final byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // Kind 0, kind 1 and every other kind take identical branches, so the kind value does not
        // change what runs or what is returned.
        switch (this.kind) {
            case 0: {
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke(this.entry);
                return Unit.INSTANCE;
            }
        }
    }
}
