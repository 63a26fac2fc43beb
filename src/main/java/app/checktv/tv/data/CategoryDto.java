/*
 * Carries one category's id and display name as decoded from a category list answer.
 */
package app.checktv.tv.data;

/**
 * One category of a get_*_categories answer.
 */
public final class CategoryDto {
    public static final CategoryDto$Companion Companion = new CategoryDto$Companion();

    public final String id;
    public final String name;

    public CategoryDto(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
