/*
 * Streams an XMLTV-style XML guide in one forward pass and writes programme rows through a
 * caller-supplied prepared statement. Each channel element records its display names and marks its
 * id as matching when a name is in wantedNames. Each programme element is kept only if its channel
 * passes the filter and its time span overlaps a window fixed at construction. Channel matching is
 * learned while parsing, so a programme benefits from a name match only if its channel element
 * came earlier in the stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class EpgParser {

    /**
     * Window bounds in hours, measured back and forward from the moment the parser is constructed.
     */
    private static final long HOURS_PAST = 3;
    private static final long HOURS_FUTURE = 36;

    /**
     * An empty set switches the channel filter off, so every channel's programmes pass that part
     * of the test.
     */
    public final HashSet allowedChannels;
    public final long windowStart;
    public final long windowEnd;
    public final HashSet wantedNames;

    /**
     * Cleaned display name to channel id; if a later channel reuses a name, its id overwrites the
     * earlier one.
     */
    public final HashMap channelIdsByName;
    /**
     * Ids whose display name appeared in wantedNames; this grows during parse, so it only covers
     * channels already read.
     */
    public final HashSet matchingChannelIds;

    /**
     * The window is taken once from the clock here: with now = T, windowStart = T - 10,800,000 ms
     * and windowEnd = T + 129,600,000 ms.
     */
    public EpgParser(HashSet allowedChannels, HashSet wantedNames) {
        long now = System.currentTimeMillis();
        this.allowedChannels = allowedChannels;
        this.wantedNames = wantedNames;
        this.channelIdsByName = new HashMap();
        this.matchingChannelIds = new HashSet();
        this.windowStart = now - HOURS_PAST * 60L * 60L * 1000L;
        this.windowEnd = now + HOURS_FUTURE * 60L * 60L * 1000L;
    }

    /**
     * Must be called while positioned on a START_TAG. It concatenates text, CDATA and
     * entity-reference content, including text of nested children, until the end tag at the same
     * depth. That leaves the parser on that end tag, and an empty element yields an empty string.
     */
    public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        int parentDepth = parser.getDepth();
        StringBuilder sb = new StringBuilder();

        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.TEXT ||
                    type == XmlPullParser.CDSECT ||
                    type == XmlPullParser.ENTITY_REF) {
                String text = parser.getText();
                sb.append(text != null ? text : "");
                continue;
            }
            if (type == XmlPullParser.END_TAG && parser.getDepth() == parentDepth) {
                break;
            }
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return sb.toString();
    }

    public final void parse(
            XmlPullParser parser,
            FilterInputStream filterInputStream,
            final StatementHolder insert) throws IOException, XmlPullParserException {

        // Parsers that do not support relaxed mode throw here; the error is swallowed so parsing
        // continues in strict mode.
        try {
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
        } catch (Throwable ignored) {}
        // A null encoding leaves the parser to detect the input encoding itself.
        parser.setInput(filterInputStream, null);

        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = parser.getName();

                // parsing channels and channel names
                if (Intrinsics.areEqual(tagName, "channel")) {
                    // A missing id still consumes the channel subtree, but none of its display
                    // names are recorded.
                    String channelId = parser.getAttributeValue(null, "id");
                    int channelDepth = parser.getDepth();

                    // Reads through to the channel's own end tag, so the outer next() resumes
                    // after the whole channel element.
                    while (true) {
                        int innerType = parser.next();
                        if (innerType == XmlPullParser.END_DOCUMENT) break;
                        if (innerType == XmlPullParser.END_TAG && parser.getDepth() == channelDepth) break;
                        if (innerType == XmlPullParser.START_TAG && Intrinsics.areEqual(parser.getName(), "display-name")) {
                            if (channelId != null) {
                                String displayName = HtmlText.clean(readText(parser));
                                // Blank names are skipped; readText has already consumed that
                                // display-name element, so continuing stays inside this channel.
                                if (displayName.length() == 0) continue;
                                if (wantedNames.contains(displayName)) {
                                    matchingChannelIds.add(channelId);
                                }
                                // Recorded even when not wanted, so every named channel ends up in
                                // the map.
                                channelIdsByName.put(displayName, channelId);
                            }
                        }
                    }

                } else if (Intrinsics.areEqual(tagName, "programme")) {
                    // parsing programme entries
                    String channelId = parser.getAttributeValue(null, "channel");
                    // A null start or stop value makes inWindow false below, so the programme is
                    // skipped.
                    Long startTime = DateParser.parse(parser.getAttributeValue(null, "start"));
                    Long endTime = DateParser.parse(parser.getAttributeValue(null, "stop"));

                    // checking channel filter and time window
                    boolean inWindow = channelId != null
                            && startTime != null
                            && endTime != null
                            && (allowedChannels.isEmpty() || allowedChannels.contains(channelId) || matchingChannelIds.contains(channelId))
                            && endTime >= windowStart
                            && startTime <= windowEnd;

                    int programmeDepth = parser.getDepth();
                    String title = null;
                    String description = null;
                    // Set only when the programme's own end tag is reached; if the document ends
                    // early, the partial entry is dropped.
                    boolean closed = false;

                    // reading title and description
                    while (true) {
                        int innerType = parser.next();
                        if (innerType == XmlPullParser.END_DOCUMENT) break;
                        if (innerType == XmlPullParser.END_TAG && parser.getDepth() == programmeDepth) {
                            closed = true;
                            break;
                        }

                        if (inWindow && innerType == XmlPullParser.START_TAG) {
                            String innerTag = parser.getName();
                            if (Intrinsics.areEqual(innerTag, "title")) {
                                // Only the first title and first description count; later ones are
                                // passed over as ordinary events by this loop.
                                if (title == null) title = readText(parser);
                            } else if (Intrinsics.areEqual(innerTag, "desc")) {
                                if (description == null) description = readText(parser);
                            }
                        }
                    }

                    // trimming and truncating text; only entries whose end tag was reached are stored
                    if (inWindow && closed) {
                        // Blank or missing titles fall back to a fixed placeholder text, so column
                        // 4 is never bound to null.
                        String cleanTitle = title != null ? StringsKt.trim(title).toString() : null;
                        if (cleanTitle != null && cleanTitle.length() <= 0) cleanTitle = null;
                        if (cleanTitle == null) {
                            cleanTitle = "Ohne Titel";
                        }

                        String cleanDescription = description != null ? StringsKt.trim(description).toString() : null;
                        if (cleanDescription != null && cleanDescription.length() <= 0) cleanDescription = null;
                        // Long descriptions become their first 600 characters plus an ellipsis:
                        // for example, 750 characters are stored as 601.
                        if (cleanDescription != null && cleanDescription.length() > 600) {
                            cleanDescription = StringsKt.take(cleanDescription, 600) + "…";
                        }

                        // Bind indexes 1 to 5 must line up with the statement's placeholders:
                        // channel, start, stop, title, description.
                        insert.statement.bindString(1, channelId);
                        insert.statement.bindLong(2, startTime);
                        insert.statement.bindLong(3, endTime);
                        insert.statement.bindString(4, cleanTitle);
                        if (cleanDescription != null) {
                            insert.statement.bindString(5, cleanDescription);
                        } else {
                            insert.statement.bindNull(5);
                        }
                        insert.statement.executeInsert();
                        // The same statement is reused for every row; clearing here stops one
                        // programme's values reaching the next insert.
                        insert.statement.clearBindings();
                    }
                }
            }
            // Inner loops stop on the element's end tag, so this advances past it to the next
            // sibling or parent event.
            eventType = parser.next();
        }
    }
}
