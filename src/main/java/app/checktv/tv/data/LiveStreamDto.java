/*
 * Holds one live channel as decoded from a get_live_streams answer. Every field, numbers included,
 * is a nullable boxed type, so a value the answer leaves out stays null rather than becoming zero.
 */
package app.checktv.tv.data;

/**
 * One channel of a get_live_streams answer.
 */
public final class LiveStreamDto {
    public static final LiveStreamDto$Companion Companion = new LiveStreamDto$Companion();

    public final Long streamId;
    public final String name;
    public final String categoryId;
    public final String icon;
    public final String epgId;
    public final Long num;
    public final Long archiveFlag;
    public final Long archiveDays;

    public LiveStreamDto(Long streamId, String name, String categoryId, String icon, String epgId, Long num,
            Long archiveFlag, Long archiveDays) {
        this.streamId = streamId;
        this.name = name;
        this.categoryId = categoryId;
        this.icon = icon;
        this.epgId = epgId;
        this.num = num;
        this.archiveFlag = archiveFlag;
        this.archiveDays = archiveDays;
    }
}
