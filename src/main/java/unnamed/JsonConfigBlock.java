package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

/**
 * A Json { } configuration block; kind 18 configures the app's shared format, which reads panel
 * answers leniently: unknown keys are skipped, numbers may come quoted and ids unquoted, and a
 * null or unknown value falls back to the field's default.
 */
public final class JsonConfigBlock implements Function1<JsonBuilder, Unit> {
    public final byte kind;

    public JsonConfigBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(JsonBuilder builder) {
        // With unknown keys ignored, a field a panel adds does not fail the whole answer.
        builder.setIgnoreUnknownKeys(true);
        builder.setLenient(true);
        builder.setCoerceInputValues(true);
        // Null properties are left out on write, and a missing nullable field reads as null.
        builder.setExplicitNulls(false);
        return Unit.INSTANCE;
    }
}
