/*
 * Returns the shared LibraryFileSerializer instance as the serializer for LibraryFile.
 */
package app.checktv.tv.data;

import kotlinx.serialization.KSerializer;
import unnamed.LibraryFileSerializer;

public final class LibraryFile$Companion {
    public final KSerializer serializer() {
        return LibraryFileSerializer.INSTANCE;
    }
}
