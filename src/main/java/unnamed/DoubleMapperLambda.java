package unnamed;

public final class DoubleMapperLambda extends LambdaBase implements Callback1 {
    public final byte kind;
    public final MappedRange range;

    /**
     * Kind 0 clamps the input before mapping; any other kind maps first and clamps the result.
     */
    public DoubleMapperLambda(MappedRange range, byte kind) {
        this.kind = kind;
        this.range = range;
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        double doubleValue = ((Number) value).doubleValue();
        if (kind == 0) {
            return range.valueMapper.apply(SharedUtils.coerceIn(doubleValue, range.min, range.max));
        }
        return SharedUtils.coerceIn(range.doubleMapper.apply(doubleValue), range.min, range.max);
    }
}
