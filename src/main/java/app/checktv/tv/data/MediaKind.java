package app.checktv.tv.data;

import java.util.List;
import kotlin.enums.EnumEntriesKt;

/**
 * The three kinds of catalog entry. The serial names are "live", "movie" and "series".
 */
public enum MediaKind {
    /**
     * The lower-cased constant name is the prefix of Entry.key(), so renaming a constant changes
     * every stored key.
     */
    LIVE,
    MOVIE,
    SERIES;

    public static final MediaKind$Companion Companion = new MediaKind$Companion();
    public static final List<MediaKind> entries = EnumEntriesKt.enumEntries(values());
}
