/*
 * Reads and writes a Favorite as three required elements (key, entry, savedAt), handing the nested
 * Entry to Entry's own serializer. Both directions address elements by the indexes fixed in the
 * static block, so the addElement order, the switch cases and the encode calls must stay in step.
 * The one shared INSTANCE keeps no per-call state.
 */
package unnamed;

import app.checktv.tv.data.Entry;
import app.checktv.tv.data.Favorite;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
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
 * Serializer for one watchlist entry of a library file.
 */
public final class FavoriteSerializer implements GeneratedSerializer {
    public static final FavoriteSerializer INSTANCE = new FavoriteSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The count 3 must match the addElement calls below. INSTANCE is already assigned here
        // because its initializer comes first.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.checktv.tv.data.Favorite", INSTANCE, 3);
        // false marks each element as required, which deserialize enforces with the mask 7.
        generated.addElement("key", false);
        generated.addElement("entry", false);
        generated.addElement("savedAt", false);
        descriptor = generated;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        String key = null;
        Entry entry = null;
        long savedAt = 0L;
        // bit n set means element n was read
        int seen = 0;
        while (true) {
            // Elements are read by index in whatever order the input gives them. A repeated
            // element overwrites the earlier value.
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
                    // The value read so far is passed as the previous value. On the first read it
                    // is null.
                    entry = (Entry) input.decodeSerializableElement(descriptor, 1, Entry.Companion.serializer(), entry);
                    seen |= 2;
                    break;
                case 2:
                    savedAt = input.decodeLongElement(descriptor, 2);
                    seen |= 4;
                    break;
                default:
                    // An index outside 0..2 fails the whole read instead of being skipped.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // 7 covers bits 0 to 2, so all three elements must be present. Without savedAt, seen is 3
        // and 3 & 7 != 7, which raises a missing-field error, so Favorite never gets a null key or
        // entry or the 0 placeholder.
        if ((seen & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, descriptor);
        }
        return new Favorite(key, entry, savedAt);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, Entry.Companion.serializer(), LongSerializer.INSTANCE};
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
        Favorite value = (Favorite) obj;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // All three are written every time, in index order, as the required flags demand.
        output.encodeStringElement(descriptor, 0, value.key);
        output.encodeSerializableElement(descriptor, 1, Entry.Companion.serializer(), value.entry);
        output.encodeLongElement(descriptor, 2, value.savedAt);
        output.endStructure(descriptor);
    }
}
