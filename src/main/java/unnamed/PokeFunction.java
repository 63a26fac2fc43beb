/*
 * Zero-argument function reference to poke that, on each invoke, adds one to a Compose
 * MutableIntState and returns Unit, so readers of that state see a new value.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PokeFunction extends FunctionReferenceImpl implements Function0 {
    public final MutableIntState state;

    public PokeFunction(MutableIntState state) {
        super(0, ComposeUiUtilKtKt.class, "poke", "PlayerScreen$poke(Landroidx/compose/runtime/MutableIntState;)V", 0);
        this.state = state;
    }

    @Override
    public final Object invoke() {
        MutableIntState state = this.state;
        // At Integer.MAX_VALUE the increment wraps to Integer.MIN_VALUE.
        state.setIntValue(state.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
