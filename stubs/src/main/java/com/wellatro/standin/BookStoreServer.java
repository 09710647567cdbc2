// Stand-in for the book reader's store server (the paths of com.torbedor.iReader.app.URL and the
// cloud classes beside it), which can't be had. It binds loopback only, on a free port or the one
// given, keeps its state in memory and starts from the small data set in
// stubs/src/main/resources/bookstore/dataset.json. It answers only the calls the reader makes: the
// store's pages (plain HTML: home, categories, search, book details, with links and ZYJS commands the
// reader's web view understands, the Read button's download among them), cover images, the chapter
// list (ChapListNew), chapter orders (ChapFee), the monthly package's order page (Packorder), chapter texts (a serial book's Read button has the
// reader download its first chapter), whole books as txt files of their chapters, listen-book albums (their pages, with
// a Listen read link, and the button info it asks for), their programme lists, programme fees
// (VoiceAlbumInfo, VoiceChapterList, VoiceBatchFee: every programme is free) and sounds, comics' chapter lists (CartoonChaplistUpdate), the reader's start-up call (SysInit), the cloud shelf
// (BookshelfUpload / BookshelfDownload, the cloud book list, shelf list and shelf add, CloudDel), the Me tab's data (Mine), its feedback page (MyFeedback), the orders page (MyOrder),
// the reader's sign-in (AccountPcodeGet, AccountSmsLogin, AccountLogin, and AccountThirdLogin with the news app's bound token),
// the forgotten password's change (a code asked with flag 1, as the forgotten-password page asks, signs in with a pcode_sid;
// AccountPwdChangeSid takes a pcode_sid it gave, once, and answers with the account signed in, and refuses any other: the new
// password comes encrypted for the real server's key, which the stand-in hasn't, so it can't read it and the account keeps its password)
// and notes (Backup, CloudNoteBooks, CloudDel, and the note times the note sync weighs: version). Users are told apart by the usr parameter the
// reader adds to every store url. A chapter with a price is never paid here: its order asks for
// payment and its text is refused. Point the reader at it with its custom host setting
// (AppConfig.customHost = baseUrl()); NewsApiServer's main starts it beside the news API.
package com.wellatro.standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class BookStoreServer {
    public static final String DATA_SET = "stubs/src/main/resources/bookstore/dataset.json";
    static final String APP_PHP = "/zybook3/app/app.php";
    static final String CHAPTER = "/zybk/api/chapter";
    static final String BACKUP_FILE = "/zybk/api/cloud/backup";
    static final String BOOK_FILE = "/zybk/api/read/book";
    static final String NOTE_VERSION = "/zybk/api/version";
    static final String BUTTON_INFO = "/zybk/api/buttoninfo";
    static final String PROGRAM = "/zybk/api/voice/program";
    /** ChapterListCache's book state for a book on sale. */
    private static final String BOOK_ON_SALE = "N";
    /** BookshelfSync's code for a user with no shelf backup. */
    static final int ERROR_RESTORE_EMPTY = 20711;
    private static final int CLOUD_PAGE_SIZE = 20;

    private final HttpServer server;
    private final JsonArray categories;
    private final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    /** Listen-book albums by id. */
    private final Map<Integer, JsonObject> voices = new LinkedHashMap<>();
    /** Comics by id. */
    private final Map<Integer, JsonObject> comics = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    /** The reader's registered accounts (the data set's), and one made for each token a third party signs in with (by token). */
    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, JsonObject> tokenAccounts = new HashMap<>();
    /** The sign-in code last sent to each registered number and not yet used. */
    private final Map<String, String> codes = new HashMap<>();
    /** The numbers whose last code the forgotten-password page asked for (flag 1): their code sign-in gets a pcode_sid. */
    private final Set<String> passwordCodes = new HashSet<>();
    /** The accounts by the pcode_sid their forgotten-password sign-in was given and not yet used. */
    private final Map<String, JsonObject> pcodeSids = new HashMap<>();
    /** How many times each app.php call (its ca) came in. */
    private final Map<String, Integer> calls = new HashMap<>();
    /** How long a chapter list (ChapListNew) waits for its answer (a slow server, as a test sets it); other calls answer meanwhile. */
    private volatile long chapterListDelayMillis;

    /** What the store keeps for one reader. */
    private static final class User {
        /** Cloud books by id, with the time each came in, oldest first. */
        final Map<Integer, Long> cloudBooks = new LinkedHashMap<>();
        byte[] shelfBackup;
        long backupTime;
        /** Notes by book id, then by the note's unique id. */
        final Map<String, Map<String, JsonObject>> notes = new LinkedHashMap<>();
        final Map<String, String> noteBookNames = new HashMap<>();
        final Map<String, Long> noteTimes = new HashMap<>();
        /** What the user wrote on the feedback page, oldest first. */
        final List<String> feedback = new ArrayList<>();
    }

    private BookStoreServer(int port, JsonObject dataSet) throws IOException {
        categories = dataSet.getAsJsonArray("categories");
        for (JsonElement e : dataSet.getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            books.put(book.get("bookId").getAsInt(), book);
        }
        for (JsonElement e : dataSet.getAsJsonArray("voices")) {
            voices.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : dataSet.getAsJsonArray("comics")) {
            comics.put(e.getAsJsonObject().get("bookId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : dataSet.getAsJsonArray("accounts")) {
            accounts.add(e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the stand-in on loopback; port 0 takes a free one. */
    public static BookStoreServer start(int port) throws IOException {
        BookStoreServer s = new BookStoreServer(port, loadDataSet());
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The store's server as the reader's custom host setting takes it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Usage: BookStoreServer [port]; prints the store's server and serves until stopped. */
    public static void main(String[] args) throws IOException {
        BookStoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Book store stand-in at " + s.baseUrl());
    }

    private static JsonObject loadDataSet() throws IOException {
        File file = new File(System.getProperty("wellatro.standin.bookstore.data", DATA_SET));
        InputStream in = file.exists() ? Files.newInputStream(file.toPath())
                : BookStoreServer.class.getResourceAsStream("/bookstore/dataset.json");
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
            Map<String, String> params = new HashMap<>();
            NewsApiServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = NewsApiServer.readAll(exchange.getRequestBody());
            User user = user(params.get("usr"));
            if (CHAPTER.equals(path)) {
                chapterText(exchange, params);
                return;
            }
            if (BOOK_FILE.equals(path)) {
                bookFile(exchange, params);
                return;
            }
            if (BUTTON_INFO.equals(path)) {
                sendJson(exchange, buttonInfo(params));
                return;
            }
            if (PROGRAM.equals(path)) {
                programAudio(exchange, params);
                return;
            }
            if (NOTE_VERSION.equals(path)) {
                send(exchange, 200, "application/octet-stream", gzip(noteVersions(user, params).toString()));
                return;
            }
            if (BACKUP_FILE.equals(path)) {
                synchronized (user) {
                    if (user.shelfBackup == null) {
                        sendText(exchange, 404, "text/plain", "no backup");
                    } else {
                        send(exchange, 200, "application/octet-stream", user.shelfBackup);
                    }
                }
                return;
            }
            String ca = APP_PHP.equals(path) && params.containsKey("ca") ? params.get("ca") : "";
            synchronized (calls) {
                calls.merge(ca, 1, Integer::sum);
            }
            switch (ca) {
                case "OnlineHomepage":
                    sendHtml(exchange, homePage(params));
                    return;
                case "OnlineCategory":
                    sendHtml(exchange, categoryPage(params));
                    return;
                case "Search":
                    sendHtml(exchange, searchPage(params));
                    return;
                case "BookOnlineDetail":
                case "BookOnlineDetail3":
                    sendHtml(exchange, detailPage(params));
                    return;
                case "CoverDownload":
                    NewsApiServer.sendImage(exchange, "cover" + params.get("bid"));
                    return;
                case "ChapListNew":
                    final String chapters = chapterList(params);
                    NewsApiServer.sendLater(exchange, chapterListDelayMillis,
                            () -> sendText(exchange, 200, "text/xml; charset=utf-8", chapters));
                    return;
                case "ChapFee":
                    sendJson(exchange, chapterOrder(user, params));
                    return;
                case "Packorder":
                    packageOrder(exchange, params);
                    return;
                case "BookshelfUpload":
                    sendJson(exchange, shelfUpload(exchange, body, params));
                    return;
                case "BookshelfDownload":
                    sendJson(exchange, shelfDownload(user, params));
                    return;
                case "CloudBookList":
                    send(exchange, 200, "application/octet-stream", gzip(cloudBookList(user, params).toString()));
                    return;
                case "CloudShelfList":
                    sendJson(exchange, cloudShelfList(user, params));
                    return;
                case "CloudShelfAdd":
                    sendJson(exchange, cloudShelfAdd(user, params));
                    return;
                case "CloudAlbumList":
                    JsonObject albums = ok();
                    albums.add("body", new JsonArray());
                    sendJson(exchange, albums);
                    return;
                case "CloudDel":
                    sendJson(exchange, cloudDelete(user, exchange, body));
                    return;
                case "Backup":
                    sendJson(exchange, notesBackup(user, body));
                    return;
                case "CloudNoteBooks":
                    sendJson(exchange, noteBooks(user));
                    return;
                case "CartoonChaplistUpdate":
                    sendJson(exchange, comicChapters(params));
                    return;
                case "VoiceAlbumInfo":
                    sendJson(exchange, voiceAlbumInfo(params));
                    return;
                case "VoiceChapterList":
                    sendJson(exchange, voicePrograms(params));
                    return;
                case "VoiceBatchFee":
                    Map<String, String> form = new HashMap<>();
                    NewsApiServer.parseForm(new String(body, StandardCharsets.UTF_8), form);
                    sendJson(exchange, voiceFee(params, form));
                    return;
                case "Mine":
                    sendJson(exchange, mine(params, body));
                    return;
                case "MyFeedback":
                    sendHtml(exchange, feedbackPage(user, params));
                    return;
                case "MyOrder":
                    sendHtml(exchange, page("我的订单").append("<h1>我的订单</h1>\n<p>无订单</p>\n</body></html>\n").toString());
                    return;
                case "AccountPcodeGet":
                case "AccountSmsLogin":
                case "AccountLogin":
                case "AccountThirdLogin":
                case "AccountPwdChangeSid":
                    Map<String, String> fields = new HashMap<>();
                    NewsApiServer.parseForm(new String(body, StandardCharsets.UTF_8), fields);
                    sendJson(exchange, account(ca, fields));
                    return;
                case "SysInit":
                    JsonObject init = ok();
                    init.addProperty("serverTime", System.currentTimeMillis());
                    sendJson(exchange, init);
                    return;
                default:
                    sendText(exchange, 404, "text/plain", "no such page: " + path + " " + ca);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, error(1, String.valueOf(e.getMessage())));
        }
    }

    /**
     * The reader's account service (its form as LoginModel's requests post it: a number or name as
     * user_id, a code or password as access_token): a code for a registered number, kept instead of
     * sent (see sentCode), a sign-in by number and code or by name and password, and by a third
     * party's token (the news app's bound one), whose account is made at its first sign-in. A code
     * asked with flag 1 (the forgotten-password page's) signs in with a pcode_sid, which changes the
     * password once (AccountPwdChangeSid); the new password, encrypted for the real server's key, stays
     * unread, and the account is signed in with the password it had.
     */
    private JsonObject account(String ca, Map<String, String> form) {
        synchronized (accounts) {
            if ("AccountThirdLogin".equals(ca)) {
                JsonObject made = tokenAccounts.get(form.get("access_token"));
                if (made == null) {
                    made = new JsonObject();
                    made.addProperty("name", "user" + (tokenAccounts.size() + 1));
                    tokenAccounts.put(form.get("access_token"), made);
                }
                return signedIn(made);
            }
            if ("AccountPwdChangeSid".equals(ca)) {
                JsonObject changed = pcodeSids.remove(form.get("pcode_sid"));
                return changed == null ? error(1, "验证已失效，请重新获取验证码") : signedIn(changed);
            }
            String user = "AccountPcodeGet".equals(ca) ? form.get("phone") : form.get("user_id");
            JsonObject account = null;
            for (JsonObject a : accounts) {
                if (a.get("phone").getAsString().equals(user) || a.get("name").getAsString().equals(user)) {
                    account = a;
                }
            }
            if (account == null) {
                return error(30023, "该账号未注册");
            }
            if ("AccountPcodeGet".equals(ca)) {
                codes.put(user, String.format(Locale.US, "%06d", (int) (Math.random() * 1000000)));
                if ("1".equals(form.get("flag"))) {
                    passwordCodes.add(user);
                } else {
                    passwordCodes.remove(user);
                }
                JsonObject sent = ok();
                sent.add("body", new JsonObject());
                return sent;
            }
            if ("AccountSmsLogin".equals(ca) && !form.get("access_token").equals(codes.get(user))) {
                return error(30054, "验证码错误");
            }
            if ("AccountLogin".equals(ca) && !account.get("password").getAsString().equals(form.get("access_token"))) {
                return error(30002, "密码错误");
            }
            codes.remove(user);
            JsonObject reply = signedIn(account);
            if ("AccountSmsLogin".equals(ca) && passwordCodes.remove(user)) {
                String sid = UUID.randomUUID().toString();
                pcodeSids.put(sid, account);
                reply.getAsJsonObject("body").addProperty("pcode_sid", sid);
            }
            return reply;
        }
    }

    /** The account a sign-in gives the reader (AccountRequestBase.parseResponse reads it). */
    private static JsonObject signedIn(JsonObject account) {
        JsonObject body = account.deepCopy();
        body.remove("password");
        body.addProperty("reg_type", account.has("phone") ? "phone" : "third");
        body.addProperty("token", "session-" + account.get("name").getAsString());
        JsonObject reply = ok();
        reply.add("body", body);
        return reply;
    }

    /** The sign-in code the stand-in last sent to the number and not yet used, or null. */
    public String sentCode(String phone) {
        synchronized (accounts) {
            return codes.get(phone);
        }
    }

    /** How many times the app.php call ca came in (a test counts the reader's requests). */
    public int calls(String ca) {
        synchronized (calls) {
            return calls.getOrDefault(ca, 0);
        }
    }

    private User user(String name) {
        String key = name == null ? "" : name;
        synchronized (users) {
            User user = users.get(key);
            if (user == null) {
                user = new User();
                users.put(key, user);
            }
            return user;
        }
    }

    // ---------------------------------------------------------------- store pages

    private String homePage(Map<String, String> params) {
        StringBuilder html = page("Book Store");
        html.append("<h1>Book Store</h1>\n");
        bookList(html, book -> true, params);
        html.append("<h2>Listen</h2>\n<ul class=\"albums\">\n");
        for (JsonObject voice : voices.values()) {
            html.append("<li><a href=\"").append(escape(storeUrl("BookOnlineDetail&bid=" + voice.get("id").getAsInt(), params))).append("\">")
                    .append(escape(voice.get("name").getAsString())).append("</a></li>\n");
        }
        html.append("</ul>\n<p><a href=\"").append(escape(storeUrl("OnlineCategory", params))).append("\">Categories</a></p>\n");
        html.append("<p><button onclick=\"ZYJS.do_command(JSON.stringify({Enable:'cloudshelf'}))\">My cloud shelf</button></p>\n");
        return html.append("</body></html>\n").toString();
    }

    private String categoryPage(Map<String, String> params) {
        String cid = params.get("cid");
        if (cid == null) {
            StringBuilder html = page("Categories");
            html.append("<h1>Categories</h1>\n<ul>\n");
            for (JsonElement e : categories) {
                JsonObject c = e.getAsJsonObject();
                html.append("<li><a href=\"").append(escape(storeUrl("OnlineCategory&cid=" + c.get("id").getAsInt(), params)))
                        .append("\">").append(escape(c.get("name").getAsString())).append("</a></li>\n");
            }
            return html.append("</ul>\n</body></html>\n").toString();
        }
        String name = cid;
        for (JsonElement e : categories) {
            if (e.getAsJsonObject().get("id").getAsString().equals(cid)) {
                name = e.getAsJsonObject().get("name").getAsString();
            }
        }
        StringBuilder html = page(name);
        html.append("<h1>").append(escape(name)).append("</h1>\n");
        bookList(html, book -> book.get("category").getAsString().equals(cid), params);
        return html.append("</body></html>\n").toString();
    }

    /**
     * The Me tab's data (Mine, its parameters posted as a form): the user, named by its usr, and
     * its account, whose balance and vouchers stay 0 as nothing is ever paid here.
     */
    private JsonObject mine(Map<String, String> params, byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>(params);
        NewsApiServer.parseForm(new String(body, StandardCharsets.UTF_8), form);
        JsonObject account = new JsonObject();
        account.addProperty("balance", 0);
        account.addProperty("voucher", 0);
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("nick", form.getOrDefault("usr", ""));
        JsonObject mine = new JsonObject();
        mine.add("account", account);
        mine.add("userInfo", userInfo);
        JsonObject reply = ok();
        reply.add("body", mine);
        return reply;
    }

    /**
     * The help and feedback page (MyFeedback): a box whose text comes back here (text=) and is
     * kept for the user, and what the user has written so far.
     */
    private String feedbackPage(User user, Map<String, String> params) {
        List<String> sent;
        synchronized (user) {
            if (params.containsKey("text") && !params.get("text").trim().isEmpty()) {
                user.feedback.add(params.get("text").trim());
            }
            sent = new ArrayList<>(user.feedback);
        }
        StringBuilder html = page("帮助与反馈");
        html.append("<h1>帮助与反馈</h1>\n<form action=\"").append(APP_PHP).append("\"><input type=\"hidden\" name=\"ca\" value=\"MyFeedback\">");
        if (params.containsKey("usr")) {
            html.append("<input type=\"hidden\" name=\"usr\" value=\"").append(escape(params.get("usr"))).append("\">");
        }
        html.append("<textarea name=\"text\"></textarea><button>Send</button></form>\n<ul class=\"feedback\">\n");
        for (String text : sent) {
            html.append("<li>").append(escape(text)).append("</li>\n");
        }
        return html.append("</ul>\n</body></html>\n").toString();
    }

    /**
     * The store's search (Search&key=): its box, and for the words given, the books whose names
     * hold each of them; an empty search (the top bar opens it so) shows the box alone.
     */
    private String searchPage(Map<String, String> params) {
        String key = params.containsKey("key") ? params.get("key").trim() : "";
        StringBuilder html = page("Search");
        html.append("<form action=\"").append(APP_PHP).append("\"><input type=\"hidden\" name=\"ca\" value=\"Search\">");
        if (params.containsKey("usr")) {
            html.append("<input type=\"hidden\" name=\"usr\" value=\"").append(escape(params.get("usr"))).append("\">");
        }
        html.append("<input type=\"search\" name=\"key\" value=\"").append(escape(key)).append("\"><button>Search</button></form>\n");
        if (!key.isEmpty()) {
            List<String> words = Arrays.asList(key.toLowerCase(Locale.ROOT).split("\\s+"));
            bookList(html, book -> words.stream().allMatch(book.get("bookName").getAsString().toLowerCase(Locale.ROOT)::contains), params);
        }
        return html.append("</body></html>\n").toString();
    }

    private void bookList(StringBuilder html, Predicate<JsonObject> shown, Map<String, String> params) {
        html.append("<ul class=\"books\">\n");
        for (JsonObject book : books.values()) {
            if (!shown.test(book)) {
                continue;
            }
            int bid = book.get("bookId").getAsInt();
            html.append("<li><a href=\"").append(escape(storeUrl("BookOnlineDetail&bid=" + bid, params))).append("\">")
                    .append(escape(book.get("bookName").getAsString())).append("</a> ")
                    .append(escape(book.get("author").getAsString())).append("</li>\n");
        }
        html.append("</ul>\n");
    }

    private String detailPage(Map<String, String> params) {
        JsonObject book = book(params.get("bid"));
        JsonObject voice = voices.get(intParam(params, "bid", 0));
        if (voice != null) {
            return albumPage(voice, params);
        }
        if (book == null) {
            return page("Not found").append("<p>No such book.</p></body></html>\n").toString();
        }
        int bid = book.get("bookId").getAsInt();
        String usr = params.containsKey("usr") ? "&usr=" + encode(params.get("usr")) : "";
        StringBuilder html = page(book.get("bookName").getAsString());
        html.append("<img src=\"").append(escape(storeUrl("CoverDownload&bid=" + bid, params))).append("\" alt=\"cover\">\n");
        html.append("<h1>").append(escape(book.get("bookName").getAsString())).append("</h1>\n");
        html.append("<p class=\"author\">").append(escape(book.get("author").getAsString())).append("</p>\n");
        html.append("<p class=\"intro\">").append(escape(book.get("intro").getAsString())).append("</p>\n");
        html.append("<p><button onclick=\"").append(escape("ZYJS.do_command(JSON.stringify("
                + new GsonBuilder().disableHtmlEscaping().create().toJson(downloadCommand(book, params)) + "))"))
                .append("\">Read</button></p>\n");
        String addToShelf = "var r=new XMLHttpRequest();r.onload=function(){ZYJS.do_command(JSON.stringify({Enable:'cloudshelf'}))};"
                + "r.open('GET','" + APP_PHP + "?ca=CloudShelfAdd&bid=" + bid + usr + "');r.send()";
        html.append("<p><button onclick=\"").append(escape(addToShelf)).append("\">Add to my cloud shelf</button></p>\n");
        html.append("<ol class=\"chapters\">\n");
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            html.append("<li>").append(escape(chapter.get("name").getAsString()));
            if (price(chapter) > 0) {
                html.append(" (").append(price(chapter)).append(" coins)");
            }
            html.append("</li>\n");
        }
        return html.append("</ol>\n</body></html>\n").toString();
    }

    /**
     * A listen-book album's page: its reader, its programmes and a Listen link, the reader's read
     * link of the album (UriRouter asks the store's button info, which names it a listen book).
     */
    private String albumPage(JsonObject voice, Map<String, String> params) {
        int id = voice.get("id").getAsInt();
        StringBuilder html = page(voice.get("name").getAsString());
        html.append("<img src=\"").append(escape(storeUrl("CoverDownload&bid=" + id, params))).append("\" alt=\"cover\">\n");
        html.append("<h1>").append(escape(voice.get("name").getAsString())).append("</h1>\n");
        html.append("<p class=\"author\">").append(escape(voice.get("author").getAsString())).append("</p>\n");
        html.append("<p class=\"speaker\">Read by ").append(escape(voice.get("speakerName").getAsString())).append(". ")
                .append(escape(voice.get("speakerDesc").getAsString())).append("</p>\n");
        html.append("<p><a href=\"ireader://reader/readbook?bookid=").append(id).append("\">Listen</a></p>\n<ol class=\"chapters\">\n");
        for (JsonElement e : voice.getAsJsonArray("programs")) {
            JsonObject program = e.getAsJsonObject();
            html.append("<li>").append(escape(program.get("name").getAsString())).append(" (")
                    .append(program.get("duration").getAsInt() / 60).append(" min)</li>\n");
        }
        return html.append("</ol>\n</body></html>\n").toString();
    }

    /**
     * The button info a read link asks for (buttoninfo?bid=): a listen-book album is named by its
     * kind (Type 26), id and name, so the reader plays it; any other id is no listen book.
     */
    private JsonObject buttonInfo(Map<String, String> params) {
        JsonObject voice = voices.get(intParam(params, "bid", 0));
        if (voice == null) {
            return error(3, "no listen book " + params.get("bid"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("Type", 26);
        data.add("FileId", voice.get("id"));
        data.add("FileName", voice.get("name"));
        JsonObject reply = ok();
        reply.add("Data", data);
        return reply;
    }

    /** A programme's sound (voice/program?id=&cid=, as VoiceBatchFee grants it): silence as long as the programme. */
    private void programAudio(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject voice = voices.get(intParam(params, "id", 0));
        int cid = intParam(params, "cid", 0);
        if (voice == null || cid < 1 || cid > voice.getAsJsonArray("programs").size()) {
            sendText(exchange, 404, "text/plain", "no such programme");
            return;
        }
        NewsApiServer.sendSilence(exchange, voice.getAsJsonArray("programs").get(cid - 1).getAsJsonObject().get("duration").getAsInt());
    }

    /**
     * The page's command that has the reader download the whole book (DownloadCommandHandler reads
     * Data.DownloadInfo and Data.Charging): a txt file of its chapters, with the price of the
     * chapters that are not free and the order of the first of them.
     */
    private JsonObject downloadCommand(JsonObject book, Map<String, String> params) {
        int bid = book.get("bookId").getAsInt();
        if (book.has("serial") && book.get("serial").getAsBoolean()) {
            return chapterCommand(book, params);
        }
        JsonObject info = new JsonObject();
        info.addProperty("Type", 1);
        info.addProperty("FileId", bid);
        info.addProperty("FileName", book.get("bookName").getAsString() + ".txt");
        info.addProperty("DownloadUrl", baseUrl() + BOOK_FILE + "?bid=" + bid);
        JsonObject charging = new JsonObject();
        int total = 0;
        JsonArray chapters = book.getAsJsonArray("chapters");
        for (int i = 0; i < chapters.size(); i++) {
            int price = price(chapters.get(i).getAsJsonObject());
            if (price > 0 && total == 0) {
                charging.addProperty("OrderUrl", storeUrl("ChapFee&bid=" + bid + "&cid=" + (i + 1), params));
            }
            total += price;
        }
        charging.addProperty("Price", String.valueOf(total));
        JsonObject data = new JsonObject();
        data.add("DownloadInfo", info);
        data.add("Charging", charging);
        JsonObject command = new JsonObject();
        command.addProperty("Action", "download");
        command.add("Data", data);
        return command;
    }

    /**
     * A serial book's command (Type 2): the reader downloads its first chapter into its chapter
     * folder (ChapterDownloadManager) and opens it; the chapter's price asks for its order.
     */
    private JsonObject chapterCommand(JsonObject book, Map<String, String> params) {
        int bid = book.get("bookId").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("Type", 2);
        info.addProperty("FileId", bid);
        info.addProperty("FileName", book.get("bookName").getAsString() + ".ebk3");
        info.addProperty("ChapterId", 1);
        info.addProperty("DownloadUrl", baseUrl() + CHAPTER + "?bid=" + bid + "&cp=1");
        JsonObject charging = new JsonObject();
        int price = price(book.getAsJsonArray("chapters").get(0).getAsJsonObject());
        if (price > 0) {
            charging.addProperty("OrderUrl", storeUrl("ChapFee&bid=" + bid + "&cid=1", params));
        }
        charging.addProperty("Price", String.valueOf(price));
        JsonObject data = new JsonObject();
        data.add("DownloadInfo", info);
        data.add("Charging", charging);
        JsonObject command = new JsonObject();
        command.addProperty("Action", "download");
        command.add("Data", data);
        return command;
    }

    private static StringBuilder page(String title) {
        return new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body>\n");
    }

    /** A store page's address on this server, keeping the reader's user. */
    private static String storeUrl(String action, Map<String, String> params) {
        String url = APP_PHP + "?ca=" + action;
        return params.containsKey("usr") ? url + "&usr=" + encode(params.get("usr")) : url;
    }

    // ---------------------------------------------------------------- chapters

    /**
     * The book's chapters from sid (1-based) on, in the XML that ChapterListCache parses: vs, pvs,
     * bs, page/totalRecord, then cls/cp with id, cn, cv, wc and cs.
     */
    private String chapterList(Map<String, String> params) {
        JsonObject book = book(params.get("bid"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cb>");
        if (book == null) {
            return xml.append("<vs>0</vs><pvs>0</pvs><bs>D</bs><page><totalRecord>0</totalRecord></page><cls></cls></cb>").toString();
        }
        JsonArray chapters = book.getAsJsonArray("chapters");
        int from = Math.max(1, intParam(params, "sid", 1));
        xml.append("<vs>").append(chapters.size()).append("</vs><pvs>").append(intParam(params, "vs", 0))
                .append("</pvs><bs>").append(BOOK_ON_SALE).append("</bs><page><totalRecord>").append(chapters.size())
                .append("</totalRecord></page><cls>");
        for (int i = from; i <= chapters.size(); i++) {
            JsonObject chapter = chapters.get(i - 1).getAsJsonObject();
            xml.append("<cp><id>").append(i).append("</id><cn>").append(escape(chapter.get("name").getAsString()))
                    .append("</cn><cv>0</cv><wc>").append(chapter.get("text").getAsString().length())
                    .append("</wc><cs>0</cs></cp>");
        }
        return xml.append("</cls></cb>").toString();
    }

    /**
     * The order of one chapter as OrderHandler reads it. A free chapter comes with FeeType -1 and
     * its text's address, and the book joins the user's cloud books; a chapter with a price asks
     * for payment (FeeType 1), which the stand-in never takes.
     */
    private JsonObject chapterOrder(User user, Map<String, String> params) {
        JsonObject book = book(params.get("bid"));
        // The reader asks by cp; the orders the store hands out name the chapter cid.
        int cp = intParam(params, "cp", intParam(params, "cid", 1));
        if (book == null || cp < 1 || cp > book.getAsJsonArray("chapters").size()) {
            return error(3, "no such chapter " + params.get("bid") + "/" + cp);
        }
        int bid = book.get("bookId").getAsInt();
        int price = price(book.getAsJsonArray("chapters").get(cp - 1).getAsJsonObject());
        String url = CHAPTER + "?bid=" + bid + "&cp=" + cp;
        JsonObject genre = new JsonObject();
        genre.addProperty("genreName", book.get("bookName").getAsString());
        genre.addProperty("genreId", bid);
        genre.addProperty("orderId", cp);
        JsonObject catalog = new JsonObject();
        catalog.addProperty("type", 2);
        catalog.addProperty("bookType", 0);
        catalog.add("data", genre);
        JsonObject download = new JsonObject();
        download.addProperty("Type", 1);
        download.addProperty("DownloadUrl", url);
        download.addProperty("Ebk3DownloadUrl", url);
        download.addProperty("FileName", book.get("bookName").getAsString() + ".txt");
        download.addProperty("FileId", bid);
        download.addProperty("FeeUnit", 0);
        download.addProperty("ChapterId", cp);
        JsonObject charging = new JsonObject();
        JsonObject data = new JsonObject();
        if (price > 0) {
            charging.addProperty("FeeType", "1");
            charging.addProperty("Price", price);
            data.addProperty("ChargingType", "alipay");
            JsonObject sms = new JsonObject();
            sms.addProperty("bookId", bid);
            sms.addProperty("chapterId", cp);
            sms.addProperty("price", price);
            data.add("SmsInfo", sms);
        } else {
            charging.addProperty("FeeType", "-1");
            charging.addProperty("IsWarn", false);
            synchronized (user) {
                if (!user.cloudBooks.containsKey(bid)) {
                    user.cloudBooks.put(bid, System.currentTimeMillis());
                }
            }
        }
        data.add("bookCatalog", catalog);
        data.add("DownloadInfo", download);
        data.add("Charging", charging);
        JsonObject reply = ok();
        reply.add("Data", data);
        return reply;
    }

    /**
     * The monthly package's order (包月订购, Packorder&bid=&cid=) from a book's chapter on: a plain
     * page naming the book and the chapter, unpaid, as nothing is paid here.
     */
    private void packageOrder(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject book = book(params.get("bid"));
        int cid = intParam(params, "cid", 0);
        if (book == null || cid < 1 || cid > book.getAsJsonArray("chapters").size()) {
            sendText(exchange, 404, "text/plain", "no such chapter");
            return;
        }
        String chapter = book.getAsJsonArray("chapters").get(cid - 1).getAsJsonObject().get("name").getAsString();
        sendHtml(exchange, page("包月订购").append("<h1>包月订购</h1>\n<p>").append(escape(book.get("bookName").getAsString()))
                .append(" (").append(book.get("bookId").getAsInt()).append(")</p>\n<p>").append(escape(chapter))
                .append(" (").append(cid).append(")</p>\n<p>未支付</p>\n</body></html>\n").toString());
    }

    /** A chapter's plain text; a chapter with a price is unpaid, so it is refused. */
    private void chapterText(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject book = book(params.get("bid"));
        int cp = intParam(params, "cp", 0);
        if (book == null || cp < 1 || cp > book.getAsJsonArray("chapters").size()) {
            sendText(exchange, 404, "text/plain", "no such chapter");
            return;
        }
        JsonObject chapter = book.getAsJsonArray("chapters").get(cp - 1).getAsJsonObject();
        if (price(chapter) > 0) {
            sendText(exchange, 402, "text/plain", "chapter not paid");
            return;
        }
        sendText(exchange, 200, "text/plain; charset=utf-8",
                chapter.get("name").getAsString() + "\n" + chapter.get("text").getAsString() + "\n");
    }

    /** The whole book as one txt file of its chapters; a book with an unpaid chapter is refused. */
    private void bookFile(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject book = book(params.get("bid"));
        if (book == null) {
            sendText(exchange, 404, "text/plain", "no such book");
            return;
        }
        StringBuilder text = new StringBuilder();
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if (price(chapter) > 0) {
                sendText(exchange, 402, "text/plain", "chapter not paid");
                return;
            }
            text.append(chapter.get("name").getAsString()).append('\n').append(chapter.get("text").getAsString()).append("\n\n");
        }
        sendText(exchange, 200, "text/plain; charset=utf-8", text.toString());
    }

    // ---------------------------------------------------------------- listen books

    /** A listen-book album as pricing.VoiceLoader reads it: body.playInfo.commonInfo. */
    /**
     * A comic's chapter list as CartoonBookUtil.parseCartoonInfo reads it: the chapters from sid on
     * (ids count from 1).
     */
    private JsonObject comicChapters(Map<String, String> params) {
        JsonObject comic = comics.get(intParam(params, "bid", 0));
        if (comic == null) {
            return error(3, "no such comic " + params.get("bid"));
        }
        JsonArray all = comic.getAsJsonArray("chapters");
        JsonObject attr = new JsonObject();
        attr.addProperty("bookId", comic.get("bookId").getAsString());
        attr.add("bookName", comic.get("bookName"));
        attr.addProperty("totalcp", all.size());
        attr.add("author", comic.get("author"));
        attr.addProperty("cs", "");
        attr.addProperty("version", 1);
        JsonArray chapters = new JsonArray();
        for (int id = Math.max(1, intParam(params, "sid", 1)); id <= all.size(); id++) {
            JsonObject chapter = all.get(id - 1).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.add("chapterName", chapter.get("name"));
            chapters.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("attr", attr);
        reply.add("chapters", chapters);
        return reply;
    }

    private JsonObject voiceAlbumInfo(Map<String, String> params) {
        JsonObject voice = voices.get(intParam(params, "id", 0));
        if (voice == null) {
            return error(3, "no such album " + params.get("id"));
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "name", "author", "speakerName", "speakerDesc"}) {
            info.add(key, voice.get(key));
        }
        String cover = baseUrl() + APP_PHP + "?ca=CoverDownload&bid=" + voice.get("id").getAsInt();
        info.addProperty("cover", cover);
        info.addProperty("coverSquare", cover);
        JsonArray programs = voice.getAsJsonArray("programs");
        info.addProperty("issues", String.valueOf(programs.size()));
        info.addProperty("programName", programs.get(programs.size() - 1).getAsJsonObject().get("name").getAsString());
        JsonObject playInfo = new JsonObject();
        playInfo.add("commonInfo", info);
        JsonObject body = new JsonObject();
        body.add("playInfo", playInfo);
        JsonObject reply = ok();
        reply.add("body", body);
        return reply;
    }

    /**
     * A page of the album's programmes (all of them with isAll=1) as VoiceLoader.parseChapterList
     * reads them: body.detail.programList of chapter beans, free ones, with their 1-based ids.
     */
    private JsonObject voicePrograms(Map<String, String> params) {
        JsonObject voice = voices.get(intParam(params, "id", 0));
        if (voice == null) {
            return error(3, "no such album " + params.get("id"));
        }
        JsonArray programs = voice.getAsJsonArray("programs");
        int pageSize = intParam(params, "isAll", 0) == 1 ? programs.size() : Math.max(1, intParam(params, "pageSize", 20));
        int from = (Math.max(1, intParam(params, "page", 1)) - 1) * pageSize;
        JsonArray list = new JsonArray();
        for (int i = from; i < programs.size() && i < from + pageSize; i++) {
            JsonObject program = programs.get(i).getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.add("mBookId", voice.get("id"));
            bean.add("mBookName", voice.get("name"));
            bean.addProperty("mChapterId", i + 1);
            bean.add("mChapterName", program.get("name"));
            bean.add("mDuration", program.get("duration"));
            bean.addProperty("isFree", 1);
            bean.addProperty("mPicUrl", baseUrl() + APP_PHP + "?ca=CoverDownload&bid=" + voice.get("id").getAsInt());
            list.add(bean);
        }
        JsonObject detail = new JsonObject();
        detail.add("programList", list);
        detail.addProperty("total", programs.size());
        JsonObject body = new JsonObject();
        body.add("detail", detail);
        JsonObject reply = ok();
        reply.add("body", body);
        return reply;
    }

    /**
     * The fee of album programmes (VoiceBatchFee; the posted form names them in programId or
     * chapterId): every programme here is free, so the answer grants the download of the first one
     * asked for at its address on this server (status 0); an unknown album or programme is an
     * error.
     */
    private JsonObject voiceFee(Map<String, String> params, Map<String, String> form) {
        JsonObject voice = voices.get(intParam(params, "id", 0));
        String ids = form.containsKey("programId") ? form.get("programId") : form.get("chapterId");
        Map<String, String> firstId = new HashMap<>();
        firstId.put("id", ids == null ? "" : ids.split(",")[0]);
        int first = intParam(firstId, "id", 0);
        if (voice == null || first < 1 || first > voice.getAsJsonArray("programs").size()) {
            return error(3, "no such programme " + params.get("id") + "/" + ids);
        }
        JsonObject download = new JsonObject();
        download.addProperty("url", baseUrl() + "/zybk/api/voice/program?id=" + voice.get("id").getAsInt() + "&cid=" + first);
        download.addProperty("token", "free-" + voice.get("id").getAsInt() + "-" + first); // a free programme's grant
        download.addProperty("quality", 0);
        JsonObject fee = new JsonObject();
        fee.addProperty("status", 0);
        fee.add("downloadInfo", download);
        JsonObject reply = ok();
        reply.add("body", fee);
        return reply;
    }

    // ---------------------------------------------------------------- cloud shelf

    /** Keeps the user's uploaded shelf (the multipart part "file", as the reader packed it). */
    private JsonObject shelfUpload(HttpExchange exchange, byte[] body, Map<String, String> params) {
        Map<String, byte[]> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) {
            return error(2, "no shelf file");
        }
        String usr = parts.containsKey("usr") ? new String(parts.get("usr"), StandardCharsets.UTF_8) : params.get("usr");
        User user = user(usr);
        synchronized (user) {
            user.shelfBackup = file;
            user.backupTime = System.currentTimeMillis();
        }
        JsonObject reply = ok();
        reply.addProperty("msg", "backed up");
        return reply;
    }

    /** Where the user's last shelf backup is, or ERROR_RESTORE_EMPTY without one. */
    private JsonObject shelfDownload(User user, Map<String, String> params) {
        synchronized (user) {
            if (user.shelfBackup == null) {
                return error(ERROR_RESTORE_EMPTY, "no backup");
            }
            JsonObject reply = ok();
            reply.addProperty("msg", "Restore the shelf backed up at "
                    + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date(user.backupTime)) + "?");
            reply.addProperty("body", BACKUP_FILE + (params.containsKey("usr") ? "?usr=" + encode(params.get("usr")) : ""));
            return reply;
        }
    }

    /** One page (1-based) of the user's cloud books, newest first, as CloudBookListThread reads it. */
    private JsonObject cloudBookList(User user, Map<String, String> params) {
        List<JsonObject> list = cloudBooks(user);
        int page = Math.max(1, intParam(params, "page", 1));
        JsonArray bookList = new JsonArray();
        for (int i = (page - 1) * CLOUD_PAGE_SIZE; i < list.size() && i < page * CLOUD_PAGE_SIZE; i++) {
            bookList.add(list.get(i));
        }
        JsonObject res = new JsonObject();
        res.addProperty("total", list.size());
        res.addProperty("totalPages", (list.size() + CLOUD_PAGE_SIZE - 1) / CLOUD_PAGE_SIZE);
        res.add("bookList", bookList);
        JsonObject reply = ok();
        reply.add("res", res);
        return reply;
    }

    private List<JsonObject> cloudBooks(User user) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (user) {
            for (Map.Entry<Integer, Long> e : user.cloudBooks.entrySet()) {
                JsonObject book = books.get(e.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("bookId", e.getKey());
                item.add("bookName", book.get("bookName"));
                item.add("author", book.get("author"));
                item.addProperty("type", 0);
                item.addProperty("buyTime", e.getValue());
                item.addProperty("shelfStatus", 1);
                item.addProperty("pinyin", book.get("bookName").getAsString().toLowerCase(java.util.Locale.US));
                list.add(0, item);
            }
        }
        return list;
    }

    /** The cloud shelf page as AlbumModel.parseShelfPage reads it. */
    private JsonObject cloudShelfList(User user, Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonObject book : cloudBooks(user)) {
            int bid = book.get("bookId").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(bid));
            item.add("name", book.get("bookName"));
            item.add("author", book.get("author"));
            item.addProperty("coverUrl", baseUrl() + APP_PHP + "?ca=CoverDownload&bid=" + bid);
            item.addProperty("detailUrl", APP_PHP + "?ca=BookOnlineDetail&bid=" + bid);
            item.addProperty("buttonText", "Read");
            item.addProperty("buttonUrl", baseUrl() + storeUrl("BookOnlineDetail&bid=" + bid, params));
            item.addProperty("purchased", true);
            item.addProperty("onShelf", true);
            item.addProperty("statusText", "");
            item.addProperty("statusTip", "");
            item.addProperty("time", book.get("buyTime").getAsLong());
            item.addProperty("reserveTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new java.util.Date(book.get("buyTime").getAsLong())));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("headerTip", list.size() + " books in the cloud");
        body.add("info", new JsonObject());
        body.add("list", list);
        JsonObject reply = ok();
        reply.add("body", body);
        return reply;
    }

    private JsonObject cloudShelfAdd(User user, Map<String, String> params) {
        JsonObject book = book(params.get("bid"));
        if (book == null) {
            return error(3, "no such book " + params.get("bid"));
        }
        synchronized (user) {
            user.cloudBooks.remove(book.get("bookId").getAsInt());
            user.cloudBooks.put(book.get("bookId").getAsInt(), System.currentTimeMillis());
        }
        JsonObject reply = ok();
        reply.addProperty("mes", true);
        return reply;
    }

    /**
     * Deletes cloud books (a form of comma-separated ids) or notes (a JSON body, plain or gzipped,
     * with bookId and uniques).
     */
    private JsonObject cloudDelete(User user, HttpExchange exchange, byte[] body) throws IOException {
        String text = new String(isGzip(body) ? gunzip(body) : body, StandardCharsets.UTF_8).trim();
        synchronized (user) {
            if (text.startsWith("{")) {
                JsonObject request = new JsonParser().parse(text).getAsJsonObject();
                String bookId = request.get("bookId").getAsString();
                Map<String, JsonObject> notes = user.notes.get(bookId);
                if (notes != null && request.has("uniques")) {
                    for (JsonElement unique : request.getAsJsonArray("uniques")) {
                        notes.remove(unique.getAsString());
                    }
                    user.noteTimes.put(bookId, System.currentTimeMillis());
                }
            } else {
                Map<String, String> form = new HashMap<>();
                NewsApiServer.parseForm(text, form);
                String ids = form.containsKey("ids") ? form.get("ids") : "";
                for (String id : ids.split(",")) {
                    if (id.trim().matches("\\d+")) {
                        user.cloudBooks.remove(Integer.valueOf(id.trim()));
                    }
                }
            }
        }
        JsonObject reply = ok();
        reply.addProperty("msg", "deleted");
        return reply;
    }

    // ---------------------------------------------------------------- notes

    /** Keeps the notes of a backup (gzipped JSON: books with notes, marks and scaleNotes) by their unique id. */
    private JsonObject notesBackup(User user, byte[] body) throws IOException {
        String text = new String(isGzip(body) ? gunzip(body) : body, StandardCharsets.UTF_8);
        JsonObject root = new JsonParser().parse(text).getAsJsonObject();
        synchronized (user) {
            for (JsonElement e : root.getAsJsonArray("books")) {
                JsonObject book = e.getAsJsonObject();
                String bookId = book.get("bookId").getAsString();
                Map<String, JsonObject> notes = user.notes.get(bookId);
                if (notes == null) {
                    notes = new LinkedHashMap<>();
                    user.notes.put(bookId, notes);
                }
                for (String kind : new String[]{"notes", "marks", "scaleNotes"}) {
                    if (book.has(kind) && book.get(kind).isJsonArray()) {
                        for (JsonElement n : book.getAsJsonArray(kind)) {
                            if (n.isJsonObject() && n.getAsJsonObject().has("unique")) {
                                notes.put(n.getAsJsonObject().get("unique").getAsString(), n.getAsJsonObject());
                            }
                        }
                    }
                }
                if (book.has("bookName")) {
                    user.noteBookNames.put(bookId, book.get("bookName").getAsString());
                }
                user.noteTimes.put(bookId, System.currentTimeMillis());
            }
        }
        return ok();
    }

    /**
     * For each book asked (bookids), the unique and time of each note the user keeps for it, by
     * kind: bookmarks (a position), percent ideas (a percent) and the other notes.
     */
    private JsonObject noteVersions(User user, Map<String, String> params) {
        JsonArray res = new JsonArray();
        synchronized (user) {
            for (String bookId : params.getOrDefault("bookids", "").split(",")) {
                JsonObject book = new JsonObject();
                book.addProperty("bookid", bookId);
                JsonArray marks = new JsonArray();
                JsonArray notes = new JsonArray();
                JsonArray scaleNotes = new JsonArray();
                Map<String, JsonObject> kept = user.notes.getOrDefault(bookId, new HashMap<>());
                for (Map.Entry<String, JsonObject> e : kept.entrySet()) {
                    JsonObject version = new JsonObject();
                    version.addProperty("uniquecheck", e.getKey());
                    version.addProperty("marktime", e.getValue().has("marktime") ? e.getValue().get("marktime").getAsLong() : 0);
                    (e.getValue().has("percent") ? scaleNotes : e.getValue().has("position") ? marks : notes).add(version);
                }
                book.add("bookmarksVerList", marks);
                book.add("booknotesVerList", notes);
                book.add("bookScaleNotesVerList", scaleNotes);
                res.add(book);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0");
        reply.add("res", res);
        return reply;
    }

    /** The books that hold the user's notes, as IdeaSyncManager reads them. */
    private JsonObject noteBooks(User user) {
        JsonArray list = new JsonArray();
        synchronized (user) {
            for (Map.Entry<String, Map<String, JsonObject>> e : user.notes.entrySet()) {
                if (e.getValue().isEmpty()) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("bookId", e.getKey());
                item.addProperty("bookName", user.noteBookNames.get(e.getKey()));
                item.addProperty("updateTime", user.noteTimes.get(e.getKey()));
                item.addProperty("noteCount", e.getValue().size());
                list.add(item);
            }
        }
        JsonObject reply = ok();
        reply.add("body", list);
        return reply;
    }

    // ---------------------------------------------------------------- data

    private JsonObject book(String bid) {
        try {
            return bid == null ? null : books.get(Integer.valueOf(bid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int price(JsonObject chapter) {
        return chapter.has("price") ? chapter.get("price").getAsInt() : 0;
    }

    // ---------------------------------------------------------------- http

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return params.containsKey(name) ? Integer.parseInt(params.get(name).trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headersStart = start + boundary.length() + 2;
            int next = text.indexOf(boundary, headersStart);
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                parts.put(name, text.substring(headersEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
            start = next;
        }
        return parts;
    }

    private static boolean isGzip(byte[] data) {
        return data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return NewsApiServer.readAll(in);
        }
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return zipped.toByteArray();
    }

    /** Makes each chapter list answer so many milliseconds late; 0: at once. */
    public void setChapterListDelay(long millis) {
        chapterListDelayMillis = millis;
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        sendText(exchange, 200, "application/json; charset=utf-8", reply.toString());
    }

    private static void sendHtml(HttpExchange exchange, String html) throws IOException {
        sendText(exchange, 200, "text/html; charset=utf-8", html);
    }

    private static void sendText(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
