package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

/**
 * Turns a number into a double limited to range.min through range.max. kind picks whether clamping
 * happens before or after the mapping. coerceIn throws IllegalArgumentException if min exceeds
 * max.
 */
public final class DoubleMapperLambda extends Lambda implements Function1 {
    public final byte kind;
    public final MappedRange range;

    public DoubleMapperLambda(MappedRange range, byte kind) {
        super(1);
        this.kind = kind;
        this.range = range;
    }

    @Override
    public final Object invoke(Object value) {
        double doubleValue = ((Number) value).doubleValue();
        // Kind 0 clamps the input, then maps it. With range 0..1, an input of 1.5 becomes
        // valueMapper(1.0). Other kinds map first and clamp the result, giving
        // coerceIn(doubleMapper(1.5), 0, 1).
        if (kind == 0) {
            return range.valueMapper.applyAsDouble(RangesKt.coerceIn(doubleValue, range.min, range.max));
        }
        return RangesKt.coerceIn(range.doubleMapper.applyAsDouble(doubleValue), range.min, range.max);
    }
}
