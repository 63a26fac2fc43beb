package unnamed;

import app.checktv.tv.data.Entry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Function0
{
    public final byte kind;
    public final Function1 this$0;
    public final Entry val$event;

    public DispatchAction(final Function1 this$0, final Entry val$event, final byte kind) {
        this.kind = kind;
        this.this$0 = this$0;
        this.val$event = val$event;
    }

    /**
     * Every kind applies the same event.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.this$0.invoke(this.val$event);
                return Unit.INSTANCE;
            }
            case 1: {
                this.this$0.invoke(this.val$event);
                return Unit.INSTANCE;
            }
            default: {
                this.this$0.invoke(this.val$event);
                return Unit.INSTANCE;
            }
        }
    }
}
