// Stand-in for the news API server that the app talks to (the legacy request classes of
// com.wellatro.news.api and the Retrofit interfaces of com.wellatro.apidatasource / account), which
// can't be had. It binds loopback only, on a free port or the one given, keeps its state in memory
// and starts from the small data set in stubs/src/main/resources/newsapi/dataset.json. It answers
// only the calls the app makes for its jobs: guest login (late when a test sets a delay), the user's channels, the news list of a
// channel (cstart/cend paging, refresh; the popular one also as news-list-for-best-channel, the hot one as news-list-for-hot-channel; the data set's tab_channels, one of each special home-tab kind, join the home group when booked), the article, comments listed (by posting order, and by
// hot: the asker's own apart from the others') and posted (by the cookie's guest), a comment's
// replies (contents/comment-replies; a comment posted with reply_id is one), likes, the
// user's info with its channel groups (the home group, the video group, g184, and the short-video group, g245) and invite code (user/get-info), the book reader's token for a known user (torbedor/get-token), the hot themes (config/misc) and the
// user's booked ones (group/get-user-channels with type theme), the explore page's channel categories
// (config/channel-categories), an app group's preview and its channel catalogue by category (group/get-channels; added with group-create, a catalogue channel booked into it with channel/create, deleted with group-delete), a movie channel's facts and tabs (news-list-for-channel with only_meta), the inviter an invite code
// names (invite/get-invite-code-info), a keyword's articles, a push topic's, a
// discovery collection's and a talk's (news-list-for-keyword, -topic, -discover-list, -talk), the
// discovery page's cards (news-list-for-discover), a channel dropped from the home group (channel/delete), a Q&A
// vertical's questions (news-list-for-vertical), the jokes and short posts (these from a mobile-bound account only) the user publishes, lists and deletes
// with a publish token (user/token, ugc/*), an
// FM category's radio stations (channel/fm-channels), the groups the user makes
// (group/group-create: a folder leads with its own channel), the media it follows (wemedia/followed-list: the media channels of its home group) and its profile fields
// (user/user-info), the users it follows and who follow it (user/friend), a user's profile page
// (channel/profile-navigation; one's own posts in its tab: channel/news-list-for-profile; a we-media account's header and posts, its channel followed with channel/create, as is an account a card names; the we-media tab, -994, lists the followed accounts' posts), the
// channels the channel editor and search offer to book (offered_channels: comic, my stocks, local, TV, Q&A), the
// user's favourites (the articles it liked and the passages it kept from an article's text,
// interact/get-like, also by tag; taken off by uids, interact/dislike-news; tagged,
// interact/update-like), a talk video's related videos (contents/related-news2: the talk's
// others; an article's: the other articles of its channel, or the cards it names, as an album names its related albums),
// an audio's further tracks (contents/related-audios), a comment's likes, its deletion by its
// writer and its reports (interact/like-comment, del-comment, report-comment), why a reader may not want an article (contents/dislike-reason) and its
// dislike with those reasons (interact/dislike-news by docid), the notices of the message list
// (message/get-message; its interactive list: who followed the user, in one nested message), the users it blocks (user/block) and reports (interact/report-user), the sources (channels, media) it blocks with a dislike and lifts in its block list (interact/dislike-news with channel_fromids or wemedia_fromids, interact/dislike-list), its purchases (none: pay/order query_user_order; an album order is made unpaid by create_order, and query_order_status answers it unpaid), the channels it books, drops and orders in its home group (channel/batch, group/group-set-order with a group_id; user/get-info and group/get-user-channels then answer them) and in its folders (channel/batch with the folder's group_id), a channel moved between them (group/group-update: each group's channels), the city it picks for a house-price channel (user/switch-realestate), the nickname it asks for (kept for a review never made: user/set-nickname), its daily check-in (user/checkin: a prize, then 686 that day), a user's medals (none: user/medal-list), the widget's news (channel/news-list-for-fallback), the local city a guest switches to (user/switch-location; the local channel it names, else a new one at the end of the home group, then names that city and lists its stories), the feedback the user sends and its list (feedback/*), the image captcha and binding a mobile number
// with the code it keeps as sent (user/get-captcha, user/binding-mobile2; a we-media account proves its old number first), a mobile account's password reset by code and its password
// login (user/reset-password, user/login; a we-media account of the data set gets 247: log in by code), the login of a mobile number with the code it keeps as sent (user/login-mobile); novels with their chapters and each guest's book shelf (novel/*); the
// comics: the ranking boards and their comics (comic/rank-list, comic/rank-albums), the comics of
// a classify filter (mall/product-category with ctype comic), a comic with its chapters
// (mall/product-detail of a comic's docid) and the comics a guest keeps (like-news, get-like with
// ctype comic, dislike-news by docid), each chapter's page with its pictures (comics/<chapter_id>.html),
// a stock's channel and its quote page (channel/stock-info, stocks/<channel_id>.html), a card channel's
// phone offer's price, parameters and picture pages (offers/<docid>/summary, params, picture.html), the quote
// server's summaries of the stocks a stock list asks for (protobuf, /hq/summary),
// the comic channel's list (news-list-for-channel of u504: a picks card, then the comics) and the
// channel booked into the home group (channel/create); the
// the TV channel's categories and stations with the day's programmes, or what is on now
// (news-list-for-channel of its channel, by category_id), and a category's playbill
// (migu/playbill-list), each station's play page (tv/<docid>.html) and the channel booked into the
// home group (channel/create); the
// audio (FM) channel's list of albums (then its cards: a navigation card to all categories), an FM station's programmes (its cards), the FM stations a guest books into its
// home group as channels of type fm (channel/create, as a data set channel booked so joins it; channel/delete drops one) and lists ("my stations": group/get-user-channels
// with type fm),
// the audio categories, album lists and albums with their tracks (mall/*), the audio ranking boards
// and their albums (mall/rank-list, mall/miscellaneous /v3/ranks/albums), the albums a guest keeps
// (like-news, get-like with ctype album, dislike-news by docids; pinned first by update-like with opt updateTime) and has bought (none: pay/order
// query_user_bought, as no order is ever paid), and the tracks' audio
// for the audio player (/tracks/<id>/audio: silence as long as the track; refused for a paid album's track); a device's experiment
// groups (config/abtest), the notification bar's hot searches (push/notification-recommend), the story a desk pop-up offers (push/get-fake-push: the newest article),
// the push history (push/get-push: the data set's pushes), the news clients pull in the background
// (push/get-client-pull-pool: the same pushes), the push id each device pings with (push/ping-for-android),
// the web app's newer archive (webapp/hybrid.zip, from the data set's web_app files)
// the profile tab's rows, the interest folders offered, the FM categories and the home screen's bottom bar a test sets (proxy/open-app-log: the data set's profile_rows, ifolder on, its fm_categories; no bar by default), and the records the app logs (proxy/real-time-log, kept for realTimeLogs(); its report logs, pbonline/ and android/, kept for logPosts()), the ad events it
// reports (ads/upload-*-log, kept for adLogs()) and its launch splash ads (ads/get-splash-ads: the
// data set's splash_ads, and its home_ads: floating, pull-to-refresh, blossom and buoy-icon ads; none
// in the shipped one), the end-card ad of a video played in a list
// (contents/recommend-video-ads: the data set's ads for its docid, as for an article) and an ad
// card that a channel's list holds (an article of ctype advertisement); and it draws the
// placeholder images its data names. Point the app at it with the system property
// wellatro.api.server = baseUrl().
package com.wellatro.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wellatro.news.ui.stock.HqInterface;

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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class NewsApiServer {
    public static final String DATA_SET = "stubs/src/main/resources/newsapi/dataset.json";
    private static final String PREFIX = "/Website/";
    /** The pictures of each comic chapter's page. */
    private static final int COMIC_PAGES = 3;

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final AtomicLong ids = new AtomicLong(1000);
    /**
     * Account ids, unique in the process: the app keeps files and caches per user id, and a
     * stand-in started again in the same process must not hand an earlier account's id to a new one.
     */
    private static final AtomicLong userIds = new AtomicLong(1000);
    private final JsonArray channels;
    /** Channels no user has in its groups: the channel search finds them too. */
    private final JsonArray moreChannels;
    /** Articles by docid, newest first within each channel. */
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** The cookie of the guest who posted each comment, by comment_id. */
    private final Map<String, String> commentOwners = new HashMap<>();
    /** The replies under each comment (to it or to one of its replies), by comment_id. */
    private final Map<String, List<JsonObject>> replies = new HashMap<>();
    /** The cookies of the guests who like each comment or reply, by its id. */
    private final Map<String, List<String>> commentLikers = new HashMap<>();
    /** Why each reported comment or reply was reported, by its id. */
    private final Map<String, String> commentReports = new HashMap<>();
    private final Map<String, String> userReports = new HashMap<>();
    private final Map<String, String> pushPings = new HashMap<>();
    private final Map<String, JsonObject> guests = new HashMap<>();
    /** The utks each guest blocked, in blocking order, by cookie. */
    private final Map<String, List<String>> blocked = new HashMap<>();
    /** The local city each guest switched to (user/switch-location), by cookie. */
    private final Map<String, JsonObject> localCities = new HashMap<>();
    /** The nickname each guest asked for, waiting for a review the stand-in never makes, by cookie. */
    private final Map<String, String> pendingNicknames = new HashMap<>();
    /** The day (since the epoch) each guest last checked in (user/checkin), by cookie. */
    private final Map<String, Long> checkIns = new HashMap<>();
    /** The city (fromId) each guest picked for a house-price channel, by cookie, then channel_id. */
    private final Map<String, Map<String, String>> realEstateCities = new HashMap<>();
    /** Each guest's feedback messages to the service desk, in sending order, by cookie. */
    private final Map<String, List<JsonObject>> feedback = new HashMap<>();
    /** Each guest's favourites (liked articles), newest first, by cookie. */
    private final Map<String, List<JsonObject>> favorites = new HashMap<>();
    /** The cookies of the guests who gave each document a thumbs-up (interact/thumbsup-news), by docid. */
    private final Map<String, List<String>> thumbsUps = new HashMap<>();
    /** Each guest's favourite tags ({uid, tagname}), in making order, by cookie. */
    private final Map<String, List<JsonObject>> favoriteTags = new HashMap<>();
    /** The users each user follows (user/friend), in following order: utks by utk. */
    private final Map<String, List<String>> followings = new HashMap<>();
    private final JsonArray notices;
    /** Ids of channels of other parts of the data set that the channel editor and search offer to book. */
    private final JsonArray offeredChannelIds;
    /** Stocks and indexes the stock search finds by name or code. */
    private final JsonArray stocks;
    /** Push topics, each with the docids of its articles, and talks with their short videos. */
    private final JsonArray topics;
    /** The docids of the articles pushed to every user, newest first. */
    private final JsonArray pushes;
    private final JsonArray talks;
    /** Q&A verticals, each with its questions (wenda cards). */
    private final JsonArray verticals;
    /** House ads, each for the article (or video) and at the ad position it names (recommend-ads-list, recommend-video-ads). */
    private final JsonArray ads;
    /** Launch splash ads (get-splash-ads); the shipped data set has none, so no splash ad shows. */
    private final JsonArray splashAds;
    /**
     * The home screen's ads the splash answer carries as well, by the answer's keys (floatingads,
     * ptrs, blossoms, buoys); the shipped data set has none.
     */
    private final JsonObject homeAds;
    /** Radio stations of the FM categories. */
    private final JsonArray stations;
    /** The FM categories the app-open log answers (fm_category), each naming its stations' subtype. */
    private final JsonArray fmCategories;
    private final JsonArray audioCategories;
    /** The hot themes: theme channels a user may book. */
    private final JsonArray themes;
    /** The explore page's categories, each naming its channels (data set channels or themes). */
    private final JsonArray channelCategories;
    /** Channels that only a link opens, each list given whole as the cards the server sends. */
    private final JsonArray cardChannels;
    /** The discovery page's cards of the other display types (141-145), served after the channels' ones. */
    private final JsonArray discoverAlbums;
    /** The special home tabs' channels (hot, we-media, local, stocks, ...): in no group until booked. */
    private final JsonArray tabChannels;
    /** The channels of every user's second preset group, the video group (g184). */
    private final JsonArray videoChannels;
    /** The channel of every user's third preset group, the short-video group (g245). */
    private final JsonArray shortVideoChannels;
    /** App groups a user may preview and add to its groups, each naming its channels. */
    private final JsonArray previewGroups;
    /** Movie channels: each movie's facts and the tabs of its page. */
    private final JsonArray movies;
    /** Comics by docid, each with its chapters; the comic ranking boards and classify filters. */
    private final Map<String, JsonObject> comics = new LinkedHashMap<>();
    private final JsonArray comicRanks;
    private final JsonArray comicFilters;
    /** The comic channel (a home tab): a picks card of some comics, then every comic. */
    private final JsonObject comicChannel;
    /** The TV channel: its categories and its stations, each with the day's programme titles. */
    private final JsonObject miguTv;
    /** The audio ranking boards: each kind with its rank lists, each list's albums in rank order. */
    private final JsonArray audioRanks;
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
    /** The text-message code last sent to each mobile number (user/login-mobile), until used. */
    private final Map<String, String> mobileCodes = new HashMap<>();
    /** The account of each mobile number that logged in, by number. */
    private final Map<String, JsonObject> mobileAccounts = new HashMap<>();
    /** Albums sold whole, each with its price in yuan (pay/order create_order). */
    private final JsonArray paidAlbums;
    /** The orders made (pay/order create_order), by order_no: the stand-in takes no payment. */
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** The we-media accounts' mobile numbers, nicknames and media fromids (logged in by mobile). */
    private final JsonArray wemediaAccounts;
    /** The we-media accounts' profile pages: each media's channel (fromId m...), its header and its posts. */
    private final JsonArray wemediaProfiles;
    /** The web app's newer archive (webapp/hybrid.zip): its files by name, a JSON one as an object. */
    private final JsonObject webApp;
    /** The channel_ids of each guest's home group in its order, by cookie (none kept: the data set's). */
    private final Map<String, List<String>> homeChannelIds = new HashMap<>();
    /** The sources (channel and media fromIds) each guest blocked with a dislike, by cookie. */
    private final Map<String, List<String>> dislikedSources = new HashMap<>();
    /** Why a reader may not want an article, besides its channel (contents/dislike-reason). */
    private final JsonArray dislikeReasons;
    /** The reasons (detail) of the last dislike the app sent for each article, by docid. */
    private final Map<String, String> dislikedDocs = new HashMap<>();
    /** The experiment groups a device is put in: the bucket and each experiment's values. */
    private final JsonObject experiments;
    /** The records the app logged (proxy/real-time-log), in arriving order. */
    private final List<JsonObject> realTimeLogs = new ArrayList<>();
    /** The ad events the app reported (ads/upload-*-log), in arriving order. */
    private final List<Map<String, String>> adLogs = new ArrayList<>();
    /** The log bodies the app posted (its online records, pbonline/; its offline log files, android/), by path. */
    private final Map<String, List<byte[]>> logPosts = new HashMap<>();
    /** The home screen's bottom bar the app-open log answers (proxy/open-app-log): none until a test sets one. */
    private volatile JsonArray bottomBar;
    /** How long a guest login waits for its answer (a slow server, as a test sets it); other calls answer meanwhile. */
    private volatile long loginDelayMillis;
    /** The profile tab's rows the app-open log answers (my_page_entry): the data set's profile_rows. */
    private final JsonArray profileRows;
    /** Other start-up settings a test gives the app-open log's answer, by key: none by default. */
    private final JsonObject appSettings = new JsonObject();

    private NewsApiServer(int port, JsonObject dataSet) throws IOException {
        channels = dataSet.getAsJsonArray("channels");
        moreChannels = dataSet.getAsJsonArray("more_channels");
        offeredChannelIds = dataSet.getAsJsonArray("offered_channels");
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
        dislikeReasons = dataSet.getAsJsonArray("dislike_reasons");
        profileRows = dataSet.getAsJsonArray("profile_rows");
        experiments = dataSet.getAsJsonObject("experiments");
        stocks = dataSet.getAsJsonArray("stocks");
        topics = dataSet.getAsJsonArray("topics");
        pushes = dataSet.getAsJsonArray("pushes");
        talks = dataSet.getAsJsonArray("talks");
        verticals = dataSet.getAsJsonArray("verticals");
        ads = dataSet.getAsJsonArray("ads");
        splashAds = dataSet.has("splash_ads") ? dataSet.getAsJsonArray("splash_ads") : new JsonArray();
        homeAds = dataSet.has("home_ads") ? dataSet.getAsJsonObject("home_ads") : new JsonObject();
        stations = dataSet.getAsJsonArray("fm_stations");
        fmCategories = dataSet.getAsJsonArray("fm_categories");
        audioCategories = dataSet.getAsJsonArray("audio_categories");
        themes = dataSet.getAsJsonArray("themes");
        channelCategories = dataSet.getAsJsonArray("channel_categories");
        cardChannels = dataSet.has("card_channels") ? dataSet.getAsJsonArray("card_channels") : new JsonArray();
        discoverAlbums = dataSet.has("discover_cards") ? dataSet.getAsJsonArray("discover_cards") : new JsonArray();
        tabChannels = dataSet.getAsJsonArray("tab_channels");
        videoChannels = dataSet.getAsJsonArray("video_channels");
        shortVideoChannels = dataSet.getAsJsonArray("short_video_channels");
        previewGroups = dataSet.getAsJsonArray("preview_groups");
        movies = dataSet.getAsJsonArray("movies");
        paidAlbums = dataSet.getAsJsonArray("paid_albums");
        wemediaAccounts = dataSet.getAsJsonArray("wemedia_accounts");
        wemediaProfiles = dataSet.has("wemedia_profiles") ? dataSet.getAsJsonArray("wemedia_profiles") : new JsonArray();
        webApp = dataSet.has("web_app") ? dataSet.getAsJsonObject("web_app") : new JsonObject();
        for (JsonElement e : dataSet.getAsJsonArray("comics")) {
            comics.put(e.getAsJsonObject().get("docid").getAsString(), e.getAsJsonObject());
        }
        comicRanks = dataSet.getAsJsonArray("comic_ranks");
        comicFilters = dataSet.getAsJsonArray("comic_filters");
        comicChannel = dataSet.getAsJsonObject("comic_channel");
        miguTv = dataSet.getAsJsonObject("migu_tv");
        audioRanks = dataSet.getAsJsonArray("audio_ranks");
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
            if (path.startsWith(PREFIX + "movies/")) {
                sendMoviePage(exchange, path.substring((PREFIX + "movies/").length()));
                return;
            }
            if (path.startsWith(PREFIX + "tv/")) {
                sendTvPage(exchange, path.substring((PREFIX + "tv/").length()).replace(".html", ""));
                return;
            }
            if (path.startsWith(PREFIX + "stocks/")) {
                sendStockPage(exchange, path.substring((PREFIX + "stocks/").length()).replace(".html", ""));
                return;
            }
            if (path.equals("/hq/summary")) {
                sendQuotes(exchange);
                return;
            }
            if (path.startsWith(PREFIX + "offers/")) {
                sendOfferPage(exchange, path.substring((PREFIX + "offers/").length()));
                return;
            }
            if (path.startsWith(PREFIX + "comics/")) {
                sendComicPage(exchange, path.substring((PREFIX + "comics/").length()).replace(".html", ""));
                return;
            }
            String api = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
            if (api.equals("pbonline/") || api.equals("android/")) {
                send(exchange, 200, keepLogPost(api, exchange));
                return;
            }
            if (api.equals("webapp/hybrid.zip")) {
                sendWebApp(exchange);
                return;
            }
            Map<String, String> params = params(exchange);
            JsonObject reply;
            switch (api) {
                case "user/login-as-guest":
                    final JsonObject login = loginAsGuest(params);
                    sendLater(exchange, loginDelayMillis, () -> send(exchange, 200, login));
                    return;
                case "user/get-info":
                    reply = userInfo(exchange);
                    break;
                case "group/get-user-channels":
                    reply = ok();
                    if ("fm".equals(params.get("type"))) {
                        reply = myStations(params, exchange.getRequestHeaders().getFirst("Cookie"));
                        break;
                    }
                    reply.add("channels", "theme".equals(params.get("type"))
                            ? ofType(homeChannels(exchange.getRequestHeaders().getFirst("Cookie")), "theme")
                            : homeChannels(exchange.getRequestHeaders().getFirst("Cookie")));
                    break;
                case "channel/create":
                    reply = createChannels(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "group/get-channels":
                    reply = "false".equals(params.get("need_preset")) ? groupCatalogue(params.get("group_id"))
                            : previewGroup(params.get("group_id"));
                    break;
                case "config/channel-categories":
                    reply = channelCategories(params.get("selected"));
                    break;
                case "config/misc":
                    reply = ok();
                    reply.add("interest_channels_theme", withImages(themes));
                    break;
                case "channel/news-list-for-channel":
                    if ("true".equals(params.get("only_meta"))) {
                        reply = movieMeta(params.get("channel_id"));
                        break;
                    }
                    reply = switchedCityList(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    if (reply != null) {
                        break;
                    }
                    reply = miguTv.get("channel_id").getAsString().equals(params.get("channel_id"))
                            || miguTv.get("fromId").getAsString().equals(params.get("channel_id"))
                            ? miguChannelList(params)
                            : comicChannel.get("channel_id").getAsString().equals(params.get("channel_id"))
                            || comicChannel.get("fromId").getAsString().equals(params.get("channel_id"))
                            ? comicChannelList(params) : newsList(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "migu/playbill-list":
                    reply = miguPlaybill(params);
                    break;
                case "channel/news-list-for-hot-channel":
                    // The hot tab's list (its channel's api_url): the hot channel's (-998).
                    params.put("channel_id", "-998");
                    reply = newsList(params, null);
                    break;
                case "channel/news-list-for-best-channel":
                    // The popular list: the headlines channel's (-999), as offline download asks it.
                    params.put("channel_id", "-999");
                    reply = newsList(params, null);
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
                case "interact/like-comment":
                    reply = likeComment(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "interact/del-comment":
                    reply = deleteComment(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "interact/report-comment":
                    reply = reportComment(params);
                    break;
                case "interact/like-news":
                    reply = like(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "interact/thumbsup-news":
                    reply = thumbUp(params.get("docid"), exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "interact/thumbsdown-news":
                    reply = ok();
                    break;
                case "interact/get-like":
                    reply = favoriteList(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "interact/update-like":
                    reply = Arrays.asList("updateTime", "resetUpdateTime").contains(params.get("opt"))
                            ? pinFavorites(params, exchange.getRequestHeaders().getFirst("Cookie"))
                            : updateFavoriteTags(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "contents/dislike-reason":
                    reply = dislikeReasons(params);
                    break;
                case "interact/dislike-news":
                    if (comics.containsKey(params.get("docid"))) {
                        // A comic taken off its page's favourite button, by docid.
                        synchronized (favorites) {
                            favorites.getOrDefault(exchange.getRequestHeaders().getFirst("Cookie"), new ArrayList<>())
                                    .removeIf(f -> f.get("docid").getAsString().equals(params.get("docid")));
                        }
                        reply = ok();
                        break;
                    }
                    if (params.containsKey("docids")) {
                        // Audio albums taken off their page's favourite button, by docids.
                        List<String> docids = Arrays.asList(params.get("docids").split(","));
                        synchronized (favorites) {
                            favorites.getOrDefault(exchange.getRequestHeaders().getFirst("Cookie"), new ArrayList<>())
                                    .removeIf(f -> docids.contains(f.get("docid").getAsString()));
                        }
                        reply = ok();
                        break;
                    }
                    if (params.containsKey("docid")) {
                        reply = dislikeDoc(params, exchange.getRequestHeaders().getFirst("Cookie"));
                        break;
                    }
                    if (params.containsKey("channel_fromids") || params.containsKey("wemedia_fromids")) {
                        reply = dislikeSources(params, exchange.getRequestHeaders().getFirst("Cookie"));
                        break;
                    }
                    reply = params.containsKey("uids")
                            ? removeFavorites(params.get("uids"), exchange.getRequestHeaders().getFirst("Cookie"))
                            : error(404, "no such api: " + api);
                    break;
                case "interact/dislike-list":
                    reply = dislikeList(exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "pay/order":
                    reply = purchases(params);
                    break;
                case "channel/batch":
                    reply = bookChannels(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "channel/delete":
                    reply = deleteChannels(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "group/group-set-order":
                    reply = orderChannels(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "user/user-info":
                    reply = updateUserInfo(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "message/get-message":
                    reply = intParam(params, "type", 0) == 1 && !"true".equals(params.get("only_num_flag"))
                            ? fansMessages(params, exchange.getRequestHeaders().getFirst("Cookie")) : messages(params);
                    break;
                case "feedback/send-feedback":
                    reply = sendFeedback(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "proxy/feedback":
                    // The feedback an article's report screen sends goes to the service desk too.
                    params.put("text", params.get("feedback"));
                    reply = sendFeedback(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "feedback/get-feedback":
                    reply = feedbackList(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "user/block":
                    reply = block(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "interact/report-user":
                    reply = reportUser(params);
                    break;
                case "torbedor/get-token":
                    reply = readerToken(params.get("utk"));
                    break;
                case "user/switch-location":
                    reply = switchLocation(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "user/checkin":
                    reply = checkIn(exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "user/set-nickname":
                    reply = setNickname(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "user/switch-realestate":
                    reply = switchRealEstate(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "user/get-captcha":
                    reply = ok();
                    reply.addProperty("image", imageUrl("image/captcha" + ids.incrementAndGet() + ".png"));
                    break;
                case "user/binding-mobile2":
                    reply = params.containsKey("wemedia_verify") ? verifyOldMobile(params, exchange.getRequestHeaders().getFirst("Cookie"))
                            : params.containsKey("code") ? bindMobile(params, exchange.getRequestHeaders().getFirst("Cookie"))
                            : sendBindingCode(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "user/reset-password":
                    reply = resetPassword(params);
                    break;
                case "user/login":
                    reply = passwordLogin(params);
                    break;
                case "user/login-mobile":
                    reply = params.containsKey("code") ? mobileLogin(params)
                            : params.containsKey("mobile") ? sendMobileCode(params) : error(404, "no such api: " + api);
                    break;
                case "channel/news-list-for-fallback":
                    reply = fallbackList(params);
                    break;
                case "user/medal-list":
                    reply = medalList(params.get("search_userid"));
                    break;
                case "user/friend":
                    reply = friends(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "channel/profile-navigation":
                    reply = profile(params.get("profile_id"), exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "channel/news-list-for-profile":
                    reply = profilePosts(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "wemedia/followed-list":
                    reply = followedMedia(params.get("utk"), exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "group/group-delete":
                    reply = deleteGroups(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "group/group-create":
                    reply = createGroups(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "group/group-update":
                    reply = updateGroups(params, exchange.getRequestHeaders().getFirst("Cookie"));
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
                case "channel/stock-info":
                    reply = stockInfo(params);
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
                case "channel/news-list-for-discover":
                    reply = discoverCards();
                    break;
                case "talk/news-list-for-talk":
                    reply = talkFeed(params);
                    break;
                case "contents/related-news2":
                    reply = relatedVideos(params);
                    break;
                case "contents/related-audios":
                    reply = relatedAudios(params);
                    break;
                case "contents/recommend-ads-list":
                case "contents/recommend-video-ads":
                    reply = docAds(params);
                    break;
                case "ads/get-splash-ads":
                    reply = splashAds();
                    break;
                case "channel/news-list-for-vertical":
                    reply = verticalList(params);
                    break;
                case "channel/news-list-for-topic":
                    reply = topicList(params);
                    break;
                case "mall/product-category":
                    reply = "comic".equals(params.get("ctype")) ? comicClassify(params) : audioCategories();
                    break;
                case "comic/rank-list":
                    reply = ok();
                    reply.add("result", comicRankList());
                    break;
                case "comic/rank-albums":
                    reply = comicRankAlbums(params);
                    break;
                case "mall/rank-list":
                    reply = ok();
                    reply.add("result", audioRankList());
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
                case "invite/get-invite-code-info":
                    reply = inviter(params.get("invite_code"));
                    break;
                case "ugc/publish-duanneirong":
                    reply = publishShortPost(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "ugc/news-list":
                    reply = jokeList(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "ugc/delete-batch":
                    reply = deleteJokes(params, exchange.getRequestHeaders().getFirst("Cookie"));
                    break;
                case "mall/product-detail":
                    reply = comics.containsKey(params.get("docid")) ? comicDetail(params) : albumDetail(params);
                    break;
                case "config/abtest":
                    reply = abTest();
                    break;
                case "push/get-push":
                    reply = pushHistory(params);
                    break;
                case "push/notification-recommend":
                    reply = notificationRecommends(params);
                    break;
                case "push/get-fake-push":
                    reply = fakePush();
                    break;
                case "push/get-client-pull-pool":
                    reply = clientPullPool();
                    break;
                case "push/ping-for-android":
                    reply = keepPushPing(params);
                    break;
                case "proxy/open-app-log":
                    reply = openAppLog();
                    break;
                case "proxy/real-time-log":
                    reply = realTimeLog(params);
                    break;
                case "ads/upload-appx-log":
                case "ads/upload-lingxi-log":
                case "ads/upload-xiaomi-log":
                    reply = adLog(params);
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
        long userId = userIds.incrementAndGet();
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
            if (account.has("isbindmobile")) {
                reply.add("isbindmobile", account.get("isbindmobile"));
            }
            if (account.has("mobile")) {
                // The bound number without its 86 prefix, its middle four digits hidden.
                String mobile = account.get("mobile").getAsString().substring(2);
                reply.addProperty("maskmobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
            }
            // Every user may invite others with its code; nobody has bound an inviter's code.
            reply.addProperty("invite_code", inviteCode(account));
            reply.addProperty("is_binding_invite_code", false);
        }
        JsonObject group = new JsonObject();
        group.addProperty("group_id", "g181");
        group.addProperty("fromId", "g181");
        group.addProperty("name", "Home");
        // An app group's type: the app reads a group of type group (or of a type it doesn't know) as
        // an interest folder, which the home group is not.
        group.addProperty("type", "groupext");
        JsonArray home = homeChannels(exchange.getRequestHeaders().getFirst("Cookie"));
        synchronized (localCities) {
            // The local channel the guest switched to a city now names that city in its home group
            // (it keeps its place); a channel not in the group comes last.
            JsonObject city = localCities.get(exchange.getRequestHeaders().getFirst("Cookie"));
            for (int i = 0; city != null && i <= home.size(); i++) {
                if (i == home.size()) {
                    home.add(city.deepCopy());
                } else if (home.get(i).getAsJsonObject().get("channel_id").equals(city.get("channel_id"))) {
                    home.set(i, city.deepCopy());
                    break;
                }
            }
        }
        synchronized (createdGroups) {
            // A guest with interest folders (groups of type group) has the special tab, "-997",
            // that lists them; it comes last in the home group.
            for (JsonObject made : createdGroups.getOrDefault(exchange.getRequestHeaders().getFirst("Cookie"),
                    new ArrayList<JsonObject>())) {
                if ("group".equals(made.get("type").getAsString())) {
                    JsonObject interests = new JsonObject();
                    interests.addProperty("channel_id", "-997");
                    interests.addProperty("fromId", "-997");
                    interests.addProperty("name", "My interests");
                    interests.addProperty("type", "special");
                    home.add(interests);
                    break;
                }
            }
        }
        group.add("channels", home);
        JsonArray groups = new JsonArray();
        groups.add(group);
        // The second preset group, which every user has: the video group, an app group (a group of
        // type group after the home group would be one of its interest folders).
        JsonObject video = new JsonObject();
        video.addProperty("group_id", "g184");
        video.addProperty("fromId", "g184");
        video.addProperty("name", "Video");
        video.addProperty("type", "groupext");
        video.add("channels", withImages(videoChannels));
        groups.add(video);
        // The third, the short-video group: its one channel's fromId is the group's, as the app
        // looks it up (getUserChannel("g245")).
        JsonObject shortVideo = new JsonObject();
        shortVideo.addProperty("group_id", "g245");
        shortVideo.addProperty("fromId", "g245");
        shortVideo.addProperty("name", "Short videos");
        shortVideo.addProperty("type", "groupext");
        shortVideo.add("channels", withImages(shortVideoChannels));
        groups.add(shortVideo);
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

    /** A user's invite code: six letters or digits made from its user id. */
    private static String inviteCode(JsonObject account) {
        return String.format(Locale.US, "%6s", Long.toString(account.get("userid").getAsLong(), 36)).replace(' ', '0');
    }

    /** The nickname and avatar of the user whose invite code is given. */
    private JsonObject inviter(String code) {
        synchronized (guests) {
            for (JsonObject account : guests.values()) {
                if (inviteCode(account).equals(code)) {
                    JsonObject info = new JsonObject();
                    info.add("nickname", account.get("nickname"));
                    info.addProperty("profile", imageUrl("image/profile_" + account.get("userid").getAsString() + ".png"));
                    JsonObject reply = ok();
                    reply.add("info", info);
                    return reply;
                }
            }
        }
        return error(3, "no such invite code");
    }

    /**
     * Makes the asked groups for the cookie's guest: each a name with the data set's channels it
     * names by channel_ids or channel_names, after its own leading channel; answers them as the
     * user's groups list holds them.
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
            JsonObject preview = findPreviewGroup(id);
            if (preview != null && picked.size() == 0) {
                // An app group added from its preview comes with its own name, type and channels.
                group.add("name", preview.get("name"));
                group.add("type", preview.get("type"));
                picked = previewGroup(id).getAsJsonArray("preset_channels");
            } else {
                // A made folder leads with its own channel, as the app reads a group's first entry:
                // none the user picked, and super-displayed, so never a default channel. It is named
                // as the folder and has the folder's id, as the short-video group's channel has its
                // group's; its list gathers the picked channels'.
                JsonObject leading = new JsonObject();
                leading.addProperty("channel_id", id);
                leading.addProperty("fromId", id);
                leading.add("name", asked.get("name"));
                leading.addProperty("type", "category");
                leading.addProperty("super_display", true);
                JsonArray pickedIds = new JsonArray();
                for (JsonElement c : picked) {
                    pickedIds.add(c.getAsJsonObject().get("channel_id"));
                }
                leading.add("channel_ids", pickedIds);
                JsonArray folder = new JsonArray();
                folder.add(leading);
                folder.addAll(picked);
                picked = folder;
            }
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
     * Gives each group the update names (updated_groups: a group_id with its channel_ids in order)
     * those of the data set's channels: the cookie's home group (g181) or a folder its guest made,
     * after the folder's own leading channel; answers them as the user's groups list holds them.
     */
    private JsonObject updateGroups(Map<String, String> params, String cookie) {
        JsonArray updated = new JsonArray();
        for (JsonElement e : new JsonParser().parse(String.valueOf(params.get("updated_groups"))).getAsJsonArray()) {
            JsonObject asked = e.getAsJsonObject();
            String groupId = asked.get("group_id").getAsString();
            List<String> ids = new ArrayList<>();
            for (JsonElement id : asked.has("channel_ids") ? asked.getAsJsonArray("channel_ids") : new JsonArray()) {
                if (!id.getAsString().equals(groupId) && findChannel(id.getAsString()) != null) {
                    ids.add(id.getAsString());
                }
            }
            if ("g181".equals(groupId)) {
                synchronized (homeChannelIds) {
                    homeChannelIds.put(cookie, ids);
                }
                JsonObject home = new JsonObject();
                home.addProperty("group_id", groupId);
                home.addProperty("fromId", groupId);
                home.add("name", asked.get("name"));
                home.addProperty("type", "groupext");
                home.add("channels", homeChannels(cookie));
                updated.add(home);
                continue;
            }
            synchronized (createdGroups) {
                for (JsonObject folder : createdGroups.getOrDefault(cookie, new ArrayList<>())) {
                    if (folder.get("group_id").getAsString().equals(groupId) && "group".equals(folder.get("type").getAsString())) {
                        fillFolder(folder, ids);
                        updated.add(folder);
                    }
                }
            }
        }
        JsonObject reply = ok();
        reply.add("updated_groups", updated);
        return reply;
    }

    /**
     * The channel's articles in [cstart, cend); a refresh reports how many came back as fresh.
     */
    private JsonObject newsList(Map<String, String> params, String cookie) {
        String channelId = params.containsKey("channel_id") ? params.get("channel_id") : params.get("channel_fake");
        JsonObject channel = findChannel(channelId);
        if (channel == null) {
            return error(3, "unknown channel " + channelId);
        }
        boolean audio = channel.has("albums") && channel.get("albums").getAsBoolean();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : audio ? albums.values() : articles.values()) {
            if (audio || article.get("channel").getAsString().equals(channel.get("channel_id").getAsString())
                    || channel.has("channel_ids") && channel.getAsJsonArray("channel_ids").contains(article.get("channel"))) {
                list.add(article);
            }
        }
        if ("-994".equals(channel.get("channel_id").getAsString())) {
            // The we-media tab: the posts of the accounts the guest follows (in its home group), newest first.
            List<String> home;
            synchronized (homeChannelIds) {
                home = new ArrayList<>(homeChannelIds(cookie));
            }
            for (JsonElement e : wemediaProfiles) {
                if (home.contains(e.getAsJsonObject().get("channel_id").getAsString())) {
                    for (JsonElement post : e.getAsJsonObject().getAsJsonArray("posts")) {
                        list.add(post.getAsJsonObject());
                    }
                }
            }
            list.sort(Comparator.comparing((JsonObject post) -> post.get("date").getAsString()).reversed());
        }
        // A channel's cards (a card channel's whole list) follow its articles, as they are.
        int articleCount = list.size();
        if (channel.has("verticals")) {
            // The Q&A channel: each vertical's first question, whose "more questions" link opens that vertical.
            for (JsonElement e : verticals) {
                JsonObject vertical = e.getAsJsonObject();
                list.add(questionCard(vertical, vertical.getAsJsonArray("questions").get(0).getAsJsonObject(), "wenda"));
            }
        }
        for (JsonElement e : channel.has("cards") ? channel.getAsJsonArray("cards") : new JsonArray()) {
            list.add(e.getAsJsonObject());
        }
        int start = Math.max(0, intParam(params, "cstart", 0));
        int end = Math.min(list.size(), Math.max(start, intParam(params, "cend", list.size())));
        if (channel.has("page_size")) {
            // A channel that gives its list a page at a time (the short videos): the next page starts at offset.
            end = Math.min(end, start + channel.get("page_size").getAsInt());
        }
        JsonArray result = new JsonArray();
        for (int i = Math.min(start, list.size()); i < end; i++) {
            JsonObject article = list.get(i);
            JsonObject served = i >= articleCount ? article.deepCopy() : audio ? albumCard(article) : card(article, false);
            if (i >= articleCount && shortVideoChannels.contains(channel)) {
                // The short-video group's clips play on the vine screen, whose player takes full addresses only.
                served.addProperty("image", imageUrl(article.get("image").getAsString()));
                served.addProperty("video_url", imageUrl(article.get("video_url").getAsString()));
            }
            for (Map.Entry<String, JsonElement> field : article.entrySet()) {
                // A card's link to a page served here (a phone offer's, offers/) goes out by its address.
                if (i >= articleCount && field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith("offers/")) {
                    served.addProperty(field.getKey(), baseUrl() + field.getValue().getAsString());
                }
            }
            if (served.has("docid")) {
                // Its thumbs-up count: the guests' who gave it one.
                served.addProperty("up", thumbsUps(served.get("docid").getAsString()));
            }
            result.add(served);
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
     * The list of the local channel the guest switched to a city (user/switch-location), or null
     * for another channel: the stories of the data set's local channel of that city (its fromId),
     * or none for a city without one.
     */
    private JsonObject switchedCityList(Map<String, String> params, String cookie) {
        JsonObject city;
        synchronized (localCities) {
            city = localCities.get(cookie);
        }
        if (city == null || !city.get("channel_id").getAsString().equals(params.get("channel_id"))) {
            return null;
        }
        if (findChannel(city.get("fromId").getAsString()) != null) {
            params.put("channel_id", city.get("fromId").getAsString());
            return newsList(params, cookie);
        }
        JsonObject reply = ok();
        reply.add("result", new JsonArray());
        reply.add("channel_name", city.get("name"));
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
        JsonArray searched = stock ? stocks : withImages(channels);
        if (!stock) {
            searched.addAll(moreChannels);
            for (JsonObject offered : offeredChannels()) {
                searched.add(offered);
            }
        }
        for (JsonElement e : searched) {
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

    /**
     * A stock's channel for its quote page (channel/stock-info): the data set's stock of that code
     * (and market, when one is asked), its url the stand-in's quote page, stocks/<channel_id>.html.
     */
    private JsonObject stockInfo(Map<String, String> params) {
        JsonObject stock = findStock(params.get("stock_code"), params.get("market"));
        if (stock == null) {
            return error(3, "no such stock: " + params.get("stock_code"));
        }
        JsonObject channel = stock.deepCopy();
        channel.remove("quote");
        channel.addProperty("url", baseUrl() + "stocks/" + stock.get("channel_id").getAsString() + ".html");
        JsonObject reply = ok();
        reply.add("result", channel);
        return reply;
    }

    /** The data set's stock of that code, in that market if one is given, or null. */
    private JsonObject findStock(String code, String market) {
        for (JsonElement e : stocks) {
            JsonObject stock = e.getAsJsonObject();
            if (stock.get("stock_code").getAsString().equals(code)
                    && (market == null || market.isEmpty() || stock.get("stock_market").getAsString().equalsIgnoreCase(market))) {
                return stock;
            }
        }
        return null;
    }

    /** The channels of the data set's offered_channels (by id), as booking them gives them. */
    private List<JsonObject> offeredChannels() {
        List<JsonObject> offered = new ArrayList<>();
        for (JsonElement id : offeredChannelIds) {
            JsonObject channel = withImages(single(findChannel(id.getAsString()))).get(0).getAsJsonObject();
            channel.remove("cards");
            offered.add(channel);
        }
        return offered;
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
        if ("navigator".equals(params.get("position"))) {
            // The channel editor also offers the channels the data set offers to book.
            list.addAll(offeredChannels());
        }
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

    /**
     * The hot searches the notification bar shows (push/notification-recommend): at most count of
     * the hot words, in their rank, each with its channel's newest article, which a tap opens.
     */
    private JsonObject notificationRecommends(Map<String, String> params) {
        JsonArray recommends = new JsonArray();
        for (JsonElement e : hotChannels(new HashMap<>()).getAsJsonArray("channels")) {
            JsonObject newest = null;
            for (JsonObject article : articles.values()) {
                if (article.get("channel").getAsString().equals(e.getAsJsonObject().get("channel_id").getAsString())
                        && (newest == null || article.get("date").getAsString().compareTo(newest.get("date").getAsString()) > 0)) {
                    newest = article;
                }
            }
            if (newest != null && recommends.size() < intParam(params, "count", 10)) {
                JsonObject recommend = new JsonObject();
                recommend.add("docid", newest.get("docid"));
                recommend.add("name", e.getAsJsonObject().get("name"));
                recommends.add(recommend);
            }
        }
        JsonObject reply = ok();
        reply.add("recommends", recommends);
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
                    // where the player fetches it (the stand-in names the address; it serves no video)
                    video.addProperty("video_url", imageUrl("videos/" + video.get("docid").getAsString() + ".mp4"));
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

    /**
     * The videos related to a talk's short video (docid): the talk's other videos, as its feed
     * shows them; an article's are the other articles of its channel. The stand-in relates nothing
     * else (404, as for any call it doesn't answer).
     */
    private JsonObject relatedVideos(Map<String, String> params) {
        for (JsonElement e : talks) {
            JsonObject talk = e.getAsJsonObject();
            for (JsonElement video : talk.getAsJsonArray("videos")) {
                if (video.getAsJsonObject().get("docid").getAsString().equals(params.get("docid"))) {
                    Map<String, String> feed = new HashMap<>();
                    feed.put("talk_id", talk.get("talk_id").getAsString());
                    JsonArray related = new JsonArray();
                    for (JsonElement card : talkFeed(feed).getAsJsonArray("result")) {
                        if (!card.getAsJsonObject().get("docid").getAsString().equals(params.get("docid"))) {
                            related.add(card);
                        }
                    }
                    JsonObject reply = ok();
                    reply.add("documents", related);
                    reply.addProperty("offset", related.size());
                    return reply;
                }
            }
        }
        // An article or album that names its related cards has those, as they are.
        JsonObject named = articles.containsKey(params.get("docid")) ? articles.get(params.get("docid"))
                : albums.get(params.get("docid"));
        if (named != null && named.has("related")) {
            JsonObject reply = ok();
            reply.add("documents", served(named.get("related")));
            reply.addProperty("offset", named.getAsJsonArray("related").size());
            return reply;
        }
        JsonObject article = articles.get(params.get("docid"));
        if (article != null) {
            // An article's related articles: the others of its channel.
            JsonArray related = new JsonArray();
            for (JsonObject other : articles.values()) {
                if (other != article && other.get("channel").equals(article.get("channel"))) {
                    related.add(card(other, false));
                }
            }
            JsonObject reply = ok();
            reply.add("documents", related);
            reply.addProperty("offset", related.size());
            return reply;
        }
        return error(404, "no such api: contents/related-news2");
    }

    /**
     * An audio's tracks from start on (contents/related-audios), length of them: its page shows the
     * first, and fetches the others with this.
     */
    private JsonObject relatedAudios(Map<String, String> params) {
        JsonObject article = articles.get(params.get("docid"));
        if (article == null || !article.has("card") || !article.getAsJsonObject("card").has("related_audios")) {
            return error(3, "no audio " + params.get("docid"));
        }
        JsonArray all = article.getAsJsonObject("card").getAsJsonArray("related_audios");
        int start = Math.min(all.size(), Math.max(0, intParam(params, "start", 0)));
        int end = Math.min(all.size(), start + intParam(params, "length", 8));
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            page.add(served(all.get(i)));
        }
        JsonObject reply = ok();
        reply.add("related_audios", page);
        return reply;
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

    /**
     * The discovery page: a discovery card (dtype 140) for each channel of the data set with three
     * articles or more (the app drops a smaller one), whose items are collections of one article
     * each; a tap on one opens the collection list of the card's articles.
     */
    private JsonObject discoverCards() {
        JsonArray result = new JsonArray();
        for (JsonElement e : channels) {
            JsonObject channel = e.getAsJsonObject();
            JsonArray contents = new JsonArray();
            for (JsonObject article : articles.values()) {
                if (article.get("channel").getAsString().equals(channel.get("channel_id").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("contentId", article.get("docid"));
                    item.add("subTitle", article.get("summary"));
                    // A tap opens the collection list of the card's articles.
                    JsonObject display = new JsonObject();
                    display.addProperty("actionType", "discover_album");
                    display.add("action", channel.get("fromId"));
                    item.add("cardDisplayInfo", display);
                    JsonArray documents = new JsonArray();
                    documents.add(card(article, false));
                    item.add("documents", documents);
                    contents.add(item);
                }
            }
            if (contents.size() >= 3) {
                JsonObject card = new JsonObject();
                card.addProperty("ctype", "discover_loading");
                card.addProperty("dtype", 140);
                card.add("albumId", channel.get("fromId"));
                card.add("title", channel.get("name"));
                card.addProperty("albumDes", contents.size() + " stories");
                card.add("contents", contents);
                result.add(card);
            }
        }
        for (JsonElement e : discoverAlbums) {
            result.add(e.deepCopy());
        }
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /**
     * A discovery collection, in [cstart, cend): the articles of its contentids, and the documents
     * of those that name a content of the data set's other discovery cards (141-145).
     */
    private JsonObject discoverList(Map<String, String> params) {
        List<JsonObject> list = new ArrayList<>();
        for (String docId : String.valueOf(params.get("contentids")).split(",")) {
            if (articles.containsKey(docId.trim())) {
                list.add(card(articles.get(docId.trim()), false));
            }
            for (JsonElement album : discoverAlbums) {
                for (JsonElement content : album.getAsJsonObject().getAsJsonArray("contents")) {
                    if (content.getAsJsonObject().get("contentId").getAsString().equals(docId.trim())) {
                        for (JsonElement document : content.getAsJsonObject().getAsJsonArray("documents")) {
                            list.add(document.getAsJsonObject().deepCopy());
                        }
                    }
                }
            }
        }
        int start = Math.max(0, intParam(params, "cstart", 0));
        int end = Math.min(list.size(), Math.max(start, intParam(params, "cend", list.size())));
        JsonArray result = new JsonArray();
        for (JsonObject card : list.subList(Math.min(start, list.size()), end)) {
            result.add(card);
        }
        JsonObject reply = ok();
        reply.add("result", result);
        reply.addProperty("offset", end);
        reply.addProperty("total_count", list.size());
        return reply;
    }

    /** The data set's ads for the article or video (docid) at the positions ("[0,4]") it asks, keyed by position. */
    private JsonObject docAds(Map<String, String> params) {
        List<String> asked = Arrays.asList(params.getOrDefault("position", "").replaceAll("[\\[\\] ]", "").split(","));
        JsonObject found = new JsonObject();
        for (JsonElement e : ads) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            if (ad.get("for_docid").getAsString().equals(params.get("docid"))
                    && asked.contains(ad.get("position").getAsString())) {
                ad.addProperty("ctype", "advertisement");
                ad.addProperty("image", imageUrl(ad.get("image").getAsString()));
                found.add(ad.get("position").getAsString(), ad);
            }
        }
        JsonObject reply = ok();
        reply.add("ads", found);
        return reply;
    }

    /** The data set's launch splash ads and home screen ads, their pictures served here. */
    private JsonObject splashAds() {
        JsonArray result = new JsonArray();
        for (JsonElement e : splashAds) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.addProperty("img_url", imageUrl(ad.get("img_url").getAsString()));
            result.add(ad);
        }
        JsonObject reply = ok();
        reply.add("splashscreens", result);
        for (Map.Entry<String, JsonElement> kind : homeAds.entrySet()) {
            JsonArray served = withImages(kind.getValue().getAsJsonArray());
            for (JsonElement e : served) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.has("image_urls")) {
                    ad.add("image_urls", imageUrls(ad.getAsJsonArray("image_urls")));
                }
            }
            reply.add(kind.getKey(), served);
        }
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
                    result.add(questionCard(vertical, questions.get(i).getAsJsonObject(), params.get("template")));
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

    /** A question of a Q&A vertical as a wenda card; with a template its "more questions" link opens the vertical. */
    private JsonObject questionCard(JsonObject vertical, JsonObject question, String template) {
        JsonObject card = question.deepCopy();
        card.addProperty("ctype", "wenda");
        card.addProperty("image", imageUrl(card.get("image").getAsString()));
        JsonObject extra = new JsonObject();
        extra.add("interest_id", vertical.get("interest_id"));
        if (template != null) {
            extra.addProperty("template", template);
        }
        card.add("extra", extra);
        return card;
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

    /**
     * Why a reader may not want each of the docids (comma-separated): less of the article's
     * channel, with the channel's fromId (which a dislike then blocks), for an article of the data
     * set, then the data set's general reasons, with no fromId.
     */
    private JsonObject dislikeReasons(Map<String, String> params) {
        JsonObject reasons = new JsonObject();
        JsonObject fromIds = new JsonObject();
        for (String docId : String.valueOf(params.get("docids")).split(",")) {
            JsonArray texts = new JsonArray();
            JsonArray ids = new JsonArray();
            JsonObject article = articles.get(docId);
            JsonObject channel = article != null ? findChannel(article.get("channel").getAsString()) : null;
            if (channel != null) {
                texts.add("Less of " + channel.get("name").getAsString());
                ids.add(channel.get("fromId"));
            }
            for (JsonElement reason : dislikeReasons) {
                texts.add(reason);
                ids.add("");
            }
            reasons.add(docId, texts);
            fromIds.add(docId, ids);
        }
        JsonObject reply = ok();
        reply.add("result", reasons);
        reply.add("result_fromid", fromIds);
        return reply;
    }

    /**
     * Keeps the reasons of a dislike of an article (see dislikeDetail); the sources it names
     * (channel_fromids) are blocked for the cookie's guest as dislikeSources does.
     */
    private JsonObject dislikeDoc(Map<String, String> params, String cookie) {
        synchronized (dislikedDocs) {
            dislikedDocs.put(params.get("docid"), params.containsKey("detail") ? params.get("detail") : "");
        }
        return params.containsKey("channel_fromids") ? dislikeSources(params, cookie) : ok();
    }

    /**
     * The reasons (a JSON array's text, "" for none) the app last sent with a dislike of docId, or
     * null when it sent none.
     */
    public String dislikeDetail(String docId) {
        synchronized (dislikedDocs) {
            return dislikedDocs.get(docId);
        }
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
                (own ? mine : others).add(withReplies(shown(c, cookie), cookie));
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

    /** A listed comment with its replies under it, as the list's comment rows show them. */
    private JsonObject withReplies(JsonObject comment, String cookie) {
        JsonArray under = new JsonArray();
        for (JsonObject r : replies.getOrDefault(comment.get("comment_id").getAsString(), Collections.<JsonObject>emptyList())) {
            under.add(shown(r, cookie));
        }
        comment.add("replies", under);
        return comment;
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
            // A reply is a comment too: liked and deleted by its own id
            r.add("comment_id", r.get("reply_id"));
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

    /**
     * A like of a comment or reply (comment_id), or its undo (op=cancel): each guest's counts
     * once. Answers the comment's likes.
     */
    private JsonObject likeComment(Map<String, String> params, String cookie) {
        synchronized (comments) {
            JsonObject target = commentOrReply(params.get("comment_id"));
            if (target == null) {
                return error(3, "unknown comment " + params.get("comment_id"));
            }
            List<String> likers = commentLikers.computeIfAbsent(params.get("comment_id"), k -> new ArrayList<>());
            likers.remove(cookie);
            if (!"cancel".equals(params.get("op"))) {
                likers.add(cookie);
            }
            target.addProperty("like", likers.size());
            JsonObject reply = ok();
            reply.addProperty("like", likers.size());
            return reply;
        }
    }

    /**
     * A thumbs-up on a document from the asker, or, when it gave one already, its thumbs-up taken
     * back (the app sends this one call both ways); answers the document's count, up.
     */
    private JsonObject thumbUp(String docid, String cookie) {
        synchronized (thumbsUps) {
            List<String> guests = thumbsUps.computeIfAbsent(String.valueOf(docid), k -> new ArrayList<>());
            if (!guests.remove(cookie)) {
                guests.add(cookie);
            }
        }
        JsonObject reply = ok();
        reply.addProperty("up", thumbsUps(docid));
        return reply;
    }

    /** How many guests gave the document a thumbs-up. */
    private int thumbsUps(String docid) {
        synchronized (thumbsUps) {
            return thumbsUps.getOrDefault(String.valueOf(docid), new ArrayList<>()).size();
        }
    }

    /**
     * Deletes the asker's own comment (comment_id, with its replies) or reply (reply_id); another's
     * is refused.
     */
    private JsonObject deleteComment(Map<String, String> params, String cookie) {
        String id = params.containsKey("reply_id") ? params.get("reply_id") : params.get("comment_id");
        synchronized (comments) {
            JsonObject root = id == null ? null : rootOf(id);
            if (root == null || cookie == null || !cookie.equals(commentOwners.get(id))) {
                return error(3, "no comment of yours " + id);
            }
            String rootId = root.get("comment_id").getAsString();
            if (rootId.equals(id)) {
                replies.remove(rootId);
                for (Map.Entry<String, List<JsonObject>> e : comments.entrySet()) {
                    if (e.getValue().remove(root) && articles.containsKey(e.getKey())) {
                        articles.get(e.getKey()).addProperty("comment_count", e.getValue().size());
                    }
                }
            } else {
                List<JsonObject> list = replies.get(rootId);
                list.removeIf(r -> r.get("reply_id").getAsString().equals(id));
                root.addProperty("reply_n", list.size());
            }
            commentOwners.remove(id);
        }
        return ok();
    }

    /** Keeps why a reader reports a comment (comment_id) or a reply (reply_id). */
    private JsonObject reportComment(Map<String, String> params) {
        String id = params.containsKey("reply_id") ? params.get("reply_id") : params.get("comment_id");
        synchronized (comments) {
            if (id == null || commentOrReply(id) == null) {
                return error(3, "unknown comment " + id);
            }
            commentReports.put(id, String.valueOf(params.get("reason")));
        }
        return ok();
    }

    /** The reason a reader last reported the comment or reply id with, or null when none did. */
    public String commentReport(String id) {
        synchronized (comments) {
            return commentReports.get(id);
        }
    }

    /** Keeps why a user (utk) is reported from their profile page. */
    private JsonObject reportUser(Map<String, String> params) {
        if (guestByUtk(params.get("utk")) == null) {
            return error(3, "no such user");
        }
        synchronized (userReports) {
            userReports.put(params.get("utk"), String.valueOf(params.get("reason")));
        }
        return ok();
    }

    /**
     * The book reader's token for a user the server knows (by utk), with which the app binds its
     * user to the reader; none for anyone else.
     */
    private JsonObject readerToken(String utk) {
        JsonObject user = guestByUtk(utk);
        if (user == null) {
            return error(3, "no such user");
        }
        JsonObject reply = ok();
        reply.addProperty("token", "reader-" + user.get("userid").getAsString());
        reply.addProperty("refresh_token", "reader-refresh-" + user.get("userid").getAsString());
        reply.addProperty("expires_in", 7200);
        return reply;
    }

    /** Keeps the push id a user's device pings with (empty when it has none yet). */
    private JsonObject keepPushPing(Map<String, String> params) {
        synchronized (pushPings) {
            pushPings.put(String.valueOf(params.get("userid")), params.containsKey("rid") ? params.get("rid") : "");
        }
        return ok();
    }

    /**
     * The push id a user's device last pinged the push server with (push/ping-for-android; empty
     * when it has none yet), or null when it never pinged.
     */
    public String pushPing(String userid) {
        synchronized (pushPings) {
            return pushPings.get(userid);
        }
    }

    /** The reason a user (utk) was last reported with, or null when nobody did. */
    public String userReport(String utk) {
        synchronized (userReports) {
            return userReports.get(utk);
        }
    }

    /** The comment or the reply whose id is id, or null. */
    private JsonObject commentOrReply(String id) {
        JsonObject root = id == null ? null : rootOf(id);
        if (root == null || root.get("comment_id").getAsString().equals(id)) {
            return root;
        }
        for (JsonObject r : replies.get(root.get("comment_id").getAsString())) {
            if (r.get("reply_id").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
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
        if (comics.containsKey(params.get("docid"))) {
            return likeComic(comics.get(params.get("docid")), cookie);
        }
        if (albums.containsKey(params.get("docid"))) {
            return likeAlbum(albums.get(params.get("docid")), cookie);
        }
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
        favorite.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        favorite.add("updateTime", favorite.get("createTime"));
        favorite.add("tags", new JsonArray());
        if ("text".equals(params.get("type"))) {
            // A passage kept from the article's text menu: its text and where it stands in the page.
            favorite.addProperty("type", "text");
            favorite.addProperty("text", params.get("text"));
            favorite.addProperty("extra_info", params.get("extra_info"));
        }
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
        if (params.containsKey("ctype")) {
            // The comic pages ask for their own kind of favourites only.
            list.removeIf(f -> !params.get("ctype").equals(f.get("ctype").getAsString()));
        }
        if (params.containsKey("tagid")) {
            list.removeIf(f -> !f.getAsJsonArray("tags").contains(new JsonPrimitive(params.get("tagid"))));
        }
        if ("updateTime".equals(params.get("orderby"))) {
            // Pinned favourites (update-like with opt updateTime) come first, the rest as kept.
            list.sort(Comparator.comparingInt(f -> f.has("sticky") ? -f.get("sticky").getAsInt() : 0));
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
        reply.add("usertags", favoriteTags(cookie));
        return reply;
    }

    /**
     * Tags the cookie's favourites of the uids (joined with ';'): the titles of addtags are put on
     * them (a title the guest has no tag of yet makes one) and those of rmtags taken off; a tag no
     * favourite holds any more is dropped. Answers the favourites tagged and the tags of addtags.
     */
    private JsonObject updateFavoriteTags(Map<String, String> params, String cookie) {
        List<String> uids = Arrays.asList(String.valueOf(params.get("uids")).split(";"));
        List<String> adding = params.containsKey("addtags") ? Arrays.asList(params.get("addtags").split(";")) : new ArrayList<String>();
        List<String> removing = params.containsKey("rmtags") ? Arrays.asList(params.get("rmtags").split(";")) : new ArrayList<String>();
        JsonObject account;
        synchronized (guests) {
            account = guests.get(cookie);
        }
        JsonArray result = new JsonArray();
        JsonArray added = new JsonArray();
        synchronized (favorites) {
            List<JsonObject> tags = favoriteTags.computeIfAbsent(cookie, k -> new ArrayList<>());
            List<JsonObject> kept = favorites.getOrDefault(cookie, new ArrayList<JsonObject>());
            for (String title : adding) {
                JsonObject tag = tagNamed(tags, title);
                if (tag == null) {
                    tag = new JsonObject();
                    tag.addProperty("uid", "usertag" + ids.incrementAndGet());
                    tag.addProperty("tagname", title);
                    tags.add(tag);
                }
                added.add(tag);
            }
            for (JsonObject favorite : kept) {
                if (!uids.contains(favorite.get("uid").getAsString())) {
                    continue;
                }
                JsonArray held = favorite.getAsJsonArray("tags");
                for (String title : removing) {
                    JsonObject tag = tagNamed(tags, title);
                    if (tag != null) {
                        held.remove(tag.get("uid"));
                    }
                }
                for (JsonElement tag : added) {
                    if (!held.contains(tag.getAsJsonObject().get("uid"))) {
                        held.add(tag.getAsJsonObject().get("uid"));
                    }
                }
                JsonObject tagged = favorite.deepCopy();
                if (account != null) {
                    tagged.add("userid", account.get("userid"));
                }
                result.add(tagged);
            }
            tags.removeIf(tag -> kept.stream().noneMatch(f -> f.getAsJsonArray("tags").contains(tag.get("uid"))));
        }
        JsonObject reply = ok();
        reply.add("result", result);
        reply.add("usertags", added);
        return reply;
    }

    private static JsonObject tagNamed(List<JsonObject> tags, String title) {
        for (JsonObject tag : tags) {
            if (tag.get("tagname").getAsString().equalsIgnoreCase(title)) {
                return tag;
            }
        }
        return null;
    }

    /** The cookie's favourite tags, as the favourites list names them (usertags). */
    private JsonArray favoriteTags(String cookie) {
        JsonArray tags = new JsonArray();
        synchronized (favorites) {
            for (JsonObject tag : favoriteTags.getOrDefault(cookie, new ArrayList<JsonObject>())) {
                tags.add(tag.deepCopy());
            }
        }
        return tags;
    }

    /**
     * Pins the cookie's favourites of the uids (joined with ';') to the top of its list (opt
     * updateTime: sticky, updated now) or puts them back in their place (opt resetUpdateTime).
     */
    private JsonObject pinFavorites(Map<String, String> params, String cookie) {
        List<String> uids = Arrays.asList(String.valueOf(params.get("uids")).split(";"));
        boolean pin = "updateTime".equals(params.get("opt"));
        synchronized (favorites) {
            for (JsonObject favorite : favorites.getOrDefault(cookie, new ArrayList<JsonObject>())) {
                if (uids.contains(favorite.get("uid").getAsString())) {
                    favorite.addProperty("sticky", pin ? 1 : 0);
                    favorite.addProperty("updateTime", pin ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                            : favorite.get("createTime").getAsString());
                }
            }
        }
        return ok();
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

    /** The cookie's home group channels, in its order. */
    private JsonArray homeChannels(String cookie) {
        synchronized (homeChannelIds) {
            if (!homeChannelIds.containsKey(cookie)) {
                return withImages(channels);
            }
            JsonArray home = new JsonArray();
            for (String id : homeChannelIds.get(cookie)) {
                home.add(findChannel(id));
            }
            return withImages(home);
        }
    }

    /** The channel_ids of the cookie's home group, which the calls below change. */
    private List<String> homeChannelIds(String cookie) {
        if (!homeChannelIds.containsKey(cookie)) {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : channels) {
                ids.add(e.getAsJsonObject().get("channel_id").getAsString());
            }
            homeChannelIds.put(cookie, ids);
        }
        return homeChannelIds.get(cookie);
    }

    /**
     * Books the created channels (by channel_id or fromId, the data set's) into the group the
     * request names, a folder the cookie's guest made, else its home group, and drops the deleted
     * ones; answers both as booked and dropped.
     */
    private JsonObject bookChannels(Map<String, String> params, String cookie) {
        JsonArray created = new JsonArray();
        JsonArray deleted = new JsonArray();
        JsonObject folder = null;
        synchronized (createdGroups) {
            for (JsonObject made : createdGroups.getOrDefault(cookie, new ArrayList<>())) {
                if (made.get("group_id").getAsString().equals(params.get("group_id")) && "group".equals(made.get("type").getAsString())) {
                    folder = made;
                }
            }
        }
        synchronized (homeChannelIds) {
            List<String> home = folder == null ? homeChannelIds(cookie) : new ArrayList<>();
            // A folder's channels, after its own leading channel
            for (int i = 1; folder != null && i < folder.getAsJsonArray("channels").size(); i++) {
                home.add(folder.getAsJsonArray("channels").get(i).getAsJsonObject().get("channel_id").getAsString());
            }
            for (JsonElement e : new JsonParser().parse(String.valueOf(params.get("deleted_channels"))).getAsJsonArray()) {
                JsonElement id = e.getAsJsonObject().get("channel_id");
                if (id != null && home.remove(id.getAsString())) {
                    deleted.add(id);
                }
            }
            for (JsonElement e : new JsonParser().parse(String.valueOf(params.get("created_channels"))).getAsJsonArray()) {
                JsonObject asked = e.getAsJsonObject();
                JsonObject channel = findChannel((asked.has("channel_id") ? asked.get("channel_id") : asked.get("fromId")).getAsString());
                if (channel != null && !home.contains(channel.get("channel_id").getAsString())) {
                    home.add(channel.get("channel_id").getAsString());
                    created.add(channel);
                }
            }
            if (folder != null) {
                synchronized (createdGroups) {
                    fillFolder(folder, home);
                }
            }
        }
        JsonObject reply = ok();
        reply.add("created_channels", withImages(created));
        reply.add("deleted_channels", deleted);
        return reply;
    }

    /** The folder now holds those channels (the data set's, by channel_id) after its own, whose list gathers theirs. */
    private void fillFolder(JsonObject folder, List<String> ids) {
        JsonObject leading = folder.getAsJsonArray("channels").get(0).getAsJsonObject();
        JsonArray channels = single(leading);
        JsonArray kept = new JsonArray();
        for (String id : ids) {
            channels.add(withImages(single(findChannel(id))).get(0));
            kept.add(id);
        }
        leading.add("channel_ids", kept);
        folder.add("channels", channels);
    }

    /**
     * Drops the asked channels (deleted_channels, channel ids) from the cookie's home group;
     * answers the dropped ones with the group they left.
     */
    private JsonObject deleteChannels(Map<String, String> params, String cookie) {
        JsonArray deleted = new JsonArray();
        synchronized (homeChannelIds) {
            List<String> home = homeChannelIds(cookie);
            for (JsonElement e : new JsonParser().parse(String.valueOf(params.get("deleted_channels"))).getAsJsonArray()) {
                JsonObject channel = findChannel(e.getAsString());
                if (channel != null && home.remove(channel.get("channel_id").getAsString())) {
                    deleted.add(channel);
                }
            }
        }
        JsonObject reply = ok();
        reply.add("deleted_channels", deleted);
        reply.addProperty("group_id", "g181");
        return reply;
    }

    /**
     * Books the asked channels (created_channels, by channel_id; an FM station by its fromId) of
     * the data set into the home group; answers the booked ones as channels.
     */
    private JsonObject createChannels(Map<String, String> params, String cookie) {
        JsonArray created = new JsonArray();
        for (JsonElement e : new JsonParser().parse(String.valueOf(params.get("created_channels"))).getAsJsonArray()) {
            JsonObject asked = e.getAsJsonObject();
            String id = (asked.has("channel_id") ? asked.get("channel_id") : asked.get("fromId")).getAsString();
            JsonObject inAppGroup = bookInAppGroup(cookie, asked.has("group_id") ? asked.get("group_id").getAsString() : null, id);
            if (inAppGroup != null) {
                created.add(inAppGroup);
                continue;
            }
            JsonObject channel = findChannel(id);
            if (channel != null) {
                synchronized (homeChannelIds) {
                    List<String> home = homeChannelIds(cookie);
                    if (!home.contains(channel.get("channel_id").getAsString())) {
                        home.add(channel.get("channel_id").getAsString());
                    }
                    // A first followed account brings the we-media tab (-994), which lists the
                    // followed accounts' posts; the app fetches the groups again for it.
                    if ("media".equals(channel.get("type").getAsString()) && !home.contains("-994")) {
                        home.add("-994");
                    }
                }
                created.add(withImages(single(channel)).get(0));
            }
        }
        JsonObject reply = ok();
        reply.add("created_channels", created);
        reply.add("failed_channels", new JsonArray());
        return reply;
    }

    private static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** The FM stations the cookie's guest booked (its home group's), count from start (the "my stations" page). */
    private JsonObject myStations(Map<String, String> params, String cookie) {
        List<JsonElement> mine = ofType(homeChannels(cookie), "fm").asList();
        int start = Math.min(mine.size(), Math.max(0, intParam(params, "start", 0)));
        int end = Math.min(mine.size(), start + Math.max(0, intParam(params, "count", 30)));
        JsonArray page = new JsonArray();
        for (JsonElement station : mine.subList(start, end)) {
            page.add(station);
        }
        JsonObject reply = ok();
        reply.add("channels", page);
        reply.addProperty("hasmore", end < mine.size() ? 1 : 0);
        return reply;
    }

    /** Puts the cookie's home group channels in the given order (ones it names first) and answers them. */
    private JsonObject orderChannels(Map<String, String> params, String cookie) {
        if (!params.containsKey("group_id")) {
            return error(2, "the order of groups is not kept");
        }
        synchronized (homeChannelIds) {
            List<String> home = homeChannelIds(cookie);
            List<String> ordered = new ArrayList<>();
            for (JsonElement e : new JsonParser().parse(String.valueOf(params.get("order"))).getAsJsonArray()) {
                if (home.contains(e.getAsString()) && !ordered.contains(e.getAsString())) {
                    ordered.add(e.getAsString());
                }
            }
            home.removeAll(ordered);
            ordered.addAll(home);
            home.clear();
            home.addAll(ordered);
        }
        JsonObject reply = ok();
        reply.add("channels", homeChannels(cookie));
        return reply;
    }

    /**
     * A dislike that names sources blocks them for the cookie's guest; one sent with opt_type 1
     * (the block list's batch) lifts them again.
     */
    private JsonObject dislikeSources(Map<String, String> params, String cookie) {
        List<String> ids = new ArrayList<>();
        for (String key : new String[]{"channel_fromids", "wemedia_fromids"}) {
            for (String id : String.valueOf(params.get(key)).split(",")) {
                if (params.containsKey(key) && !id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        synchronized (dislikedSources) {
            if (!dislikedSources.containsKey(cookie)) {
                dislikedSources.put(cookie, new ArrayList<String>());
            }
            List<String> list = dislikedSources.get(cookie);
            list.removeAll(ids);
            if (!"1".equals(params.get("opt_type"))) {
                list.addAll(ids);
            }
        }
        return ok();
    }

    /**
     * The cookie's blocked sources: media accounts in wemedia_list, channels and keywords in
     * channel_list, each named as the data set's channel of that fromId (else by the id).
     */
    private JsonObject dislikeList(String cookie) {
        JsonArray media = new JsonArray();
        JsonArray keywords = new JsonArray();
        synchronized (dislikedSources) {
            List<String> list = dislikedSources.containsKey(cookie) ? dislikedSources.get(cookie)
                    : Collections.<String>emptyList();
            for (String id : list) {
                JsonObject channel = findChannel(id);
                JsonObject source = new JsonObject();
                source.addProperty("fromId", id);
                source.addProperty("name", channel != null ? channel.get("name").getAsString() : id);
                source.addProperty("image", channel != null ? imageUrl(channel.get("image").getAsString()) : "");
                (channel != null && "media".equals(channel.get("type").getAsString()) ? media : keywords).add(source);
            }
        }
        JsonObject result = new JsonObject();
        result.add("wemedia_list", media);
        result.add("channel_list", keywords);
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /**
     * The user's orders (pay/order query_user_order): the stand-in takes no payment, so every
     * user's list of bought orders is empty; create_order and query_order_status answer below.
     */
    private JsonObject purchases(Map<String, String> params) {
        if ("create_order".equals(params.get("action"))) {
            return createOrder(params);
        }
        if ("query_order_status".equals(params.get("action"))) {
            JsonObject order;
            synchronized (orders) {
                order = orders.get(params.get("order_no"));
            }
            if (order == null) {
                return error(3, "unknown order " + params.get("order_no"));
            }
            JsonObject reply = ok();
            reply.add("info", order);
            return reply;
        }
        if ("query_user_bought".equals(params.get("action"))) {
            // Every order stays unpaid, so no user has bought an album.
            JsonObject reply = ok();
            reply.add("info", new JsonArray());
            return reply;
        }
        if (!"query_user_order".equals(params.get("action"))) {
            return error(2, "unknown action " + params.get("action"));
        }
        JsonObject reply = ok();
        reply.add("info", new JsonArray());
        return reply;
    }

    /**
     * An order for the detail's albums ("album" + id, each sold whole at its data set price),
     * kept unpaid: no payment ever reaches the stand-in. An album not for sale gets code 251.
     */
    private JsonObject createOrder(Map<String, String> params) {
        int cents = 0;
        for (JsonElement e : new JsonParser().parse(String.valueOf(params.get("detail"))).getAsJsonArray()) {
            String rid = e.getAsJsonObject().get("rid").getAsString();
            JsonObject album = null;
            for (JsonElement a : paidAlbums) {
                if (rid.equals("album" + a.getAsJsonObject().get("id").getAsString())) {
                    album = a.getAsJsonObject();
                }
            }
            if (album == null) {
                return error(251, "not for sale: " + rid);
            }
            cents += Math.round(Double.parseDouble(album.get("price").getAsString()) * 100) * e.getAsJsonObject().get("count").getAsInt();
        }
        JsonObject order = new JsonObject();
        order.addProperty("cp_id", 1);
        order.addProperty("order_no", "o" + ids.incrementAndGet());
        order.addProperty("order_desc", "audio albums");
        order.addProperty("userid", params.get("userid"));
        order.addProperty("detail", params.get("detail"));
        order.addProperty("total_cost", cents);
        order.addProperty("state", "unpaid");
        synchronized (orders) {
            orders.put(order.get("order_no").getAsString(), order);
        }
        JsonObject reply = ok();
        reply.add("info", order);
        return reply;
    }

    /**
     * A user's follows (op following) or followers (op follower, from skip), named by utk (or
     * uid); op create / delete makes the cookie's guest follow / stop following the utk's user,
     * and answers whom it follows then.
     */
    private JsonObject friends(Map<String, String> params, String cookie) {
        String op = String.valueOf(params.get("op"));
        JsonObject user = params.containsKey("utk") ? guestByUtk(params.get("utk")) : guestByUserid(params.get("uid"));
        if (user == null) {
            return error(3, "no such user");
        }
        String utk = user.get("utk").getAsString();
        JsonObject reply = ok();
        synchronized (followings) {
            if ("create".equals(op) || "delete".equals(op)) {
                JsonObject me;
                synchronized (guests) {
                    me = guests.get(cookie);
                }
                if (me == null) {
                    return error(4, "not signed in");
                }
                List<String> mine = followings.computeIfAbsent(me.get("utk").getAsString(), k -> new ArrayList<>());
                mine.remove(utk);
                if ("create".equals(op)) {
                    mine.add(utk);
                }
                reply.add("following", friendList(mine, null));
            } else if ("follower".equals(op)) {
                List<String> fans = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : followings.entrySet()) {
                    if (e.getValue().contains(utk)) {
                        fans.add(e.getKey());
                    }
                }
                int skip = Math.min(fans.size(), Math.max(0, intParam(params, "skip", 0)));
                JsonObject asker;
                synchronized (guests) {
                    asker = guests.get(cookie);
                }
                List<String> askerFollows = asker == null ? new ArrayList<String>()
                        : followings.getOrDefault(asker.get("utk").getAsString(), new ArrayList<String>());
                reply.add("follower", friendList(fans.subList(skip, fans.size()), askerFollows));
                reply.addProperty("has_more", false);
            } else {
                reply.add("following", friendList(followings.getOrDefault(utk, new ArrayList<String>()), null));
            }
        }
        return reply;
    }

    /** The users of the utks; relation 1 for those the asker follows (all, without askerFollows). */
    private JsonArray friendList(List<String> utks, List<String> askerFollows) {
        JsonArray list = new JsonArray();
        for (String utk : utks) {
            JsonObject guest = guestByUtk(utk);
            JsonObject friend = new JsonObject();
            for (String key : new String[]{"userid", "username", "nickname", "utk"}) {
                friend.add(key, guest.get(key));
            }
            friend.addProperty("description", guest.has("intro") ? guest.get("intro").getAsString() : "");
            friend.addProperty("relation", askerFollows == null || askerFollows.contains(utk) ? 1 : 0);
            list.add(friend);
        }
        return list;
    }

    /**
     * The profile page of the user a utk names: its account, whether it is the asker's own, and how
     * many it follows and how many follow it; one's own page has a posts tab once one has posted.
     */
    private JsonObject profile(String utk, String cookie) {
        JsonObject media = findWemediaProfile(utk);
        if (media != null) {
            return wemediaProfile(media);
        }
        // A we-media account a card names: its page, as the card tells of it, with no posts.
        JsonObject account = cardAccount(cardChannels, null, utk);
        if (account != null) {
            media = account.deepCopy();
            media.addProperty("fromId", utk);
            media.add("posts", new JsonArray());
            return wemediaProfile(media);
        }
        JsonObject user = guestByUtk(utk);
        if (user == null) {
            return error(3, "no such user");
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userid", "nickname", "utk", "usertype"}) {
            info.add(key, user.get(key));
        }
        info.addProperty("intro", user.has("intro") ? user.get("intro").getAsString() : "");
        JsonObject profile = new JsonObject();
        profile.add("user_info", info);
        profile.addProperty("self", user.get("cookie").getAsString().equals(cookie));
        profile.addProperty("type", "normal");
        synchronized (followings) {
            profile.addProperty("following_count", followings.getOrDefault(utk, new ArrayList<String>()).size());
            profile.addProperty("follower_count", followings.values().stream().filter(l -> l.contains(utk)).count());
        }
        JsonArray columns = new JsonArray();
        synchronized (jokes) {
            // The user's posts wait for a review never made: only their author sees their tab.
            if (profile.get("self").getAsBoolean() && jokes.containsKey(cookie)) {
                JsonObject posts = new JsonObject();
                posts.addProperty("template", "profile_list");
                posts.addProperty("name", "Posts");
                posts.addProperty("profile_id", utk);
                posts.addProperty("tab", "posts");
                columns.add(posts);
            }
        }
        JsonObject navigation = new JsonObject();
        navigation.add("columns", columns);
        navigation.addProperty("default_tab_idx", 0);
        JsonObject reply = ok();
        reply.add("profile_info", profile);
        reply.add("profile_navigation", navigation);
        return reply;
    }

    /**
     * A profile tab's list (channel/news-list-for-profile): the posts tab of the asker's own page
     * holds its posts, newest first, from cstart to cend; any other list is empty.
     */
    private JsonObject profilePosts(Map<String, String> params, String cookie) {
        JsonObject user = guestByUtk(params.get("profile_id"));
        JsonArray result = new JsonArray();
        JsonObject media = findWemediaProfile(params.get("profile_id"));
        for (JsonElement e : media != null ? media.getAsJsonArray("posts") : new JsonArray()) {
            result.add(card(e.getAsJsonObject(), false));
        }
        synchronized (jokes) {
            List<JsonObject> list = user != null && user.get("cookie").getAsString().equals(cookie)
                    && "posts".equals(params.get("tab")) ? jokes.get(cookie) : null;
            if (list != null) {
                int start = Math.max(0, intParam(params, "cstart", 0));
                int end = Math.min(list.size(), Math.max(start, intParam(params, "cend", list.size())));
                for (int i = start; i < end; i++) {
                    result.add(list.get(i));
                }
            }
        }
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /**
     * The media accounts a user follows (the utk's, else the asker's): the media channels of its
     * home group, where following one books it (channel/create), each as a channel card.
     */
    private JsonObject followedMedia(String utk, String cookie) {
        JsonObject user = guestByUtk(utk);
        JsonArray result = new JsonArray();
        for (JsonElement e : homeChannels(user != null ? user.get("cookie").getAsString() : cookie)) {
            JsonObject channel = e.getAsJsonObject();
            if ("media".equals(channel.get("type").getAsString())) {
                JsonObject card = new JsonObject();
                card.addProperty("ctype", "channel");
                for (String key : new String[]{"channel_id", "fromId", "name", "type", "image", "summary"}) {
                    if (channel.has(key)) {
                        card.add(key, channel.get(key));
                    }
                }
                result.add(card);
            }
        }
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /** The we-media profile of a media fromId (m...), or null. */
    private JsonObject findWemediaProfile(String fromId) {
        for (JsonElement e : wemediaProfiles) {
            if (e.getAsJsonObject().get("fromId").getAsString().equals(fromId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A we-media account's profile page: its header (wemedia_info: the media's channel, name,
     * picture, summary and number of posts) and one tab of its posts (news-list-for-profile).
     */
    private JsonObject wemediaProfile(JsonObject media) {
        JsonObject info = media.deepCopy();
        info.remove("posts");
        if (media.has("image")) {
            info.addProperty("image", imageUrl(media.get("image").getAsString()));
        }
        info.addProperty("postcount", media.getAsJsonArray("posts").size());
        JsonObject profile = new JsonObject();
        profile.add("wemedia_info", info);
        profile.add("user_info", new JsonObject());
        profile.addProperty("self", false);
        profile.addProperty("type", "wemedia");
        JsonObject posts = new JsonObject();
        posts.addProperty("template", "profile_list");
        posts.addProperty("name", "Posts");
        posts.add("profile_id", media.get("fromId"));
        posts.addProperty("tab", "news");
        JsonObject navigation = new JsonObject();
        navigation.add("columns", single(posts));
        navigation.addProperty("default_tab_idx", 0);
        JsonObject reply = ok();
        reply.add("profile_info", profile);
        reply.add("profile_navigation", navigation);
        return reply;
    }

    private JsonObject guestByUtk(String utk) {
        synchronized (guests) {
            for (JsonObject guest : guests.values()) {
                if (guest.get("utk").getAsString().equals(utk)) {
                    return guest;
                }
            }
        }
        return null;
    }

    private JsonObject guestByUserid(String userid) {
        synchronized (guests) {
            for (JsonObject guest : guests.values()) {
                if (guest.get("userid").getAsString().equals(userid)) {
                    return guest;
                }
            }
        }
        return null;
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
    /**
     * Takes the signed-in guest's new nickname for review: it waits there (the account keeps its
     * name), as the app tells the user.
     */
    private JsonObject setNickname(Map<String, String> params, String cookie) {
        synchronized (guests) {
            if (!guests.containsKey(cookie)) {
                return error(4, "not signed in");
            }
        }
        String nickname = params.get("nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            return error(2, "no nickname");
        }
        synchronized (pendingNicknames) {
            pendingNicknames.put(cookie, nickname.trim());
        }
        return ok();
    }

    /** The signed-in guest's check-in: a prize once a day, then 686 (checked in today). */
    private JsonObject checkIn(String cookie) {
        synchronized (guests) {
            if (!guests.containsKey(cookie)) {
                return error(4, "not signed in");
            }
        }
        long today = System.currentTimeMillis() / 86400000L;
        synchronized (checkIns) {
            if (Long.valueOf(today).equals(checkIns.put(cookie, today))) {
                return error(686, "checked in today");
            }
        }
        JsonObject reply = ok();
        reply.addProperty("prize", 10);
        return reply;
    }

    /** Keeps the city (fromId) the signed-in guest switches a house-price channel (channel_id) to. */
    private JsonObject switchRealEstate(Map<String, String> params, String cookie) {
        synchronized (guests) {
            if (!guests.containsKey(cookie)) {
                return error(4, "not signed in");
            }
        }
        if (params.get("channel_id") == null || params.get("fromId") == null) {
            return error(2, "no city");
        }
        synchronized (realEstateCities) {
            if (!realEstateCities.containsKey(cookie)) {
                realEstateCities.put(cookie, new HashMap<String, String>());
            }
            realEstateCities.get(cookie).put(params.get("channel_id"), params.get("fromId"));
        }
        return ok();
    }

    private JsonObject switchLocation(Map<String, String> params, String cookie) {
        synchronized (guests) {
            if (!guests.containsKey(cookie)) {
                return error(4, "not signed in");
            }
        }
        if (params.get("fromid") == null || params.get("location") == null) {
            return error(2, "no city");
        }
        // The local channel the app names (else the city's own) is switched to the city.
        JsonObject city = new JsonObject();
        String channelId = params.get("channel_id");
        city.addProperty("channel_id", channelId == null || channelId.isEmpty() ? "l" + params.get("fromid") : channelId);
        city.addProperty("fromId", params.get("fromid"));
        city.addProperty("name", params.get("location"));
        city.addProperty("type", "local");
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
     * The first step of binding a mobile number: with the number and the image captcha it sends
     * the number a code (only kept, see sentCode); bindMobile checks it. A number another account
     * holds gets 246 with that account's nickname, until the user confirms (user_confirm).
     */
    private JsonObject sendBindingCode(Map<String, String> params, String cookie) {
        String mobile = params.get("binding_mobile");
        if (mobile == null || mobile.isEmpty() || !params.containsKey("captcha")) {
            return error(2, "mobile and captcha needed");
        }
        JsonObject holder;
        synchronized (mobileCodes) {
            holder = mobileAccounts.get(mobile);
        }
        if (holder != null && !holder.get("cookie").getAsString().equals(cookie) && !params.containsKey("user_confirm")) {
            return error(246, holder.get("nickname").getAsString());
        }
        keepCode(mobile);
        return ok();
    }

    /** A fresh four-digit code for the mobile number, kept as sent. */
    private void keepCode(String mobile) {
        synchronized (mobileCodes) {
            mobileCodes.put(mobile, String.format(Locale.US, "%04d", ThreadLocalRandom.current().nextInt(10000)));
        }
    }

    /**
     * Uses up the code sent to the mobile number: null when it matches, else the error (222 when
     * none was sent, 220 when it is wrong; a wrong code stays usable).
     */
    private JsonObject useCode(String mobile, String code) {
        synchronized (mobileCodes) {
            if (!mobileCodes.containsKey(mobile)) {
                return error(222, "code expired");
            }
            if (!mobileCodes.get(mobile).equals(code)) {
                return error(220, "code wrong");
            }
            mobileCodes.remove(mobile);
        }
        return null;
    }

    /**
     * Binds the number to the cookie's account with the code sent to it: the account's mobile
     * (and mobile login) is then that number, which replaces the one bound before; another
     * account that held it loses it.
     */
    private JsonObject bindMobile(Map<String, String> params, String cookie) {
        String mobile = params.get("binding_mobile");
        JsonObject account;
        synchronized (guests) {
            account = guests.get(cookie);
        }
        if (account == null) {
            return error(3, "not logged in");
        }
        JsonObject refused = useCode(mobile, params.get("code"));
        if (refused != null) {
            return refused;
        }
        synchronized (mobileCodes) {
            mobileAccounts.values().remove(account);
            JsonObject holder = mobileAccounts.put(mobile, account);
            if (holder != null) {
                // The account that held the number (confirmed away) is left without one.
                holder.remove("mobile");
                holder.addProperty("isbindmobile", false);
            }
            account.addProperty("mobile", mobile);
            account.addProperty("isbindmobile", true);
        }
        return ok();
    }

    /**
     * A we-media account proves its bound number before changing it (wemedia_verify): without a
     * code it sends old_mobile a code, with one it checks it. Another number is refused.
     */
    private JsonObject verifyOldMobile(Map<String, String> params, String cookie) {
        String mobile = params.get("old_mobile");
        JsonObject account;
        synchronized (guests) {
            account = guests.get(cookie);
        }
        if (account == null || !account.has("mobile") || !account.get("mobile").getAsString().equals(mobile)) {
            return error(2, "not the bound mobile");
        }
        if (!params.containsKey("code")) {
            keepCode(mobile);
            return ok();
        }
        JsonObject refused = useCode(mobile, params.get("code"));
        return refused != null ? refused : ok();
    }

    /**
     * Resets a mobile account's password: without a code it sends the number (username) a code,
     * with one it checks it and keeps the new password as sent; an unknown number gets 37.
     */
    private JsonObject resetPassword(Map<String, String> params) {
        String mobile = params.get("username");
        JsonObject account;
        synchronized (mobileCodes) {
            account = mobileAccounts.get(mobile);
        }
        if (account == null) {
            return error(37, "user not found");
        }
        if (!params.containsKey("code")) {
            keepCode(mobile);
            return ok();
        }
        JsonObject refused = useCode(mobile, params.get("code"));
        if (refused != null) {
            return refused;
        }
        synchronized (mobileCodes) {
            account.addProperty("password", params.get("password"));
        }
        return ok();
    }

    /**
     * Logs a mobile account in with the password it set (30 unknown user, 31 wrong password); a
     * we-media account must log in with a code to its bound number instead: 247 with the number's
     * last four digits.
     */
    private JsonObject passwordLogin(Map<String, String> params) {
        JsonObject account;
        synchronized (mobileCodes) {
            account = mobileAccounts.get(params.get("username"));
        }
        if (account != null ? "wemedia".equals(account.get("usertype").getAsString())
                : wemediaAccount(params.get("username")) != null) {
            String mobile = account != null ? account.get("mobile").getAsString() : params.get("username");
            return error(247, mobile.substring(mobile.length() - 4));
        }
        if (account == null) {
            return error(30, "no such user");
        }
        if (!account.has("password") || !account.get("password").getAsString().equals(params.get("password"))) {
            return error(31, "wrong password");
        }
        synchronized (guests) {
            guests.put(account.get("cookie").getAsString(), account);
        }
        return account;
    }

    /** The data set's we-media account of the mobile number, or null. */
    private JsonObject wemediaAccount(String mobile) {
        for (JsonElement e : wemediaAccounts) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Sends a login code to the mobile number (the text message is only kept, see sentCode); a
     * number that still holds an unused code must pass the image captcha to get another (220).
     */
    private JsonObject sendMobileCode(Map<String, String> params) {
        String mobile = params.get("mobile");
        synchronized (mobileCodes) {
            if (mobileCodes.containsKey(mobile) && !params.containsKey("captcha")) {
                return error(220, "image captcha needed");
            }
            mobileCodes.put(mobile, String.format(Locale.US, "%04d", ThreadLocalRandom.current().nextInt(10000)));
        }
        return ok();
    }

    /** The login code the stand-in last sent to the mobile number and not yet used, or null. */
    public String sentCode(String mobile) {
        synchronized (mobileCodes) {
            return mobileCodes.get(mobile);
        }
    }

    /**
     * Logs the mobile number in with the code sent to it (222 when none was sent, 220 when it is
     * wrong); a code is used once. The number's account is made at its first login and kept.
     */
    private JsonObject mobileLogin(Map<String, String> params) {
        String mobile = params.get("mobile");
        JsonObject account;
        synchronized (mobileCodes) {
            if (!mobileCodes.containsKey(mobile)) {
                return error(222, "code expired");
            }
            if (!mobileCodes.get(mobile).equals(params.get("code"))) {
                return error(220, "code wrong");
            }
            mobileCodes.remove(mobile);
            if (!mobileAccounts.containsKey(mobile)) {
                long userId = userIds.incrementAndGet();
                account = ok();
                account.addProperty("userid", userId);
                account.addProperty("username", mobile);
                JsonObject wemedia = wemediaAccount(mobile);
                account.addProperty("nickname", wemedia != null ? wemedia.get("nickname").getAsString()
                        : "User " + mobile.substring(mobile.length() - 4));
                account.addProperty("usertype", wemedia != null ? "wemedia" : "login");
                if (wemedia != null) {
                    account.add("fromid", wemedia.get("fromid"));
                }
                account.addProperty("mobile", mobile);
                account.addProperty("utk", "utk" + userId);
                account.addProperty("register_status", 1);
                account.addProperty("cookie", "JSESSIONID=standin-" + userId);
                account.addProperty("isbindmobile", true);
                mobileAccounts.put(mobile, account);
            }
            account = mobileAccounts.get(mobile);
        }
        synchronized (guests) {
            guests.put(account.get("cookie").getAsString(), account);
        }
        return account;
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

    /**
     * The interactive messages of the cookie's user: its followers (user/friend) in one nested
     * "followed you" message (type 90), newest first; nothing newer than last_msgid on a refresh.
     */
    private JsonObject fansMessages(Map<String, String> params, String cookie) {
        JsonObject me;
        synchronized (guests) {
            me = cookie == null ? null : guests.get(cookie);
        }
        List<String> fans = new ArrayList<>();
        synchronized (followings) {
            for (Map.Entry<String, List<String>> e : followings.entrySet()) {
                if (me != null && e.getValue().contains(me.get("utk").getAsString())) {
                    fans.add(0, e.getKey());
                }
            }
        }
        JsonObject reply = ok();
        reply.addProperty("msg_count", 0);
        JsonArray page = new JsonArray();
        JsonArray info = new JsonArray();
        for (String utk : fans) {
            JsonObject fan = guestByUtk(utk);
            JsonObject item = new JsonObject();
            item.addProperty("msgid", "f" + fan.get("userid").getAsString());
            item.add("userid", fan.get("userid"));
            item.add("nickname", fan.get("nickname"));
            item.add("utk", fan.get("utk"));
            item.addProperty("profile", imageUrl("image/profile_" + fan.get("userid").getAsString() + ".png"));
            item.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            item.addProperty("type", 13);
            info.add(item);
        }
        String top = info.size() == 0 ? "" : info.get(0).getAsJsonObject().get("msgid").getAsString();
        if (info.size() > 0 && !top.equals(params.get("last_msgid"))) {
            JsonObject nested = new JsonObject();
            nested.addProperty("type", 90);
            nested.add("date", info.get(0).getAsJsonObject().get("date"));
            nested.add("info", info);
            page.add(nested);
            reply.addProperty("top_msgid", top);
            reply.addProperty("end_msgid", top);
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

    /** A comic as the app's ComicAlbum reads it, without its chapters. */
    private JsonObject comicCard(JsonObject comic) {
        JsonObject card = comic.deepCopy();
        card.remove("chapters");
        card.addProperty("ctype", "comic");
        card.addProperty("image", imageUrl(comic.get("image").getAsString()));
        card.add("cover_v", card.get("image"));
        card.add("cover_h", card.get("image"));
        JsonArray chapters = comic.getAsJsonArray("chapters");
        card.addProperty("include_track_count", chapters.size());
        card.add("first_chapter_data", comicChapter(comic, 0));
        card.add("newest_chapter_data", comicChapter(comic, chapters.size() - 1));
        return card;
    }

    /** Keeps an audio album among the cookie's favourites, once, as the audio favourites (ctype album) read it. */
    private JsonObject likeAlbum(JsonObject album, String cookie) {
        JsonObject reply = ok();
        reply.add("docid", album.get("docid"));
        reply.addProperty("uid", "like" + ids.incrementAndGet());
        reply.add("usertags", new JsonArray());
        JsonObject favorite = new JsonObject();
        favorite.addProperty("ctype", "album");
        for (String key : new String[]{"docid", "title", "summary", "source", "date"}) {
            favorite.add(key, album.get(key));
        }
        favorite.addProperty("image", imageUrl(album.get("image").getAsString()));
        favorite.add("uid", reply.get("uid"));
        favorite.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        favorite.add("updateTime", favorite.get("createTime"));
        favorite.add("tags", new JsonArray());
        synchronized (favorites) {
            List<JsonObject> list = favorites.computeIfAbsent(cookie, c -> new ArrayList<>());
            list.removeIf(f -> f.get("docid").equals(album.get("docid")));
            list.add(0, favorite);
        }
        return reply;
    }

    /**
     * The comic channel's list in [cstart, cend): its picks as one operational card (the picked
     * comics as its documents), then each comic as a comic card.
     */
    private JsonObject comicChannelList(Map<String, String> params) {
        JsonArray all = new JsonArray();
        JsonObject picks = comicChannel.getAsJsonObject("picks");
        JsonObject card = new JsonObject();
        card.addProperty("ctype", "operational_regular");
        card.addProperty("docid", "comic_picks");
        JsonObject display = new JsonObject();
        display.add("headerName", picks.get("title"));
        card.add("cardDisplayInfo", display);
        JsonArray documents = new JsonArray();
        for (JsonElement docid : picks.getAsJsonArray("docids")) {
            documents.add(comicCard(comics.get(docid.getAsString())));
        }
        card.add("documents", documents);
        all.add(card);
        for (JsonObject comic : comics.values()) {
            all.add(comicCard(comic));
        }
        int start = Math.min(all.size(), Math.max(0, intParam(params, "cstart", 0)));
        int end = Math.min(all.size(), Math.max(start, intParam(params, "cend", all.size())));
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            page.add(all.get(i));
        }
        JsonObject reply = ok();
        reply.add("result", page);
        reply.addProperty("offset", end);
        reply.add("channel_name", comicChannel.get("name"));
        reply.addProperty("total_count", all.size());
        reply.addProperty("fresh_count", intParam(params, "refresh", 0) == 1 ? page.size() : 0);
        return reply;
    }

    /** The chapter at index of a comic, numbered from 1 (order_num), free to read. */
    private JsonObject comicChapter(JsonObject comic, int index) {
        JsonObject chapter = comic.getAsJsonArray("chapters").get(index).getAsJsonObject().deepCopy();
        chapter.add("album_id", comic.get("album_id"));
        chapter.addProperty("order_num", index + 1);
        chapter.addProperty("is_free", true);
        chapter.addProperty("url", baseUrl() + "comics/" + chapter.get("chapter_id").getAsString() + ".html");
        chapter.addProperty("image", imageUrl(comic.get("image").getAsString()));
        chapter.add("updated_at", comic.get("updated_at"));
        return chapter;
    }

    /** The ranking boards, each named by its rankList as the board tabs read them. */
    private JsonArray comicRankList() {
        JsonArray result = new JsonArray();
        for (JsonElement e : comicRanks) {
            JsonObject rank = e.getAsJsonObject();
            JsonObject board = new JsonObject();
            board.add("kind", rank.get("kind"));
            board.add("key", rank.get("key"));
            JsonObject rankList = new JsonObject();
            rankList.add("name", rank.get("name"));
            rankList.add("rank_list_id", rank.get("rank_list_id"));
            board.add("rankList", rankList);
            result.add(board);
        }
        return result;
    }

    /** A board's comics in rank order, count a page (page from 1). */
    private JsonObject comicRankAlbums(Map<String, String> params) {
        JsonArray docids = null;
        for (JsonElement e : comicRanks) {
            if (e.getAsJsonObject().get("rank_list_id").getAsString().equals(params.get("rank_list_id"))) {
                docids = e.getAsJsonObject().getAsJsonArray("docids");
            }
        }
        if (docids == null) {
            return error(3, "unknown rank list " + params.get("rank_list_id"));
        }
        int count = Math.max(1, intParam(params, "count", 20));
        int start = (Math.max(1, intParam(params, "page", 1)) - 1) * count;
        JsonArray page = new JsonArray();
        for (int i = start; i < docids.size() && i < start + count; i++) {
            page.add(comicCard(comics.get(docids.get(i).getAsString())));
        }
        JsonObject result = new JsonObject();
        result.add("albums", page);
        result.addProperty("load_more", start + count < docids.size());
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /**
     * The comics of a classify filter (album_tags, is_finished, album_order; "全部" takes all,
     * "完结" the finished, "连载" the running ones, "最新" orders by update, else by popularity),
     * count a page, with the filters the page offers (context).
     */
    private JsonObject comicClassify(Map<String, String> params) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comic : comics.values()) {
            String tag = params.getOrDefault("album_tags", "全部");
            String finished = params.getOrDefault("is_finished", "全部");
            boolean isFinished = comic.get("is_finished").getAsInt() == 2;
            if ((tag.equals("全部") || comic.getAsJsonArray("album_tags").contains(new JsonPrimitive(tag)))
                    && (finished.equals("完结") ? isFinished : !finished.equals("连载") || !isFinished)) {
                list.add(comic);
            }
        }
        boolean newest = "最新".equals(params.get("album_order"));
        list.sort(Comparator.comparing((JsonObject c) -> newest ? c.get("updated_at").getAsString()
                : String.format(Locale.ROOT, "%012d", Long.parseLong(c.get("popularity").getAsString()))).reversed());
        int count = Math.max(1, intParam(params, "count", 20));
        int start = (Math.max(1, intParam(params, "page", 1)) - 1) * count;
        JsonArray page = new JsonArray();
        for (int i = start; i < list.size() && i < start + count; i++) {
            page.add(comicCard(list.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("albums", page);
        result.add("context", comicFilters);
        result.addProperty("load_more", start + count < list.size());
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /**
     * A comic with count of its chapters from order_num start, upwards (track_order 1) or
     * downwards (-1); load_more tells whether more lie that way.
     */
    private JsonObject comicDetail(Map<String, String> params) {
        JsonObject comic = comics.get(params.get("docid"));
        int size = comic.getAsJsonArray("chapters").size();
        boolean up = intParam(params, "track_order", 1) >= 0;
        int from = Math.min(size, Math.max(1, intParam(params, "start", up ? 1 : size))) - 1;
        int count = Math.max(0, intParam(params, "count", size));
        JsonArray chapters = new JsonArray();
        int i = from;
        for (; i >= 0 && i < size && chapters.size() < count; i += up ? 1 : -1) {
            chapters.add(comicChapter(comic, i));
        }
        JsonObject result = comicCard(comic);
        result.add("chapters", chapters);
        result.addProperty("load_more", i >= 0 && i < size);
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /** Keeps a comic among the cookie's favourites, once, as the comic favourites list reads it. */
    private JsonObject likeComic(JsonObject comic, String cookie) {
        JsonObject reply = ok();
        reply.add("docid", comic.get("docid"));
        reply.addProperty("uid", "like" + ids.incrementAndGet());
        reply.add("usertags", new JsonArray());
        JsonObject favorite = comicCard(comic);
        favorite.add("uid", reply.get("uid"));
        favorite.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        favorite.add("updateTime", favorite.get("createTime"));
        favorite.add("tags", new JsonArray());
        synchronized (favorites) {
            List<JsonObject> list = favorites.computeIfAbsent(cookie, c -> new ArrayList<>());
            list.removeIf(f -> f.get("docid").equals(comic.get("docid")));
            list.add(0, favorite);
        }
        return reply;
    }

    /**
     * A TV station's programmes of the day of the given time: its titles share the day (local
     * time, from midnight) evenly, in order; each a tv_live card.
     */
    private JsonArray miguPrograms(JsonObject station, long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JsonArray titles = station.getAsJsonArray("programs");
        long slot = 24L * 3600 * 1000 / titles.size();
        JsonArray programs = new JsonArray();
        for (int i = 0; i < titles.size(); i++) {
            JsonObject program = new JsonObject();
            program.addProperty("ctype", "tv_live");
            program.addProperty("docid", station.get("docid").getAsString() + "_" + i);
            program.add("title", titles.get(i));
            program.addProperty("start_date", day.getTimeInMillis() + i * slot);
            program.addProperty("end_date", day.getTimeInMillis() + (i + 1) * slot);
            program.add("tv_channel_id", station.get("docid"));
            JsonObject info = new JsonObject();
            info.add("name", station.get("name"));
            program.add("tv_channel_info", info);
            programs.add(program);
        }
        return programs;
    }

    /** The stations of a TV category; a programme category (tab_type program) holds them all. */
    private List<JsonObject> miguStations(String categoryId) {
        boolean all = false;
        for (JsonElement e : miguTv.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(categoryId)) {
                all = "program".equals(e.getAsJsonObject().get("tab_type").getAsString());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : miguTv.getAsJsonArray("channels")) {
            if (all || e.getAsJsonObject().get("category_id").getAsString().equals(categoryId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * The TV channel's list of a category (the first without category_id), with the categories
     * for its side bar: a station category lists the user's TV entry (tv_personal_center) and its
     * stations (migu_category cards with the day's programmes, each playing on its page), a
     * programme category the timeline of what is on now on every station.
     */
    private JsonObject miguChannelList(Map<String, String> params) {
        JsonArray categories = miguTv.getAsJsonArray("categories");
        String categoryId = params.get("category_id");
        if (categoryId == null || categoryId.isEmpty()) {
            categoryId = categories.get(0).getAsJsonObject().get("id").getAsString();
        }
        boolean timeline = false;
        for (JsonElement e : categories) {
            if (e.getAsJsonObject().get("id").getAsString().equals(categoryId)) {
                timeline = "program".equals(e.getAsJsonObject().get("tab_type").getAsString());
            }
        }
        long now = System.currentTimeMillis();
        JsonArray result = new JsonArray();
        if (timeline) {
            JsonObject card = new JsonObject();
            card.addProperty("ctype", "migu_timeline_list");
            card.addProperty("docid", "timeline_" + categoryId);
            card.addProperty("description", new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(now)));
            card.addProperty("start_date_time", now);
            JsonArray onNow = new JsonArray();
            for (JsonObject station : miguStations(categoryId)) {
                for (JsonElement p : miguPrograms(station, now)) {
                    if (p.getAsJsonObject().get("start_date").getAsLong() <= now
                            && now < p.getAsJsonObject().get("end_date").getAsLong()) {
                        onNow.add(p);
                    }
                }
            }
            card.add("documents", onNow);
            result.add(card);
        } else {
            // A station category opens with the entry to the user's watched and kept stations.
            JsonObject personal = new JsonObject();
            personal.addProperty("ctype", "tv_personal_center");
            personal.addProperty("docid", "personal_" + categoryId);
            result.add(personal);
            for (JsonObject station : miguStations(categoryId)) {
                JsonObject card = new JsonObject();
                card.addProperty("ctype", "migu_category");
                card.add("docid", station.get("docid"));
                card.add("title", station.get("name"));
                card.addProperty("uid", "tv_" + station.get("docid").getAsString());
                JsonObject display = new JsonObject();
                display.add("headerName", station.get("name"));
                display.addProperty("headerImage", imageUrl(station.get("image").getAsString()));
                // A station plays on its web page (h5): the plug-in that plays natively is not built in.
                display.addProperty("actionType", "h5");
                display.add("action", station.get("docid"));
                display.addProperty("url", baseUrl() + "tv/" + station.get("docid").getAsString() + ".html");
                card.add("cardDisplayInfo", display);
                card.add("documents", miguPrograms(station, now));
                result.add(card);
            }
        }
        int start = Math.min(result.size(), Math.max(0, intParam(params, "cstart", 0)));
        int end = Math.min(result.size(), Math.max(start, intParam(params, "cend", result.size())));
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            page.add(result.get(i));
        }
        JsonObject reply = ok();
        reply.add("result", page);
        reply.add("channel_name", miguTv.get("name"));
        reply.add("categories", categories);
        return reply;
    }

    /**
     * The playbill of a TV category from tv_channel_time on: the programmes of its stations that
     * have not ended by then, by start time, paged by cstart / cend.
     */
    private JsonObject miguPlaybill(Map<String, String> params) {
        long from = params.containsKey("tv_channel_time") ? Long.parseLong(params.get("tv_channel_time"))
                : System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject station : miguStations(params.get("category_id"))) {
            for (JsonElement p : miguPrograms(station, from)) {
                if (p.getAsJsonObject().get("end_date").getAsLong() > from) {
                    list.add(p.getAsJsonObject());
                }
            }
        }
        list.sort(Comparator.comparingLong(p -> p.get("start_date").getAsLong()));
        int start = Math.min(list.size(), Math.max(0, intParam(params, "cstart", 0)));
        int end = Math.min(list.size(), Math.max(start, intParam(params, "cend", list.size())));
        JsonArray page = new JsonArray();
        for (JsonObject p : list.subList(start, end)) {
            page.add(p);
        }
        JsonObject reply = ok();
        reply.add("result", page);
        return reply;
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
            // The page shows three covers a category: one of fewer albums shows its covers again.
            for (int i = 0; covers.size() > 0 && covers.size() < 3; i++) {
                covers.add(covers.get(i));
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
        if ("/v3/ranks/albums".equals(params.get("uri"))) {
            return rankedAlbums(query);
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

    /** The audio ranking boards as the leaderboard reads them: kind, key and rankList (id, name). */
    private JsonArray audioRankList() {
        JsonArray result = new JsonArray();
        for (JsonElement e : audioRanks) {
            JsonObject board = e.getAsJsonObject().deepCopy();
            for (JsonElement list : board.getAsJsonArray("rankList")) {
                list.getAsJsonObject().remove("docids");
            }
            result.add(board);
        }
        return result;
    }

    /** A rank list's albums in rank order, 20 a page (page from 1). */
    private JsonObject rankedAlbums(Map<String, String> query) {
        JsonArray docids = null;
        for (JsonElement e : audioRanks) {
            for (JsonElement list : e.getAsJsonObject().getAsJsonArray("rankList")) {
                if (list.getAsJsonObject().get("rank_list_id").getAsString().equals(query.get("rank_list_id"))) {
                    docids = list.getAsJsonObject().getAsJsonArray("docids");
                }
            }
        }
        if (docids == null) {
            return error(3, "unknown rank list " + query.get("rank_list_id"));
        }
        int start = (Math.max(1, intParam(query, "page", 1)) - 1) * 20;
        JsonArray page = new JsonArray();
        for (int i = start; i < docids.size() && i < start + 20; i++) {
            page.add(album(albums.get(docids.get(i).getAsString()), 0, 0));
        }
        JsonObject result = new JsonObject();
        result.add("albums", page);
        JsonObject reply = ok();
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
        // An album of paid_albums is sold whole (price type 2) at its price; nobody has bought it.
        JsonObject sold = null;
        for (JsonElement e : paidAlbums) {
            if (e.getAsJsonObject().get("id").equals(album.get("id"))) {
                sold = e.getAsJsonObject();
            }
        }
        bean.addProperty("is_paid", sold != null);
        bean.addProperty("is_bought", false);
        JsonArray prices = new JsonArray();
        if (sold != null) {
            JsonObject price = new JsonObject();
            price.addProperty("price_type", 2);
            price.add("price", sold.get("price"));
            price.add("discounted_price", sold.get("price"));
            prices.add(price);
        }
        bean.add("price_type_info", prices);
        JsonArray tracks = new JsonArray();
        for (int i = start; i < all.size() && i < start + count; i++) {
            JsonObject track = all.get(i).getAsJsonObject().deepCopy();
            track.addProperty("kind", "track");
            track.add("docid", album.get("docid"));
            track.addProperty("order_num", i);
            track.addProperty("is_free", sold == null);
            track.addProperty("is_paid", sold != null);
            JsonObject owner = new JsonObject();
            owner.add("id", album.get("id"));
            owner.add("album_title", album.get("title"));
            owner.addProperty("cover_url_middle", imageUrl(album.get("image").getAsString()));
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

    /**
     * A short post (ugc/publish-duanneirong): published as a joke is, but only by an account with
     * a bound mobile number (else code 25, which makes the app ask to bind one).
     */
    private JsonObject publishShortPost(Map<String, String> params, String cookie) {
        synchronized (guests) {
            if (cookie != null && guests.containsKey(cookie) && !guests.get(cookie).has("isbindmobile")) {
                return error(25, "mobile not bound");
            }
        }
        JsonObject reply = publishJoke(params, cookie);
        if (reply.get("code").getAsInt() == 0) {
            synchronized (jokes) {
                jokes.get(cookie).get(0).addProperty("ctype", "duanneirong");
            }
        }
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

    /** The device's experiment bucket and each experiment's values (config/abtest). */
    private JsonObject abTest() {
        JsonObject reply = ok();
        for (Map.Entry<String, JsonElement> e : experiments.entrySet()) {
            reply.add(e.getKey(), e.getValue().deepCopy());
        }
        return reply;
    }

    /** The story a desk pop-up offers (push/get-fake-push): the newest article, as its doc. */
    /**
     * The push history: the pushed articles, newest first, count of them after first_docid (the
     * last one the app holds) or from the newest.
     */
    private JsonObject pushHistory(Map<String, String> params) {
        int start = 0;
        for (int i = 0; i < pushes.size(); i++) {
            if (pushes.get(i).getAsString().equals(params.get("first_docid"))) {
                start = i + 1;
            }
        }
        int end = Math.min(pushes.size(), start + intParam(params, "count", 30));
        JsonArray result = new JsonArray();
        for (int i = start; i < end; i++) {
            result.add(card(articles.get(pushes.get(i).getAsString()), false));
        }
        JsonObject reply = ok();
        reply.add("result", result);
        reply.addProperty("total", pushes.size());
        reply.addProperty("more", end < pushes.size());
        return reply;
    }

    /**
     * The news clients pull while woken in the background (push/get-client-pull-pool): the pushed
     * articles, newest first, each with its channel's fromId.
     */
    private JsonObject clientPullPool() {
        JsonArray result = new JsonArray();
        for (JsonElement docid : pushes) {
            JsonObject article = articles.get(docid.getAsString());
            JsonObject card = card(article, false);
            card.add("fromId", findChannel(article.get("channel").getAsString()).get("fromId"));
            result.add(card);
        }
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    private JsonObject fakePush() {
        JsonObject newest = null;
        for (JsonObject article : articles.values()) {
            if (newest == null || article.get("date").getAsString().compareTo(newest.get("date").getAsString()) > 0) {
                newest = article;
            }
        }
        JsonObject reply = ok();
        if (newest != null) {
            JsonObject doc = new JsonObject();
            for (String key : new String[]{"docid", "title", "summary"}) {
                doc.add(key, newest.get(key));
            }
            if (newest.has("image")) {
                doc.addProperty("img", imageUrl(newest.get("image").getAsString()));
            }
            reply.add("doc", doc);
        }
        return reply;
    }

    /** Keeps one record the app logged: the JSON object its body's log field holds. */
    private JsonObject realTimeLog(Map<String, String> params) {
        if (params.get("log") == null) {
            return error(2, "no log");
        }
        JsonObject record = new JsonParser().parse(params.get("log")).getAsJsonObject();
        synchronized (realTimeLogs) {
            realTimeLogs.add(record);
        }
        return ok();
    }

    /** The app-open log's answer: the profile tab's rows (a banner's picture served here), the folders offered (ifolder), the FM categories (fm_category), the bottom bar and the other settings a test set, if any. */
    private JsonObject openAppLog() {
        JsonObject reply = ok();
        // the user may make interest folders (the channel editor's 新建频道)
        reply.addProperty("ifolder", true);
        if (bottomBar != null) {
            reply.add("bottom_bar_entry", bottomBar);
        }
        JsonArray rows = profileRows.deepCopy();
        for (JsonElement row : rows) {
            // a banner's picture is served here
            for (JsonElement banner : row.getAsJsonObject().has("banner_info") ? row.getAsJsonObject().getAsJsonArray("banner_info") : new JsonArray()) {
                banner.getAsJsonObject().addProperty("img_url", imageUrl(banner.getAsJsonObject().get("img_url").getAsString()));
            }
        }
        reply.add("my_page_entry", rows);
        // the FM categories the radio card's 分类 lists, each opening its subtype's stations
        reply.add("fm_category", served(fmCategories));
        synchronized (appSettings) {
            for (Map.Entry<String, JsonElement> setting : appSettings.entrySet()) {
                reply.add(setting.getKey(), setting.getValue());
            }
        }
        return reply;
    }

    /** Sets a start-up setting (such as checkin_activity) the app-open log answers; null takes it off. */
    public void setAppSetting(String key, JsonElement value) {
        synchronized (appSettings) {
            if (value == null) {
                appSettings.remove(key);
            } else {
                appSettings.add(key, value);
            }
        }
    }

    /** Makes each guest login answer so many milliseconds late; 0: at once. */
    public void setLoginDelay(long millis) {
        loginDelayMillis = millis;
    }

    /** An answer sent on an exchange. */
    interface Answer {
        void send() throws IOException;
    }

    /**
     * Sends the answer so many milliseconds late, on its own thread, so that other calls answer
     * meanwhile (a slow server, as a test sets it); at once for 0.
     */
    static void sendLater(final HttpExchange exchange, final long delayMillis, final Answer answer) throws IOException {
        if (delayMillis == 0) {
            answer.send();
            return;
        }
        Thread later = new Thread(() -> {
            try {
                Thread.sleep(delayMillis);
                answer.send();
            } catch (InterruptedException | IOException e) {
                exchange.close();
            }
        });
        later.setDaemon(true);
        later.start();
    }

    /** Sets the bottom bar entries (id, name, type, groupId) the app-open log answers; null: none. */
    public void setBottomBar(JsonArray entries) {
        bottomBar = entries;
    }

    /** Keeps an ad event the app reports (its event, aid, template, ...). */
    private JsonObject adLog(Map<String, String> params) {
        synchronized (adLogs) {
            adLogs.add(params);
        }
        return ok();
    }

    /** The web app's archive, the same bytes each time (its entries dated 0). */
    private void sendWebApp(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            for (Map.Entry<String, JsonElement> file : webApp.entrySet()) {
                ZipEntry entry = new ZipEntry(file.getKey());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write((file.getValue().isJsonPrimitive() ? file.getValue().getAsString() : gson.toJson(file.getValue()))
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        byte[] body = zipped.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keeps a log body the app posted (a protobuf record, or a log file gzipped on the way). */
    private JsonObject keepLogPost(String api, HttpExchange exchange) throws IOException {
        byte[] body = readAll(requestBody(exchange));
        synchronized (logPosts) {
            logPosts.computeIfAbsent(api, k -> new ArrayList<>()).add(body);
        }
        return ok();
    }

    /** The log bodies the app posted so far to pbonline/ or android/, oldest first. */
    public List<byte[]> logPosts(String api) {
        synchronized (logPosts) {
            return new ArrayList<>(logPosts.getOrDefault(api, Collections.emptyList()));
        }
    }

    /** The ad events the app reported so far (ads/upload-*-log), oldest first. */
    public List<Map<String, String>> adLogs() {
        synchronized (adLogs) {
            return new ArrayList<>(adLogs);
        }
    }

    /** The records the app logged so far (proxy/real-time-log), oldest first. */
    public List<JsonObject> realTimeLogs() {
        synchronized (realTimeLogs) {
            return new ArrayList<>(realTimeLogs);
        }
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

    /** A comment as the asker sees it: whether it is theirs, its writer's utk and avatar. */
    private JsonObject shown(JsonObject comment, String cookie) {
        JsonObject c = comment.deepCopy();
        synchronized (comments) {
            String id = (c.has("comment_id") ? c.get("comment_id") : c.get("reply_id")).getAsString();
            c.addProperty("mine", cookie != null && cookie.equals(commentOwners.get(id)));
            synchronized (guests) {
                // The writer's utk, which opens the writer's profile page
                JsonObject writer = commentOwners.get(id) == null ? null : guests.get(commentOwners.get(id));
                if (writer != null) {
                    c.add("utk", writer.get("utk"));
                }
            }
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
        // A hot theme is a channel too: booked, it joins the home group.
        JsonArray all = new JsonArray();
        all.addAll(channels);
        // A channel only the search finds too: booked from its result page, it joins the home group.
        all.addAll(moreChannels);
        all.addAll(themes);
        all.addAll(cardChannels);
        all.addAll(tabChannels);
        all.addAll(videoChannels);
        all.addAll(shortVideoChannels);
        // A we-media account's channel too: followed from its profile page, it joins the home group.
        all.addAll(wemediaProfiles);
        // The TV channel too (migu_tv without its stations): booked, it joins the home group.
        JsonObject tv = new JsonObject();
        for (String key : new String[]{"channel_id", "fromId", "name"}) {
            tv.add(key, miguTv.get(key));
        }
        tv.addProperty("type", "category");
        all.add(tv);
        // The comic channel too (without its picks): booked, it joins the home group.
        JsonObject comicTab = new JsonObject();
        for (String key : new String[]{"channel_id", "fromId", "name"}) {
            comicTab.add(key, comicChannel.get(key));
        }
        comicTab.addProperty("type", "category");
        all.add(comicTab);
        synchronized (createdGroups) {
            // A made folder's own leading channel too.
            for (List<JsonObject> made : createdGroups.values()) {
                for (JsonObject group : made) {
                    if ("group".equals(group.get("type").getAsString())) {
                        all.add(group.getAsJsonArray("channels").get(0));
                    }
                }
            }
        }
        // A stock too (stock/search finds it): booked, it joins the home group at the app's book
        // position for stocks, -1, so it is a row of the user's stock list and no tab.
        for (JsonElement e : stocks) {
            JsonObject stock = e.getAsJsonObject().deepCopy();
            stock.addProperty("book_position", -1);
            all.add(stock);
        }
        // An FM station too, as a channel of type fm (its cards its programmes): booked, it joins
        // the home group, where the app keeps the user's stations ("my stations") and shows no tab.
        for (JsonElement e : stations) {
            JsonObject station = e.getAsJsonObject().deepCopy();
            station.add("channel_id", station.get("fromId"));
            station.addProperty("type", "fm");
            all.add(station);
        }
        for (JsonElement e : all) {
            JsonObject channel = e.getAsJsonObject();
            if (channel.get("channel_id").getAsString().equals(id) || channel.get("fromId").getAsString().equals(id)) {
                return channel;
            }
        }
        // A we-media account a card names too: followed from the card, it joins the home group.
        JsonObject account = cardAccount(cardChannels, null, id);
        if (account != null) {
            JsonObject channel = new JsonObject();
            channel.addProperty("channel_id", id);
            channel.addProperty("fromId", id);
            channel.add("name", account.get("name"));
            channel.addProperty("type", "media");
            if (account.has("image")) {
                channel.add("image", account.get("image"));
            }
            return channel;
        }
        return null;
    }

    /** Under e, the card's account of that id: its wemedia_info, or a media channel it lists. */
    private static JsonObject cardAccount(JsonElement e, String key, String id) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                JsonObject found = cardAccount(item, key, id);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("channel_id") && o.has("name") && o.get("channel_id").getAsString().equals(id)
                    && ("wemedia_info".equals(key) || o.has("type") && "media".equals(o.get("type").getAsString()))) {
                return o;
            }
            for (Map.Entry<String, JsonElement> field : o.entrySet()) {
                JsonObject found = cardAccount(field.getValue(), field.getKey(), id);
                if (found != null) {
                    return found;
                }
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
        if (article.has("image")) {
            card.addProperty("image", imageUrl(article.get("image").getAsString()));
        }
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
            card.add("image_urls", imageUrls(article.getAsJsonArray("image_urls")));
        }
        // A video names where the player fetches it (the stand-in serves no video) and its length.
        if (article.has("video_url")) {
            card.addProperty("video_url", imageUrl(article.get("video_url").getAsString()));
            card.add("duration", article.get("duration"));
        }
        // An ad of a list (ctype advertisement) names its ad id, template and landing page (and
        // each picture's own, for a strip of pictures).
        for (String key : new String[]{"aid", "template", "click_url", "multi_urls"}) {
            if (article.has(key)) {
                card.add(key, article.get(key));
            }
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
        // A card kind's own fields (a related row's display_scope, a joke's picture sizes, an
        // audio's tracks, a partner's video) go out as the data set gives them.
        if (article.has("card")) {
            for (Map.Entry<String, JsonElement> field : article.getAsJsonObject("card").entrySet()) {
                card.add(field.getKey(), served(field.getValue()));
            }
        }
        if (withContent) {
            card.add("content", article.get("content"));
            // The channels the article's page offers in its top bar.
            if (article.has("bottom_channels")) {
                card.add("bottom_channels", article.get("bottom_channels"));
            }
        }
        return card;
    }

    /** The data set's preview group of that id, or null. */
    private JsonObject findPreviewGroup(String id) {
        for (JsonElement e : previewGroups) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A group's preview (group/get-channels): its name, type, colour and channels. */
    private JsonObject previewGroup(String id) {
        JsonObject group = findPreviewGroup(id);
        if (group == null) {
            return error(3, "unknown group " + id);
        }
        JsonObject reply = ok();
        for (String key : new String[]{"id", "name", "type", "bgcolor"}) {
            reply.add(key, group.get(key));
        }
        JsonArray preset = new JsonArray();
        for (JsonElement c : withImages(channels)) {
            if (group.getAsJsonArray("channel_ids").contains(c.getAsJsonObject().get("channel_id"))) {
                preset.add(c);
            }
        }
        reply.add("preset_channels", preset);
        return reply;
    }

    /** An app group's channel catalogue by category (group/get-channels with need_preset false). */
    private JsonObject groupCatalogue(String id) {
        JsonObject group = findPreviewGroup(id);
        if (group == null || !group.has("catalogue")) {
            return error(3, "unknown group " + id);
        }
        JsonArray categories = new JsonArray();
        for (JsonElement e : group.getAsJsonArray("catalogue")) {
            JsonObject category = new JsonObject();
            category.add("category", e.getAsJsonObject().get("category"));
            category.add("channels", withImages(e.getAsJsonObject().getAsJsonArray("channels")));
            categories.add(category);
        }
        JsonObject reply = ok();
        reply.addProperty("dim", 2);
        reply.add("channels", categories);
        return reply;
    }

    /**
     * Books a channel of an app group's catalogue into that group when the cookie's guest has
     * added the group; answers the channel, or null when the group or the channel is no such.
     */
    private JsonObject bookInAppGroup(String cookie, String groupId, String channelId) {
        JsonObject preview = groupId == null ? null : findPreviewGroup(groupId);
        if (preview == null || !preview.has("catalogue")) {
            return null;
        }
        synchronized (createdGroups) {
            for (JsonObject made : createdGroups.getOrDefault(cookie, new ArrayList<>())) {
                if (!made.get("group_id").getAsString().equals(groupId)) {
                    continue;
                }
                for (JsonElement e : preview.getAsJsonArray("catalogue")) {
                    for (JsonElement c : withImages(e.getAsJsonObject().getAsJsonArray("channels"))) {
                        JsonObject channel = c.getAsJsonObject();
                        if (channel.get("channel_id").getAsString().equals(channelId) || channel.get("fromId").getAsString().equals(channelId)) {
                            if (!made.getAsJsonArray("channels").contains(channel)) {
                                made.getAsJsonArray("channels").add(channel);
                            }
                            return channel;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Drops the asked groups (deleted_groups) the cookie's guest made or added; answers those it had. */
    private JsonObject deleteGroups(Map<String, String> params, String cookie) {
        JsonArray deleted = new JsonArray();
        synchronized (createdGroups) {
            List<JsonObject> mine = createdGroups.getOrDefault(cookie, new ArrayList<>());
            for (JsonElement e : new JsonParser().parse(String.valueOf(params.get("deleted_groups"))).getAsJsonArray()) {
                if (mine.removeIf(g -> g.get("group_id").getAsString().equals(e.getAsString()))) {
                    deleted.add(e);
                }
            }
        }
        JsonObject reply = ok();
        reply.add("deleted_groups", deleted);
        return reply;
    }

    /** The movie channel of that channel_id or fromId, or null. */
    private JsonObject findMovie(String id) {
        for (JsonElement e : movies) {
            JsonObject movie = e.getAsJsonObject();
            if (movie.get("channel_id").getAsString().equals(id) || movie.get("fromId").getAsString().equals(id)) {
                return movie;
            }
        }
        return null;
    }

    /**
     * A movie channel's page (news-list-for-channel with only_meta): a movie_meta card with its
     * facts and a movie_navigation card with its tabs (a url tab's page is served under movies/).
     */
    private JsonObject movieMeta(String channelId) {
        JsonObject movie = findMovie(channelId);
        if (movie == null) {
            return error(3, "unknown channel " + channelId);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("ctype", "movie_meta");
        meta.add("from_id", movie.get("fromId"));
        for (String key : new String[]{"name", "score", "category", "duration", "area", "release_date", "description"}) {
            meta.add(key, movie.get(key));
        }
        meta.addProperty("image", imageUrl(movie.get("image").getAsString()));
        JsonArray columns = withImages(movie.getAsJsonArray("tabs"));
        for (int i = 0; i < columns.size(); i++) {
            JsonObject tab = columns.get(i).getAsJsonObject();
            if (tab.remove("text") != null) {
                tab.addProperty("url", baseUrl() + "movies/" + movie.get("channel_id").getAsString() + "/" + i + ".html");
            }
        }
        JsonObject navigation = new JsonObject();
        navigation.addProperty("ctype", "movie_navigation");
        navigation.add("columns", columns);
        JsonArray result = new JsonArray();
        result.add(meta);
        result.add(navigation);
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /** A TV station's play page: its name and the programme on now (the page names no video). */
    private void sendTvPage(HttpExchange exchange, String docId) throws IOException {
        for (JsonElement e : miguTv.getAsJsonArray("channels")) {
            JsonObject station = e.getAsJsonObject();
            if (station.get("docid").getAsString().equals(docId)) {
                long now = System.currentTimeMillis();
                String onNow = "";
                for (JsonElement p : miguPrograms(station, now)) {
                    if (p.getAsJsonObject().get("start_date").getAsLong() <= now && now < p.getAsJsonObject().get("end_date").getAsLong()) {
                        onNow = p.getAsJsonObject().get("title").getAsString();
                    }
                }
                byte[] html = ("<html><body><h1>" + station.get("name").getAsString() + "</h1><p>" + onNow + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, html.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(html);
                }
                return;
            }
        }
        send(exchange, 404, error(404, "no such station: " + docId));
    }

    /** A stock's quote page (stocks/<channel_id>.html): its name, market and code, price and change. */
    private void sendStockPage(HttpExchange exchange, String channelId) throws IOException {
        for (JsonElement e : stocks) {
            JsonObject stock = e.getAsJsonObject();
            if (stock.get("channel_id").getAsString().equals(channelId)) {
                JsonObject quote = stock.getAsJsonObject("quote");
                byte[] html = ("<html><body><h1>" + stock.get("name").getAsString() + " (" + channelId.toUpperCase(Locale.ROOT)
                        + ")</h1><p>" + quote.get("price").getAsString() + "</p><p>" + quote.get("change").getAsString()
                        + " " + quote.get("change_ratio").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, html.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(html);
                }
                return;
            }
        }
        send(exchange, 404, error(404, "no such stock: " + channelId));
    }

    /**
     * The quote server's summaries (/hq/summary, as the stock list asks them, OptionalStockApi): a
     * protobuf SecuritySyncList in, an HqPackage out with a summary of each asked stock that the
     * data set holds in that market (StockUtil's market codes, from 1), of the asked kind: its
     * quote's price, and that price less the change as the previous close.
     */
    private void sendQuotes(HttpExchange exchange) throws IOException {
        String[] markets = {"sh", "sz", "hk", "us"};
        HqInterface.SecuritySyncList asked = MessageNano.mergeFrom(new HqInterface.SecuritySyncList(), readAll(requestBody(exchange)));
        List<HqInterface.SecuritySummary> summaries = new ArrayList<>();
        for (HqInterface.SecuritySyncItem item : asked.securitySyncItem) {
            JsonObject stock = item.marketType >= 1 && item.marketType <= markets.length
                    ? findStock(item.securityCode, markets[item.marketType - 1]) : null;
            if (stock != null) {
                JsonObject quote = stock.getAsJsonObject("quote");
                HqInterface.SecuritySummary summary = new HqInterface.SecuritySummary();
                summary.securityCode = item.securityCode;
                summary.securityType = item.securityType;
                summary.lastPx = quote.get("price").getAsDouble();
                summary.preClosePx = summary.lastPx - quote.get("change").getAsDouble();
                summaries.add(summary);
            }
        }
        HqInterface.HqPackage answer = new HqInterface.HqPackage();
        answer.securitySummaryList = new HqInterface.SecuritySummaryList();
        answer.securitySummaryList.summary = summaries.toArray(new HqInterface.SecuritySummary[0]);
        byte[] body = MessageNano.toByteArray(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A comic chapter's page, as the comic reader loads its url: the comic's title, the chapter's
     * number and title, then its COMIC_PAGES pictures (placeholders, image/<chapter_id>_<n>.png).
     */
    private void sendComicPage(HttpExchange exchange, String chapterId) throws IOException {
        for (JsonObject comic : comics.values()) {
            JsonArray chapters = comic.getAsJsonArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                JsonObject chapter = chapters.get(i).getAsJsonObject();
                if (chapter.get("chapter_id").getAsString().equals(chapterId)) {
                    StringBuilder html = new StringBuilder("<html><body><h1>").append(comic.get("title").getAsString())
                            .append("</h1><h2>").append(i + 1).append(". ").append(chapter.get("title").getAsString()).append("</h2>");
                    for (int n = 1; n <= COMIC_PAGES; n++) {
                        html.append("<img src=\"").append(imageUrl("image/" + chapterId + "_" + n + ".png")).append("\">");
                    }
                    byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                    return;
                }
            }
        }
        send(exchange, 404, error(404, "no such chapter: " + chapterId));
    }

    /**
     * A phone offer's pages (offers/<docid>/<page>.html), from its card in a card channel: its
     * price (summary), its parameters (params) and its picture (picture), each under its title.
     */
    private void sendOfferPage(HttpExchange exchange, String name) throws IOException {
        String[] parts = name.replace(".html", "").split("/");
        JsonObject offer = null;
        for (JsonElement channel : parts.length == 2 ? cardChannels : new JsonArray()) {
            for (JsonElement card : channel.getAsJsonObject().has("cards") ? channel.getAsJsonObject().getAsJsonArray("cards") : new JsonArray()) {
                if (card.getAsJsonObject().has("params") && new JsonPrimitive(parts[0]).equals(card.getAsJsonObject().get("docid"))) {
                    offer = card.getAsJsonObject();
                }
            }
        }
        StringBuilder html = new StringBuilder("<html><body><h1>").append(offer != null ? offer.get("title").getAsString() : "").append("</h1>");
        if (offer != null && "summary".equals(parts[1])) {
            html.append("<p>¥").append(offer.get("price").getAsInt()).append("</p>");
        } else if (offer != null && "params".equals(parts[1])) {
            for (JsonElement param : offer.getAsJsonArray("params")) {
                html.append("<p>").append(param.getAsJsonObject().get("param_item").getAsString()).append("</p>");
            }
        } else if (offer != null && "picture".equals(parts[1])) {
            html.append("<img src=\"").append(imageUrl(offer.getAsJsonObject("image_item").get("image_Url").getAsString())).append("\">");
        } else {
            send(exchange, 404, error(404, "no such page: " + name));
            return;
        }
        byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A movie's url tab page (movies/<channel_id>/<tab>.html): the tab's text. */
    private void sendMoviePage(HttpExchange exchange, String name) throws IOException {
        String[] parts = name.replace(".html", "").split("/");
        JsonObject movie = parts.length == 2 ? findMovie(parts[0]) : null;
        JsonArray tabs = movie == null ? new JsonArray() : movie.getAsJsonArray("tabs");
        int tab = parts.length == 2 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : -1;
        if (tab < 0 || tab >= tabs.size() || !tabs.get(tab).getAsJsonObject().has("text")) {
            send(exchange, 404, error(404, "no such page: " + name));
            return;
        }
        byte[] html = ("<html><body><p>" + tabs.get(tab).getAsJsonObject().get("text").getAsString() + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, html.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(html);
        }
    }

    /**
     * The explore page's categories and the channels of the selected one (the first when none is
     * asked).
     */
    private JsonObject channelCategories(String selected) {
        JsonArray categories = new JsonArray();
        JsonArray picked = new JsonArray();
        for (JsonElement e : channelCategories) {
            JsonObject category = e.getAsJsonObject();
            if (selected == null) {
                selected = category.get("id").getAsString();
            }
            JsonObject shown = new JsonObject();
            shown.add("id", category.get("id"));
            shown.add("name", category.get("name"));
            shown.addProperty("image", imageUrl(category.get("image").getAsString()));
            categories.add(shown);
            if (selected.equals(category.get("id").getAsString())) {
                for (JsonElement id : category.getAsJsonArray("channel_ids")) {
                    for (JsonArray list : Arrays.asList(channels, themes)) {
                        for (JsonElement c : withImages(list)) {
                            if (id.equals(c.getAsJsonObject().get("channel_id"))) {
                                picked.add(c);
                            }
                        }
                    }
                }
            }
        }
        JsonObject reply = ok();
        reply.addProperty("selected", selected);
        reply.add("categories", categories);
        reply.add("channels", picked);
        return reply;
    }

    /** The items of the list whose type is the one given. */
    private static JsonArray ofType(JsonArray list, String type) {
        JsonArray picked = new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has("type") && type.equals(e.getAsJsonObject().get("type").getAsString())) {
                picked.add(e);
            }
        }
        return picked;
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

    /**
     * A copy of e in which each file served here (image/, videos/, tracks/) is named by its
     * address, as a key too: a joke's picture sizes are keyed by their pictures.
     */
    private JsonElement served(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                copy.add(servedName(field.getKey()), served(field.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(served(item));
            }
            return copy;
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? new JsonPrimitive(servedName(e.getAsString())) : e;
    }

    private String servedName(String name) {
        return name.startsWith("image/") || name.startsWith("videos/") || name.startsWith("tracks/") ? imageUrl(name) : name;
    }

    /** The pictures' addresses, each served here. */
    private JsonArray imageUrls(JsonArray relative) {
        JsonArray images = new JsonArray();
        for (JsonElement image : relative) {
            images.add(imageUrl(image.getAsString()));
        }
        return images;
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
        String body = new String(readAll(requestBody(exchange)), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    /** The request's body, unzipped when the client sent it gzipped. */
    private static InputStream requestBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return in;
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
     * silence as long as the track, as an 8 kHz 8-bit mono WAV. A track of a paid album is refused,
     * as nobody ever buys one.
     */
    private void sendTrackAudio(HttpExchange exchange, String trackId) throws IOException {
        int seconds = -1;
        boolean sold = false;
        for (JsonObject album : albums.values()) {
            for (JsonElement e : album.getAsJsonArray("tracks")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(trackId)) {
                    seconds = e.getAsJsonObject().get("duration").getAsInt();
                    for (JsonElement paid : paidAlbums) {
                        sold |= paid.getAsJsonObject().get("id").equals(album.get("id"));
                    }
                }
            }
        }
        if (seconds < 0) {
            send(exchange, 404, error(404, "no such track: " + trackId));
            return;
        }
        if (sold) {
            send(exchange, 403, error(403, "track not bought: " + trackId));
            return;
        }
        sendSilence(exchange, seconds);
    }

    /** Silence that lasts seconds, as an 8 kHz 8-bit mono WAV (the book store's programmes too). */
    static void sendSilence(HttpExchange exchange, int seconds) throws IOException {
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
