package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class ResetAction extends Lambda implements Function0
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
                ((MutableState)container.appContext).setValue(false);
                ((MutableState)container.httpClient).setValue(false);
                ((MutableState)container.accountsStore).setValue(false);
                ((MutableState)container.sessionManager).setValue(false);
                this$0.packedValue = PackedValue.DEFAULT;
                this$0.scaleX = 1.0f;
                this$0.scaleY = 1.0f;
                final SampleBuffer sampler = this$0.sampler;
                if (sampler != null) {
                    Arrays.fill(sampler.samples, null);
                    sampler.size = 0;
                }
                this$0.offset = PackedOffset.DEFAULT;
                this$0.elapsed = 0L;
                return Unit.INSTANCE;
            }
        }
    }
}
