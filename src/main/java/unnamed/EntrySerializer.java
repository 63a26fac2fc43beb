package unnamed;

/**
 * Serializer for CatalogItem; descriptor element order defines the indices used in deserialize and
 * serialize.
 */
public final class EntrySerializer implements KSerializerLike {
    public static final EntrySerializer INSTANCE;
    private static final DescriptorLike descriptor;

    static {
        EntrySerializer entrySerializer = new EntrySerializer();
        INSTANCE = entrySerializer;
        // The first four elements are required and the remaining twelve optional; the 16 must
        // match the number of addElement calls.
        GeneratedDescriptor serialDescriptor = new GeneratedDescriptor("app.checktv.tv.data.Entry", entrySerializer, 16);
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

    @Override
    public final Object deserialize(DecoderLike decoder) {
        DescriptorLike descriptor = EntrySerializer.descriptor;
        CompositeDecoderLike input = decoder.beginStructure(descriptor);
        // Element 0's serializer is resolved lazily from CatalogItem.
        LazyValue[] serializers = CatalogItem.childSerializers;
        boolean continueFlag = true;
        ContentType kind = null;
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
        // Bit i is set when element i was read; the constructor uses it to check required fields
        // and apply defaults for optional ones.
        int bitMask = 0;
        while (continueFlag) {
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
                // -1 means the decoder has no more elements.
                case -1:
                    continueFlag = false;
                    break;
                case 0:
                    // The previous value is passed in so a repeated key can merge with or replace
                    // it; the last one seen wins.
                    kind = (ContentType) input.decodeSerializableElement(descriptor, 0, (SerializerLike) serializers[0].getValue(), kind);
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
                    logo = (String) input.decodeNullableSerializableElement(descriptor, 4, StringCodec.INSTANCE, logo);
                    bitMask |= 16;
                    break;
                case 5:
                    ext = (String) input.decodeNullableSerializableElement(descriptor, 5, StringCodec.INSTANCE, ext);
                    bitMask |= 32;
                    break;
                case 6:
                    episodeOf = (Long) input.decodeNullableSerializableElement(descriptor, 6, LongCodec.INSTANCE, episodeOf);
                    bitMask |= 64;
                    break;
                case 7:
                    epgId = (String) input.decodeNullableSerializableElement(descriptor, 7, StringCodec.INSTANCE, epgId);
                    bitMask |= 128;
                    break;
                case 8:
                    num = (Integer) input.decodeNullableSerializableElement(descriptor, 8, IntCodec.INSTANCE, num);
                    bitMask |= 256;
                    break;
                case 9:
                    archiveDays = (Integer) input.decodeNullableSerializableElement(descriptor, 9, IntCodec.INSTANCE, archiveDays);
                    bitMask |= 512;
                    break;
                case 10:
                    rating = (String) input.decodeNullableSerializableElement(descriptor, 10, StringCodec.INSTANCE, rating);
                    bitMask |= 1024;
                    break;
                case 11:
                    year = (String) input.decodeNullableSerializableElement(descriptor, 11, StringCodec.INSTANCE, year);
                    bitMask |= 2048;
                    break;
                case 12:
                    season = (Integer) input.decodeNullableSerializableElement(descriptor, 12, IntCodec.INSTANCE, season);
                    bitMask |= 4096;
                    break;
                case 13:
                    seriesName = (String) input.decodeNullableSerializableElement(descriptor, 13, StringCodec.INSTANCE, seriesName);
                    bitMask |= 8192;
                    break;
                case 14:
                    durationSecs = (Integer) input.decodeNullableSerializableElement(descriptor, 14, IntCodec.INSTANCE, durationSecs);
                    bitMask |= 16384;
                    break;
                case 15:
                    plot = (String) input.decodeNullableSerializableElement(descriptor, 15, StringCodec.INSTANCE, plot);
                    bitMask |= 32768;
                    break;
                default:
                    // An index outside 0..15 means the descriptor and this switch have drifted
                    // apart.
                    throw new UnknownIndexException(index);
            }
        }
        input.endStructure(descriptor);
        // Absent optional fields stay null here; the bitmask tells the constructor which ones to
        // default.
        return new CatalogItem(bitMask, kind, xtreamId, name, group, logo, ext, episodeOf, epgId, num, archiveDays, rating, year, season, seriesName, durationSecs, plot);
    }

    @Override
    public final SerializerLike[] childSerializers() {
        LazyValue[] serializers = CatalogItem.childSerializers;
        return new SerializerLike[]{(SerializerLike) serializers[0].getValue(), LongCodec.INSTANCE, StringCodec.INSTANCE, StringCodec.INSTANCE, CommonExt.nullable(StringCodec.INSTANCE), CommonExt.nullable(StringCodec.INSTANCE), CommonExt.nullable(LongCodec.INSTANCE), CommonExt.nullable(StringCodec.INSTANCE), CommonExt.nullable(IntCodec.INSTANCE), CommonExt.nullable(IntCodec.INSTANCE), CommonExt.nullable(StringCodec.INSTANCE), CommonExt.nullable(StringCodec.INSTANCE), CommonExt.nullable(IntCodec.INSTANCE), CommonExt.nullable(StringCodec.INSTANCE), CommonExt.nullable(IntCodec.INSTANCE), CommonExt.nullable(StringCodec.INSTANCE)};
    }

    @Override
    public final DescriptorLike getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(EncoderLike encoder, Object value) {
        CatalogItem self = (CatalogItem) value;
        String plot = self.plot;
        Integer durationSecs = self.durationSecs;
        DescriptorLike descriptor = EntrySerializer.descriptor;
        EncoderLike output = encoder.beginStructure(descriptor);
        SerializerLike kindSerializer = (SerializerLike) CatalogItem.childSerializers[0].getValue();
        ContentType kind = self.kind;
        String seriesName = self.seriesName;
        Integer season = self.season;
        String year = self.year;
        String rating = self.rating;
        Integer archiveDays = self.archiveDays;
        Integer num = self.num;
        String epgId = self.epgId;
        Long episodeOf = self.episodeOf;
        String ext = self.ext;
        String logo = self.logo;
        output.encodeSerializableElement(descriptor, 0, kindSerializer, kind);
        long xtreamId = self.xtreamId;
        // The long is written as a separate element marker followed by its value, unlike the
        // string fields.
        output.encodeElement(descriptor, 1);
        output.encodeLong(xtreamId);
        output.encodeStringElement(descriptor, 2, self.name);
        output.encodeStringElement(descriptor, 3, self.group);
        // Null optional fields are skipped unless the format requires defaults; the reader then
        // leaves them null because their bit stays clear.
        if (output.shouldEncodeDefaults(descriptor) || logo != null) {
            output.encodeNullableSerializableElement(descriptor, 4, StringCodec.INSTANCE, logo);
        }
        if (output.shouldEncodeDefaults(descriptor) || ext != null) {
            output.encodeNullableSerializableElement(descriptor, 5, StringCodec.INSTANCE, ext);
        }
        if (output.shouldEncodeDefaults(descriptor) || episodeOf != null) {
            output.encodeNullableSerializableElement(descriptor, 6, LongCodec.INSTANCE, episodeOf);
        }
        if (output.shouldEncodeDefaults(descriptor) || epgId != null) {
            output.encodeNullableSerializableElement(descriptor, 7, StringCodec.INSTANCE, epgId);
        }
        if (output.shouldEncodeDefaults(descriptor) || num != null) {
            output.encodeNullableSerializableElement(descriptor, 8, IntCodec.INSTANCE, num);
        }
        if (output.shouldEncodeDefaults(descriptor) || archiveDays != null) {
            output.encodeNullableSerializableElement(descriptor, 9, IntCodec.INSTANCE, archiveDays);
        }
        if (output.shouldEncodeDefaults(descriptor) || rating != null) {
            output.encodeNullableSerializableElement(descriptor, 10, StringCodec.INSTANCE, rating);
        }
        if (output.shouldEncodeDefaults(descriptor) || year != null) {
            output.encodeNullableSerializableElement(descriptor, 11, StringCodec.INSTANCE, year);
        }
        if (output.shouldEncodeDefaults(descriptor) || season != null) {
            output.encodeNullableSerializableElement(descriptor, 12, IntCodec.INSTANCE, season);
        }
        if (output.shouldEncodeDefaults(descriptor) || seriesName != null) {
            output.encodeNullableSerializableElement(descriptor, 13, StringCodec.INSTANCE, seriesName);
        }
        if (output.shouldEncodeDefaults(descriptor) || durationSecs != null) {
            output.encodeNullableSerializableElement(descriptor, 14, IntCodec.INSTANCE, durationSecs);
        }
        if (output.shouldEncodeDefaults(descriptor) || plot != null) {
            output.encodeNullableSerializableElement(descriptor, 15, StringCodec.INSTANCE, plot);
        }
        output.endStructure(descriptor);
    }
}
