/*
 * A no-argument lambda over a TransformState. Kind 0 only returns the transform; any other kind
 * resets it to initial values and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class ResetAction extends Lambda implements Function0
{
    public final byte kind;
    public final TransformState transform;

    public ResetAction(final TransformState transform, final byte kind) {
        super(0);
        this.kind = kind;
        this.transform = transform;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return this.transform;
            }
            default: {
                final TransformState transform = this.transform;
                transform.activeState.setValue(false);
                transform.setActive(false);
                // The four boolean snapshot states of the container are set to false; its float,
                // offset and packed-value states are left unchanged.
                final AppContainer container = transform.state;
                ((MutableState)container.appContext).setValue(false);
                ((MutableState)container.httpClient).setValue(false);
                ((MutableState)container.accountsStore).setValue(false);
                ((MutableState)container.sessionManager).setValue(false);
                // Scale returns to 1, and the packed value, offset and elapsed time return to
                // their defaults or to 0.
                transform.packedValue = PackedValue.DEFAULT;
                transform.scaleX = 1.0f;
                transform.scaleY = 1.0f;
                // Nulling every sample slot before zeroing size drops the buffer's references to
                // old samples; a transform without a sampler skips this step.
                final SampleBuffer sampler = transform.sampler;
                if (sampler != null) {
                    Arrays.fill(sampler.samples, null);
                    sampler.size = 0;
                }
                transform.offset = PackedOffset.DEFAULT;
                transform.elapsed = 0L;
                return Unit.INSTANCE;
            }
        }
    }
}
