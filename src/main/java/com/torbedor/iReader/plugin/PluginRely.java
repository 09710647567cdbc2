package com.torbedor.iReader.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.repair.EventConfig;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.exception.JSONCodeException;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import evsafen.PlayRelationManager;
import pricing.VoiceLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge the reader's modules use to reach their host. The reader was a plug-in loaded by the
 * app; built into the app, each call goes straight to the reader's own classes and to Android.
 */
public class PluginRely {

    /** A store page changed a book's details; the detail screen reloads when it shows again. */
    public static boolean mRefreshBookDetail;

    public interface IPluginHttpListener {
        <T> void onHttpEvent(int event, Object data, Object... args);
    }

    public interface IPluginHttpCacheListener {
        <T> boolean isCacheAvailable(String body, Object... args);
    }

    public interface OnChapterLoadListener {
        void onFinish(int totalPageCount, int totalChapterCount, String bookName, List beans);

        void onError(Exception e);
    }

    public interface OnLoadBookInfoListener {
        void onFinish(int reqType, int albumId, String content);

        void onError(Exception e);
    }

    /**
     * Hears the chapter downloads of audio books (BatchDownloaderManager): each of its events
     * reaches onStateChanged with the event as type, its progress (percent) onProgress as 0..1.
     */
    public interface OnDownloadStateChangedListener {
        int STATE_LOAD = 1;
        int STATE_START = 2;
        int STATE_WAIT = 3;
        int STATE_STOP = 4;
        int STATE_ERROR = 5;
        int STATE_CANCEL_FEE = 6;

        void onStateChanged(String bookId, int type, int chapId);

        void onProgress(String bookId, int type, float progress);

        default void onLoadTasker(int bookId, int chapterId) {
            onStateChanged(String.valueOf(bookId), STATE_LOAD, chapterId);
        }

        default void onStart(int bookId, int chapterId) {
            onStateChanged(String.valueOf(bookId), STATE_START, chapterId);
        }

        default void onWait(int bookId, int chapterId) {
            onStateChanged(String.valueOf(bookId), STATE_WAIT, chapterId);
        }

        default void onStop(int bookId, int chapterId) {
            onStateChanged(String.valueOf(bookId), STATE_STOP, chapterId);
        }

        default void onError(int bookId, int chapterId, Exception e) {
            onStateChanged(String.valueOf(bookId), STATE_ERROR, chapterId);
        }

        default void onCancelFee(int bookId, int chapterId) {
            onStateChanged(String.valueOf(bookId), STATE_CANCEL_FEE, chapterId);
        }

        default void onProgressChanged(int bookId, int chapterId, int percent) {
            onProgress(String.valueOf(bookId), STATE_START, percent / 100f);
        }
    }

    public interface IPluginShelfLongClickListener {
        void onLongClick(int position);
    }

    // ---- context and screen

    public static Context getAppContext() {
        return APP.getAppContext();
    }

    public static String getPackageName() {
        return APP.getPackageName();
    }

    public static void runOnUiThread(Runnable r) {
        IreaderApplication.getInstance().runOnUiThread(r);
    }

    public static void showToast(String text) {
        APP.showToast(text);
    }

    public static void showDialog(String title, String msg, int buttonsId, IDefaultFooterListener listener, Object extra) {
        APP.showDialog(title, msg, buttonsId, listener, extra);
    }

    public static int getColor(int id) {
        return APP.getResources().getColor(id);
    }

    public static int getDimen(int id) {
        return APP.getResources().getDimensionPixelSize(id);
    }

    public static int getDisplayHeight() {
        return DeviceInfor.DisplayHeight();
    }

    public static int getStatusBarHeight() {
        return Util.getStatusBarHeight();
    }

    public static boolean isTransparentStatusBarAble(Activity activity) {
        return activity instanceof ActivityBase && ((ActivityBase) activity).isTransparentStatusBarAble();
    }

    public static boolean inQuickClick() {
        return Util.inQuickClick();
    }

    /** Side swipes of the pager on or off. */
    public static void enableGesture(boolean enable) {
        APP.setEnableScrollToLeft(enable);
        APP.setEnableScrollToRight(enable);
    }

    /** Opens a store page (an url) or a reader page (a route of {@link PluginRouter}). */
    public static void startActivityOrFragmentForResult(Activity activity, String url, Bundle args, int requestCode, boolean newActivity) {
        if (URL.isHttpHttps(url) || url.startsWith("/")) {
            Intent intent = new Intent(activity, ActivityOnline.class);
            intent.putExtra("url", URL.appendURLParam(url));
            if (args != null) {
                intent.putExtras(args);
            }
            activity.startActivityForResult(intent, requestCode);
        } else {
            PluginRouter.startPage(activity, url, args, requestCode, newActivity);
        }
    }

    public static void startBookListDetail(Activity activity, String bookListId) {
        startActivityOrFragmentForResult(activity, URL.URL_MORE_BOOK + bookListId, null, 0, true);
    }

    // ---- account

    public static String getUserName() {
        return Account.getInstance().getUserName();
    }

    public static boolean isLoginSuccess() {
        return Account.getInstance().isLoggedIn();
    }

    public static void login(Activity activity) {
        LoginHelper.launchLogin(activity);
    }

    /** Adds the user, session, time and their signature to request parameters. */
    public static void addUserSignParam(Map<String, String> params) {
        MineRely.buildSignMap(params);
    }

    // ---- settings and switches

    public static boolean getSPBoolean(String key, boolean def) {
        return SPHelper.getInstance().getBoolean(key, def);
    }

    public static void setSPBoolean(String key, boolean value) {
        SPHelper.getInstance().setBoolean(key, value);
    }

    public static String getSPString(String key, String def) {
        return SPHelper.getInstance().getString(key, def);
    }

    public static void setSPString(String key, String value) {
        SPHelper.getInstance().setString(key, value);
    }

    /** The store's switches, as its init answer stored them; off until it sends them. */
    public static boolean getUGCSwitch() {
        return getSPBoolean("switch_ugc", false);
    }

    public static boolean getVipSwitch() {
        return getSPBoolean("switch_vip", false);
    }

    public static boolean getAccountSwitch() {
        return getSPBoolean("switch_account", false);
    }

    public static boolean getActionDispatchSwitch() {
        return getSPBoolean("switch_action_dispatch", false);
    }

    public static boolean enableVoice() {
        return getSPBoolean("switch_voice", false);
    }

    // ---- network

    public static int getNetType() {
        return Device.getNetType();
    }

    public static String getCacheDir() {
        return PATH.getCacheDir();
    }

    public static String appendURLParam(String url) {
        return URL.appendURLParam(url);
    }

    /**
     * A store answer {"code": 0, "body": {...}} gives its body as clazz, a stored object itself;
     * another code throws JSONCodeException, text that is no JSON object JSONException.
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) throws JSONCodeException, JSONException {
        if (json == null) {
            throw new JSONException("no answer");
        }
        JSONObject obj = new JSONObject(json);
        if (obj.has("code")) {
            int code = obj.optInt("code", -1);
            if (code != 0) {
                throw new JSONCodeException(code, obj.optString("msg"));
            }
            Object body = obj.opt("body");
            if (body != null) {
                return JSON.parseObject(body.toString(), clazz);
            }
        }
        return JSON.parseObject(json, clazz);
    }

    /** GET with a cache mode of {@link HttpRequest.RequestCacheMode}. */
    public static HttpRequest getUrlString(int cacheMode, String url, IPluginHttpListener listener, IPluginHttpCacheListener cacheListener) {
        HttpRequest request = request(listener, cacheListener);
        request.load(url, cacheMode, 0);
        return request;
    }

    /** GET, from the cache first when useCache. */
    public static HttpRequest getUrlString(boolean useCache, String url, IPluginHttpListener listener, IPluginHttpCacheListener cacheListener) {
        return getUrlString((useCache ? HttpRequest.RequestCacheMode.CACHE_ELSE_NET : HttpRequest.RequestCacheMode.NET_ONLY).getValue(),
                url, listener, cacheListener);
    }

    /** POSTs body to url. */
    public static HttpRequest postUrlString(boolean useCache, String url, IPluginHttpListener listener, IPluginHttpCacheListener cacheListener, String body) {
        HttpRequest request = request(listener, cacheListener);
        request.post(url, body);
        return request;
    }

    private static HttpRequest request(final IPluginHttpListener listener, final IPluginHttpCacheListener cacheListener) {
        HttpRequest request = new HttpRequest();
        if (listener != null) {
            request.setListener(new HttpEventListener() {
                @Override
                public void onHttpEvent(HttpEvent event, final int type, final Object data) {
                    // the callers update their views: they hear on the main thread
                    IreaderApplication.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHttpEvent(type, data);
                        }
                    });
                }
            });
        }
        if (cacheListener != null) {
            request.setCacheCallback(new com.torbedor.net.CacheCallback() {
                @Override
                public boolean isCacheAvailable(String body) {
                    return cacheListener.isCacheAvailable(body);
                }
            });
        }
        return request;
    }

    // ---- events

    public static void clickEvent(Map<String, String> params, boolean flushDirectly, EventConfig config) {
        BEvent.clickEvent(params, flushDirectly, config);
    }

    // ---- audio books

    public static void setPlaylist(List list, String bookName) {
        VoicePlayerManager.getInstance().setChapters(list, bookName);
    }

    public static void play(int bookId, String bookName, int chapterId, String chapterName, int type) {
        VoicePlayerManager.getInstance().play(bookId, chapterId, type);
    }

    /** The chapter playing now as a bundle (mBookId, mChapterId, mType, ...), or null. */
    public static Bundle getCurPlayTaskerClub() {
        ChapterBean chapter = VoicePlayerManager.getInstance().getCurrentChapter();
        if (chapter == null) {
            return null;
        }
        Bundle b = new Bundle();
        b.putInt("mBookId", chapter.mBookId);
        b.putInt("mChapterId", chapter.mChapterId);
        b.putInt("mType", chapter.mType);
        b.putString("mBookName", chapter.mBookName);
        b.putString("mChapterName", chapter.mChapterName);
        return b;
    }

    /** Puts an audio album on the shelf: info holds type (26/27), albumId, albumName, player, pic. */
    public static void add2Bookshelf(HashMap<String, String> info) {
        try {
            VoiceLoader.saveAlbumAsBook(Integer.parseInt(info.get("type")), info);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /** Puts a store book on the shelf, unless it is there; its file comes with its first download. */
    public static void addToBookShelf(int bookId) {
        if (bookId <= 0 || DBAdapter.getInstance().queryBookIDIsExist(bookId)) {
            return;
        }
        BookItem item = new BookItem();
        item.mBookID = bookId;
        item.mName = "";
        item.mFile = UUID.randomUUID().toString();
        item.mReadTime = System.currentTimeMillis();
        DBAdapter.getInstance().insertBook(item);
    }

    /** Asks (and keeps) which audio edition a book has, before the book opens. */
    public static void fetchSameAudioInfo(String bookId) {
        try {
            PlayRelationManager.getInstance().fetchRelation(Integer.parseInt(bookId), PlayRelationManager.TYPE_LISTEN,
                    PlayRelationManager.TYPE_READ, null);
        } catch (NumberFormatException e) {
            LOG.e(e);
        }
    }

    /** Whether the user set the album to buy its next chapters by itself: 1 yes, 0 no. */
    public static int getAutoOrderSign(int albumId) {
        return getSPBoolean("auto_order_" + albumId, false) ? 1 : 0;
    }
}
