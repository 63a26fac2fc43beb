package unnamed;

/**
 * Reports scroll metrics of a list state, estimating content extent from the first visible item as
 * if every item were 500 units tall.
 */
public final class LazyLayoutInfoAdapter implements ScrollSemantics {
    public final ListScrollState state;

    public LazyLayoutInfoAdapter(ListScrollState state) {
        this.state = state;
    }

    @Override
    public final int getMainAxisSize() {
        // the viewport size is packed as width in the high and height in the low 32 bits
        return (int) (state.getLayoutInfo().orientation == AxisOrientation.Vertical
                ? state.getLayoutInfo().getViewportSize() & 0xFFFFFFFFL
                : state.getLayoutInfo().getViewportSize() >> 32);
    }

    @Override
    public final float getItemsSize() {
        int firstIndex = state.scrollPosition.index.getIntValue();
        int firstOffset = state.scrollPosition.offset.getIntValue();
        // For example, first index 3 with offset 40 gives 3 * 500 + 40 = 1540.
        return firstIndex * 500 + firstOffset;
    }

    @Override
    public final GridDimensions getMinimumSize() {
        return new GridDimensions(-1, -1);
    }

    @Override
    public final Object emitPlacement(int index, CoroutineContinuation continuation) {
        Object placed = ListScrollState.scrollToItem(state, index, continuation);
        return placed == CoroutineSignal.COROUTINE_SUSPENDED ? placed : UnitValue.INSTANCE;
    }

    @Override
    public final int getSpacing() {
        // Negative start offset plus end padding; a start offset of -16 with padding 8 gives 24.
        return -state.getLayoutInfo().startOffset + state.getLayoutInfo().endPadding;
    }

    @Override
    public final float getExtendedSize() {
        int firstIndex = state.scrollPosition.index.getIntValue();
        int firstOffset = state.scrollPosition.offset.getIntValue();
        // While more content can scroll in, 100 is added so the extent stays ahead of the current
        // position.
        return state.canScrollForward() ? firstIndex * 500 + firstOffset + 100.0f : firstIndex * 500 + firstOffset;
    }
}
