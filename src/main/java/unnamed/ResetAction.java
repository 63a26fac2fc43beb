package unnamed;

public final class ResetAction extends LambdaBase implements Producer
{
    public final byte kind;
    public final TransformState this$0;

    public ResetAction(final TransformState this$0, final byte kind) {
        super(0);
        this.kind = kind;
        this.this$0 = this$0;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return this.this$0;
            }
            default: {
                final TransformState this$0 = this.this$0;
                // Clears every gesture flag and returns scale, offset, samples and elapsed time to
                // their initial values. The shared container must have been built with kind 2,
                // whose fields are observable values.
                this$0.activeState.setValue(false);
                this$0.setActive(false);
                final AppContainer container = this$0.state;
                ((ObservableValue)container.appContext).setValue(false);
                ((ObservableValue)container.httpClient).setValue(false);
                ((ObservableValue)container.accountsStore).setValue(false);
                ((ObservableValue)container.sessionManager).setValue(false);
                this$0.packedValue = PackedValue.DEFAULT;
                this$0.scaleX = 1.0f;
                this$0.scaleY = 1.0f;
                final SampleBuffer sampler = this$0.sampler;
                if (sampler != null) {
                    ArrayUtils.reset(sampler.samples);
                    sampler.size = 0;
                }
                this$0.offset = PackedOffset.DEFAULT;
                this$0.elapsed = 0L;
                return UnitValue.INSTANCE;
            }
        }
    }
}
