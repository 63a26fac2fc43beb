package app.checktv.tv.data;

import java.util.List;

/**
 * Contents of library-&lt;accountId&gt;.json: the watchlist and the history with positions.
 */
public final class LibraryFile {
    public static final LibraryFile$Companion Companion = new LibraryFile$Companion();

    /**
     * The watchlist, one file per account.
     */
    public final List<Favorite> saved;
    /**
     * History entries, with positions where known.
     */
    public final List<HistoryItem> progress;

    public LibraryFile(List<Favorite> saved, List<HistoryItem> progress) {
        this.saved = saved;
        this.progress = progress;
    }
}
