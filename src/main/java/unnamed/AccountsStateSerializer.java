/*
 * Reads and writes AccountsState as a two-element structure through kotlinx.serialization, using
 * AccountSerializer for each listed account. Decoding loops over element indices until the decoder
 * reports done, records in a bitmask which elements appeared, and then fills in defaults for those
 * that were missing. Encoding mirrors this by leaving out defaults, so an empty list with a null
 * id gives an empty structure unless the format asks for defaults.
 */
package unnamed;

import app.checktv.tv.data.AccountsState;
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
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for accounts.json: the accounts, empty when missing, and the active account's id.
 */
public final class AccountsStateSerializer implements GeneratedSerializer {
    public static final AccountsStateSerializer INSTANCE = new AccountsStateSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("app.checktv.tv.data.AccountsState", INSTANCE, 2);
        // Both elements are marked optional with true, so input that lacks either one still
        // decodes.
        generated.addElement("accounts", true);
        generated.addElement("activeId", true);
        descriptor = generated;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        List accounts = null;
        String activeId = null;
        // bit n set means element n was read
        int seen = 0;
        while (true) {
            // Indices arrive in input order, so the two elements may appear in either order.
            int index = input.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            }
            switch (index) {
                case 0:
                    accounts = (List) input.decodeSerializableElement(descriptor, 0, BuiltinSerializersKt.ListSerializer(AccountSerializer.INSTANCE), accounts);
                    seen |= 1;
                    break;
                case 1:
                    activeId = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, activeId);
                    seen |= 2;
                    break;
                default:
                    // Any index other than 0 or 1 fails the whole decode.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // If accounts is absent, for example when the input holds only activeId, seen is 2 and
        // accounts becomes the empty list rather than null. A missing activeId simply stays null.
        return new AccountsState((seen & 1) == 0 ? Collections.emptyList() : accounts, activeId);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor's element indices: the list at 0 and the nullable
        // string at 1.
        return new KSerializer[]{BuiltinSerializersKt.ListSerializer(AccountSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // AccountsState has no type parameters.
        return new KSerializer[0];
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AccountsState value = (AccountsState) obj;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // An optional element is left out while it holds its default, unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || !Collections.emptyList().equals(value.accounts)) {
            output.encodeSerializableElement(descriptor, 0, BuiltinSerializersKt.ListSerializer(AccountSerializer.INSTANCE), value.accounts);
        }
        // A null activeId is skipped the same way and decodes back to null.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.activeId != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.activeId);
        }
        output.endStructure(descriptor);
    }
}
