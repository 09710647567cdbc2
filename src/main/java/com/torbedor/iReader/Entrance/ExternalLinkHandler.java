/*
 * Turns incoming scheme links into reader actions. Scheme URIs carry a Base64-encoded JSON body
 * whose Action reads a book, starts a download, opens an online page or adds a book to the
 * bookshelf; hybrid author-login links open the login screen instead. A download command either
 * fetches its book data over HTTP first, with DownloadHttpListener feeding the response back into
 * startDownload, or goes straight to startDownload. startDownload builds a DownloadRequest and,
 * when the book already exists, asks through a dialog whose DeleteBookListener clears the old copy
 * before downloadBook runs. Static fields hold a pending author login and a pending shared book id
 * between calls.
 */
package com.torbedor.iReader.Entrance;

import download.BookDownloadManager;
import download.ChapterDownloadManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.AccountEntrySource;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.core.valviVio.bean.BookCatalog;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookFormatUtil;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Handles URIs arriving via the androidzhangyueireader:// and zhangyueireader://
 * URI schemes, as well as hybrid author login links.
 */
public class ExternalLinkHandler {

    public static final String SCHEME_ANDROID = "androidzhangyueireader";
    public static final String SCHEME_TORBEDOR = "zhangyueireader";
    public static final String SCHEME_HYBRID = "hybrid";

    /**
     * Set when an author/login hybrid link starts the login screen; the accessors below let other
     * code read or reset it.
     */
    private static boolean authorLoginPending = false;
    /**
     * Id of the book most recently added by an addBookShelf action, with 0 meaning none;
     * reportShareJoinEvent consumes it.
     */
    public static int pendingShareBookId = 0;

    /**
     * Fields that startDownload collects from a download command and carries through the
     * existing-book dialog to downloadBook.
     */
    static class DownloadRequest {
        public int fileId;
        public String fileName;
        public String downloadUrl;
        public boolean isChapPack;
        /**
         * True only when the book path has neither a database record nor a file; downloadBook then
         * sends message 8005 after queuing the task.
         */
        public boolean isNewDownload;
        /**
         * For chapter packs, this value becomes the fee info's start index.
         */
        public int chapterId;
        public boolean drmAuth;
        public int bookVersion;
        public BookCatalog bookCatalog;

        private DownloadRequest() {}
    }

    public static boolean getAuthorLoginPending() {
        return authorLoginPending;
    }

    public static void setAuthorLoginPending(boolean value) {
        authorLoginPending = value;
    }

    /**
     * Handles androidzhangyueireader:// URIs from WeChat.
     */
    public static void handleAndroidScheme(Intent intent) {
        try {
            Uri uri = intent.getData();
            String schema = intent.getScheme();
            if (!TextUtils.isEmpty(schema) && schema.equalsIgnoreCase(SCHEME_ANDROID)) {
                // Strips "<scheme>://" so that only the Base64 payload is decoded.
                String content = uri.toString().substring(schema.length() + "://".length());
                byte[] b = Base64.decode(content, Base64.DEFAULT);
                String body = new String(b);
                if (!TextUtils.isEmpty(body)) {
                    // The decoded body must be a JSON object with an Action string and a Data
                    // object; parse errors fall into the catch below and are only logged.
                    JSONObject obj = new JSONObject(body);
                    String action = obj.optString("Action", "");
                    JSONObject jdata = obj.optJSONObject("Data");

                    // Actions are matched case-insensitively, and an unknown action does nothing
                    // here.
                    if (action.equalsIgnoreCase("weixin_read")) {
                        APP.isWeixinOpen = true;
                        downloadWeixinBook(jdata);
                    } else if (action.equalsIgnoreCase("weixin_download")) {
                        handleDownloadCommand(jdata);
                    } else if (action.equalsIgnoreCase("weixin_online")) {
                        openOnlineUrl(jdata);
                    }
                }
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /**
     * Handles zhangyueireader:// and hybrid URIs.
     * If customWebView is non-null, routes the decoded data through that WebView's JavascriptAction.
     * Otherwise handles the decoded action directly, falling back to a new JavascriptAction.
     */
    public static void handleIntent(CustomWebView customWebView, Intent intent, Object... args) {
        try {
            Uri uri = intent.getData();
            String schema = intent.getScheme();
            String uriStr = uri.toString();

            // A missing scheme, or any scheme other than the reader scheme, is checked only for an
            // author-login hybrid path and is otherwise ignored.
            if (TextUtils.isEmpty(schema) || !schema.equalsIgnoreCase(SCHEME_TORBEDOR)) {
                // hybrid URLs (hybrid/author/login)
                if (uriStr.toLowerCase().contains(SCHEME_HYBRID)) {
                    int start = uriStr.indexOf(SCHEME_HYBRID) + SCHEME_HYBRID.length() + 1;
                    int end = uriStr.indexOf("?");
                    if (end < 0) {
                        end = uriStr.length();
                    }
                    if (TextUtils.equals(uriStr.substring(start, end), "author/login")) {
                        authorLoginPending = true;
                        startLoginActivity(customWebView, uriStr, args);
                    }
                }
                return;
            }

            // Strips "<scheme>://" and decodes the rest as Base64 JSON.
            String content = uriStr.substring(schema.length() + "://".length());
            byte[] b = Base64.decode(content, Base64.DEFAULT);
            String json = new String(b);

            if (StringUtil.isEmpty(json)) {
                return;
            }

            JSONObject obj = new JSONObject(json);
            // Data is read as a string that holds a second, nested JSON document.
            String data = obj.optString("Data");

            // Without a WebView, the nested document is unpacked here: its Action picks the
            // handler and its Data object is the argument.
            if (customWebView == null) {
                obj = new JSONObject(data);
                String action = obj.optString("Action", "");
                JSONObject jdata = obj.optJSONObject("Data");

                if (action.equalsIgnoreCase("weixin_read")) {
                    APP.isWeixinOpen = true;
                    downloadWeixinBook(jdata);
                } else if (action.equalsIgnoreCase("weixin_download")) {
                    handleDownloadCommand(jdata);
                } else if (action.equalsIgnoreCase("weixin_online")) {
                    String wxUrl = jdata.optString("url", "");
                    openOnlineUrl(jdata);
                } else if ("addBookShelf".equalsIgnoreCase(action)) {
                    int bookId = jdata.optInt("BookId", 0);
                    int bookType = jdata.optInt("BookType");
                    String albumName = jdata.optString("BookName");
                    if (bookId > 0) {
                        // Types 26 and 27 are added as albums through a map of type, id and name;
                        // every other type is added by book id.
                        if (bookType == 27 || bookType == 26) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", String.valueOf(bookType));
                            map.put("albumId", String.valueOf(bookId));
                            map.put("albumName", albumName);
                            PluginRely.add2Bookshelf(map);
                        } else {
                            PluginRely.addToBookShelf(bookId);
                        }
                        // Stored so that a later reportShareJoinEvent call for the same id logs a
                        // share join.
                        pendingShareBookId = bookId;
                    }
                } else {
                    // Any other action is handed, as the whole nested string, to a new
                    // JavascriptAction.
                    new JavascriptAction().do_command(data);
                }
            } else {
                // With a WebView, every action goes through that view's JavascriptAction,
                // including the ones handled above.
                customWebView.getJavascriptAction().do_command(data);
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /**
     * Reports a share_join event if the given bookId matches a pending share.
     */
    public static void reportShareJoinEvent(int bookId, String bookName) {
        // Resetting the id to 0 afterwards means each pending share is reported at most once.
        if (pendingShareBookId > 0 && bookId == pendingShareBookId) {
            EventMapData data = new EventMapData();
            data.page_type = "bookshelf";
            data.page_name = "\u4e66\u67b6";
            data.cli_res_type = "share_join";
            data.cli_res_id = String.valueOf(pendingShareBookId);
            data.cli_res_name = bookName;
            Util.clickEvent(data);
            pendingShareBookId = 0;
        }
    }

    private static void startLoginActivity(CustomWebView customWebView, String url, Object... args) {
        Activity ctx = null;
        // Uses the WebView's own activity when it has one, otherwise the current activity; an
        // activity hosted inside a parent is replaced by that parent, which then starts the login
        // screen.
        if (customWebView != null && customWebView.getContext() instanceof Activity) {
            ctx = (Activity) customWebView.getContext();
        } else {
            ctx = APP.getCurrActivity();
        }
        if (ctx.getParent() != null) {
            ctx = ctx.getParent();
        }
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("data", url);
        // With no extra args the source is JSAuthor, ORDER as the first arg gives ORDER, and any
        // other first arg leaves LauncherBy unset.
        if (args == null || args.length < 1) {
            AccountEntrySource source = AccountEntrySource.JSAuthor;
            intent.putExtra("LauncherBy", source);
        } else if (args[0] == AccountEntrySource.ORDER) {
            AccountEntrySource source = AccountEntrySource.ORDER;
            intent.putExtra("LauncherBy", source);
        }
        // The result of the login screen is delivered to ctx under request code 8451.
        ctx.startActivityForResult(intent, 8451);
        Util.overridePendingTransition(ctx,
                R.anim.push_bottom_in,
                R.anim.options_panel_out);
    }

    /**
     * Opens or downloads the book described by a weixin_read payload. A path already marked
     * downloaded only shows a tip, and an existing file is opened at the chapter. Otherwise Type 2
     * starts a chapter download and Type 1 starts a whole-book download that carries catalog
     * resource info.
     */
    private static void downloadWeixinBook(JSONObject jsonObject) {
        try {
            String fileName = jsonObject.optString("FileName", "");
            fileName = Util.getLegalFileName(fileName);
            String bookPath = PATH.getBookDir() + fileName;
            int fileId = jsonObject.optInt("FileId");
            String downloadUrl = jsonObject.optString("DownloadURL");
            int chapterId = -1;
            int bookVersion = jsonObject.optInt("Version");
            // getDrmAuth defaults to true when it is absent.
            boolean drmAuth = jsonObject.optBoolean("getDrmAuth", true);

            // Type defaults to 2 when it is missing.
            int bookType = jsonObject.optInt("Type", 2);
            if (bookType == 2) {
                // Converts ChapterId to a zero-based index: ChapterId 3 becomes 2, and a missing
                // ChapterId gives -1. For other types, chapterId stays -1.
                chapterId = jsonObject.optInt("ChapterId", 0) - 1;
            }

            String resourceName = "";
            int resourceId = 0;
            int resourceType = 0;
            int resourceVersion = 0;
            // The resource fields stay empty or 0 unless both bookCatalog and its data object are
            // present; orderId is stored as the resource version.
            JSONObject bookCatalogJson = jsonObject.optJSONObject("bookCatalog");
            if (bookCatalogJson != null) {
                JSONObject dataJson = bookCatalogJson.optJSONObject("data");
                resourceType = bookCatalogJson.optInt("type");
                if (dataJson != null) {
                    resourceName = dataJson.optString("genreName");
                    resourceId = dataJson.optInt("genreId");
                    resourceVersion = dataJson.optInt("orderId");
                }
            }

            if (BookDownloadManager.getInstance().isDownloaded(bookPath)) {
                APP.showToast(APP.getString(R.string.book_download_complete_tip));
            } else {
                // A file that also has an open-failure marker is treated as broken: the file and
                // its cache are deleted so the branch below downloads it again.
                if (FILE.isExist(bookPath)
                        && FILE.isExist(PATH.getBookNameCheckOpenFail(bookPath))) {
                    FILE.delete(PATH.getBookCachePathNamePostfix(bookPath));
                    FILE.delete(bookPath);
                }
                if (FILE.isExist(bookPath)) {
                    ChapterDownloadManager.openChapter(bookPath, chapterId, true);
                } else {
                    // Storage is checked only on the download path, before any task is queued.
                    if (!BookPathUtil.isSdcardReady()) {
                        APP.showToast(APP.getString(R.string.tip_sdcard_error));
                        return;
                    }
                    if (!BookPathUtil.hasEnoughSpace()) {
                        APP.showToast(APP.getString(R.string.storage_not_min_freeSpcae));
                        return;
                    }
                    switch (bookType) {
                        case 2: {
                            // When the book is not chapter based at this chapter, it is opened
                            // directly and no chapter download starts.
                            if (!BookFormatUtil.isChapterBased(bookPath, chapterId)) {
                                ChapterDownloadManager.openChapter(bookPath, chapterId, false);
                                return;
                            }
                            String chapterPathName = PATH.getChapPathName(fileId, chapterId);
                            if (ChapterDownloadManager.getInstance().isDownloaded(chapterPathName)) {
                                APP.showToast(R.string.book_download_complete_tip);
                                return;
                            }
                            // addTask returns the chapter book path, which the progress dialog
                            // then tracks.
                            String chapterBookPath = ChapterDownloadManager.getInstance().addTask(
                                    fileId, chapterId, bookPath, "", downloadUrl);
                            ChapterDownloadManager.showProgress(
                                    APP.getString(R.string.opening_tip), chapterBookPath);
                        }
                        break;
                        case 1: {
                            HashMap<String, Object> extraResLoadInfo = new HashMap<>();
                            extraResLoadInfo.put("getDRMAuth", drmAuth);
                            extraResLoadInfo.put("bookVersion", bookVersion);
                            extraResLoadInfo.put("resourceName", resourceName);
                            extraResLoadInfo.put("resourceId", resourceId);
                            extraResLoadInfo.put("resourceType", resourceType);
                            extraResLoadInfo.put("resourceVersion", resourceVersion);
                            // The progress dialog is shown only while the returned path is
                            // downloading or queued.
                            String path = BookDownloadManager.getInstance().addTask(
                                    fileId, bookPath, 0, "", downloadUrl, extraResLoadInfo);
                            if (BookDownloadManager.getInstance().isDownloading(path)
                                    || BookDownloadManager.getInstance().isQueued(path)) {
                                BookDownloadManager.showProgress(
                                        APP.getString(R.string.opening_tip), bookPath);
                            }
                        }
                        break;
                        // Other types do nothing after the storage checks.
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /**
     * A payload with a Command object is resolved over HTTP: its Data.URL is requested under a
     * cancellable progress dialog, and DownloadHttpListener passes the response to startDownload.
     * Without Command, the payload itself is the book data. An empty URL does nothing, and any
     * exception shows the failure toast.
     */
    private static void handleDownloadCommand(JSONObject jdata) {
        try {
            JSONObject command = jdata.optJSONObject("Command");
            if (command != null) {
                JSONObject data = command.optJSONObject("Data");
                if (data != null) {
                    String url = data.optString("URL");
                    if (!StringUtil.isEmpty(url)) {
                        HttpRequest request = new HttpRequest();
                        HttpEventListener listener = new DownloadHttpListener();
                        request.setListener(listener);
                        // The command URL goes through URL.appendURLParamNoSign, while the book
                        // download URL later goes through URL.appendURLParam.
                        request.setUrl(URL.appendURLParamNoSign(url));
                        APP.showProgressDialog(
                                APP.getString(R.string.dealing_tip),
                                new DownloadCancelListener(request));
                        request.execute();
                    }
                }
            } else {
                startDownload(jdata.toString(), false);
            }
        } catch (Exception e) {
            showDownloadFailed();
        }
    }

    /**
     * Parses book data into a DownloadRequest and chooses the download path. With fromHttpResponse
     * the fields sit under a top-level Data object; otherwise the string is the fields object
     * itself.
     */
    static void startDownload(String jsonStr, boolean fromHttpResponse) {
        try {
            JSONObject jsonObject = null;
            if (fromHttpResponse) {
                JSONObject root = new JSONObject(jsonStr);
                jsonObject = root.optJSONObject("Data");
            } else {
                jsonObject = new JSONObject(jsonStr);
            }

            DownloadRequest request = new DownloadRequest();
            // FileId is read as a string and then parsed, so a missing or non-numeric value
            // throws; the catch turns that into the failure toast.
            request.fileId = Integer.valueOf(jsonObject.optString("FileId"));
            request.fileName = Util.getLegalFileName(jsonObject.optString("FileName"));
            request.downloadUrl = jsonObject.optString("DownloadURL");
            request.chapterId = jsonObject.optInt("ChapterId");
            request.bookVersion = jsonObject.optInt("Version");
            request.drmAuth = jsonObject.optBoolean("getDrmAuth", true);

            // Without a download URL, nothing is queued.
            if (StringUtil.isEmpty(request.downloadUrl)) {
                showDownloadFailed();
                return;
            }

            request.isChapPack = false;
            int type = jsonObject.optInt("Type");
            // bookCatalog arrives as a nested JSON string; the code below also handles a null
            // catalog.
            request.bookCatalog = JSON.parseObject(
                    jsonObject.optString("bookCatalog"), BookCatalog.class);

            if (request.bookCatalog != null) {
                // Custom-open catalog types create the book from the file id, hide the progress
                // dialog, send message 10110 and stop, with no download.
                if (CartoonBookUtil.isCustomOpenType(request.bookCatalog.type)) {
                    CartoonBookUtil.getOrCreateBook(String.valueOf(request.fileId), 1, 1);
                    APP.hideProgressDialog();
                    APP.sendEmptyMessage(10110);
                    return;
                }
                // A chapter pack needs catalog bookType 1 and Type 2 or 5. For example, bookType 1
                // with Type 5 is a pack, but bookType 1 with Type 1 is not.
                request.isChapPack = (request.bookCatalog.bookType == 1
                        && (type == 2 || type == 5));
            }

            request.isNewDownload = false;
            // Chapter packs skip the existing-book checks and always download.
            if (request.isChapPack) {
                downloadBook(request);
            } else {
                String bookPath = PATH.getBookDir() + request.fileName;
                BookItem book = DBAdapter.getInstance().queryBook(bookPath);
                if (book != null) {
                    // With mDownStatus 0 the user is asked before a shelf book is replaced; any
                    // other status downloads at once.
                    if (book.mDownStatus == 0) {
                        showExistingBookDialog(true, book.mID, request);
                    } else {
                        downloadBook(request);
                    }
                } else if (FILE.isExist(bookPath)) {
                    // A file with no database record also prompts, with bookId -1 because there is
                    // no shelf entry.
                    showExistingBookDialog(false, -1, request);
                } else {
                    request.isNewDownload = true;
                    downloadBook(request);
                }
            }
        } catch (Exception e) {
            LOG.e(e);
            showDownloadFailed();
        }
    }

    /**
     * Opens the payload's url, after URL.appendURLParamNoSign, as an online page; an empty or
     * missing url does nothing.
     */
    private static void openOnlineUrl(JSONObject jdata) {
        String url = jdata.optString("url", "");
        if (!TextUtils.isEmpty(url)) {
            OnlineLauncher.openOnlineWithRightStr(URL.appendURLParamNoSign(url), "");
        }
    }

    /**
     * Hides any progress dialog and asks whether to replace the existing copy. The message differs
     * for shelf books and for bare local files. Only the right-hand button continues, because
     * DeleteBookListener ignores every other event.
     */
    private static void showExistingBookDialog(boolean existInShelf, long bookId,
                                                DownloadRequest request) {
        APP.hideProgressDialog();
        String msg = existInShelf
                ? APP.getString(R.string.weixin_has_in_bookshelf_tip)
                : APP.getString(R.string.weixin_has_in_local_tip);
        APP.showDialog(
                APP.getString(R.string.add_book),
                msg,
                R.array.alert_btn_d,
                new DeleteBookListener(bookId, request),
                null);
    }

    static void downloadBook(DownloadRequest request) {
        // fileName must contain a dot: "novel.epub" gives "novel", which is used in toasts and as
        // the chapter pack's display name.
        String bookNameNoExten = request.fileName
                .substring(0, request.fileName.lastIndexOf("."));

        if (request.isChapPack) {
            ChapPackFeeInfo chapPackInfo = new ChapPackFeeInfo();
            chapPackInfo.bookName = request.fileName;
            chapPackInfo.bookId = request.fileId;
            chapPackInfo.startIndex = request.chapterId;
            chapPackInfo.downloadURL = request.downloadUrl;

            // Chapter packs run on the application's executor through ChapPackDownloadRunnable;
            // this branch does not hide the progress dialog.
            IreaderApplication.getInstance().execute(
                    new ChapPackDownloadRunnable(request, chapPackInfo, bookNameNoExten));
        } else {
            APP.hideProgressDialog();
            String bookPath = PATH.getBookDir() + request.fileName;
            // A path the manager already reports as downloaded is resumed unless it is currently
            // downloading, and no new task is added.
            if (BookDownloadManager.getInstance().isDownloaded(bookPath)) {
                if (!BookDownloadManager.getInstance().isDownloading(bookPath)) {
                    BookDownloadManager.getInstance().resumeTask(bookPath);
                }
            } else {
                HashMap<String, Object> extraResLoadInfo = new HashMap<>();
                extraResLoadInfo.put("getDRMAuth", request.drmAuth);
                extraResLoadInfo.put("bookVersion", request.bookVersion);
                // Catalog resource info is attached only when both the catalog and its
                // catalogResInfo exist; the resource type comes from the catalog's type.
                if (request.bookCatalog != null && request.bookCatalog.catalogResInfo != null) {
                    extraResLoadInfo.put("resourceName", request.bookCatalog.catalogResInfo.resourceName);
                    extraResLoadInfo.put("resourceId", request.bookCatalog.catalogResInfo.resourceId);
                    extraResLoadInfo.put("resourceType", request.bookCatalog.type);
                    extraResLoadInfo.put("resourceVersion", request.bookCatalog.catalogResInfo.resourceVersion);
                }
                BookDownloadManager.getInstance().addTask(
                        request.fileId, bookPath, 0, "",
                        URL.appendURLParam(request.downloadUrl), extraResLoadInfo);
                if (request.isNewDownload) {
                    Message msg = new Message();
                    msg.what = 8005;
                    APP.sendMessage(msg);
                }
            }
            APP.showToast(bookNameNoExten + APP.getString(R.string.book_download_complete_tip));
        }
    }

    /**
     * Shared failure path: hides any progress dialog before the toast, so a pending dialog does
     * not stay on screen.
     */
    static void showDownloadFailed() {
        APP.hideProgressDialog();
        APP.showToast(APP.getString(R.string.download_fail));
    }
}
