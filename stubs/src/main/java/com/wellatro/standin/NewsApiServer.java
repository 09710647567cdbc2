// Stand-in for the news API server that the app talks to (the legacy request classes of
// com.wellatro.news.api and the Retrofit interfaces of com.wellatro.apidatasource / account), which
// can't be had. It binds loopback only, on a free port or the one given, keeps its state in memory
// and starts from the small data set in stubs/src/main/resources/newsapi/dataset.json. It answers
// only the calls the app makes for its jobs: guest login, the user's channels, the news list of a
// channel (cstart/cend paging, refresh), the article, comments listed (by posting order, and by
// hot: the asker's own apart from the others') and posted (by the cookie's guest), a comment's
// replies (contents/comment-replies; a comment posted with reply_id is one), likes, the
// user's info with its channel groups (user/get-info), a keyword's articles, a push topic's, a
// discovery collection's and a talk's (news-list-for-keyword, -topic, -discover-list, -talk), a Q&A
// vertical's questions (news-list-for-vertical), the jokes the user publishes, lists and deletes
// with a publish token (user/token, ugc/*), an
// FM category's radio stations (channel/fm-channels), the groups the user makes
// (group/group-create), the media it follows (none: wemedia/followed-list) and its profile fields
// (user/user-info), the
// user's favourites (the articles it liked, interact/get-like; taken off by uids,
// interact/dislike-news), the notices of the message list
// (message/get-message), the users it blocks (user/block), a user's medals (none: user/medal-list), the widget's news (channel/news-list-for-fallback), the local city a guest switches to (user/switch-location; its channel then ends the home group), the feedback the user sends and its list (feedback/*), the image captcha and the first step of binding a mobile number, whose
// text message it only acknowledges (user/get-captcha, user/binding-mobile2); novels with their chapters and each guest's book shelf (novel/*); the
// audio (FM) channel's list of albums,
// the audio categories, album lists and albums with their tracks (mall/*), and the tracks' audio
// for the audio player (/tracks/<id>/audio: silence as long as the track); and it draws the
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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Arrays;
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
    /** The cookie of the guest who posted each comment, by comment_id. */
    private final Map<String, String> commentOwners = new HashMap<>();
    /** The replies under each comment (to it or to one of its replies), by comment_id. */
    private final Map<String, List<JsonObject>> replies = new HashMap<>();
    private final Map<String, JsonObject> guests = new HashMap<>();
    /** The utks each guest blocked, in blocking order, by cookie. */
    private final Map<String, List<String>> blocked = new HashMap<>();
    /** The local city each guest switched to (user/switch-location), by cookie. */
    private final Map<String, JsonObject> localCities = new HashMap<>();
    /** Each guest's feedback messages to the service desk, in sending order, by cookie. */
    private final Map<String, List<JsonObject>> feedback = new HashMap<>();
    /** Each guest's favourites (liked articles), newest first, by cookie. */
    private final Map<String, List<JsonObject>> favorites = new HashMap<>();
    private final JsonArray notices;
    /** Stocks and indexes the stock search finds by name or code. */
    private final JsonArray stocks;
    /** Push topics, each with the docids of its articles, and talks with their short videos. */
    private final JsonArray topics;
    private final JsonArray talks;
    /** Q&A verticals, each with its questions (wenda cards). */
    private final JsonArray verticals;
    /** Radio stations of the FM categories. */
    private final JsonArray stations;
    private final JsonArray audioCategories;
    /** Audio albums by docid, each with its tracks. */
    private final Map<String, JsonObject> albums = new LinkedHashMap<>();
    /** Novels by uuid, each with its chapters. */
    private final Map<String, JsonObject> novels = new LinkedHashMap<>();
    /** The channel groups (interest folders) each guest made, by cookie. */
    private final Map<String, List<JsonObject>> createdGroups = new HashMap<>();
    /** Each guest's book shelf (novel uuids in the order added), by cookie. */
    private final Map<String, List<String>> shelves = new HashMap<>();
    /** Each guest's published jokes (ugc/*), newest first, by cookie. */
    private final Map<String, List<JsonObject>> jokes = new HashMap<>();
    /** The publish tokens handed out (user/token), each with its guest's cookie. */
    private final Map<String, String> publishTokens = new HashMap<>();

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
                    c.get("createAt").getAsString(), null);
        }
        notices = dataSet.getAsJsonArray("notices");
        stocks = dataSet.getAsJsonArray("stocks");
        topics = dataSet.getAsJsonArray("topics");
        talks = dataSet.getAsJsonArray("talks");
        verticals = dataSet.getAsJsonArray("verticals");
        stations = dataSet.getAsJsonArray("fm_stations");
        audioCategories = dataSet.getAsJsonArray("audio_categories");
        for (JsonElement e : dataSet.getAsJsonArray("albums")) {
            albums.put(e.getAsJsonObject().get("docid").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : dataSet.getAsJsonArray("novels")) {
            novels.put(e.getAsJsonObject().get("uuid").getAsString(), e.getAsJsonObject());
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
            if (path.startsWith("/tracks/") && path.endsWith("/audio")) {
                sendTrackAudio(exchange, path.substring("/tracks/".length(), path.length() - "/audio".length()));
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
                case "contents/comment-replies":
                    reply = commentReplies(exchange, params);
                    break;
                case "contents/comments-by-hot":
                    reply = commentsByHot(exchange, params);
                    break;
                case "interact/add-comment":
                    reply = postComment(exchange, params);
                    break;
                case "interact/like-news":
                    reply = like(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "interact/get-like":
                    reply = favoriteList(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "interact/dislike-news":
                    reply = params.containsKey("uids")
                            ? removeFavorites(params.get("uids"), exchange.getRequestHeaders().getFirst("Cookie"))
                            : error(404, "no such api: " + api);
                    break;
                case "user/user-info":
                    reply = updateUserInfo(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "message/get-message":
                    reply = messages(params);
                    break;
                case "feedback/send-feedback":
                    reply = sendFeedback(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "feedback/get-feedback":
                    reply = feedbackList(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "user/block":
                    reply = block(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "user/switch-location":
                    reply = switchLocation(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "user/get-captcha":
                    reply = ok();
                    reply.addProperty("image", imageUrl("image/captcha" + ids.incrementAndGet() + ".png"));
                    break;
                case "user/binding-mobile2":
                    reply = sendBindingCode(params);
                    break;
                case "channel/news-list-for-fallback":
                    reply = fallbackList(params);
                    break;
                case "user/medal-list":
                    reply = medalList(params.get("search_userid"));
                    break;
                case "wemedia/followed-list":
                    // The data set has no media accounts to follow, so every user follows none.
                    reply = ok();
                    reply.add("result", new JsonArray());
                    break;
                case "group/group-create":
                    reply = createGroups(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "novel/novel-info":
                    reply = novelInfo(params);
                    break;
                case "novel/shelf":
                    reply = shelf(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "channel/news-list-for-keyword":
                    reply = keywordList(params);
                    break;
                case "channel/search-channel":
                    reply = searchChannels(params);
                    break;
                case "channel/recommend-channel":
                    reply = hotChannels(params);
                    break;
                case "channel/fm-channels":
                    reply = fmStations(params);
                    break;
                case "channel/news-list-for-discover-list":
                    reply = discoverList(params);
                    break;
                case "talk/news-list-for-talk":
                    reply = talkFeed(params);
                    break;
                case "channel/news-list-for-vertical":
                    reply = verticalList(params);
                    break;
                case "channel/news-list-for-topic":
                    reply = topicList(params);
                    break;
                case "mall/product-category":
                    reply = audioCategories();
                    break;
                case "mall/miscellaneous":
                    reply = audioMetadata(params);
                    break;
                case "user/token":
                    reply = publishToken(exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "ugc/publish-joke":
                    reply = publishJoke(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "ugc/news-list":
                    reply = jokeList(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "ugc/delete-batch":
                    reply = deleteJokes(params, exchange.getRequestHeaders().getFirst("Cookie"));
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
        JsonArray home = withImages(channels);
        synchronized (localCities) {
            // The local channel of the city the guest switched to comes last in its home group.
            JsonObject city = localCities.get(exchange.getRequestHeaders().getFirst("Cookie"));
            if (city != null) {
                JsonObject local = city.deepCopy();
                local.addProperty("channel_id", "l" + city.get("fromId").getAsString());
                local.addProperty("type", "local");
                home.add(local);
            }
        }
        group.add("channels", home);
        JsonArray groups = new JsonArray();
        groups.add(group);
        synchronized (createdGroups) {
            if (createdGroups.containsKey(exchange.getRequestHeaders().getFirst("Cookie"))) {
                for (JsonObject made : createdGroups.get(exchange.getRequestHeaders().getFirst("Cookie"))) {
                    groups.add(made);
                }
            }
        }
        reply.addProperty("user_channels", gson.toJson(groups));
        return reply;
    }

    /**
     * Makes the asked groups for the cookie's guest: each a name with the data set's channels it
     * names by channel_ids or channel_names; answers them as the user's groups list holds them.
     */
    private JsonObject createGroups(Map<String, String> params, String cookie) {
        JsonArray created = new JsonArray();
        for (JsonElement e : new JsonParser().parse(String.valueOf(params.get("created_groups"))).getAsJsonArray()) {
            JsonObject asked = e.getAsJsonObject();
            String id = asked.has("group_id") ? asked.get("group_id").getAsString() : "g" + ids.incrementAndGet();
            JsonArray picked = new JsonArray();
            for (JsonElement c : withImages(channels)) {
                JsonObject channel = c.getAsJsonObject();
                if (asked.has("channel_ids") && asked.getAsJsonArray("channel_ids").contains(channel.get("channel_id"))
                        || asked.has("channel_names") && asked.getAsJsonArray("channel_names").contains(channel.get("name"))) {
                    picked.add(channel);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("group_id", id);
            group.addProperty("fromId", id);
            group.add("name", asked.get("name"));
            group.addProperty("type", "group");
            group.add("channels", picked);
            synchronized (createdGroups) {
                if (!createdGroups.containsKey(cookie)) {
                    createdGroups.put(cookie, new ArrayList<JsonObject>());
                }
                createdGroups.get(cookie).add(group);
            }
            created.add(group);
        }
        JsonObject reply = ok();
        reply.add("created_groups", created);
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

    /**
     * A keyword's page: the articles whose title or summary holds the word, or whose channel has
     * that name, in [cstart, cend).
     */
    /**
     * The channel search's hints: channels whose name holds the word, or, for the stock search,
     * stocks whose name or code holds the stock keyword.
     */
    private JsonObject searchChannels(Map<String, String> params) throws IOException {
        boolean stock = params.containsKey("stock_keyword");
        String word = URLDecoder.decode(String.valueOf(params.get(stock ? "stock_keyword" : "word")), "UTF-8")
                .toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement e : stock ? stocks : withImages(channels)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("name").getAsString().toLowerCase(Locale.ROOT).contains(word)
                    || stock && c.get("stock_code").getAsString().contains(word)) {
                found.add(c);
            }
        }
        JsonObject reply = ok();
        reply.add("channels", found);
        return reply;
    }

    /** The hot channels of the search screen: those with the most articles first, at most num. */
    private JsonObject hotChannels(Map<String, String> params) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : withImages(channels)) {
            list.add(e.getAsJsonObject());
        }
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject article : articles.values()) {
            counts.merge(article.get("channel").getAsString(), 1, Integer::sum);
        }
        list.sort(Comparator.comparing((JsonObject c) -> -counts.getOrDefault(c.get("channel_id").getAsString(), 0)));
        JsonArray hot = new JsonArray();
        for (JsonObject channel : list.subList(0, Math.min(list.size(), intParam(params, "num", list.size())))) {
            // The app's hot list reads every word's tag; the top word is marked hot.
            channel.addProperty("tag", hot.size() == 0 ? "hot" : "none");
            hot.add(channel);
        }
        JsonObject reply = ok();
        reply.add("channels", hot);
        return reply;
    }

    private JsonObject keywordList(Map<String, String> params) throws IOException {
        String word = URLDecoder.decode(String.valueOf(params.get("display")), "UTF-8").toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : articles.values()) {
            JsonObject channel = findChannel(article.get("channel").getAsString());
            if (article.get("title").getAsString().toLowerCase(Locale.ROOT).contains(word)
                    || article.get("summary").getAsString().toLowerCase(Locale.ROOT).contains(word)
                    || channel != null && channel.get("name").getAsString().toLowerCase(Locale.ROOT).equals(word)) {
                list.add(article);
            }
        }
        int start = Math.max(0, intParam(params, "cstart", 0));
        int end = Math.min(list.size(), Math.max(start, intParam(params, "cend", list.size())));
        JsonArray result = new JsonArray();
        for (JsonObject article : list.subList(Math.min(start, list.size()), end)) {
            result.add(card(article, false));
        }
        JsonObject reply = ok();
        reply.add("result", result);
        reply.addProperty("offset", end);
        reply.addProperty("channel_name", params.get("display"));
        reply.addProperty("total_count", list.size());
        return reply;
    }

    /**
     * A talk of the data set: its info and its short videos (video cards of the talk's display
     * type), count at a time after the one of last_doclist_id.
     */
    private JsonObject talkFeed(Map<String, String> params) {
        for (JsonElement e : talks) {
            JsonObject talk = e.getAsJsonObject();
            if (talk.get("talk_id").getAsString().equals(params.get("talk_id"))) {
                JsonArray videos = talk.getAsJsonArray("videos");
                int from = 0;
                for (int i = 0; i < videos.size(); i++) {
                    if (videos.get(i).getAsJsonObject().get("docid").getAsString().equals(params.get("last_doclist_id"))) {
                        from = i + 1;
                    }
                }
                int count = intParam(params, "count", 30);
                JsonArray result = new JsonArray();
                for (int i = from; i < videos.size() && result.size() < count; i++) {
                    JsonObject video = videos.get(i).getAsJsonObject().deepCopy();
                    video.addProperty("ctype", "video_live");
                    video.addProperty("dtype", 601);
                    video.addProperty("image", imageUrl(video.get("image").getAsString()));
                    result.add(video);
                }
                JsonObject info = talk.deepCopy();
                info.remove("videos");
                info.addProperty("image", imageUrl(talk.get("image").getAsString()));
                info.addProperty("content_num", videos.size());
                JsonObject reply = ok();
                reply.add("result", result);
                reply.add("talk_info", info);
                reply.addProperty("offset", from + result.size());
                return reply;
            }
        }
        return error(3, "unknown talk " + params.get("talk_id"));
    }

    /** The radio stations of an FM category (subtype), count at a time from start. */
    private JsonObject fmStations(Map<String, String> params) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : stations) {
            if (e.getAsJsonObject().get("subtype").getAsString().equals(params.get("subtype"))) {
                list.add(e.getAsJsonObject());
            }
        }
        int start = Math.max(0, intParam(params, "start", 0));
        int end = Math.min(list.size(), start + intParam(params, "count", 20));
        JsonArray channelList = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject station = list.get(i).deepCopy();
            station.addProperty("image", imageUrl(station.get("image").getAsString()));
            channelList.add(station);
        }
        JsonObject reply = ok();
        reply.add("channels", channelList);
        reply.addProperty("hasmore", end < list.size() ? 1 : 0);
        return reply;
    }

    /** A discovery collection: the articles of its contentids, in [cstart, cend). */
    private JsonObject discoverList(Map<String, String> params) {
        List<JsonObject> list = new ArrayList<>();
        for (String docId : String.valueOf(params.get("contentids")).split(",")) {
            if (articles.containsKey(docId.trim())) {
                list.add(articles.get(docId.trim()));
            }
        }
        int start = Math.max(0, intParam(params, "cstart", 0));
        int end = Math.min(list.size(), Math.max(start, intParam(params, "cend", list.size())));
        JsonArray result = new JsonArray();
        for (JsonObject article : list.subList(Math.min(start, list.size()), end)) {
            result.add(card(article, false));
        }
        JsonObject reply = ok();
        reply.add("result", result);
        reply.addProperty("offset", end);
        reply.addProperty("total_count", list.size());
        return reply;
    }

    /** A push topic of the data set: its title and its articles, all at once. */
    /** The questions of the Q&A vertical interest_id names, as wenda cards, cstart to cend. */
    private JsonObject verticalList(Map<String, String> params) {
        for (JsonElement e : verticals) {
            JsonObject vertical = e.getAsJsonObject();
            if (vertical.get("interest_id").getAsString().equals(params.get("interest_id"))) {
                JsonArray questions = vertical.getAsJsonArray("questions");
                int start = Math.min(questions.size(), Math.max(0, intParam(params, "cstart", 0)));
                int end = Math.min(questions.size(), Math.max(start, intParam(params, "cend", questions.size())));
                JsonArray result = new JsonArray();
                for (int i = start; i < end; i++) {
                    JsonObject card = questions.get(i).getAsJsonObject().deepCopy();
                    card.addProperty("ctype", "wenda");
                    JsonObject extra = new JsonObject();
                    extra.add("interest_id", vertical.get("interest_id"));
                    if (params.containsKey("template")) {
                        extra.addProperty("template", params.get("template"));
                    }
                    card.add("extra", extra);
                    result.add(card);
                }
                JsonObject reply = ok();
                reply.add("result", result);
                reply.add("channel_name", vertical.get("name"));
                reply.addProperty("total_count", questions.size());
                return reply;
            }
        }
        return error(3, "unknown vertical " + params.get("interest_id"));
    }

    private JsonObject topicList(Map<String, String> params) {
        for (JsonElement e : topics) {
            JsonObject topic = e.getAsJsonObject();
            if (topic.get("topic_id").getAsString().equals(params.get("topic_id"))) {
                JsonArray result = new JsonArray();
                for (JsonElement docId : topic.getAsJsonArray("docids")) {
                    result.add(card(articles.get(docId.getAsString()), false));
                }
                JsonObject reply = ok();
                reply.add("result", result);
                reply.addProperty("total", result.size());
                reply.add("title", topic.get("title"));
                reply.add("type", topic.get("type"));
                reply.addProperty("timestamp", System.currentTimeMillis());
                return reply;
            }
        }
        return error(3, "unknown topic " + params.get("topic_id"));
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
            page.add(shown(all.get(i), null));
        }
        JsonObject reply = ok();
        reply.add("comments", page);
        reply.add("hot_comments", new JsonArray());
        reply.addProperty("total", all.size());
        return reply;
    }

    /**
     * The article's comments as the comment list shows them: the asking guest's own (my_comments,
     * newest first, 5 a page) and everyone else's, most liked first (comments, 20 a page). With
     * is_mine only that list comes, its page after the comment last_hot_score names.
     */
    private JsonObject commentsByHot(HttpExchange exchange, Map<String, String> params) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        List<JsonObject> all = commentsOf(params.get("docid"));
        synchronized (comments) {
            for (JsonObject c : all) {
                boolean own = cookie != null && cookie.equals(commentOwners.get(c.get("comment_id").getAsString()));
                (own ? mine : others).add(shown(c, cookie));
            }
        }
        Collections.reverse(mine);
        others.sort(Comparator.comparingInt(c -> -c.get("like").getAsInt()));
        String isMine = params.get("is_mine");
        String after = params.get("last_hot_score");
        JsonObject reply = ok();
        if (!"false".equals(isMine)) {
            reply.add("my_comments", pageAfter(mine, after, 5));
        }
        if (!"true".equals(isMine)) {
            reply.add("comments", pageAfter(others, after, 20));
        }
        reply.addProperty("total", all.size());
        return reply;
    }

    private static JsonArray pageAfter(List<JsonObject> list, String lastId, int count) {
        int from = 0;
        for (int i = 0; lastId != null && i < list.size(); i++) {
            if (lastId.equals(list.get(i).get("comment_id").getAsString())) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < list.size() && page.size() < count; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private JsonObject postComment(HttpExchange exchange, Map<String, String> params) {
        String docId = params.get("docid");
        String text = params.get("comment");
        if (docId == null || !articles.containsKey(docId)) {
            return error(3, "unknown docid " + docId);
        }
        if (text == null || text.trim().isEmpty()) {
            return error(2, "empty comment");
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        JsonObject guest;
        synchronized (guests) {
            guest = cookie == null ? null : guests.get(cookie);
        }
        String nickname = guest == null ? "Me" : guest.get("nickname").getAsString();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JsonObject reply = ok();
        String target = params.get("reply_id");
        if (target == null || target.isEmpty()) {
            reply.add("comment", shown(addComment(docId, text, nickname, now, cookie), cookie));
            return reply;
        }
        // A reply goes under the comment it answers, or under the comment of the reply it answers
        JsonObject root;
        synchronized (comments) {
            root = rootOf(target);
            if (root == null) {
                return error(3, "unknown comment " + target);
            }
            JsonObject r = new JsonObject();
            r.addProperty("reply_id", "rp" + ids.incrementAndGet());
            r.addProperty("reply_to", target);
            r.addProperty("comment", text);
            r.addProperty("nickname", nickname);
            r.addProperty("createAt", now);
            r.addProperty("like", 0);
            List<JsonObject> list = replies.computeIfAbsent(root.get("comment_id").getAsString(), k -> new ArrayList<>());
            list.add(r);
            root.addProperty("reply_n", list.size());
            commentOwners.put(r.get("reply_id").getAsString(), cookie);
            reply.add("comment", shown(r, cookie));
        }
        return reply;
    }

    /** The comment whose comment_id is id, or the comment holding the reply whose reply_id is id. */
    private JsonObject rootOf(String id) {
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject c : list) {
                String commentId = c.get("comment_id").getAsString();
                if (commentId.equals(id)) {
                    return c;
                }
                for (JsonObject r : replies.getOrDefault(commentId, Collections.<JsonObject>emptyList())) {
                    if (r.get("reply_id").getAsString().equals(id)) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A comment with count of its replies after last_reply_id, oldest first, and its article.
     */
    private JsonObject commentReplies(HttpExchange exchange, Map<String, String> params) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String commentId = params.get("comment_id");
        JsonObject reply = ok();
        synchronized (comments) {
            JsonObject root = commentId == null ? null : rootOf(commentId);
            if (root == null || !root.get("comment_id").getAsString().equals(commentId)) {
                return error(3, "unknown comment " + commentId);
            }
            List<JsonObject> all = replies.getOrDefault(commentId, Collections.<JsonObject>emptyList());
            int from = 0;
            String last = params.get("last_reply_id");
            for (int i = 0; last != null && i < all.size(); i++) {
                if (last.equals(all.get(i).get("reply_id").getAsString())) {
                    from = i + 1;
                }
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < all.size() && page.size() < intParam(params, "count", 20); i++) {
                page.add(shown(all.get(i), cookie));
            }
            JsonObject comment = shown(root, cookie);
            comment.add("replies", page);
            reply.add("comment", comment);
            reply.addProperty("reply_n", all.size());
            for (Map.Entry<String, List<JsonObject>> e : comments.entrySet()) {
                if (e.getValue().contains(root) && articles.containsKey(e.getKey())) {
                    reply.add("document", card(articles.get(e.getKey()), false));
                }
            }
        }
        return reply;
    }

    private JsonObject like(Map<String, String> params, String cookie) {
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
        JsonObject favorite = card(article, false);
        favorite.add("uid", reply.get("uid"));
        favorite.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        favorite.add("updateTime", favorite.get("createTime"));
        favorite.add("tags", new JsonArray());
        synchronized (favorites) {
            List<JsonObject> list = favorites.get(cookie);
            if (list == null) {
                list = new ArrayList<>();
                favorites.put(cookie, list);
            }
            list.add(0, favorite);
        }
        return reply;
    }

    /** The cookie's favourites in [cstart, cend), or only their total with count_only. */
    private JsonObject favoriteList(Map<String, String> params, String cookie) {
        List<JsonObject> list;
        synchronized (favorites) {
            list = favorites.containsKey(cookie) ? new ArrayList<>(favorites.get(cookie)) : new ArrayList<JsonObject>();
        }
        JsonObject reply = ok();
        reply.addProperty("total", list.size());
        if ("true".equals(params.get("count_only"))) {
            return reply;
        }
        int start = Math.min(list.size(), Math.max(0, intParam(params, "cstart", 0)));
        int end = Math.min(list.size(), Math.max(start, intParam(params, "cend", list.size())));
        JsonArray result = new JsonArray();
        for (JsonObject favorite : list.subList(start, end)) {
            result.add(favorite);
        }
        reply.add("result", result);
        reply.add("usertags", new JsonArray());
        return reply;
    }

    /** Takes the favourites of the uids (joined with ';') off the cookie's list. */
    private JsonObject removeFavorites(String uids, String cookie) {
        List<String> gone = Arrays.asList(uids.split(";"));
        synchronized (favorites) {
            if (favorites.containsKey(cookie)) {
                favorites.get(cookie).removeIf(f -> gone.contains(f.get("uid").getAsString()));
            }
        }
        return ok();
    }

    /** Stores the profile fields the request names on the cookie's guest and answers them. */
    private JsonObject updateUserInfo(Map<String, String> params, String cookie) {
        JsonObject account;
        synchronized (guests) {
            account = guests.get(cookie);
        }
        if (account == null) {
            return error(4, "not signed in");
        }
        JsonObject result = new JsonObject();
        synchronized (account) {
            for (String key : new String[]{"sex", "birthday", "location", "intro"}) {
                if (params.containsKey(key)) {
                    account.addProperty(key, params.get(key));
                }
                result.addProperty(key, account.has(key) ? account.get(key).getAsString() : "");
            }
        }
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /**
     * The home-screen widget's news (channel/news-list-for-fallback): the articles of every
     * channel, in [cstart, cend).
     */
    private JsonObject fallbackList(Map<String, String> params) {
        List<JsonObject> list = new ArrayList<>(articles.values());
        int start = Math.min(list.size(), Math.max(0, intParam(params, "cstart", 0)));
        int end = Math.min(list.size(), Math.max(start, intParam(params, "cend", list.size())));
        JsonArray result = new JsonArray();
        for (JsonObject article : list.subList(start, end)) {
            result.add(card(article, false));
        }
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /**
     * A user's medal page (user/medal-list): the searched guest's info with its medals; the data
     * set awards none, so the list is empty and the count 0.
     */
    private JsonObject medalList(String userId) {
        JsonObject user = null;
        synchronized (guests) {
            for (JsonObject guest : guests.values()) {
                if (guest.get("userid").getAsString().equals(userId)) {
                    user = guest;
                }
            }
        }
        if (user == null) {
            return error(2, "no user " + userId);
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userid", "nickname", "utk", "usertype"}) {
            info.add(key, user.get(key));
        }
        info.addProperty("profile", "");
        JsonObject reply = ok();
        reply.add("user_info", info);
        reply.add("medal_info", new JsonArray());
        reply.addProperty("medal_count", 0);
        return reply;
    }

    /**
     * The cookie's block list: op block or unblock with a utk changes it, and every answer
     * carries the list as blocklist, each user with the nickname the stand-in knows for it.
     */
    private JsonObject block(Map<String, String> params, String cookie) {
        String op = params.get("op");
        String utk = params.get("utk");
        JsonArray list = new JsonArray();
        synchronized (blocked) {
            if (!blocked.containsKey(cookie)) {
                blocked.put(cookie, new ArrayList<String>());
            }
            List<String> utks = blocked.get(cookie);
            if ("block".equals(op) && utk != null && !utks.contains(utk)) {
                utks.add(utk);
            } else if ("unblock".equals(op)) {
                utks.remove(utk);
            } else if (!"blocklist".equals(op) && !"block".equals(op)) {
                return error(2, "unknown op " + op);
            }
            for (String one : utks) {
                JsonObject user = new JsonObject();
                user.addProperty("utk", one);
                user.addProperty("nickname", one);
                user.addProperty("profile", "");
                synchronized (guests) {
                    for (JsonObject guest : guests.values()) {
                        if (one.equals(guest.get("utk").getAsString())) {
                            user.add("nickname", guest.get("nickname"));
                        }
                    }
                }
                list.add(user);
            }
        }
        JsonObject reply = ok();
        reply.add("blocklist", list);
        return reply;
    }

    /** Keeps the city (fromid, location) the signed-in guest switches its local channel to. */
    private JsonObject switchLocation(Map<String, String> params, String cookie) {
        synchronized (guests) {
            if (!guests.containsKey(cookie)) {
                return error(4, "not signed in");
            }
        }
        if (params.get("fromid") == null || params.get("location") == null) {
            return error(2, "no city");
        }
        JsonObject city = new JsonObject();
        city.addProperty("fromId", params.get("fromid"));
        city.addProperty("name", params.get("location"));
        synchronized (localCities) {
            localCities.put(cookie, city);
        }
        return ok();
    }

    /** Keeps the guest's feedback text and answers it as the message list shows it. */
    private JsonObject sendFeedback(Map<String, String> params, String cookie) {
        String text = params.get("text");
        if (text == null || text.trim().isEmpty()) {
            return error(2, "empty feedback");
        }
        JsonObject message = new JsonObject();
        message.addProperty("msgid", String.valueOf(ids.incrementAndGet()));
        message.addProperty("type", 0);
        message.addProperty("text", text);
        message.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        synchronized (feedback) {
            if (!feedback.containsKey(cookie)) {
                feedback.put(cookie, new ArrayList<JsonObject>());
            }
            feedback.get(cookie).add(message);
        }
        JsonObject reply = ok();
        reply.add("feedback", message);
        return reply;
    }

    /** The guest's feedback before lt_msgid or after gt_msgid (ids grow), count at most. */
    private JsonObject feedbackList(Map<String, String> params, String cookie) {
        JsonArray page = new JsonArray();
        synchronized (feedback) {
            List<JsonObject> all = feedback.containsKey(cookie) ? feedback.get(cookie) : new ArrayList<JsonObject>();
            long before = params.containsKey("lt_msgid") ? Long.parseLong(params.get("lt_msgid")) : Long.MAX_VALUE;
            long after = params.containsKey("gt_msgid") ? Long.parseLong(params.get("gt_msgid")) : Long.MIN_VALUE;
            for (JsonObject message : all) {
                long id = message.get("msgid").getAsLong();
                if (id < before && id > after && page.size() < intParam(params, "count", 20)) {
                    page.add(message);
                }
            }
        }
        JsonObject reply = ok();
        reply.add("feedback", page);
        return reply;
    }

    /**
     * The first step of binding a mobile number: with the number and the image captcha it answers
     * that the text message went out (none is sent here). Checking a code is not served.
     */
    private JsonObject sendBindingCode(Map<String, String> params) {
        String mobile = params.get("binding_mobile");
        if (params.containsKey("code")) {
            return error(404, "code check not served");
        }
        if (mobile == null || mobile.isEmpty() || !params.containsKey("captcha")) {
            return error(2, "mobile and captcha needed");
        }
        return ok();
    }

    /**
     * The message list: the data set's notices (type 0, newest first) newer than last_ntfid, or
     * older with reverse_flag; nothing acts on a guest's content here, so the interactive list
     * (type 1) is empty.
     */
    private JsonObject messages(Map<String, String> params) {
        JsonObject reply = ok();
        reply.addProperty("msg_count", 0);
        if ("true".equals(params.get("only_num_flag"))) {
            return reply;
        }
        JsonArray page = new JsonArray();
        if (intParam(params, "type", 0) == 0) {
            String last = params.containsKey("last_ntfid") ? params.get("last_ntfid") : "";
            boolean older = "true".equals(params.get("reverse_flag"));
            boolean take = !older || last.isEmpty();
            for (JsonElement e : notices) {
                String id = e.getAsJsonObject().get("msgid").getAsString();
                if (id.equals(last)) {
                    if (!older) {
                        break;
                    }
                    take = true;
                } else if (take && page.size() < intParam(params, "page", 20)) {
                    JsonObject notice = e.getAsJsonObject().deepCopy();
                    notice.addProperty("type", 0);
                    page.add(notice);
                }
            }
            if (page.size() > 0) {
                reply.add("top_ntfid", page.get(0).getAsJsonObject().get("msgid"));
                reply.add("end_ntfid", page.get(page.size() - 1).getAsJsonObject().get("msgid"));
            }
        }
        reply.add("message", page);
        return reply;
    }

    /** An album as the audio channel's list shows it: an audio card of the fm scope. */
    private JsonObject albumCard(JsonObject album) {
        JsonObject card = new JsonObject();
        card.addProperty("ctype", "audio");
        card.addProperty("dtype", 0);
        card.addProperty("display_scope", "fm");
        for (String key : new String[]{"docid", "title", "summary", "source", "date"}) {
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
            owner.add("album_title", album.get("title"));
            owner.addProperty("cover_url_large", imageUrl(album.get("image").getAsString()));
            track.add("subordinated_album", owner);
            tracks.add(track);
        }
        bean.add("tracks", tracks);
        return bean;
    }

    /** The novels of uuids, each with chaplimit of its chapters after chapskip. */
    private JsonObject novelInfo(Map<String, String> params) {
        JsonObject reply = ok();
        for (String uuid : String.valueOf(params.get("uuids")).split(",")) {
            JsonObject novel = novels.get(uuid.trim());
            if (novel == null) {
                continue;
            }
            JsonObject info = novelSummary(novel);
            JsonArray all = novel.getAsJsonArray("chapters");
            int skip = Math.max(0, intParam(params, "chapskip", 0));
            JsonArray page = new JsonArray();
            for (int i = skip; i < all.size() && i < skip + intParam(params, "chaplimit", all.size()); i++) {
                JsonObject chapter = all.get(i).getAsJsonObject().deepCopy();
                chapter.addProperty("chapternum", String.valueOf(i + 1));
                page.add(chapter);
            }
            JsonObject chapters = new JsonObject();
            chapters.add("chapter", page);
            info.add("chapters", chapters);
            reply.add(uuid.trim(), info);
        }
        return reply;
    }

    /**
     * The cookie's book shelf: opcode 0 adds the uuids (answering the books added), 1 removes them
     * (answering how many), 2 lists the shelf.
     */
    private JsonObject shelf(Map<String, String> params, String cookie) {
        List<String> shelf;
        synchronized (shelves) {
            shelf = shelves.get(cookie);
            if (shelf == null) {
                shelf = new ArrayList<>();
                shelves.put(cookie, shelf);
            }
        }
        List<String> uuids = new ArrayList<>();
        for (String uuid : String.valueOf(params.get("uuids")).split(",")) {
            if (novels.containsKey(uuid.trim())) {
                uuids.add(uuid.trim());
            }
        }
        JsonObject reply = ok();
        JsonArray result = new JsonArray();
        synchronized (shelf) {
            switch (intParam(params, "opcode", 2)) {
                case 0:
                    for (String uuid : uuids) {
                        if (!shelf.contains(uuid)) {
                            shelf.add(uuid);
                        }
                        result.add(novelSummary(novels.get(uuid)));
                    }
                    break;
                case 1:
                    int before = shelf.size();
                    shelf.removeAll(uuids);
                    reply.addProperty("count", before - shelf.size());
                    return reply;
                default:
                    for (String uuid : shelf) {
                        result.add(novelSummary(novels.get(uuid)));
                    }
            }
        }
        reply.add("result", result);
        return reply;
    }

    /** A novel's details without its chapters, the cover as a full address. */
    /**
     * A publish token for the cookie's guest, as the publish screen decodes it: URL-safe Base64 of
     * "<token>__<expiry in epoch seconds>", good for an hour.
     */
    private JsonObject publishToken(String cookie) {
        synchronized (guests) {
            if (cookie == null || !guests.containsKey(cookie)) {
                return error(4, "not logged in");
            }
        }
        String token = "pt" + ids.incrementAndGet();
        synchronized (publishTokens) {
            publishTokens.put(token, cookie);
        }
        long expiry = System.currentTimeMillis() / 1000 + 3600;
        JsonObject reply = ok();
        reply.addProperty("token", java.util.Base64.getUrlEncoder()
                .encodeToString((token + "__" + expiry).getBytes(StandardCharsets.UTF_8)));
        return reply;
    }

    /**
     * A joke the guest publishes with a token handed to it (else code 38, which makes the app ask
     * for a new one); it waits for review (state 2) and carries its author's info.
     */
    private JsonObject publishJoke(Map<String, String> params, String cookie) {
        String owner;
        synchronized (publishTokens) {
            owner = publishTokens.get(params.get("token"));
        }
        if (owner == null || !owner.equals(cookie)) {
            return error(38, "invalid token");
        }
        String content = params.get("content");
        if (content == null || content.trim().isEmpty()) {
            return error(2, "empty content");
        }
        JsonObject guest;
        synchronized (guests) {
            guest = guests.get(cookie);
        }
        long n = ids.incrementAndGet();
        JsonObject joke = new JsonObject();
        joke.addProperty("id", "ugc" + n);
        joke.addProperty("docid", "j" + n);
        joke.addProperty("ctype", "joke");
        joke.addProperty("summary", content);
        joke.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        joke.addProperty("state", 2);
        joke.addProperty("author", 1);
        JsonObject author = new JsonObject();
        author.add("nickname", guest.get("nickname"));
        author.add("utk", guest.get("utk"));
        author.addProperty("profile", imageUrl("image/profile_" + guest.get("userid").getAsString() + ".png"));
        joke.add("author_info", author);
        synchronized (jokes) {
            jokes.computeIfAbsent(cookie, k -> new ArrayList<>()).add(0, joke);
        }
        JsonObject reply = ok();
        reply.addProperty("id", joke.get("id").getAsString());
        return reply;
    }

    /** The guest's own jokes, newest first, ten a page after the card whose id is last_id. */
    private JsonObject jokeList(Map<String, String> params, String cookie) {
        JsonObject reply = ok();
        JsonArray page = new JsonArray();
        synchronized (jokes) {
            List<JsonObject> list = cookie == null ? null : jokes.get(cookie);
            int from = 0;
            for (int i = 0; list != null && params.get("last_id") != null && i < list.size(); i++) {
                if (params.get("last_id").equals(list.get(i).get("id").getAsString())) {
                    from = i + 1;
                }
            }
            for (int i = from; list != null && i < list.size() && page.size() < 10; i++) {
                page.add(list.get(i));
            }
            reply.addProperty("load_more", list != null && from + page.size() < list.size());
        }
        reply.add("result", page);
        return reply;
    }

    /** Takes the guest's jokes whose ids the comma-separated ids name off its list. */
    private JsonObject deleteJokes(Map<String, String> params, String cookie) {
        if (params.get("ids") == null) {
            return error(2, "no ids");
        }
        List<String> gone = Arrays.asList(params.get("ids").split(","));
        synchronized (jokes) {
            List<JsonObject> list = cookie == null ? null : jokes.get(cookie);
            if (list != null) {
                list.removeIf(joke -> gone.contains(joke.get("id").getAsString()));
            }
        }
        return ok();
    }

    private JsonObject novelSummary(JsonObject novel) {
        JsonObject summary = novel.deepCopy();
        summary.remove("chapters");
        summary.addProperty("maxpartnum", String.valueOf(novel.getAsJsonArray("chapters").size()));
        summary.addProperty("cover", imageUrl(novel.get("cover").getAsString()));
        return summary;
    }

    // ---------------------------------------------------------------- data

    private JsonObject addComment(String docId, String text, String nickname, String createAt, String ownerCookie) {
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", "cm" + ids.incrementAndGet());
        c.addProperty("comment", text);
        c.addProperty("nickname", nickname);
        c.addProperty("createAt", createAt);
        c.addProperty("like", 0);
        c.addProperty("reply_n", 0);
        synchronized (comments) {
            commentsOf(docId).add(c);
            if (ownerCookie != null) {
                commentOwners.put(c.get("comment_id").getAsString(), ownerCookie);
            }
        }
        JsonObject article = articles.get(docId);
        if (article != null) {
            article.addProperty("comment_count", commentsOf(docId).size());
        }
        return c;
    }

    /** A comment as the asker sees it: whether it is theirs, and its writer's avatar. */
    private JsonObject shown(JsonObject comment, String cookie) {
        JsonObject c = comment.deepCopy();
        synchronized (comments) {
            String id = (c.has("comment_id") ? c.get("comment_id") : c.get("reply_id")).getAsString();
            c.addProperty("mine", cookie != null && cookie.equals(commentOwners.get(id)));
        }
        c.addProperty("profile", imageUrl("image/avatar_" + Integer.toHexString(c.get("nickname").getAsString().hashCode()) + ".png"));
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
        // A card of another kind (a picture gallery, a three-image card, ...) names its own
        // ctype and dtype, its pictures and its gallery's items.
        for (String key : new String[]{"ctype", "dtype"}) {
            if (article.has(key)) {
                card.add(key, article.get(key));
            }
        }
        if (article.has("image_urls")) {
            JsonArray images = new JsonArray();
            for (JsonElement image : article.getAsJsonArray("image_urls")) {
                images.add(imageUrl(image.getAsString()));
            }
            card.add("image_urls", images);
        }
        if (article.has("gallery_items")) {
            JsonArray items = new JsonArray();
            for (JsonElement e : article.getAsJsonArray("gallery_items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("img", imageUrl(item.get("img").getAsString()));
                items.add(item);
            }
            card.add("gallery_items", items);
        }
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

    /**
     * The audio of a track for the audio player (the open platform's path /tracks/id/audio):
     * silence as long as the track, as an 8 kHz 8-bit mono WAV.
     */
    private void sendTrackAudio(HttpExchange exchange, String trackId) throws IOException {
        int seconds = -1;
        for (JsonObject album : albums.values()) {
            for (JsonElement e : album.getAsJsonArray("tracks")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(trackId)) {
                    seconds = e.getAsJsonObject().get("duration").getAsInt();
                }
            }
        }
        if (seconds < 0) {
            send(exchange, 404, error(404, "no such track: " + trackId));
            return;
        }
        int samples = seconds * 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        Arrays.fill(wav.array(), 44, 44 + samples, (byte) 0x80);
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, wav.capacity());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(wav.array());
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
