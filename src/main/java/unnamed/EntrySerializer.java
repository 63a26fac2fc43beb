/*
 * Converts Entry to and from any kotlinx.serialization format using a 16-element descriptor built
 * once in the static initializer. deserialize loops over the element indices the decoder reports,
 * stores each value in a local and records which ones arrived in a bit mask that it passes to the
 * Entry constructor. serialize always writes the first four elements and writes the other twelve
 * only when they are non-null or when the format asks for defaults. deserialize, serialize and
 * childSerializers all rely on the same index order, so adding or reordering an element means
 * updating all three together.
 */
package unnamed;

import app.checktv.tv.data.Entry;
import app.checktv.tv.data.MediaKind;
import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for Entry; descriptor element order defines the indices used in deserialize and
 * serialize.
 */
public final class EntrySerializer implements GeneratedSerializer {
    /**
     * Single shared instance. It is also given to the descriptor as its owning serializer, so both
     * are created together in the static block.
     */
    public static final EntrySerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        EntrySerializer entrySerializer = new EntrySerializer();
        INSTANCE = entrySerializer;
        // 16 sets the element count and must match the sixteen addElement calls that follow.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("app.checktv.tv.data.Entry", entrySerializer, 16);
        // The second argument marks an element optional. kind, xtreamId, name and group are
        // required, while the remaining twelve (indices 4 to 15) may be absent from the input.
        serialDescriptor.addElement("kind", false);
        serialDescriptor.addElement("xtreamId", false);
        serialDescriptor.addElement("name", false);
        serialDescriptor.addElement("group", false);
        serialDescriptor.addElement("logo", true);
        serialDescriptor.addElement("ext", true);
        serialDescriptor.addElement("episodeOf", true);
        serialDescriptor.addElement("epgId", true);
        serialDescriptor.addElement("num", true);
        serialDescriptor.addElement("archiveDays", true);
        serialDescriptor.addElement("rating", true);
        serialDescriptor.addElement("year", true);
        serialDescriptor.addElement("season", true);
        serialDescriptor.addElement("seriesName", true);
        serialDescriptor.addElement("durationSecs", true);
        serialDescriptor.addElement("plot", true);
        descriptor = serialDescriptor;
    }

    /**
     * Decodes elements in whatever order the decoder yields them. An element absent from the input
     * keeps its initial local (null, or 0 for xtreamId) and leaves its mask bit clear. Any index
     * outside 0 to 15 that is not DECODE_DONE raises UnknownFieldException.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = EntrySerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        // Element 0's serializer is resolved lazily from Entry.
        Lazy[] serializers = Entry.childSerializers;
        boolean continueFlag = true;
        MediaKind kind = null;
        long xtreamId = 0L;
        String name = null;
        String group = null;
        String logo = null;
        String ext = null;
        Long episodeOf = null;
        String epgId = null;
        Integer num = null;
        Integer archiveDays = null;
        String rating = null;
        String year = null;
        Integer season = null;
        String seriesName = null;
        Integer durationSecs = null;
        String plot = null;
        // Bit i is set when element i is read. For example, input carrying only kind, xtreamId,
        // name, group and logo gives 1 + 2 + 4 + 8 + 16 = 31. A repeated element sets the same bit
        // again.
        int bitMask = 0;
        while (continueFlag) {
            // Returns the next element's index, or DECODE_DONE once the structure is exhausted,
            // which ends the loop.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    continueFlag = false;
                    break;
                case 0:
                    // The current value is passed as previousValue, so a format that merges
                    // repeated elements can build on it.
                    kind = (MediaKind) input.decodeSerializableElement(descriptor, 0, (KSerializer) serializers[0].getValue(), kind);
                    bitMask |= 1;
                    break;
                case 1:
                    xtreamId = input.decodeLongElement(descriptor, 1);
                    bitMask |= 2;
                    break;
                case 2:
                    name = input.decodeStringElement(descriptor, 2);
                    bitMask |= 4;
                    break;
                case 3:
                    group = input.decodeStringElement(descriptor, 3);
                    bitMask |= 8;
                    break;
                case 4:
                    // Optional elements use the nullable decode call with the plain
                    // StringSerializer, so an explicit null in the input is stored as null.
                    logo = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, logo);
                    bitMask |= 16;
                    break;
                case 5:
                    ext = (String) input.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, ext);
                    bitMask |= 32;
                    break;
                case 6:
                    episodeOf = (Long) input.decodeNullableSerializableElement(descriptor, 6, LongSerializer.INSTANCE, episodeOf);
                    bitMask |= 64;
                    break;
                case 7:
                    epgId = (String) input.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, epgId);
                    bitMask |= 128;
                    break;
                case 8:
                    num = (Integer) input.decodeNullableSerializableElement(descriptor, 8, IntSerializer.INSTANCE, num);
                    bitMask |= 256;
                    break;
                case 9:
                    archiveDays = (Integer) input.decodeNullableSerializableElement(descriptor, 9, IntSerializer.INSTANCE, archiveDays);
                    bitMask |= 512;
                    break;
                case 10:
                    rating = (String) input.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, rating);
                    bitMask |= 1024;
                    break;
                case 11:
                    year = (String) input.decodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, year);
                    bitMask |= 2048;
                    break;
                case 12:
                    season = (Integer) input.decodeNullableSerializableElement(descriptor, 12, IntSerializer.INSTANCE, season);
                    bitMask |= 4096;
                    break;
                case 13:
                    seriesName = (String) input.decodeNullableSerializableElement(descriptor, 13, StringSerializer.INSTANCE, seriesName);
                    bitMask |= 8192;
                    break;
                case 14:
                    durationSecs = (Integer) input.decodeNullableSerializableElement(descriptor, 14, IntSerializer.INSTANCE, durationSecs);
                    bitMask |= 16384;
                    break;
                case 15:
                    plot = (String) input.decodeNullableSerializableElement(descriptor, 15, StringSerializer.INSTANCE, plot);
                    bitMask |= 32768;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // Reached only after DECODE_DONE. It closes the structure opened above before the Entry is
        // built.
        input.endStructure(descriptor);
        // The mask goes first, so the Entry constructor receives the set of elements that were
        // present alongside their values.
        return new Entry(bitMask, kind, xtreamId, name, group, logo, ext, episodeOf, epgId, num, archiveDays, rating, year, season, seriesName, durationSecs, plot);
    }

    /**
     * Returns element serializers in descriptor index order. Indices 4 to 15 are wrapped as
     * nullable to match the optional, nullable elements decoded above.
     */
    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] serializers = Entry.childSerializers;
        return new KSerializer[]{(KSerializer) serializers[0].getValue(), LongSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    /**
     * Entry takes no type parameters, so the array is empty.
     */
    @Override
    public final KSerializer[] typeParametersSerializers() {
        return new KSerializer[0];
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Writes required elements 0 to 3 unconditionally, then each optional element only when
     * shouldEncodeElementDefault allows defaults or the value is non-null, so null is treated as
     * the default. For example, with defaults not encoded and logo null, index 4 is omitted.
     * Decoding that output leaves logo null with bit 16 clear.
     */
    @Override
    public final void serialize(Encoder encoder, Object value) {
        Entry entry = (Entry) value;
        String plot = entry.plot;
        Integer durationSecs = entry.durationSecs;
        SerialDescriptor descriptor = EntrySerializer.descriptor;
        // Fields are read from entry both before and after beginStructure. Only the encode calls
        // need to sit between beginStructure and endStructure.
        CompositeEncoder output = encoder.beginStructure(descriptor);
        String seriesName = entry.seriesName;
        Integer season = entry.season;
        String year = entry.year;
        String rating = entry.rating;
        Integer archiveDays = entry.archiveDays;
        Integer num = entry.num;
        String epgId = entry.epgId;
        Long episodeOf = entry.episodeOf;
        String ext = entry.ext;
        String logo = entry.logo;
        // kind uses the same lazily resolved serializer as deserialize, taken from
        // Entry.childSerializers at index 0.
        output.encodeSerializableElement(descriptor, 0, (KSerializer) Entry.childSerializers[0].getValue(), entry.kind);
        output.encodeLongElement(descriptor, 1, entry.xtreamId);
        output.encodeStringElement(descriptor, 2, entry.name);
        output.encodeStringElement(descriptor, 3, entry.group);
        // shouldEncodeElementDefault is evaluated first, so the format is asked about every
        // optional index even when the value is non-null.
        if (output.shouldEncodeElementDefault(descriptor, 4) || logo != null) {
            output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, logo);
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || ext != null) {
            output.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, ext);
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || episodeOf != null) {
            output.encodeNullableSerializableElement(descriptor, 6, LongSerializer.INSTANCE, episodeOf);
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || epgId != null) {
            output.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, epgId);
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || num != null) {
            output.encodeNullableSerializableElement(descriptor, 8, IntSerializer.INSTANCE, num);
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || archiveDays != null) {
            output.encodeNullableSerializableElement(descriptor, 9, IntSerializer.INSTANCE, archiveDays);
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || rating != null) {
            output.encodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, rating);
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || year != null) {
            output.encodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, year);
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || season != null) {
            output.encodeNullableSerializableElement(descriptor, 12, IntSerializer.INSTANCE, season);
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || seriesName != null) {
            output.encodeNullableSerializableElement(descriptor, 13, StringSerializer.INSTANCE, seriesName);
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || durationSecs != null) {
            output.encodeNullableSerializableElement(descriptor, 14, IntSerializer.INSTANCE, durationSecs);
        }
        if (output.shouldEncodeElementDefault(descriptor, 15) || plot != null) {
            output.encodeNullableSerializableElement(descriptor, 15, StringSerializer.INSTANCE, plot);
        }
        // Closes the structure, pairing with the single beginStructure above.
        output.endStructure(descriptor);
    }
}
