/*
 * Converts SeriesDto to and from kotlinx serialization formats using a fixed descriptor of eight
 * nullable elements, one Long and seven Strings. serialize writes the elements by index in
 * descriptor order. deserialize reads them in whatever order the decoder reports, records which
 * ones appeared in a bit mask, and passes that mask to the SeriesDto constructor. The static block
 * supplies the serial names, and childSerializers lists the matching nullable serializers in the
 * same index order.
 */
package unnamed;

import app.checktv.tv.data.SeriesDto;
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

public final class SeriesDtoSerializer implements GeneratedSerializer {

    /**
     * Initialized before the static block below runs, so the descriptor built there gets a
     * non-null serializer.
     */
    public static final SeriesDtoSerializer INSTANCE = new SeriesDtoSerializer();
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // SeriesDto has no type parameters, so the array is empty.
        return new KSerializer[0];
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        SeriesDto value = (SeriesDto) obj;

        SerialDescriptor serialDesc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDesc);

        // An element is written when the format asks to encode defaults or the field is non-null;
        // otherwise a null field is left out of the output. The same test repeats for indices 1 to
        // 7.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || (value.seriesId != null)) {
            output.encodeNullableSerializableElement(serialDesc, 0, LongSerializer.INSTANCE, value.seriesId);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 1) || (value.name != null)) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, value.name);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 2) || (value.cover != null)) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, value.cover);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 3) || (value.categoryId != null)) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, value.categoryId);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 4) || (value.rating != null)) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, value.rating);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 5) || (value.releaseDate != null)) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, value.releaseDate);
        }

        // Index 6 carries the serial name release_date while index 5 carries releaseDate, so both
        // spellings are kept as separate fields.
        if (output.shouldEncodeElementDefault(serialDesc, 6) || (value.releaseDateSnake != null)) {
            output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, value.releaseDateSnake);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 7) || (value.year != null)) {
            output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, value.year);
        }

        // Closes the structure begun above and must come after every element write.
        output.endStructure(serialDesc);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDesc);

        // Bit mask of the elements that were present in the input
        int seen = 0;
        // Each field starts null; an element missing from the input stays null here and its bit in
        // seen stays clear.
        Long seriesId = null;
        String name = null;
        String cover = null;
        String categoryId = null;
        String rating = null;
        String releaseDate = null;
        String releaseDateSnake = null;
        String year = null;

        boolean done = false;
        while (!done) {
            // The decoder returns indices in input order; if one repeats, the later value wins,
            // and the earlier value is passed in as the previous one.
            int index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    done = true;
                    break;
                case 0:
                    seriesId = (Long) input.decodeNullableSerializableElement(serialDesc, 0,
                            LongSerializer.INSTANCE, seriesId);
                    // Bits follow element indices, index n setting 1 << n; reading only series_id
                    // and year gives 0x81.
                    seen |= 1;
                    break;
                case 1:
                    name = (String) input.decodeNullableSerializableElement(serialDesc, 1,
                            StringSerializer.INSTANCE, name);
                    seen |= 2;
                    break;
                case 2:
                    cover = (String) input.decodeNullableSerializableElement(serialDesc, 2,
                            StringSerializer.INSTANCE, cover);
                    seen |= 4;
                    break;
                case 3:
                    categoryId = (String) input.decodeNullableSerializableElement(serialDesc, 3,
                            StringSerializer.INSTANCE, categoryId);
                    seen |= 8;
                    break;
                case 4:
                    rating = (String) input.decodeNullableSerializableElement(serialDesc, 4,
                            StringSerializer.INSTANCE, rating);
                    seen |= 0x10;
                    break;
                case 5:
                    releaseDate = (String) input.decodeNullableSerializableElement(serialDesc, 5,
                            StringSerializer.INSTANCE, releaseDate);
                    seen |= 0x20;
                    break;
                case 6:
                    releaseDateSnake = (String) input.decodeNullableSerializableElement(serialDesc, 6,
                            StringSerializer.INSTANCE, releaseDateSnake);
                    seen |= 0x40;
                    break;
                case 7:
                    year = (String) input.decodeNullableSerializableElement(serialDesc, 7,
                            StringSerializer.INSTANCE, year);
                    seen |= 0x80;
                    break;
                default:
                    // Any other index, including negative codes other than DECODE_DONE, throws
                    // UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }

        // Runs only after DECODE_DONE, closing the structure begun above.
        input.endStructure(serialDesc);

        // The mask goes first so the constructor receives which of the eight fields were present.
        return new SeriesDto(
                seen,
                seriesId,
                name,
                cover,
                categoryId,
                rating,
                releaseDate,
                releaseDateSnake,
                year
        );
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        // The order must match the descriptor's element indices: a nullable Long for 0 and
        // nullable Strings for 1 to 7.
        return new KSerializer<?>[]{
                BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
        };
    }

    static {
        // Declares eight elements; passing true to each addElement marks every element optional,
        // so any may be absent in input.
        PluginGeneratedSerialDescriptor serialDescriptorBuilder = new PluginGeneratedSerialDescriptor(
                "app.checktv.tv.data.SeriesDto", INSTANCE, 8);
        serialDescriptorBuilder.addElement("series_id", true);
        serialDescriptorBuilder.addElement("name", true);
        serialDescriptorBuilder.addElement("cover", true);
        serialDescriptorBuilder.addElement("category_id", true);
        serialDescriptorBuilder.addElement("rating", true);
        // Serial names fix what appears in the encoded form; renaming one changes the format and
        // breaks reading data written earlier.
        serialDescriptorBuilder.addElement("releaseDate", true);
        serialDescriptorBuilder.addElement("release_date", true);
        serialDescriptorBuilder.addElement("year", true);
        descriptor = serialDescriptorBuilder;
    }
}
