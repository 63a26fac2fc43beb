package unnamed;

public final class DispatchAction implements Producer
{
    public final byte kind;
    public final StateUpdate this$0;
    public final CatalogItem val$event;

    public DispatchAction(final StateUpdate this$0, final CatalogItem val$event, final byte kind) {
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
                this.this$0.apply(this.val$event);
                return UnitValue.INSTANCE;
            }
            case 1: {
                this.this$0.apply(this.val$event);
                return UnitValue.INSTANCE;
            }
            default: {
                this.this$0.apply(this.val$event);
                return UnitValue.INSTANCE;
            }
        }
    }
}
