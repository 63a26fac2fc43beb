package app.checktv.tv.data;

/**
 * One series of a get_series answer; every field may be missing.
 */
public final class SeriesDto {
    public static final SeriesDto$Companion Companion = new SeriesDto$Companion();

    public final Long seriesId;
    public final String name;
    public final String cover;
    public final String categoryId;
    public final String rating;
    public final String releaseDate;
    /**
     * A second spelling of the release date, kept as read. Either one may be null.
     */
    public final String releaseDateSnake;
    public final String year;

    /** Used by SeriesDtoSerializer; seen marks the elements read, and all of them are optional. */
    public SeriesDto(int seen, Long seriesId, String name, String cover, String categoryId, String rating,
            String releaseDate, String releaseDateSnake, String year) {
        // seen is not checked: no element is required, so any subset of keys decodes.
        this.seriesId = seriesId;
        this.name = name;
        this.cover = cover;
        this.categoryId = categoryId;
        this.rating = rating;
        this.releaseDate = releaseDate;
        this.releaseDateSnake = releaseDateSnake;
        this.year = year;
    }
}
