package unnamed;

/**
 * A no-argument function that increments the counter by one each time it is invoked, e.g. from 4
 * to 5.
 */
public final class PokeFunction extends FunctionRef implements NoArgFunction {
    public final CounterState state;

    public PokeFunction(CounterState state) {
        super(0, PlayerScreenKt.class, "poke", "PlayerScreen$poke(Landroidx/compose/runtime/MutableIntState;)V", 0);
        this.state = state;
    }

    @Override
    public final Object invoke() {
        CounterState state = this.state;
        state.set(state.get() + 1);
        return VoidResult.INSTANCE;
    }
}
