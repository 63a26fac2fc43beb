package unnamed;

/**
 * Keys compare by source, so an equal source reuses the existing node and only update runs.
 */
final class SourceKey extends BaseKey {
    public final Source2 source;

    public SourceKey(Source2 source) {
        this.source = source;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SourceKey)) {
            return false;
        }
        Source2 otherSource = ((SourceKey) object).source;
        return Objects2.areEqual(this.source, otherSource);
    }

    @Override
    public final KeyNode create() {
        return new SourceState(this.source);
    }

    @Override
    public final int hashCode() {
        return this.source.hashCode();
    }

    @Override
    public final void update(KeyNode node) {
        SourceState sp = (SourceState) node;
        sp.getClass();
        LayoutDir direction = FlexChild.requireNode(sp).layoutDirection;
        // The source is resolved against the node's current layout direction on every update.
        Source2 resolved = Styles.resolve(this.source, direction);
        sp.applyStyle(resolved, (Config) Props.currentValue(sp, Keys.CONFIG));
        MinSizeState minSizeState = sp.minSizeState;
        // update requires minSizeState to be set beforehand and throws otherwise.
        if (minSizeState == null) {
            throw Errors.illegalState("Min size state is not set.");
        }
        MinSizeState.update(minSizeState, null, null, resolved, 23);
        // The node is invalidated last, after the style and the min size state are updated.
        NumberUtils.invalidate(sp);
    }
}
