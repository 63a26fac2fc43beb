/*
 * Converts one LiveStreamDto to and from its serialized form with kotlinx.serialization, using
 * eight optional, nullable elements whose serial names are the panel's snake_case keys.
 * deserialize starts every field at null, fills in each element the decoder reports in any order,
 * and passes all eight values to the constructor, so a missing key and an explicit null both end
 * up as null. serialize writes an element only when its value is non-null or the format asks for
 * defaults. The descriptor from the static block fixes the element indices that both directions
 * use.
 */
package unnamed;

import app.checktv.tv.data.LiveStreamDto;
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for one channel of a get_live_streams answer; every element is optional.
 */
public final class LiveStreamDtoSerializer implements GeneratedSerializer {
    public static final LiveStreamDtoSerializer INSTANCE = new LiveStreamDtoSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The order of these addElement calls sets the indices 0 to 7 used by the switch, by
        // childSerializers and by serialize. Inserting or reordering a name shifts all three, and
        // the 8 passed above must stay equal to the number of elements.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.checktv.tv.data.LiveStreamDto", INSTANCE, 8);
        generated.addElement("stream_id", true);
        generated.addElement("name", true);
        generated.addElement("category_id", true);
        generated.addElement("stream_icon", true);
        generated.addElement("epg_channel_id", true);
        generated.addElement("num", true);
        generated.addElement("tv_archive", true);
        generated.addElement("tv_archive_duration", true);
        descriptor = generated;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        // Each field starts at null, and null is also its default. A key the answer leaves out
        // therefore reaches the constructor as null without any extra step.
        Long streamId = null;
        String name = null;
        String categoryId = null;
        String icon = null;
        String epgId = null;
        Long num = null;
        Long archiveFlag = null;
        Long archiveDays = null;
        // bit n set means element n was read
        int seen = 0;
        while (true) {
            int index = input.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            }
            switch (index) {
                case 0:
                    // The nullable decode accepts a JSON null, which leaves streamId null just as
                    // an absent key does. The current value is passed along as the previous one in
                    // case the key occurs twice.
                    streamId = (Long) input.decodeNullableSerializableElement(descriptor, 0, LongSerializer.INSTANCE, streamId);
                    seen |= 1;
                    break;
                case 1:
                    name = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, name);
                    seen |= 2;
                    break;
                case 2:
                    categoryId = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, categoryId);
                    seen |= 4;
                    break;
                case 3:
                    icon = (String) input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, icon);
                    seen |= 8;
                    break;
                case 4:
                    epgId = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, epgId);
                    seen |= 16;
                    break;
                case 5:
                    num = (Long) input.decodeNullableSerializableElement(descriptor, 5, LongSerializer.INSTANCE, num);
                    seen |= 32;
                    break;
                case 6:
                    // tv_archive is read as a number, not a boolean, and tv_archive_duration
                    // beside it as another number. Neither value is interpreted here.
                    archiveFlag = (Long) input.decodeNullableSerializableElement(descriptor, 6, LongSerializer.INSTANCE, archiveFlag);
                    seen |= 64;
                    break;
                case 7:
                    archiveDays = (Long) input.decodeNullableSerializableElement(descriptor, 7, LongSerializer.INSTANCE, archiveDays);
                    seen |= 128;
                    break;
                default:
                    // Only indices 0 to 7 exist in the descriptor, so any other index means the
                    // decoder and this descriptor disagree.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // The constructor takes the eight values by position in descriptor order. Swapping two
        // arguments of the same type, such as name and categoryId, would still compile and quietly
        // mix up the fields.
        return new LiveStreamDto(streamId, name, categoryId, icon, epgId, num, archiveFlag, archiveDays);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // There is one serializer per element, in descriptor order, and each is wrapped as
        // nullable to match the nullable decode and encode calls.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE)};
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
        LiveStreamDto value = (LiveStreamDto) obj;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // An optional element is left out while it holds its default, unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.streamId != null) {
            output.encodeNullableSerializableElement(descriptor, 0, LongSerializer.INSTANCE, value.streamId);
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.name);
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.categoryId != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.categoryId);
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.icon != null) {
            output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, value.icon);
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.epgId != null) {
            output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, value.epgId);
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.num != null) {
            output.encodeNullableSerializableElement(descriptor, 5, LongSerializer.INSTANCE, value.num);
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.archiveFlag != null) {
            output.encodeNullableSerializableElement(descriptor, 6, LongSerializer.INSTANCE, value.archiveFlag);
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.archiveDays != null) {
            output.encodeNullableSerializableElement(descriptor, 7, LongSerializer.INSTANCE, value.archiveDays);
        }
        output.endStructure(descriptor);
    }
}
