// Stand-in for an Xtream-codes panel (a server that cannot be had here): serves player_api.php,
// xmltv.php and the stream paths from the data folder; answers are computed from the data and the
// request.
//
// Start: java stubs/xtream/PanelServer.java <port> stubs/xtream/data
// In tests: PanelServer s = PanelServer.start(0, new File("stubs/xtream/data")); s.port(); s.stop();
// Data (JSON, read by the small parser below): accounts.json, live.json, vod.json, series.json, epg.json;
// logos/<stream_id>.png for the channels that have a logo (the others' stream_icon gives 404).
// EPG programmes are generated from epg.json's title lists: 30/60-minute slots aligned to the clock,
// from 3 days before now to 1 day after now, the same on every request of a day.
package xtream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests pass from handle through route to the player_api, xmltv, stream, timeshift and logo
 * handlers, and each answers from the JSON maps loaded once in the constructor. No request changes
 * those maps, so unlike a real panel nothing is stored, no connection is counted and no media
 * content is served.
 */
public final class PanelServer {
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter XMLTV = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter SHIFT = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");
    private static final long DAY = 86400;

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dir;
    private final List<Object> accounts;
    private final Map<String, Object> live, vod, series, epg;

    private PanelServer(int port, File dir) throws IOException {
        this.dir = dir;
        accounts = list(read(dir, "accounts.json"));
        live = map(read(dir, "live.json"));
        vod = map(read(dir, "vod.json"));
        series = map(read(dir, "series.json"));
        epg = map(read(dir, "epg.json"));
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "xtream-panel");
            t.setDaemon(true);
            return t;
        });
        // The server binds only to the loopback address, so unlike a real panel it cannot be
        // reached from other hosts.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static PanelServer start(int port, File dataDir) throws IOException {
        return new PanelServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/xtream/data");
        try {
            PanelServer s = start(port, dir);
            System.out.println("Xtream panel stand-in on http://127.0.0.1:" + s.port());
        } catch (IOException e) {
            System.err.println("Cannot start: " + e);
            System.exit(1);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        Long duration;

        Reply(int code, String type, byte[] body) {
            this.code = code; this.type = type; this.body = body;
        }
    }

    private static Reply text(int code, String s) {
        return new Reply(code, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(Object v) {
        StringBuilder b = new StringBuilder();
        writeJson(b, v);
        return new Reply(200, "application/json", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = "GET".equals(ex.getRequestMethod()) ? route(ex) : text(405, "Only GET\n");
        } catch (RuntimeException e) {
            r = text(500, "Error: " + e + "\n");
        }
        if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.duration != null) ex.getResponseHeaders().set("X-Content-Duration", String.valueOf(r.duration));
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
        ex.close();
    }

    private Reply route(HttpExchange ex) {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String part : raw.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                query.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
            }
        }
        long now = System.currentTimeMillis() / 1000;
        if (path.equals("/player_api.php")) return playerApi(query, now);
        if (path.equals("/xmltv.php")) return xmltv(query, now);
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length; i++) segments[i] = decode(segments[i]);
        if (segments.length == 5 && (segments[1].equals("live") || segments[1].equals("movie") || segments[1].equals("series"))) {
            return stream(segments[1], segments[2], segments[3], segments[4], now);
        }
        if (segments.length == 7 && segments[1].equals("timeshift")) return timeshift(segments, now);
        if (segments.length == 3 && segments[1].equals("logos")) return logo(segments[2]);
        return text(404, "Not found: " + path + "\n");
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- player_api.php

    private Map<String, Object> account(String user, String pass) {
        for (Object o : accounts) {
            Map<String, Object> a = map(o);
            if (a.get("username").equals(user) && a.get("password").equals(pass)) return a;
        }
        return null;
    }

    private Reply playerApi(Map<String, String> query, long now) {
        Map<String, Object> acc = account(query.get("username"), query.get("password"));
        if (acc == null) return json(obj("user_info", obj("auth", 0)));
        String action = query.getOrDefault("action", "");
        String cat = query.get("category_id");
        switch (action) {
            case "":
                return json(obj("user_info", userInfo(acc, now), "server_info", obj(
                        "url", "127.0.0.1", "port", String.valueOf(port()), "https_port", "",
                        "server_protocol", "http", "rtmp_port", "", "timezone", ZoneId.systemDefault().getId(),
                        "timestamp_now", now, "time_now", local(now))));
            case "get_live_categories": return json(categories(live));
            case "get_vod_categories": return json(categories(vod));
            case "get_series_categories": return json(categories(series));
            case "get_live_streams": return json(liveStreams(cat));
            case "get_vod_streams": return json(vodStreams(cat));
            case "get_series": return json(seriesList(cat));
            case "get_vod_info": return json(vodInfo(query.get("vod_id")));
            case "get_series_info": return json(seriesInfo(query.get("series_id")));
            case "get_short_epg": return json(epgListings(query.get("stream_id"), query.get("limit"), false, now));
            case "get_simple_data_table": return json(epgListings(query.get("stream_id"), null, true, now));
            default: return json(new ArrayList<>());
        }
    }

    private static Map<String, Object> userInfo(Map<String, Object> account, long now) {
        Object days = account.get("exp_days");
        // The expiry is computed from exp_days relative to the request time, so it moves forward
        // on every call: exp_days 30 at now 1000 gives "2593000". A real panel stores a fixed
        // expiry timestamp per account.
        String exp = days == null ? null : String.valueOf(now + ((Number) days).longValue() * DAY);
        // auth is always 1 once the credentials match, and is_trial and active_cons are fixed at
        // "0" whatever the account data holds, whereas a real panel reports the open connections.
        return obj("username", account.get("username"), "password", account.get("password"), "message", "",
                "auth", 1, "status", account.get("status"), "exp_date", exp, "is_trial", "0", "active_cons", "0",
                "created_at", account.get("created_at"), "max_connections", String.valueOf(account.get("max_connections")),
                "allowed_output_formats", Arrays.asList("m3u8", "ts"));
    }

    private static List<Object> categories(Map<String, Object> section) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(section.get("categories"))) {
            Map<String, Object> c = map(o);
            out.add(obj("category_id", c.get("category_id"), "category_name", c.get("category_name"), "parent_id", 0));
        }
        return out;
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    private List<Object> liveStreams(String cat) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(live.get("channels"))) {
            Map<String, Object> c = map(o);
            if (cat != null && !cat.isEmpty() && !cat.equals(c.get("category_id"))) continue;
            out.add(obj("num", c.get("num"), "name", c.get("name"), "stream_type", "live",
                    "stream_id", c.get("stream_id"), "stream_icon", base() + "/logos/" + c.get("stream_id") + ".png",
                    "epg_channel_id", c.get("epg_channel_id"), "added", c.get("added"),
                    "category_id", c.get("category_id"), "custom_sid", "", "tv_archive", c.get("tv_archive"),
                    "direct_source", "", "tv_archive_duration", c.get("tv_archive_duration")));
        }
        return out;
    }

    private List<Object> vodStreams(String cat) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(vod.get("films"))) {
            Map<String, Object> f = map(o);
            if (cat != null && !cat.isEmpty() && !cat.equals(f.get("category_id"))) continue;
            double rating = Double.parseDouble((String) f.get("rating"));
            out.add(obj("num", f.get("num"), "name", f.get("name"), "stream_type", "movie",
                    "stream_id", f.get("stream_id"), "stream_icon", base() + "/covers/" + f.get("stream_id") + ".jpg",
                    "rating", f.get("rating"), "rating_5based", Math.round(rating * 5) / 10.0,
                    "added", f.get("added"), "category_id", f.get("category_id"),
                    "container_extension", f.get("container_extension"), "custom_sid", "", "direct_source", ""));
        }
        return out;
    }

    private List<Object> seriesList(String cat) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(series.get("series"))) {
            Map<String, Object> s = map(o);
            if (cat != null && !cat.isEmpty() && !cat.equals(s.get("category_id"))) continue;
            out.add(obj("num", s.get("num"), "name", s.get("name"), "series_id", s.get("series_id"),
                    "cover", base() + "/covers/" + s.get("series_id") + ".jpg", "plot", s.get("plot"),
                    "cast", s.get("cast"), "director", s.get("director"), "genre", s.get("genre"),
                    "releaseDate", s.get("releaseDate"), "last_modified", s.get("last_modified"),
                    "rating", s.get("rating"), "category_id", s.get("category_id")));
        }
        return out;
    }

    private static Map<String, Object> find(Object items, String key, String id) {
        if (id == null) return null;
        for (Object o : list(items)) {
            Map<String, Object> m = map(o);
            if (String.valueOf(m.get(key)).equals(id.trim())) return m;
        }
        return null;
    }

    private Object vodInfo(String id) {
        Map<String, Object> f = find(vod.get("films"), "stream_id", id);
        if (f == null) return obj("info", new ArrayList<>(), "movie_data", new ArrayList<>());
        Map<String, Object> i = map(f.get("info"));
        long secs = ((Number) i.get("duration_secs")).longValue();
        Object sid = f.get("stream_id");
        return obj("info", obj("movie_image", base() + "/covers/" + sid + ".jpg",
                        "backdrop_path", Arrays.asList(base() + "/backdrops/" + sid + ".jpg"),
                        "plot", i.get("plot"), "cast", i.get("cast"), "director", i.get("director"),
                        "genre", i.get("genre"), "releasedate", i.get("releasedate"), "duration_secs", secs,
                        "duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60),
                        "rating", f.get("rating"), "audio", obj("codec_name", "aac")),
                "movie_data", obj("stream_id", sid, "name", f.get("name"), "added", f.get("added"),
                        "category_id", f.get("category_id"), "container_extension", f.get("container_extension")));
    }

    private Object seriesInfo(String id) {
        Map<String, Object> s = find(series.get("series"), "series_id", id);
        if (s == null) return obj("info", new ArrayList<>(), "episodes", new ArrayList<>());
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Object o : list(s.get("episodes"))) {
            Map<String, Object> e = map(o);
            String season = String.valueOf(e.get("season"));
            if (!episodes.containsKey(season)) episodes.put(season, new ArrayList<>());
            list(episodes.get(season)).add(obj("id", e.get("id"), "episode_num", e.get("episode_num"),
                    "title", e.get("title"), "container_extension", e.get("container_extension"),
                    "season", e.get("season"), "info", obj("movie_image", base() + "/stills/" + e.get("id") + ".jpg",
                            "duration_secs", e.get("duration_secs"), "plot", e.get("plot"))));
        }
        List<Object> seasons = new ArrayList<>();
        for (Object o : list(s.get("seasons"))) {
            Map<String, Object> se = map(o);
            Object eps = episodes.get(String.valueOf(se.get("season_number")));
            seasons.add(obj("air_date", se.get("air_date"), "episode_count", eps == null ? 0 : list(eps).size(),
                    "id", se.get("season_number"), "name", se.get("name"), "overview", se.get("overview"),
                    "season_number", se.get("season_number"),
                    "cover", base() + "/covers/" + s.get("series_id") + "-" + se.get("season_number") + ".jpg"));
        }
        Object sid = s.get("series_id");
        return obj("seasons", seasons,
                "info", obj("name", s.get("name"), "cover", base() + "/covers/" + sid + ".jpg", "plot", s.get("plot"),
                        "cast", s.get("cast"), "director", s.get("director"), "genre", s.get("genre"),
                        "releaseDate", s.get("releaseDate"), "last_modified", s.get("last_modified"),
                        "rating", s.get("rating"), "category_id", s.get("category_id"),
                        "backdrop_path", Arrays.asList(base() + "/backdrops/" + sid + ".jpg")),
                "episodes", episodes);
    }

    // ---------------------------------------------------------------- EPG

    private static final class Prog {
        final long start, stop;
        final String title, desc;

        Prog(long start, long stop, String title, String desc) {
            this.start = start; this.stop = stop; this.title = title; this.desc = desc;
        }
    }

    /** Programmes of one XMLTV channel: whole days from midnight UTC, so the plan is stable over a day. */
    private List<Prog> schedule(String epgId, long now) {
        Map<String, Object> ch = find(epg.get("channels"), "id", epgId);
        List<Prog> out = new ArrayList<>();
        if (ch == null) return out;
        List<Object> titles = list(map(epg.get("lists")).get(ch.get("list")));
        long from = now - 3 * DAY, to = now + DAY;
        for (long day = Math.floorDiv(from, DAY) * DAY; day < to; day += DAY) {
            long t = day;
            int last = -1;
            while (t < day + DAY && t < to) {
                long h = (epgId.hashCode() * 1000003L + t / 1800) * 0x9E3779B97F4A7C15L;
                h ^= h >>> 29;
                long len = (h & 1) == 0 || t + 3600 > day + DAY ? 1800 : 3600;
                int k = (int) Math.floorMod(h >>> 7, (long) titles.size());
                last = k == last ? (k + 1) % titles.size() : k; // no title twice in a row
                Map<String, Object> pick = map(titles.get(last));
                if (t + len > from) out.add(new Prog(t, t + len, (String) pick.get("title"), (String) pick.get("desc")));
                t += len;
            }
        }
        return out;
    }

    private Object epgListings(String streamId, String limitArg, boolean table, long now) {
        List<Object> rows = new ArrayList<>();
        Map<String, Object> c = find(live.get("channels"), "stream_id", streamId);
        Object epgId = c == null ? null : c.get("epg_channel_id");
        if (epgId == null) return obj("epg_listings", rows);
        int limit = 4;
        try {
            if (limitArg != null) limit = Integer.parseInt(limitArg.trim());
        } catch (NumberFormatException ignored) {
        }
        if (limit <= 0) limit = 4;
        boolean archive = ((Number) c.get("tv_archive")).intValue() == 1;
        long archiveFrom = now - ((Number) c.get("tv_archive_duration")).longValue() * DAY;
        for (Prog p : schedule((String) epgId, now)) {
            if (!table && (p.stop <= now || rows.size() >= limit)) continue;
            // The language is fixed at "de" and epg_id at "1" for every row, where a real panel
            // takes them from its EPG source.
            Map<String, Object> row = obj("id", String.valueOf(((Number) c.get("stream_id")).longValue() * 100000000L + p.start / 60),
                    "epg_id", "1", "title", b64(p.title), "lang", "de", "start", local(p.start), "end", local(p.stop),
                    "description", b64(p.desc), "channel_id", epgId,
                    "start_timestamp", String.valueOf(p.start), "stop_timestamp", String.valueOf(p.stop));
            if (table) {
                row.put("now_playing", p.start <= now && now < p.stop ? 1 : 0);
                row.put("has_archive", archive && p.stop <= now && p.start >= archiveFrom ? 1 : 0);
            }
            rows.add(row);
        }
        return obj("epg_listings", rows);
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String local(long secs) {
        return LOCAL.format(Instant.ofEpochSecond(secs).atZone(ZoneId.systemDefault()));
    }

    private Reply xmltv(Map<String, String> query, long now) {
        if (account(query.get("username"), query.get("password")) == null) return new Reply(401, null, new byte[0]);
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"Xtream panel stand-in\">\n");
        for (Object o : list(epg.get("channels"))) {
            Map<String, Object> ch = map(o);
            b.append("  <channel id=\"").append(xml((String) ch.get("id"))).append("\"><display-name>")
                    .append(xml((String) ch.get("name"))).append("</display-name></channel>\n");
        }
        for (Object o : list(epg.get("channels"))) {
            String id = (String) map(o).get("id");
            for (Prog p : schedule(id, now)) {
                b.append("  <programme start=\"").append(XMLTV.format(Instant.ofEpochSecond(p.start)))
                        .append(" +0000\" stop=\"").append(XMLTV.format(Instant.ofEpochSecond(p.stop)))
                        .append(" +0000\" channel=\"").append(xml(id)).append("\"><title lang=\"de\">")
                        .append(xml(p.title)).append("</title><desc lang=\"de\">").append(xml(p.desc))
                        .append("</desc></programme>\n");
            }
        }
        b.append("</tv>\n");
        return new Reply(200, "application/xml", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    // ---------------------------------------------------------------- streams

    private static final byte[] TS = tsPackets(2);

    private static byte[] tsPackets(int n) {
        byte[] b = new byte[188 * n];
        Arrays.fill(b, (byte) 0xFF);
        for (int i = 0; i < n; i++) {
            b[i * 188] = 0x47;      // sync byte
            b[i * 188 + 1] = 0x1F;  // PID 0x1FFF: null packet
            b[i * 188 + 3] = 0x10;  // payload only
        }
        return b;
    }

    private static final String AUDIO = "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",NAME=\"Deutsch\",LANGUAGE=\"de\",DEFAULT=YES\n"
            + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",NAME=\"English\",LANGUAGE=\"en\"\n";

    private static Reply playlist(String s) {
        return new Reply(200, "application/vnd.apple.mpegurl", s.getBytes(StandardCharsets.UTF_8));
    }

    /** null when the credentials are fine for streaming, else the refusal. */
    private Reply refuse(String user, String pass) {
        Map<String, Object> acc = account(user, pass);
        if (acc == null) return new Reply(401, null, new byte[0]);
        if (!"Active".equals(acc.get("status"))) return text(403, "Account " + acc.get("status") + "\n");
        return null;
    }

    private Reply stream(String kind, String user, String pass, String file, long now) {
        Reply no = refuse(user, pass);
        if (no != null) return no;
        int dot = file.lastIndexOf('.');
        if (dot <= 0) return text(404, "No such stream\n");
        String id = file.substring(0, dot), ext = file.substring(dot + 1);
        if (kind.equals("live")) {
            Map<String, Object> c = find(live.get("channels"), "stream_id", id);
            if (c == null) return text(404, "No such channel\n");
            // Every live .ts answer is the same 376 bytes of MPEG-TS null packets, with no audio
            // or video, where a real panel relays the channel's stream.
            if (ext.equals("ts")) return new Reply(200, "video/mp2t", TS);
            if (!ext.equals("m3u8")) return text(404, "No such format\n");
            long seq = now / 10 - 2;
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n").append(AUDIO)
                    .append("#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:").append(seq).append('\n');
            for (long s = seq; s < seq + 3; s++) b.append("#EXTINF:10.0,\n").append(id).append('_').append(s).append(".ts\n");
            return playlist(b.toString());
        }
        Map<String, Object> item;
        long secs;
        if (kind.equals("movie")) {
            item = find(vod.get("films"), "stream_id", id);
            secs = item == null ? 0 : ((Number) map(item.get("info")).get("duration_secs")).longValue();
        } else {
            item = null;
            for (Object o : list(series.get("series"))) {
                Map<String, Object> e = find(map(o).get("episodes"), "id", id);
                if (e != null) item = e;
            }
            secs = item == null ? 0 : ((Number) item.get("duration_secs")).longValue();
        }
        if (item == null || !ext.equals(item.get("container_extension"))) return text(404, "No such " + kind + "\n");
        if (ext.equals("m3u8")) {
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n").append(AUDIO)
                    .append("#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (long s = 0, n = 0; s < secs; s += 10, n++) {
                b.append("#EXTINF:").append(Math.min(10, secs - s)).append(".0,\n").append(id).append('_').append(n).append(".ts\n");
            }
            return playlist(b.append("#EXT-X-ENDLIST\n").toString());
        }
        // Films and episodes of any container get the same null TS packets, even when labelled
        // video/mp4 or video/x-matroska, instead of the file itself. Only X-Content-Duration
        // carries the length taken from the data.
        Reply r = new Reply(200, ext.equals("mp4") ? "video/mp4" : ext.equals("mkv") ? "video/x-matroska" : "application/octet-stream", TS);
        r.duration = secs;
        return r;
    }

    /** /logos/<id>.png: the channel's logo from the data folder's logos/, for the channels that have one. */
    private Reply logo(String name) {
        File f = new File(new File(dir, "logos"), name);
        if (!name.matches("\\d+\\.png") || !f.isFile()) return text(404, "No logo\n");
        try {
            return new Reply(200, "image/png", Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return text(500, "Error: " + e + "\n");
        }
    }

    /** /timeshift/U/P/<minutes>/<yyyy-MM-dd:HH-mm>/<id>.ts */
    private Reply timeshift(String[] segments, long now) {
        Reply no = refuse(segments[2], segments[3]);
        if (no != null) return no;
        if (!segments[6].endsWith(".ts")) return text(404, "No such format\n");
        Map<String, Object> c = find(live.get("channels"), "stream_id", segments[6].substring(0, segments[6].length() - 3));
        if (c == null) return text(404, "No such channel\n");
        long minutes, start;
        try {
            minutes = Long.parseLong(segments[4]);
            start = LocalDateTime.parse(segments[5], SHIFT).atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return text(404, "Bad timeshift path\n");
        }
        long days = ((Number) c.get("tv_archive_duration")).longValue();
        boolean ok = ((Number) c.get("tv_archive")).intValue() == 1 && minutes > 0 && start <= now && start >= now - days * DAY;
        if (!ok) return text(404, "Not in archive\n");
        // An archive hit returns the null packets with a duration of minutes times 60, so 90
        // minutes gives 5400, rather than recorded content. The check only tests that the start
        // lies inside the archive window.
        Reply r = new Reply(200, "video/mp2t", TS);
        r.duration = minutes * 60;
        return r;
    }

    // ---------------------------------------------------------------- tiny JSON

    private static Object read(File dir, String name) throws IOException {
        String s = Files.readString(new File(dir, name).toPath(), StandardCharsets.UTF_8);
        try {
            return new JsonReader(s).document();
        } catch (RuntimeException e) {
            throw new IOException(name + ": " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object document() {
            Object v = value();
            ws();
            if (i != s.length()) throw error("trailing text");
            return v;
        }

        private RuntimeException error(String what) {
            return new IllegalArgumentException(what + " at offset " + i);
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean eat(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!eat(c)) throw error("expected '" + c + "'");
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    ws();
                    String k = string();
                    expect(':');
                    m.put(k, value());
                } while (eat(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word.equals("true"));
                }
            }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw error("unexpected '" + c + "'");
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw error("expected string");
            i++;
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }
    }

    private static void writeJson(StringBuilder b, Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) {
            b.append(v);
        } else if (v instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<String, Object> e : map(v).entrySet()) {
                b.append(sep);
                writeJson(b, e.getKey());
                b.append(':');
                writeJson(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            String sep = "";
            for (Object o : list(v)) {
                b.append(sep);
                writeJson(b, o);
                sep = ",";
            }
            b.append(']');
        } else {
            b.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
