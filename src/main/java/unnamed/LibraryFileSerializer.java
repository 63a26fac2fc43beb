/*
 * Converts a LibraryFile to and from its serialized form with kotlinx.serialization, as two
 * optional list elements: "saved" with favorites and "progress" with history items. deserialize
 * takes elements in whatever order the decoder yields them, records which ones arrived in a
 * bitmask, and uses an empty list for any that are absent. serialize leaves out a list that is
 * empty unless the format asks for defaults. Both directions share the descriptor built once in
 * the static block.
 */
package unnamed;

import app.checktv.tv.data.LibraryFile;
import java.util.Collections;
import java.util.List;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Serializer for a library file: the watchlist and the history, each empty when missing.
 */
public final class LibraryFileSerializer implements GeneratedSerializer {
    public static final LibraryFileSerializer INSTANCE = new LibraryFileSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE is declared above this block, so it is already set when the descriptor receives
        // it. The 2 is the element count and must match the addElement calls below, whose order
        // gives the indices 0 and 1 that deserialize and serialize switch on.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.checktv.tv.data.LibraryFile", INSTANCE, 2);
        generated.addElement("saved", true);
        generated.addElement("progress", true);
        descriptor = generated;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        List saved = null;
        List progress = null;
        // bit n set means element n was read
        int seen = 0;
        // Elements come in the order the input holds them, not the descriptor's order, so the loop
        // keeps asking for the next index until DECODE_DONE.
        while (true) {
            int index = input.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            }
            switch (index) {
                case 0:
                    saved = (List) input.decodeSerializableElement(descriptor, 0, BuiltinSerializersKt.ListSerializer(FavoriteSerializer.INSTANCE), saved);
                    seen |= 1;
                    break;
                case 1:
                    progress = (List) input.decodeSerializableElement(descriptor, 1, BuiltinSerializersKt.ListSerializer(HistoryItemSerializer.INSTANCE), progress);
                    seen |= 2;
                    break;
                default:
                    // The descriptor has only indices 0 and 1, so any other index means the
                    // decoder and this descriptor disagree.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // Example: input holding only "progress" leaves seen at 2, so saved becomes an empty list
        // and progress keeps the decoded list.
        return new LibraryFile((seen & 1) == 0 ? Collections.emptyList() : saved, (seen & 2) == 0 ? Collections.emptyList() : progress);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{BuiltinSerializersKt.ListSerializer(FavoriteSerializer.INSTANCE), BuiltinSerializersKt.ListSerializer(HistoryItemSerializer.INSTANCE)};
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
        LibraryFile value = (LibraryFile) obj;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // An optional element is left out while it holds its default, unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || !Collections.emptyList().equals(value.saved)) {
            output.encodeSerializableElement(descriptor, 0, BuiltinSerializersKt.ListSerializer(FavoriteSerializer.INSTANCE), value.saved);
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || !Collections.emptyList().equals(value.progress)) {
            output.encodeSerializableElement(descriptor, 1, BuiltinSerializersKt.ListSerializer(HistoryItemSerializer.INSTANCE), value.progress);
        }
        output.endStructure(descriptor);
    }
}
