package app.checktv.tv.data;

import java.util.List;
import kotlin.enums.EnumEntriesKt;

/**
 * How live channels are streamed: MPEG-TS or HLS. The serial names are "ts" and "m3u8".
 */
public enum LiveFormat {
    /**
     * TS is also the value an account gets when accounts.json has no liveFormat.
     */
    TS("ts", "MPEG-TS"),
    M3U8("m3u8", "HLS");

    public static final LiveFormat$Companion Companion = new LiveFormat$Companion();
    public static final List<LiveFormat> entries = EnumEntriesKt.enumEntries(values());

    /** File extension of a live stream URL. */
    public final String extension;
    /** Name shown in the account form and the settings. */
    public final String label;

    LiveFormat(String extension, String label) {
        this.extension = extension;
        this.label = label;
    }
}
