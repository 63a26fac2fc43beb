/*
 * Converts a VodStreamDto to and from any kotlinx.serialization format through a seven-element
 * descriptor built once in the static block. deserialize asks the decoder for element indexes
 * until it reports DECODE_DONE, stores each decoded value in a local and then builds the DTO from
 * those locals. serialize writes the elements in the same index order and skips null ones unless
 * the format asks for defaults. The element order in the descriptor ties together the switch
 * cases, the write calls and childSerializers, so a change to one must be made in all of them.
 */
package unnamed;

import app.checktv.tv.data.VodStreamDto;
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
 * Serializer for one film of a get_vod_streams answer; every element is optional.
 */
public final class VodStreamDtoSerializer implements GeneratedSerializer {
    /**
     * Static initializers run in text order, so INSTANCE already exists when the static block
     * passes it to the descriptor as its serializer.
     */
    public static final VodStreamDtoSerializer INSTANCE = new VodStreamDtoSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The count of 7 must match the addElement calls, which assign indexes 0 to 6 in call
        // order.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.checktv.tv.data.VodStreamDto", INSTANCE, 7);
        // The true flag marks each element as optional, so an input without this key decodes
        // without error and leaves the field null.
        generated.addElement("stream_id", true);
        generated.addElement("name", true);
        generated.addElement("category_id", true);
        generated.addElement("stream_icon", true);
        generated.addElement("container_extension", true);
        generated.addElement("rating", true);
        generated.addElement("releaseDate", true);
        descriptor = generated;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        // Each local starts as null and keeps that value when its element never arrives.
        Long id = null;
        String name = null;
        String categoryId = null;
        String icon = null;
        String containerExtension = null;
        String rating = null;
        String releaseDate = null;
        // bit n set means element n was read
        int seen = 0;
        while (true) {
            // Elements can arrive in any order; each call passes the value read so far as the
            // previous value for that element.
            int index = input.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            }
            // An index above 6 can only come from a key that the format itself did not skip, and
            // it throws UnknownFieldException.
            switch (index) {
                case 0:
                    id = (Long) input.decodeNullableSerializableElement(descriptor, 0, LongSerializer.INSTANCE, id);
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
                    containerExtension = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, containerExtension);
                    seen |= 16;
                    break;
                case 5:
                    rating = (String) input.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, rating);
                    seen |= 32;
                    break;
                case 6:
                    releaseDate = (String) input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, releaseDate);
                    seen |= 64;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // The loop must finish before endStructure, so the decoder has consumed the whole object
        // when it closes it.
        input.endStructure(descriptor);
        // The constructor arguments follow the element indexes 0 to 6.
        return new VodStreamDto(id, name, categoryId, icon, containerExtension, rating, releaseDate);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // There is one serializer per element, in index order, and each is nullable because any
        // field may be missing or null.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The array is empty because VodStreamDto takes no type parameters.
        return new KSerializer[0];
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Any object that is not a VodStreamDto fails here with ClassCastException.
        VodStreamDto value = (VodStreamDto) obj;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // An optional element is left out while it holds its default, unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
            output.encodeNullableSerializableElement(descriptor, 0, LongSerializer.INSTANCE, value.id);
        }
        // For example, with Json and encodeDefaults off, a film with only id 12 and a name set
        // writes just stream_id and name, and it reads back as the same values.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.name);
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.categoryId != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.categoryId);
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.icon != null) {
            output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, value.icon);
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.containerExtension != null) {
            output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, value.containerExtension);
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.rating != null) {
            output.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, value.rating);
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.releaseDate != null) {
            output.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, value.releaseDate);
        }
        // The structure is closed only after all seven optional writes have been checked.
        output.endStructure(descriptor);
    }
}
