// Stand-in for the news API server that the app talks to (the legacy request classes of
// com.wellatro.news.api and the Retrofit interfaces of com.wellatro.apidatasource / account), which
// can't be had. It binds loopback only, on a free port or the one given, keeps its state in memory
// and starts from the small data set in stubs/src/main/resources/newsapi/dataset.json. It answers
// only the calls the app makes for its jobs: guest login, the user's channels, the news list of a
// channel (cstart/cend paging, refresh), the article, comments listed and posted, likes, the
// user's info with its channel groups (user/get-info); the audio (FM) channel's list of albums,
// the audio categories, album lists and albums with their tracks (mall/*); and it draws the
// placeholder images its data names. Point the app at it with the system property
// wellatro.api.server = baseUrl().
package com.wellatro.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

public final class NewsApiServer {
    public static final String DATA_SET = "stubs/src/main/resources/newsapi/dataset.json";
    private static final String PREFIX = "/Website/";

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final AtomicLong ids = new AtomicLong(1000);
    private final JsonArray channels;
    /** Articles by docid, newest first within each channel. */
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, JsonObject> guests = new HashMap<>();
    private final JsonArray audioCategories;
    /** Audio albums by docid, each with its tracks. */
    private final Map<String, JsonObject> albums = new LinkedHashMap<>();

    private NewsApiServer(int port, JsonObject dataSet) throws IOException {
        channels = dataSet.getAsJsonArray("channels");
        for (JsonElement e : dataSet.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            article.addProperty("like", 0);
            article.addProperty("comment_count", 0);
            articles.put(article.get("docid").getAsString(), article);
        }
        for (JsonElement e : dataSet.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            addComment(c.get("docid").getAsString(), c.get("comment").getAsString(), c.get("nickname").getAsString(),
                    c.get("createAt").getAsString(), false);
        }
        audioCategories = dataSet.getAsJsonArray("audio_categories");
        for (JsonElement e : dataSet.getAsJsonArray("albums")) {
            albums.put(e.getAsJsonObject().get("docid").getAsString(), e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the stand-in on loopback; port 0 takes a free one. */
    public static NewsApiServer start(int port) throws IOException {
        NewsApiServer s = new NewsApiServer(port, loadDataSet());
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The API base the app takes as wellatro.api.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + PREFIX;
    }

    /**
     * Usage: NewsApiServer [port [bookStorePort]]; starts the news API and the book store
     * stand-ins, prints their bases and serves until stopped.
     */
    public static void main(String[] args) throws IOException {
        NewsApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("News API stand-in at " + s.baseUrl());
        BookStoreServer.main(args.length > 1 ? new String[]{args[1]} : new String[0]);
    }

    private static JsonObject loadDataSet() throws IOException {
        File file = new File(System.getProperty("wellatro.standin.newsapi.data", DATA_SET));
        InputStream in = file.exists() ? Files.newInputStream(file.toPath())
                : NewsApiServer.class.getResourceAsStream("/newsapi/dataset.json");
        if (in == null) {
            throw new IOException("data set not found: " + file);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(PREFIX + "image/") || path.startsWith("/image/")) {
                sendImage(exchange, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            String api = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
            Map<String, String> params = params(exchange);
            JsonObject reply;
            switch (api) {
                case "user/login-as-guest":
                    reply = loginAsGuest(params);
                    break;
                case "user/get-info":
                    reply = userInfo(exchange);
                    break;
                case "group/get-user-channels":
                    reply = ok();
                    reply.add("channels", withImages(channels));
                    break;
                case "channel/news-list-for-channel":
                    reply = newsList(params);
                    break;
                case "contents/content":
                    reply = content(params);
                    break;
                case "contents/comments":
                    reply = commentList(params);
                    break;
                case "interact/add-comment":
                    reply = postComment(params);
                    break;
                case "interact/like-news":
                    reply = like(params);
                    break;
                case "mall/product-category":
                    reply = audioCategories();
                    break;
                case "mall/miscellaneous":
                    reply = audioMetadata(params);
                    break;
                case "mall/product-detail":
                    reply = albumDetail(params);
                    break;
                default:
                    reply = error(404, "no such api: " + api);
            }
            send(exchange, 200, reply);
        } catch (RuntimeException e) {
            send(exchange, 200, error(1, String.valueOf(e.getMessage())));
        }
    }

    private JsonObject loginAsGuest(Map<String, String> params) {
        long userId = ids.incrementAndGet();
        String name = params.containsKey("username") ? params.get("username") : "guest" + userId;
        JsonObject account = ok();
        account.addProperty("userid", userId);
        account.addProperty("username", name);
        account.addProperty("nickname", "Guest " + userId);
        account.addProperty("usertype", "guest");
        account.addProperty("utk", "utk" + userId);
        account.addProperty("register_status", 0);
        account.addProperty("cookie", "JSESSIONID=standin-" + userId);
        account.addProperty("freshuser", true);
        synchronized (guests) {
            guests.put(account.get("cookie").getAsString(), account);
        }
        return account;
    }

    /**
     * The account of the cookie's guest, with the user's channel groups as the JSON text that
     * the app's group parser reads: the home group (g181, whose first channel the home screen
     * opens) holding the data set's channels.
     */
    private JsonObject userInfo(HttpExchange exchange) {
        JsonObject account;
        synchronized (guests) {
            account = guests.get(exchange.getRequestHeaders().getFirst("Cookie"));
        }
        JsonObject reply = ok();
        if (account != null) {
            for (String key : new String[]{"userid", "username", "nickname", "utk"}) {
                reply.add(key, account.get(key));
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("group_id", "g181");
        group.addProperty("fromId", "g181");
        group.addProperty("name", "Home");
        group.addProperty("type", "group");
        group.add("channels", withImages(channels));
        JsonArray groups = new JsonArray();
        groups.add(group);
        reply.addProperty("user_channels", gson.toJson(groups));
        return reply;
    }

    /**
     * The channel's articles in [cstart, cend); a refresh reports how many came back as fresh.
     */
    private JsonObject newsList(Map<String, String> params) {
        String channelId = params.containsKey("channel_id") ? params.get("channel_id") : params.get("channel_fake");
        JsonObject channel = findChannel(channelId);
        if (channel == null) {
            return error(3, "unknown channel " + channelId);
        }
        boolean audio = channel.has("albums") && channel.get("albums").getAsBoolean();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : audio ? albums.values() : articles.values()) {
            if (audio || article.get("channel").getAsString().equals(channel.get("channel_id").getAsString())) {
                list.add(article);
            }
        }
        int start = Math.max(0, intParam(params, "cstart", 0));
        int end = Math.min(list.size(), Math.max(start, intParam(params, "cend", list.size())));
        JsonArray result = new JsonArray();
        for (JsonObject article : list.subList(Math.min(start, list.size()), end)) {
            result.add(audio ? albumCard(article) : card(article, false));
        }
        JsonObject reply = ok();
        reply.add("result", result);
        reply.addProperty("offset", end);
        reply.addProperty("channel_name", channel.get("name").getAsString());
        reply.addProperty("total_count", list.size());
        reply.addProperty("fresh_count", intParam(params, "refresh", 0) == 1 ? result.size() : 0);
        return reply;
    }

    private JsonObject content(Map<String, String> params) {
        JsonArray documents = new JsonArray();
        String docIds = params.get("docid");
        if (docIds != null) {
            for (String docId : docIds.split(",")) {
                JsonObject article = articles.get(docId.trim());
                if (article != null) {
                    documents.add(card(article, true));
                }
            }
        }
        JsonObject reply = ok();
        reply.add("documents", documents);
        return reply;
    }

    /**
     * The article's comments in posting order, count at a time after last_comment_id.
     */
    private JsonObject commentList(Map<String, String> params) {
        List<JsonObject> all = commentsOf(params.get("docid"));
        int from = 0;
        String last = params.get("last_comment_id");
        if (last != null) {
            for (int i = 0; i < all.size(); i++) {
                if (last.equals(all.get(i).get("comment_id").getAsString())) {
                    from = i + 1;
                }
            }
        }
        int count = intParam(params, "count", 20);
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && page.size() < count; i++) {
            page.add(all.get(i));
        }
        JsonObject reply = ok();
        reply.add("comments", page);
        reply.add("hot_comments", new JsonArray());
        reply.addProperty("total", all.size());
        return reply;
    }

    private JsonObject postComment(Map<String, String> params) {
        String docId = params.get("docid");
        String text = params.get("comment");
        if (docId == null || !articles.containsKey(docId)) {
            return error(3, "unknown docid " + docId);
        }
        if (text == null || text.trim().isEmpty()) {
            return error(2, "empty comment");
        }
        JsonObject reply = ok();
        reply.add("comment", addComment(docId, text, "Me",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), true));
        return reply;
    }

    private JsonObject like(Map<String, String> params) {
        JsonObject article = articles.get(params.get("docid"));
        if (article == null) {
            return error(3, "unknown docid " + params.get("docid"));
        }
        synchronized (article) {
            article.addProperty("like", article.get("like").getAsInt() + 1);
        }
        JsonObject reply = ok();
        reply.addProperty("docid", article.get("docid").getAsString());
        reply.addProperty("like", article.get("like").getAsInt());
        reply.addProperty("uid", "like" + ids.incrementAndGet());
        reply.add("usertags", new JsonArray());
        return reply;
    }

    /** An album as the audio channel's list shows it: an audio card of the fm scope. */
    private JsonObject albumCard(JsonObject album) {
        JsonObject card = new JsonObject();
        card.addProperty("ctype", "audio");
        card.addProperty("dtype", 0);
        card.addProperty("display_scope", "fm");
        for (String key : new String[]{"docid", "title", "summary", "source"}) {
            card.add(key, album.get(key));
        }
        card.addProperty("image", imageUrl(album.get("image").getAsString()));
        card.addProperty("audio_src", "ximalaya");
        card.addProperty("audio_id", album.get("id").getAsString());
        card.addProperty("audio_count", album.getAsJsonArray("tracks").size());
        return card;
    }

    /** The audio categories, each with the covers of its albums. */
    private JsonObject audioCategories() {
        JsonArray result = new JsonArray();
        for (JsonElement e : audioCategories) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            JsonArray covers = new JsonArray();
            for (JsonObject album : albums.values()) {
                if (album.get("category_id").equals(category.get("category_id"))) {
                    covers.add(imageUrl(album.get("image").getAsString()));
                }
            }
            category.add("album_covers", covers);
            result.add(category);
        }
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /**
     * The audio open API's metadata calls that the app passes through (uri, params): a
     * category's albums, 20 a page, and its filters, of which the data set has none.
     */
    private JsonObject audioMetadata(Map<String, String> params) throws IOException {
        Map<String, String> query = new HashMap<>();
        parseForm(params.get("params"), query);
        JsonObject reply = ok();
        if ("/metadata/list".equals(params.get("uri"))) {
            reply.add("result", new JsonArray());
            return reply;
        }
        if (!"/metadata/albums".equals(params.get("uri"))) {
            return error(404, "no such uri: " + params.get("uri"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject album : albums.values()) {
            if (album.get("category_id").getAsString().equals(query.get("category_id"))) {
                list.add(album);
            }
        }
        int start = (Math.max(1, intParam(query, "page", 1)) - 1) * 20;
        JsonArray page = new JsonArray();
        for (int i = start; i < list.size() && i < start + 20; i++) {
            page.add(album(list.get(i), 0, 0));
        }
        JsonObject result = new JsonObject();
        result.add("albums", page);
        reply.add("result", result);
        return reply;
    }

    /** The album of docid with count of its tracks from start. */
    private JsonObject albumDetail(Map<String, String> params) {
        JsonObject album = albums.get(params.get("docid"));
        if (album == null) {
            return error(3, "unknown docid " + params.get("docid"));
        }
        JsonObject reply = ok();
        reply.add("result", album(album, Math.max(0, intParam(params, "start", 0)), intParam(params, "count", 50)));
        return reply;
    }

    /** An album as the app's AlbumBean reads it, with tracks [start, start + count). */
    private JsonObject album(JsonObject album, int start, int count) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "docid", "title", "summary", "source"}) {
            bean.add(key, album.get(key));
        }
        bean.add("__thirdid__", album.get("id"));
        bean.addProperty("image", imageUrl(album.get("image").getAsString()));
        JsonArray all = album.getAsJsonArray("tracks");
        bean.addProperty("include_track_count", all.size());
        bean.addProperty("is_paid", false);
        bean.add("price_type_info", new JsonArray());
        JsonArray tracks = new JsonArray();
        for (int i = start; i < all.size() && i < start + count; i++) {
            JsonObject track = all.get(i).getAsJsonObject().deepCopy();
            track.addProperty("kind", "track");
            track.add("docid", album.get("docid"));
            track.addProperty("order_num", i);
            track.addProperty("is_free", true);
            JsonObject owner = new JsonObject();
            owner.add("id", album.get("id"));
            track.add("subordinated_album", owner);
            tracks.add(track);
        }
        bean.add("tracks", tracks);
        return bean;
    }

    // ---------------------------------------------------------------- data

    private JsonObject addComment(String docId, String text, String nickname, String createAt, boolean mine) {
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", "cm" + ids.incrementAndGet());
        c.addProperty("comment", text);
        c.addProperty("nickname", nickname);
        c.addProperty("createAt", createAt);
        c.addProperty("like", 0);
        c.addProperty("reply_n", 0);
        c.addProperty("mine", mine);
        synchronized (comments) {
            commentsOf(docId).add(c);
        }
        JsonObject article = articles.get(docId);
        if (article != null) {
            article.addProperty("comment_count", commentsOf(docId).size());
        }
        return c;
    }

    private List<JsonObject> commentsOf(String docId) {
        synchronized (comments) {
            List<JsonObject> list = comments.get(docId);
            if (list == null) {
                list = new ArrayList<>();
                comments.put(docId, list);
            }
            return list;
        }
    }

    private JsonObject findChannel(String id) {
        for (JsonElement e : channels) {
            JsonObject channel = e.getAsJsonObject();
            if (channel.get("channel_id").getAsString().equals(id) || channel.get("fromId").getAsString().equals(id)) {
                return channel;
            }
        }
        return null;
    }

    /** A plain news card as the list and the article parsers read it. */
    private JsonObject card(JsonObject article, boolean withContent) {
        JsonObject card = new JsonObject();
        card.addProperty("ctype", "news");
        card.addProperty("dtype", 0);
        for (String key : new String[]{"docid", "title", "source", "date", "summary"}) {
            card.add(key, article.get(key));
        }
        card.addProperty("image", imageUrl(article.get("image").getAsString()));
        card.addProperty("url", baseUrl() + "contents/content?docid=" + article.get("docid").getAsString());
        card.add("like", article.get("like"));
        card.add("comment_count", article.get("comment_count"));
        if (withContent) {
            card.add("content", article.get("content"));
        }
        return card;
    }

    private JsonArray withImages(JsonArray list) {
        JsonArray copy = new JsonArray();
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (item.has("image")) {
                item.addProperty("image", imageUrl(item.get("image").getAsString()));
            }
            copy.add(item);
        }
        return copy;
    }

    private String imageUrl(String relative) {
        return baseUrl() + relative;
    }

    // ---------------------------------------------------------------- http

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("code", 0);
        return o;
    }

    private static JsonObject error(int code, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failed");
        o.addProperty("code", code);
        o.addProperty("reason", reason);
        return o;
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return params.containsKey(name) ? Integer.parseInt(params.get(name)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Query parameters, then the body's: a form, or a JSON object (gzipped when the client says so). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        String body = new String(readAll(in), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid placeholder whose colour follows the image's name, so two images look apart. */
    static void sendImage(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
