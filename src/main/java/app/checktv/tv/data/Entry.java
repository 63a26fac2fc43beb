package app.checktv.tv.data;

import java.util.Arrays;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginExceptionsKt;
import unnamed.EntrySerializer;

/**
 * One catalog entry: a live channel, a film, a series or an episode (kind SERIES with episodeOf
 * set to the series id).
 */
public final class Entry {
    public static final Entry$Companion Companion = new Entry$Companion();
    /** Child serializers by element index; only index 0 (kind) is not built in. */
    public static final Lazy[] childSerializers = new Lazy[16];

    static {
        // Only kind needs a serializer that is not built in; the other 15 slots stay null.
        childSerializers[0] = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> MediaKind.Companion.serializer());
    }

    public final MediaKind kind;
    public final long xtreamId;
    public final String name;
    public final String group;
    public final String logo;
    public final String ext;
    /**
     * Non-null exactly for episodes, and then it decides key() whatever kind says.
     */
    public final Long episodeOf;
    public final String epgId;
    public final Integer num;
    public final Integer archiveDays;
    public final String rating;
    public final String year;
    public final Integer season;
    public final String seriesName;
    public final Integer durationSecs;
    public final String plot;

    /**
     * The last argument marks the arguments left at their default; every optional field
     * defaults to null, so it changes nothing.
     */
    public Entry(MediaKind kind, long xtreamId, String name, String group, String logo, String ext, Long episodeOf,
            String epgId, Integer num, Integer archiveDays, String rating, String year, Integer season,
            String seriesName, Integer durationSecs, String plot, int defaults) {
        // defaults is not read: every value is stored as passed.
        this.kind = kind;
        this.xtreamId = xtreamId;
        this.name = name;
        this.group = group;
        this.logo = logo;
        this.ext = ext;
        this.episodeOf = episodeOf;
        this.epgId = epgId;
        this.num = num;
        this.archiveDays = archiveDays;
        this.rating = rating;
        this.year = year;
        this.season = season;
        this.seriesName = seriesName;
        this.durationSecs = durationSecs;
        this.plot = plot;
    }

    /** Used by EntrySerializer: bit n of seen is set when element n was read. */
    public Entry(int seen, MediaKind kind, long xtreamId, String name, String group, String logo, String ext,
            Long episodeOf, String epgId, Integer num, Integer archiveDays, String rating, String year, Integer season,
            String seriesName, Integer durationSecs, String plot) {
        this(kind, xtreamId, name, group, logo, ext, episodeOf, epgId, num, archiveDays, rating, year, season,
                seriesName, durationSecs, plot, 0);
        // 15 sets bits 0-3, so kind, xtreamId, name and group are required. Every later field may
        // be missing and stays null.
        if ((seen & 15) != 15) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, EntrySerializer.INSTANCE.getDescriptor());
        }
    }

    /** True for an episode of a series (episodeOf is the series id). */
    public boolean isEpisode() {
        return episodeOf != null;
    }

    /** Identifies the entry within one account's catalogs, e.g. "movie:201" or "episode:1001". */
    public String key() {
        // Kind MOVIE with id 201 gives "movie:201". With episodeOf set, id 1001 gives
        // "episode:1001", so an episode never shares a key with a series of the same id.
        // Locale.ROOT keeps the lower-casing the same on every device locale.
        return (isEpisode() ? "episode" : kind.name().toLowerCase(java.util.Locale.ROOT)) + ":" + xtreamId;
    }

    private Object[] fields() {
        return new Object[]{kind, xtreamId, name, group, logo, ext, episodeOf, epgId, num, archiveDays, rating, year,
                season, seriesName, durationSecs, plot};
    }

    @Override
    public boolean equals(Object other) {
        // All 16 fields compare in fields() order. A field added to the class must be added to
        // fields(), or equality and hashing ignore it.
        return other instanceof Entry && Arrays.equals(fields(), ((Entry) other).fields());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(fields());
    }

    @Override
    public String toString() {
        return "Entry" + Arrays.toString(fields());
    }
}
