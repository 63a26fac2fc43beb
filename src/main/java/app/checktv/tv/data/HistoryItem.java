/*
 * Records one watched entry under its key, together with the time it was watched. Position and
 * duration are nullable millisecond values.
 */
package app.checktv.tv.data;

import java.util.Objects;

/**
 * One history ("Verlauf") entry: when it was watched and, in ms, how far and how long it is.
 */
public final class HistoryItem {
    public static final HistoryItem$Companion Companion = new HistoryItem$Companion();

    public final String key;
    public final Entry entry;
    public final long watchedAt;
    public final Long position;
    public final Long duration;

    public HistoryItem(String key, Entry entry, long watchedAt, Long position, Long duration) {
        this.key = key;
        this.entry = entry;
        this.watchedAt = watchedAt;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HistoryItem)) {
            return false;
        }
        HistoryItem o = (HistoryItem) other;
        // position and duration go through Objects.equals because either may be null, for instance
        // for an item without a saved position. Two such nulls compare equal.
        return key.equals(o.key) && entry.equals(o.entry) && watchedAt == o.watchedAt
                && Objects.equals(position, o.position) && Objects.equals(duration, o.duration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, entry, watchedAt, position, duration);
    }
}
