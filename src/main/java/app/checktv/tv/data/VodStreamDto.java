/*
 * Holds one film as decoded from a get_vod_streams answer, with containerExtension kept as sent.
 * All fields are nullable, so a missing id stays null instead of turning into 0.
 */
package app.checktv.tv.data;

/**
 * One film of a get_vod_streams answer.
 */
public final class VodStreamDto {
    public static final VodStreamDto$Companion Companion = new VodStreamDto$Companion();

    public final Long id;
    public final String name;
    public final String categoryId;
    public final String icon;
    public final String containerExtension;
    public final String rating;
    public final String releaseDate;

    public VodStreamDto(Long id, String name, String categoryId, String icon, String containerExtension,
            String rating, String releaseDate) {
        this.id = id;
        this.name = name;
        this.categoryId = categoryId;
        this.icon = icon;
        this.containerExtension = containerExtension;
        this.rating = rating;
        this.releaseDate = releaseDate;
    }
}
