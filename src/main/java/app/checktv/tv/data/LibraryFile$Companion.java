package app.checktv.tv.data;

import unnamed.DataSerializer;
import unnamed.LibraryFileSerializer;

/**
 * Returns the one shared serializer for LibraryFile.
 */
public final class LibraryFile$Companion {
    public final DataSerializer serializer() {
        return LibraryFileSerializer.INSTANCE;
    }
}
