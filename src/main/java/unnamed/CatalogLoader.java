/*
 * Turns parsed category and stream records into a Catalog and reads JSON responses into item
 * lists, details and account status text. buildCatalog maps category ids to display names and
 * converts each live, movie or series record that has an id into an Entry. Group names are shared
 * through resolveCategory, and only categories that at least one entry uses are kept, in category
 * order with "Ohne Kategorie" appended after them. parseItemsFile peeks at the first significant
 * byte of a file to choose between decoding a list, decoding per element as a fallback, and
 * checking an object for rejected credentials. The remaining helpers normalise URLs, extract the
 * first year from text and assemble details or status strings.
 */
package unnamed;

import app.checktv.tv.data.CategoryDto;
import app.checktv.tv.data.Entry;
import app.checktv.tv.data.LiveStreamDto;
import app.checktv.tv.data.MediaKind;
import app.checktv.tv.data.SeriesDto;
import app.checktv.tv.data.VodStreamDto;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JvmStreamsKt;
import okhttp3.HttpUrl;

/**
 * Baut Kataloge aus Kategorien und Einträgen und liest Details aus JSON-Antworten.
 */
public abstract class CatalogLoader {
    /**
     * Matches a standalone four-digit year from 1900 to 2099, e.g. "Film (2014)" yields "2014",
     * while "12014" yields nothing because of the word boundaries.
     */
    public static final Regex YEAR_PATTERN = new Regex("\\b(19|20)\\d{2}\\b");

    public static Catalog buildCatalog(MediaKind contentType, List categories, List records) {
        // Captured before any conversion work and handed to Catalog together with the result.
        long startTime = System.currentTimeMillis();
        // Each getClass call serves as a null check and throws NullPointerException on a null
        // argument.
        contentType.getClass();
        categories.getClass();
        records.getClass();
        // Keeps insertion order; a repeated id overwrites the name but keeps its first position.
        // Categories without an id are skipped, and a missing name becomes "Kategorie " plus the
        // id, e.g. id "7" gives "Kategorie 7".
        LinkedHashMap idToName = new LinkedHashMap();
        for (CategoryDto categoryRef : (List<CategoryDto>) categories) {
            String id = categoryRef.id;
            if (id == null) {
                continue;
            }
            String name = categoryRef.name;
            if (name == null) {
                name = "Kategorie ".concat(id);
            }
            idToName.put(id, name);
        }
        // Maps each group name to one shared String instance, filled by resolveCategory as entries
        // are created.
        HashMap canon = new HashMap();
        // Presized to the record count; records of other types, or without an id, add nothing.
        ArrayList items = new ArrayList(records.size());
        for (Object record : records) {
            if (record instanceof LiveStreamDto) {
                LiveStreamDto live = (LiveStreamDto) record;
                Long streamIdValue = live.streamId;
                if (streamIdValue != null) {
                    long streamId = streamIdValue;
                    String name = live.name;
                    if (name == null) {
                        name = Labels.prefixedId(streamId, "Sender ");
                    }
                    String category = resolveCategory(canon, idToName, live.categoryId);
                    String icon = normalizeUrl(live.icon);
                    String epgId = live.epgId;
                    Long num = live.num;
                    Integer number;
                    if (num != null) {
                        // The channel number is narrowed to int and kept only when positive, so 0,
                        // a negative value, or a long whose low 32 bits are not positive becomes
                        // null.
                        int n = (int) num.longValue();
                        number = n > 0 ? Integer.valueOf(n) : null;
                    } else {
                        number = null;
                    }
                    Long archiveFlag = live.archiveFlag;
                    Integer archiveDays;
                    // Archivtage zählen nur, wenn das Archiv aktiv ist
                    if ((archiveFlag != null ? archiveFlag.longValue() : 0L) > 0L) {
                        // Archive days follow the same positive-only rule, e.g. flag 1 with days 7
                        // gives 7, while flag 0 gives null whatever the days.
                        Long days = live.archiveDays;
                        if (days != null) {
                            int n = (int) days.longValue();
                            archiveDays = n > 0 ? Integer.valueOf(n) : null;
                        } else {
                            archiveDays = null;
                        }
                    } else {
                        archiveDays = null;
                    }
                    // The trailing integer is passed on to the Entry constructor unchanged;
                    // its meaning is defined there.
                    items.add(new Entry(MediaKind.LIVE, streamId, name, category, icon, null, null, epgId, number,
                            archiveDays, null, null, null, null, null, null, 64608));
                }
                continue;
            }
            if (record instanceof VodStreamDto) {
                VodStreamDto movie = (VodStreamDto) record;
                String name = movie.name;
                Long idValue = movie.id;
                if (idValue != null) {
                    long id = idValue;
                    // The fallback title is used for display only; the year search below uses the
                    // raw name, so a null name contributes no year.
                    String title = name == null ? Labels.prefixedId(id, "Film ") : name;
                    String category = resolveCategory(canon, idToName, movie.categoryId);
                    String icon = normalizeUrl(movie.icon);
                    String containerExtension = movie.containerExtension;
                    String rating = movie.rating;
                    // A rating of exactly "0" is treated as absent.
                    String shownRating = rating != null && !rating.equals("0") ? rating : null;
                    // The release date is searched first, then the name, e.g. a null release date
                    // with the name "Alien (1979)" gives "1979".
                    String year = findYear(movie.releaseDate, name);
                    items.add(new Entry(MediaKind.MOVIE, id, title, category, icon, containerExtension, null, null, null, null,
                            shownRating, year, null, null, null, null, 62400));
                }
                continue;
            }
            if (record instanceof SeriesDto) {
                SeriesDto series = (SeriesDto) record;
                Long idValue = series.seriesId;
                if (idValue != null) {
                    long seriesId = idValue;
                    String name = series.name;
                    if (name == null) {
                        name = Labels.prefixedId(seriesId, "Serie ");
                    }
                    String category = resolveCategory(canon, idToName, series.categoryId);
                    String cover = normalizeUrl(series.cover);
                    String rating = series.rating;
                    String shownRating = rating != null && !rating.equals("0") ? rating : null;
                    // The first of these fields that contains a year wins, in the order year,
                    // releaseDate, release_date.
                    String year = findYear(series.year, series.releaseDate, series.releaseDateSnake);
                    items.add(new Entry(MediaKind.SERIES, seriesId, name, category, cover, null, null, null, null,
                            null, shownRating, year, null, null, null, null, 62432));
                }
            }
        }
        HashSet usedCategories = new HashSet();
        int size = items.size();
        for (int index = 0; index < size; index++) {
            // Collects every group that is actually used, so empty categories can be dropped
            // below.
            usedCategories.add(((Entry) items.get(index)).group);
        }
        Collection categoryNames = idToName.values();
        categoryNames.getClass();
        // Appends the fallback group after the named categories. The LinkedHashSet then drops
        // duplicate names and keeps the first occurrence, e.g. two ids both named "News" collapse
        // into one category.
        List orderedRawCategories = CollectionsKt.plus(CollectionsKt.toList((Iterable) categoryNames), "Ohne Kategorie");
        Iterable distinctCategories = CollectionsKt.toList(new LinkedHashSet(orderedRawCategories));
        ArrayList presentCategories = new ArrayList();
        for (Object category : distinctCategories) {
            if (usedCategories.contains(category)) {
                presentCategories.add(category);
            }
        }
        ArrayList categoryList = new ArrayList(CollectionsKt.collectionSizeOrDefault(presentCategories, 10));
        int presentCount = presentCategories.size();
        for (int index = 0; index < presentCount; index++) {
            String category = (String) presentCategories.get(index);
            // Swaps in the shared instance, so the catalog's category strings are the same objects
            // as the entries' groups.
            String canonical = (String) canon.get(category);
            if (canonical != null) {
                category = canonical;
            }
            categoryList.add(category);
        }
        return new Catalog(contentType, categoryList, items, startTime);
    }

    /** Liefert den Kategorienamen, wobei gleiche Namen dieselbe String-Instanz teilen. */
    public static final String resolveCategory(HashMap canon, LinkedHashMap idToName, String categoryId) {
        Object name;
        // A missing or unknown id falls back to "Ohne Kategorie", so every entry gets a group.
        if (categoryId == null || (name = idToName.get(categoryId)) == null) {
            name = "Ohne Kategorie";
        }
        // The first occurrence of a name registers itself; every later equal name returns that
        // first instance.
        Object existing = canon.get(name);
        if (existing == null) {
            canon.put(name, name);
        } else {
            name = existing;
        }
        return (String) name;
    }

    public static final ItemSummary toSummary(Entry entry) {
        entry.getClass();
        return new ItemSummary(entry.xtreamId, entry.name, entry.logo);
    }

    /**
     * Liest eine Items-Antwort aus einer Datei. Ein Array wird als Liste gelesen, ein Objekt nur auf
     * abgelehnte Zugangsdaten geprüft.
     */
    public static final List parseItemsFile(File file, KSerializer itemDeserializer) {
        try {
            file.getClass();
            itemDeserializer.getClass();
            // This first pass only peeks: it reads up to the first significant byte and closes,
            // and each decoding path below reopens the file.
            FileInputStream peekInput = new FileInputStream(file);
            BufferedInputStream peekStream = new BufferedInputStream(peekInput, 8192);
            int first;
            try {
                // BOM-Bytes und Leerraum überspringen
                do {
                    // Skips any of these bytes and any whitespace wherever they appear before the
                    // content, not only as a single leading sequence.
                    first = peekStream.read();
                    if (first == -1) {
                        break;
                    }
                } while (first == 187 || first == 191 || first == 239 || Character.isWhitespace(first));
            } catch (Throwable e) {
                CloseableKt.closeFinally(peekStream, e);
                throw e;
            }
            peekStream.close();
            List items = CollectionsKt.emptyList();
            // An empty or whitespace-only file yields an empty list.
            if (first == -1) {
                return items;
            }
            ErrorType formatError = ErrorType.FORMAT;
            // '['
            if (first == 91) {
                // Decodes the whole array at once; a SerializationException falls through to the
                // tolerant pass below, while any other failure propagates.
                try {
                    FileInputStream listInput = new FileInputStream(file);
                    BufferedInputStream listStream = new BufferedInputStream(listInput, 8192);
                    List list;
                    try {
                        list = (List) JvmStreamsKt.decodeFromStream(JsonValues.DEFAULT_JSON, BuiltinSerializersKt.ListSerializer(itemDeserializer), listStream);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(listStream, e);
                        throw e;
                    }
                    listStream.close();
                    return list;
                } catch (SerializationException e) {
                    // Liste nicht am Stück lesbar: Elemente einzeln decodieren
                }
                try {
                    FileInputStream treeInput = new FileInputStream(file);
                    BufferedInputStream treeStream = new BufferedInputStream(treeInput, 8192);
                    JsonElement root;
                    try {
                        // Second pass: the file is read as a JSON tree. A root that is not an
                        // array leaves items as the empty list, so the loop below adds nothing and
                        // an empty list is returned.
                        root = JvmStreamsKt.decodeFromStream(JsonValues.DEFAULT_JSON, JsonElement.Companion.serializer(), treeStream);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(treeStream, e);
                        throw e;
                    }
                    treeStream.close();
                    JsonArray array;
                    if (root instanceof JsonArray) {
                        array = (JsonArray) root;
                    } else {
                        array = null;
                    }
                    if (array != null) {
                        items = array;
                    }
                    ArrayList parsed = new ArrayList();
                    for (JsonElement element : (List<JsonElement>) items) {
                        Object item;
                        // Each element is decoded on its own and failures are dropped, e.g. an
                        // array of 10 with 2 malformed elements returns 8 items.
                        try {
                            item = JsonValues.DEFAULT_JSON.decodeFromJsonElement(itemDeserializer, element);
                        } catch (Throwable e) {
                            item = new Result.Failure(e);
                        }
                        if (item instanceof Result.Failure) {
                            item = null;
                        }
                        if (item != null) {
                            parsed.add(item);
                        }
                    }
                    return parsed;
                } catch (SerializationException e) {
                    // weiter zur Formatfehlermeldung
                }
                // Reached only when even the tree decode fails.
                throw new XtreamException("Antwort ist kein g\u00fcltiges JSON \u2013 ist das ein Xtream-Server?", formatError);
            }
            // '{'
            if (first != 123) {
                // Any other first byte, such as the start of an HTML page, is a format error.
                throw new XtreamException("Antwort ist kein g\u00fcltiges JSON \u2013 ist das ein Xtream-Server?", formatError);
            }
            Object root;
            try {
                FileInputStream objectInput = new FileInputStream(file);
                BufferedInputStream objectStream = new BufferedInputStream(objectInput, 8192);
                try {
                    root = JvmStreamsKt.decodeFromStream(JsonValues.DEFAULT_JSON, JsonElement.Companion.serializer(), objectStream);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(objectStream, e);
                    throw e;
                }
                objectStream.close();
            } catch (Throwable e) {
                // A failed object decode is turned into a failure value and then null, so an
                // unreadable object counts as carrying no credential information and the method
                // returns an empty list.
                root = new Result.Failure(e);
            }
            JsonObject rootObject = JsonValues.asObject((JsonElement) (root instanceof Result.Failure ? null : root));
            // Only an auth value of 0 under user_info raises the credentials error; a missing or
            // any other value returns the empty list.
            Long auth = JsonValues.getLong(JsonValues.asObject(rootObject != null ? rootObject.get("user_info") : null), "auth");
            if (auth != null && auth.longValue() == 0L) {
                throw new XtreamException("Zugangsdaten abgelehnt \u2013 evtl. ist der (Test-)Zugang abgelaufen.", ErrorType.AUTH);
            }
            return items;
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, including the checked IOException from opening the
            // file, unchanged and without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    public static final String describeStatus(AccountInfo userInfo) {
        userInfo.getClass();
        List parts = CollectionsKt.createListBuilder();
        String status = userInfo.status;
        // "active" in any letter case is shown as "Aktiv"; any other status is shown verbatim.
        parts.add(status.equalsIgnoreCase("active") ? "Aktiv" : status);
        Number expiry = userInfo.expiry;
        if (expiry != null) {
            parts.add("g\u00fcltig bis ".concat(HtmlText.formatDate(expiry.longValue())));
        }
        Number maxConnections = userInfo.maxConnections;
        if (maxConnections != null) {
            int max = maxConnections.intValue();
            Integer activeConnections = userInfo.activeConnections;
            // Missing active connections count as 0, e.g. a maximum of 2 gives "Verbindungen 0/2".
            // The parts are joined with " · " without truncation, e.g. "Aktiv · Verbindungen 1/2".
            parts.add("Verbindungen " + (activeConnections != null ? activeConnections.intValue() : 0) + "/" + max);
        }
        return CollectionsKt.joinToString(CollectionsKt.build(parts), " \u00b7 ", "", "", -1, "...", null);
    }

    /** Liefert die aufbereitete Adresse, falls der Text eine gültige http(s)-URL ist. */
    public static final String normalizeUrl(String icon) {
        String result = null;
        if (icon != null) {
            String trimmed = StringsKt.trim((CharSequence) icon).toString();
            if (trimmed != null && (StringsKt.startsWith(trimmed, "http://", true) || StringsKt.startsWith(trimmed, "https://", true))) {
                HttpUrl url = HttpUrl.parse(trimmed);
                if (url != null) {
                    result = url.toString();
                }
            }
        }
        return result;
    }

    /**
     * Assembles ItemDetails from a details object, preferring plot over description, releasedate
     * over releaseDate, and movie_image over cover_big over cover; a missing key becomes null.
     */
    public static final ItemDetails buildDetails(JsonObject details) {
        JsonElement backdropNode = details.get("backdrop_path");
        // backdrop_path may be an array, in which case only its first entry is used; an empty one gives none.
        String backdrop = backdropNode instanceof JsonArray ? JsonValues.asString((JsonElement) CollectionsKt.firstOrNull((List) backdropNode)) : JsonValues.asString(backdropNode);
        String plot = JsonValues.getString(details, "plot");
        String description = plot == null ? JsonValues.getString(details, "description") : plot;
        String cast = JsonValues.getString(details, "cast");
        String director = JsonValues.getString(details, "director");
        String genre = JsonValues.getString(details, "genre");
        String releasedate = JsonValues.getString(details, "releasedate");
        String releaseDate = releasedate == null ? JsonValues.getString(details, "releaseDate") : releasedate;
        String duration = JsonValues.getString(details, "duration");
        String rating = JsonValues.getString(details, "rating");
        String codec = null;
        String shownRating = rating != null && !rating.equals("0") ? rating : null;
        String image = JsonValues.getString(details, "movie_image");
        if (image == null) {
            image = JsonValues.getString(details, "cover_big");
            if (image == null) {
                image = JsonValues.getString(details, "cover");
            }
        }
        String imageUrl = normalizeUrl(image);
        String backdropUrl = normalizeUrl(backdrop);
        // The codec comes from the nested audio object, and a missing object gives null.
        // Lowercasing with Locale.ROOT keeps the result independent of the device locale.
        String codecName = JsonValues.getString(JsonValues.asObject(details.get("audio")), "codec_name");
        if (codecName != null) {
            codec = codecName.toLowerCase(Locale.ROOT);
        }
        return new ItemDetails(description, cast, director, genre, releaseDate, duration, shownRating, imageUrl, backdropUrl, codec);
    }

    /**
     * Returns the first match from the first argument that has one; null arguments are skipped,
     * and no match at all gives null, e.g. ("03-2010", "1999") gives "2010".
     */
    public static final String findYear(String... values) {
        int length = values.length;
        for (int i = 0; i < length; i++) {
            String value = values[i];
            String year = null;
            if (value != null) {
                MatchResult match = YEAR_PATTERN.find(value, 0);
                if (match != null) {
                    year = match.getValue();
                }
            }
            if (year != null) {
                return year;
            }
        }
        return null;
    }

    /**
     * The cast to T is erased at runtime, so the throwable is thrown as it is; the
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
