package autobuy;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import org.json.JSONObject;

import java.util.HashMap;

import app.download2.OrderHandler;

/**
 * The reader's auto-buy state: the per-book auto-buy and warn switches (kept in {@link SPHelper}),
 * and the result of the last fee order (download URL, book file, resource info), which the reader
 * picks up when it comes back from the fee page.
 */
public class AutoBuySettings {

    private static final String KEY_AUTO_BUY = "auto_buy_";
    private static final String KEY_PROMPT = "auto_buy_prompt_";
    private static final String KEY_WARN = "auto_buy_warn_";

    private static AutoBuySettings sInstance;

    private final HashMap<Integer, Boolean> mAutoBuy = new HashMap<Integer, Boolean>();
    private final HashMap<Integer, Boolean> mWarn = new HashMap<Integer, Boolean>();
    private final HashMap<String, HttpRequest> mRequests = new HashMap<String, HttpRequest>();

    private boolean mHasResult;
    private boolean mIsAutoBuy;
    private boolean mDownloadChanged;
    private int mFileId;
    private String mBookFile;
    private String mDownloadUrl;
    private String mFileUrl;
    private HashMap<String, Object> mResourceInfo;

    private AutoBuySettings() {
    }

    public static synchronized AutoBuySettings getInstance() {
        if (sInstance == null) {
            sInstance = new AutoBuySettings();
        }
        return sInstance;
    }

    public static boolean isAutoBuy(int bookId) {
        AutoBuySettings settings = getInstance();
        synchronized (settings) {
            Boolean on = settings.mAutoBuy.get(bookId);
            if (on == null) {
                on = SPHelper.getInstance().getBoolean(KEY_AUTO_BUY + bookId, false);
                settings.mAutoBuy.put(bookId, on);
            }
            return on;
        }
    }

    public static void setAutoBuy(int bookId, boolean autoBuy) {
        getInstance().setAutoBuyEnabled(bookId, autoBuy);
    }

    /** Chapters bought with auto-buy on are kept (save_assets=1 in the fee URLs). */
    public static boolean isSaveAssets(int bookId) {
        return isAutoBuy(bookId);
    }

    public static void setAutoBuyPromptShown(int bookId, boolean shown) {
        SPHelper.getInstance().setBoolean(KEY_PROMPT + bookId, shown);
    }

    public static boolean isAutoBuyPromptShown(int bookId) {
        return SPHelper.getInstance().getBoolean(KEY_PROMPT + bookId, false);
    }

    public static void setWarnFlag(int albumId, boolean warn) {
        getInstance().setWarn(albumId, warn);
        getInstance().saveWarn(albumId, warn);
    }

    public synchronized void setAutoBuyEnabled(int bookId, boolean autoBuy) {
        mAutoBuy.put(bookId, autoBuy);
        mIsAutoBuy = autoBuy;
    }

    public synchronized void setWarn(int bookId, boolean warn) {
        mWarn.put(bookId, warn);
    }

    public synchronized boolean isWarn(int bookId) {
        Boolean warn = mWarn.get(bookId);
        return warn != null ? warn : SPHelper.getInstance().getBoolean(KEY_WARN + bookId, true);
    }

    public void saveWarn(int bookId, boolean warn) {
        SPHelper.getInstance().setBoolean(KEY_WARN + bookId, warn);
    }

    public void setWarnState(int fileId, boolean warn) {
        setWarn(fileId, warn);
        saveWarn(fileId, warn);
    }

    /** Writes the auto-buy switches changed in memory. */
    public synchronized void save() {
        for (Integer bookId : mAutoBuy.keySet()) {
            SPHelper.getInstance().setBoolean(KEY_AUTO_BUY + bookId, mAutoBuy.get(bookId));
        }
    }

    public synchronized void setDownloadUrl(String url) {
        mDownloadUrl = url;
        mHasResult = true;
    }

    public synchronized String getDownloadUrl() {
        return mDownloadUrl;
    }

    /** An ordered chapter changes the book's file: the reader reloads it on its return. */
    public synchronized void saveDownloadInfo(int fileId, String filePath, String url) {
        mFileId = fileId;
        mBookFile = filePath;
        mFileUrl = url;
        mDownloadChanged = true;
        mHasResult = true;
        mIsAutoBuy = isAutoBuy(fileId);
    }

    public synchronized void setResourceInfo(HashMap<String, Object> resource) {
        mResourceInfo = resource;
    }

    public synchronized HashMap<String, Object> getResourceInfo() {
        return mResourceInfo;
    }

    public synchronized boolean hasResult() {
        return mHasResult;
    }

    public synchronized boolean isAutoBuy() {
        return mIsAutoBuy;
    }

    public synchronized boolean isDownloadChanged() {
        return mDownloadChanged;
    }

    public synchronized String getBookFile() {
        return mBookFile;
    }

    public synchronized String getFileUrl() {
        return mFileUrl;
    }

    public synchronized int getFileId() {
        return mFileId;
    }

    /** Drops the result but keeps the book file, which the reader opens again. */
    public synchronized void resetForReopen() {
        mHasResult = false;
        mDownloadChanged = false;
        mDownloadUrl = null;
        mResourceInfo = null;
    }

    public synchronized void reset() {
        resetForReopen();
        mIsAutoBuy = false;
        mFileId = 0;
        mBookFile = null;
        mFileUrl = null;
    }

    /** The fee URLs carry the ordered resource, when there is one. */
    public synchronized String getUrlParam() {
        if (mResourceInfo == null || mResourceInfo.get("resourceId") == null) {
            return "";
        }
        return "&resourceId=" + mResourceInfo.get("resourceId") + "&resourceType=" + mResourceInfo.get("resourceType");
    }

    /**
     * Asks the fee URL for the page at key; the order it answers goes through
     * {@link OrderHandler#processOrder}. A later request for the same key replaces the pending one.
     */
    public void request(String url, final String key, int priority) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        cancel(key);
        final HttpRequest request = new HttpRequest();
        request.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                if (type != HttpEvent.EVENT_ON_ERROR && type != HttpEvent.EVENT_ON_FINISH) {
                    return;
                }
                synchronized (mRequests) {
                    if (mRequests.get(key) != request) {
                        return;
                    }
                    mRequests.remove(key);
                }
                if (type == HttpEvent.EVENT_ON_FINISH && data != null) {
                    try {
                        new OrderHandler().processOrder(new JSONObject(String.valueOf(data)));
                    } catch (Exception e) {
                        LOG.e(e);
                    }
                }
            }
        });
        synchronized (mRequests) {
            mRequests.put(key, request);
        }
        request.load(url);
    }

    public void cancel(String key) {
        HttpRequest request;
        synchronized (mRequests) {
            request = mRequests.remove(key);
        }
        if (request != null) {
            request.cancel();
        }
    }
}
