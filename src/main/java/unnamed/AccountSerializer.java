/*
 * Converts Account to and from kotlinx.serialization's structured form, using one descriptor of 11
 * named elements that is built once when the class loads. deserialize asks the decoder for element
 * indices in whatever order the format delivers them. It keeps each value in a local, records
 * which elements arrived in a bitmask, and passes both to the Account constructor. serialize
 * always writes the required elements and writes the four optional ones only when they differ from
 * their usual value or the format asks for defaults. childSerializers, deserialize and serialize
 * all use the same element positions, and each takes element 5 from the shared lazy table
 * Account.serializers.
 */
package unnamed;

import app.checktv.tv.data.Account;
import app.checktv.tv.data.LiveFormat;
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AccountSerializer implements GeneratedSerializer {
    /**
     * Singleton that is passed into the descriptor below. It is declared before the static block,
     * so it is already assigned when that block runs; placed after the block, it would still be
     * null there.
     */
    public static final AccountSerializer INSTANCE = new AccountSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The order of the addElement calls fixes element indices 0 to 10. The switch in
        // deserialize, the array in childSerializers and the writes in serialize all depend on
        // that order. The true flag marks elements 5 to 8 as optional, so a format may leave them
        // out.
        final PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.checktv.tv.data.Account", INSTANCE, 11);
        generated.addElement("id", false);
        generated.addElement("name", false);
        generated.addElement("server", false);
        generated.addElement("username", false);
        generated.addElement("password", false);
        generated.addElement("liveFormat", true);
        generated.addElement("userAgent", true);
        generated.addElement("referer", true);
        generated.addElement("epgUrl", true);
        generated.addElement("createdAt", false);
        generated.addElement("updatedAt", false);
        descriptor = generated;
    }

    @Override
    public final Object deserialize(final Decoder input) {
        final SerialDescriptor descriptor = AccountSerializer.descriptor;
        final CompositeDecoder decoder = input.beginStructure(descriptor);
        // Index 5 comes from the lazily built table on Account. childSerializers and serialize
        // use the same entry, so all three stay in step.
        final Lazy[] serializers = Account.serializers;
        // Elements that never arrive keep these null or 0L placeholders, and the mask passed to
        // Account records whether each value was actually read.
        String userAgent = null;
        String id = null;
        String name = null;
        String server = null;
        String username = null;
        String password = null;
        LiveFormat liveFormat = null;
        long createdAt = 0L;
        long updatedAt = 0L;
        boolean reading = true;
        // bit n set means element n was read
        int mask = 0;
        String referer = null;
        String epgUrl = null;
        while (reading) {
            // Returns the next element's index, or DECODE_DONE once the structure has no more
            // elements. Keys may come in any order. If an index comes twice, the local is
            // overwritten and its bit simply stays set.
            final int index = decoder.decodeElementIndex(descriptor);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    reading = false;
                    continue;
                case 0:
                    id = decoder.decodeStringElement(descriptor, 0);
                    mask |= 1;
                    continue;
                case 1:
                    name = decoder.decodeStringElement(descriptor, 1);
                    mask |= 2;
                    continue;
                case 2:
                    server = decoder.decodeStringElement(descriptor, 2);
                    mask |= 4;
                    continue;
                case 3:
                    username = decoder.decodeStringElement(descriptor, 3);
                    mask |= 8;
                    continue;
                case 4:
                    password = decoder.decodeStringElement(descriptor, 4);
                    mask |= 16;
                    continue;
                case 5:
                    // Element 5 uses the serializer at index 5 of Account.serializers, which is
                    // resolved on first access, and it passes the current value as the previous
                    // one.
                    liveFormat = (LiveFormat) decoder.decodeSerializableElement(descriptor, 5, (KSerializer) serializers[5].getValue(), liveFormat);
                    mask |= 32;
                    continue;
                case 6:
                    // An explicit null still sets bit 64, so the mask tells a null that was sent
                    // apart from a key that was absent. Elements 7 and 8 below work the same way.
                    userAgent = (String) decoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, userAgent);
                    mask |= 64;
                    continue;
                case 7:
                    referer = (String) decoder.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, referer);
                    mask |= 128;
                    continue;
                case 8:
                    epgUrl = (String) decoder.decodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, epgUrl);
                    mask |= 256;
                    continue;
                case 9:
                    createdAt = decoder.decodeLongElement(descriptor, 9);
                    mask |= 512;
                    continue;
                case 10:
                    updatedAt = decoder.decodeLongElement(descriptor, 10);
                    mask |= 1024;
                    continue;
                default:
                    // Any other index stops decoding with UnknownFieldException before
                    // endStructure runs and before an Account is built.
                    throw new UnknownFieldException(index);
            }
        }

        // The decoder finishes the structure here, after the loop and before the object is built.
        decoder.endStructure(descriptor);
        return new Account(mask,
                id,
                name,
                server,
                username,
                password,
                liveFormat,
                userAgent,
                referer,
                epgUrl,
                createdAt,
                updatedAt);
    }

    @Override
    public final KSerializer[] childSerializers() {
        final Lazy[] serializers = Account.serializers;
        final StringSerializer stringSerializer = StringSerializer.INSTANCE;
        final LongSerializer longSerializer = LongSerializer.INSTANCE;
        // Entries follow the descriptor's indices: plain String for 0 to 4, the lazy-table entry
        // for 5, nullable String for 6 to 8 to match the nullable decode and encode calls, and
        // Long for 9 and 10.
        return new KSerializer[]{stringSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                stringSerializer,
                (KSerializer) serializers[5].getValue(),
                BuiltinSerializersKt.getNullable(stringSerializer),
                BuiltinSerializersKt.getNullable(stringSerializer),
                BuiltinSerializersKt.getNullable(stringSerializer),
                longSerializer,
                longSerializer};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // Account takes no type parameters, so this list is empty.
        return new KSerializer[0];
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(final Encoder encoder, final Object obj) {
        final Account account = (Account) obj;
        final SerialDescriptor descriptor = AccountSerializer.descriptor;
        final CompositeEncoder output = encoder.beginStructure(descriptor);
        final Lazy[] serializers = Account.serializers;
        final String epgUrl = account.epgUrl;
        final String referer = account.referer;
        final String userAgent = account.userAgent;
        final LiveFormat liveFormat = account.liveFormat;
        output.encodeStringElement(descriptor, 0, account.id);
        output.encodeStringElement(descriptor, 1, account.name);
        output.encodeStringElement(descriptor, 2, account.server);
        output.encodeStringElement(descriptor, 3, account.username);
        output.encodeStringElement(descriptor, 4, account.password);

        // Element 5 is skipped when it equals LiveFormat.TS, unless the format is set to encode
        // defaults. An Account with TS therefore writes no liveFormat key, and decoding that
        // output leaves bit 32 clear.
        if (output.shouldEncodeElementDefault(descriptor, 5) || liveFormat != LiveFormat.TS) {
            output.encodeSerializableElement(descriptor,
                    5,
                    (KSerializer) serializers[5].getValue(),
                    liveFormat);
        }

        // Elements 6 to 8 follow the same rule with null as the usual value, so a null normally
        // produces no key at all.
        if (output.shouldEncodeElementDefault(descriptor, 6) || userAgent != null) {
            output.encodeNullableSerializableElement(descriptor,
                    6,
                    StringSerializer.INSTANCE,
                    userAgent);
        }

        if (output.shouldEncodeElementDefault(descriptor, 7) || referer != null) {
            output.encodeNullableSerializableElement(descriptor,
                    7,
                    StringSerializer.INSTANCE,
                    referer);
        }

        if (output.shouldEncodeElementDefault(descriptor, 8) || epgUrl != null) {
            output.encodeNullableSerializableElement(descriptor,
                    8,
                    StringSerializer.INSTANCE,
                    epgUrl);
        }

        output.encodeLongElement(descriptor, 9, account.createdAt);
        output.encodeLongElement(descriptor, 10, account.updatedAt);
        output.endStructure(descriptor);
    }
}
