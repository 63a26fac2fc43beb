/*
 * Binds a watchlist key to the saved Entry and its save time in epoch milliseconds. Two favorites
 * are equal only when key, entry and savedAt all match, so the same entry saved at another time
 * counts as different.
 */
package app.checktv.tv.data;

import java.util.Objects;

/**
 * One watchlist ("Merkliste") entry, saved at savedAt (epoch ms).
 */
public final class Favorite {
    public static final Favorite$Companion Companion = new Favorite$Companion();

    public final String key;
    public final Entry entry;
    public final long savedAt;

    public Favorite(String key, Entry entry, long savedAt) {
        this.key = key;
        this.entry = entry;
        this.savedAt = savedAt;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Favorite && key.equals(((Favorite) other).key)
                && entry.equals(((Favorite) other).entry) && savedAt == ((Favorite) other).savedAt;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, entry, savedAt);
    }
}
