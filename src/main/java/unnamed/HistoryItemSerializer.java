/*
 * Reads and writes a HistoryItem as five elements: key, entry and watchedAt are required, while
 * position and duration are optional nullable longs. Both directions address elements by the
 * indexes fixed in the static block, so the addElement order, the switch cases and the encode
 * calls must agree. Reading accepts elements in any order and checks only the required three.
 * Writing leaves out a null optional element, which then reads back as null.
 */
package unnamed;

import app.checktv.tv.data.Entry;
import app.checktv.tv.data.HistoryItem;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for one history entry of a library file; position and duration are optional.
 */
public final class HistoryItemSerializer implements GeneratedSerializer {
    public static final HistoryItemSerializer INSTANCE = new HistoryItemSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The true flags at indexes 3 and 4 mark the optional elements. This is why the
        // missing-field mask below covers only bits 0 to 2.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.checktv.tv.data.HistoryItem", INSTANCE, 5);
        generated.addElement("key", false);
        generated.addElement("entry", false);
        generated.addElement("watchedAt", false);
        generated.addElement("position", true);
        generated.addElement("duration", true);
        descriptor = generated;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        String key = null;
        Entry entry = null;
        long watchedAt = 0L;
        // An absent position or duration keeps this null, matching what serialize leaves out.
        Long position = null;
        Long duration = null;
        // bit n set means element n was read
        int seen = 0;
        while (true) {
            int index = input.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            }
            switch (index) {
                case 0:
                    key = input.decodeStringElement(descriptor, 0);
                    seen |= 1;
                    break;
                case 1:
                    entry = (Entry) input.decodeSerializableElement(descriptor, 1, Entry.Companion.serializer(), entry);
                    seen |= 2;
                    break;
                case 2:
                    watchedAt = input.decodeLongElement(descriptor, 2);
                    seen |= 4;
                    break;
                case 3:
                    // Nullable decoding accepts an explicit null in the input as well as a number.
                    position = (Long) input.decodeNullableSerializableElement(descriptor, 3, LongSerializer.INSTANCE, position);
                    // Bits 8 and 16 are recorded but never checked, since these elements may be
                    // missing.
                    seen |= 8;
                    break;
                case 4:
                    duration = (Long) input.decodeNullableSerializableElement(descriptor, 4, LongSerializer.INSTANCE, duration);
                    seen |= 16;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // Bits 3 and 4 are masked out. With key, entry and watchedAt but no position, seen is 7
        // and the read passes with position null. Without watchedAt, seen is at most 27, and 27 &
        // 7 = 3, so the read fails.
        if ((seen & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, descriptor);
        }
        return new HistoryItem(key, entry, watchedAt, position, duration);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order follows the element indexes. The nullable wrappers at 3 and 4 match the Long
        // fields that may hold null.
        return new KSerializer[]{StringSerializer.INSTANCE, Entry.Companion.serializer(), LongSerializer.INSTANCE, BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE)};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return new KSerializer[0];
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        HistoryItem value = (HistoryItem) obj;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // An optional element is left out while it holds its default, unless the format asks for defaults.
        output.encodeStringElement(descriptor, 0, value.key);
        output.encodeSerializableElement(descriptor, 1, Entry.Companion.serializer(), value.entry);
        output.encodeLongElement(descriptor, 2, value.watchedAt);
        // For example, position 120 with duration null writes position and omits duration. A
        // format that asks for defaults gets an explicit null instead.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.position != null) {
            output.encodeNullableSerializableElement(descriptor, 3, LongSerializer.INSTANCE, value.position);
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.duration != null) {
            output.encodeNullableSerializableElement(descriptor, 4, LongSerializer.INSTANCE, value.duration);
        }
        output.endStructure(descriptor);
    }
}
