/*
 * Reads and writes a CategoryDto as a structure of two nullable strings, category_id and
 * category_name. Both are marked optional, so either may be absent from the input and then stays
 * null. deserialize accepts the elements in whatever order the decoder reports them. serialize
 * leaves out null elements unless the format asks for defaults. Both use the one descriptor built
 * in the static block.
 */
package unnamed;

import app.checktv.tv.data.CategoryDto;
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
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for one category of a get_*_categories answer; every element is optional.
 */
public final class CategoryDtoSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is assigned before the static block runs, because static initializers run in
     * textual order; the descriptor built there refers to it.
     */
    public static final CategoryDtoSerializer INSTANCE = new CategoryDtoSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // Declares two elements. Their index order, 0 for the id and 1 for the name, must match
        // the switch in deserialize and the order in serialize and childSerializers.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.checktv.tv.data.CategoryDto", INSTANCE, 2);
        // The true flag marks the element optional, so a missing key is not an error.
        generated.addElement("category_id", true);
        generated.addElement("category_name", true);
        descriptor = generated;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        // Both start null, so an element the input leaves out yields null in the CategoryDto.
        String id = null;
        String name = null;
        // bit n set means element n was read
        int seen = 0;
        while (true) {
            // The decoder reports the next element present in the input, or DECODE_DONE once the
            // structure ends.
            int index = input.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            }
            switch (index) {
                case 0:
                    id = (String) input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, id);
                    seen |= 1;
                    break;
                case 1:
                    name = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, name);
                    seen |= 2;
                    break;
                default:
                    // Any index beyond the two declared elements makes the whole decode fail.
                    throw new UnknownFieldException(index);
            }
        }
        // endStructure closes the structure begun above and must be called before the result is
        // built.
        input.endStructure(descriptor);
        return new CategoryDto(id, name);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Nullable string serializers, in the same order as the declared elements.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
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
        CategoryDto value = (CategoryDto) obj;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // An optional element is left out while it holds its default, unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.id);
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.name);
        }
        output.endStructure(descriptor);
    }
}
