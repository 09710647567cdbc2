package app.fee;

import android.os.Bundle;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import callback.ResultCallback;

/**
 * The audio books' fee requests: each request is a PurchaseTask held under its key while its fee
 * query (FeeQueryTask) runs in the background; the query ends it with a media address and token
 * (success), an error, an order to pay (the fee page, a dialog, or kept in jumpBundle for later)
 * or a sign-in. The task's callback hears the end on the main thread.
 */
public class FeeManager {

    private static final FeeManager INSTANCE = new FeeManager();

    private final LinkedHashMap<String, PurchaseTask> tasks = new LinkedHashMap<String, PurchaseTask>();
    /** Whether the app is in front; an order found in the background is kept in jumpBundle. */
    public boolean foreground = true;
    /** An order page to open later ("function" jumpOrder, key, orderURL, feeInfo, chapterId). */
    public Bundle jumpBundle;
    /** The caching task running now (one at a time). */
    private String cachingKey;

    public static FeeManager getInstance() {
        return INSTANCE;
    }

    /** Starts (or joins) the fee request of the chapters; the task is handed back. */
    public PurchaseTask requestFee(int reqType, int albumId, ArrayList<Integer> chapterIds, String fromType, int status,
                                   boolean batch, int mediaType, ResultCallback<PlaybackParams2> callback) {
        PurchaseTask task = new PurchaseTask(reqType, batch, albumId, chapterIds, fromType, status, callback);
        synchronized (tasks) {
            PurchaseTask running = tasks.get(task.key);
            if (running != null && !running.cancelled) {
                if (callback != null) {
                    running.callback = callback;
                }
                return running;
            }
            if (status == PurchaseTask.TYPE_CACHE) {
                // one chapter is cached at a time: a cache request during a run is dropped
                if (cachingKey != null) {
                    return task;
                }
                cachingKey = task.key;
            }
            tasks.put(task.key, task);
        }
        IreaderApplication.getInstance().execute(new FeeQueryTask(task));
        return task;
    }

    /**
     * The play address of a chapter (play type 1, or 2 for free play); the next chapter's address
     * is fetched after it, to be cached.
     */
    public PurchaseTask requestPlayFee(int reqType, int bookId, int chapterId, String fromType, int playType, int nextId,
                                       ResultCallback<PlaybackParams2> callback) {
        ArrayList<Integer> chapters = new ArrayList<Integer>();
        chapters.add(chapterId);
        int status = callback instanceof ActionHandler2 ? PurchaseTask.TYPE_PLAY_CLUB
                : (playType == 2 ? PurchaseTask.TYPE_PLAY_TRIAL : PurchaseTask.TYPE_PLAY);
        PurchaseTask task = requestFee(reqType, bookId, chapters, fromType, status, false, 0, callback);
        if (nextId > 0) {
            ArrayList<Integer> next = new ArrayList<Integer>();
            next.add(nextId);
            requestFee(reqType, bookId, next, fromType, PurchaseTask.TYPE_CACHE, false, 0, null);
        }
        return task;
    }

    /** A chapter's play task was loaded: its address is fetched ahead, to be cached. */
    public void startFee(int bookId, int chapterId) {
        ArrayList<Integer> chapters = new ArrayList<Integer>();
        chapters.add(chapterId);
        requestFee(reqTypeOf(bookId), bookId, chapters, "", PurchaseTask.TYPE_CACHE, false, 0, null);
    }

    /** The chapter started playing: a held request of it is asked again (it may have been paid). */
    public void refreshFee(int bookId, int chapterId) {
        ArrayList<PurchaseTask> again = new ArrayList<PurchaseTask>();
        synchronized (tasks) {
            for (PurchaseTask task : tasks.values()) {
                if (task.albumId == bookId && task.getFirstChapterId() == chapterId && !task.cancelled) {
                    again.add(task);
                }
            }
        }
        for (PurchaseTask task : again) {
            IreaderApplication.getInstance().execute(new FeeQueryTask(task));
        }
    }

    private int reqTypeOf(int bookId) {
        synchronized (tasks) {
            for (PurchaseTask task : tasks.values()) {
                if (task.albumId == bookId) {
                    return task.reqType;
                }
            }
        }
        return 26;
    }

    /** Whether a request of the book waits for its answer with a callback. */
    public boolean hasHandler(int bookId) {
        synchronized (tasks) {
            for (PurchaseTask task : tasks.values()) {
                if (task.albumId == bookId && task.callback != null) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean hasTask(PurchaseTask order) {
        synchronized (tasks) {
            return order != null && tasks.get(order.key) == order;
        }
    }

    private PurchaseTask remove(String key) {
        synchronized (tasks) {
            PurchaseTask task = key == null ? null : tasks.remove(key);
            if (key != null && key.equals(cachingKey)) {
                cachingKey = null;
            }
            return task;
        }
    }

    private static PlaybackParams2 params(PurchaseTask task) {
        PlaybackParams2 params = new PlaybackParams2();
        params.bookId = task.albumId;
        params.chapterIds = task.chapterIds;
        params.status = task.status;
        params.download = task.status == PurchaseTask.TYPE_DOWNLOAD;
        return params;
    }

    private static void post(Runnable runnable) {
        IreaderApplication.getInstance().runOnUiThread(runnable);
    }

    public void onFeeSuccess(String key, String url, String token, String type, boolean bought, Runnable after, int quality) {
        onFeeSuccess(key, url, token, type, bought, after, false, 0, quality);
    }

    /** The task got its media address and token (or was bought): its callback hears it, then after runs. */
    public void onFeeSuccess(String key, String url, String token, String type, boolean bought, final Runnable after,
                             boolean cacheAsset, int status, int quality) {
        final PurchaseTask task = remove(key);
        final PlaybackParams2 params = task == null ? new PlaybackParams2() : params(task);
        params.mediaUrl = url;
        params.token = token;
        params.type = type;
        params.bought = bought;
        params.cacheAsset = cacheAsset;
        if (task != null && status != 0) {
            params.status = status;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (task != null && task.callback != null && !task.cancelled) {
                    task.callback.onActionSuccess(params);
                }
                if (after != null) {
                    after.run();
                }
            }
        });
    }

    /** A paid batch: its files are handed to the task as a bought download. */
    public void downloadFeeFile(String key, String url, String token, String type, boolean bought, Runnable after, int quality) {
        onFeeSuccess(key, url, token, type, bought, after, quality);
    }

    /** The order of key was paid: the task ends as bought. */
    public void requestFeeWithType(String key, String url, String token, String type, boolean bought, Runnable after, int reqType) {
        onFeeSuccess(key, url, token, type, bought, after, 0);
    }

    /** An order of the album was paid: its waiting requests are asked again, then after runs. */
    public void requestFee(int albumId, String key, String url, String token, String type, boolean bought, Runnable after) {
        ArrayList<PurchaseTask> again = new ArrayList<PurchaseTask>();
        synchronized (tasks) {
            for (PurchaseTask task : tasks.values()) {
                if (task.albumId == albumId && !task.key.equals(key) && !task.cancelled) {
                    again.add(task);
                }
            }
        }
        for (PurchaseTask task : again) {
            IreaderApplication.getInstance().execute(new FeeQueryTask(task));
        }
        if (after != null) {
            post(after);
        }
    }

    public void onFeeError(String key, final Exception error) {
        final PurchaseTask task = remove(key);
        if (task == null) {
            return;
        }
        final PlaybackParams2 params = params(task);
        params.error = error;
        post(new Runnable() {
            @Override
            public void run() {
                if (task.callback != null && !task.cancelled) {
                    task.callback.onActionFailed(params);
                }
            }
        });
    }

    public void onError(String key, Exception error) {
        onFeeError(key, error);
    }

    /** The task ends without an address (the reader did not pay, or the order waits in jumpBundle). */
    public void finishTask(String key) {
        final PurchaseTask task = remove(key);
        if (task == null) {
            return;
        }
        final PlaybackParams2 params = params(task);
        post(new Runnable() {
            @Override
            public void run() {
                if (task.callback != null && !task.cancelled) {
                    task.callback.onActionCancel(params);
                }
            }
        });
    }

    /** The reader gave up the order of key: the task is cancelled and ends. */
    public void cancelFee(String key) {
        PurchaseTask task;
        synchronized (tasks) {
            task = tasks.get(key);
        }
        finishTask(key);
        if (task != null) {
            task.cancelled = true;
        }
    }

    /** The fee service wants a signed-in reader: after the sign-in the request is made again. */
    public void handleCodeError(PurchaseTask task) {
        LoginHelper.checkLogin("fee", null, new LoginFeeListener(new PurchaseContext(this, task)),
                APP.getString(R.string.accout_not_login_wedia), null, null, null);
        remove(task.key);
    }

    /** The order to pay came: it is shown on the main thread (OrderJumpTask chooses how). */
    public void onOrderResponse(PurchaseTask order, String orderUrl, String feeInfo) {
        post(new OrderJumpTask(this, order, orderUrl, feeInfo, false));
    }

    /** Shows the order as a dialog: its more button opens the fee page, any other ends the task. */
    void showFeeDialog(PurchaseTask order, String orderUrl, String feeInfo) {
        APP.showDialog(APP.getString(R.string.book_pre_read_buy_chapter), feeInfo,
                new FeeDialogListener(this, order, feeInfo, orderUrl), null);
    }

    /** The run of caching tasks ended. */
    void onCacheEnd() {
        synchronized (tasks) {
            cachingKey = null;
        }
    }

    /** A play order found while the fee page is in front or the app is away is kept for later. */
    static boolean canJump(FeeManager manager, PurchaseTask order) {
        return PurchaseTask.isPlayable(order.status) || order.status == PurchaseTask.TYPE_PLAY_CLUB;
    }

    static void notifyFailure(FeeManager manager, String key) {
        manager.onFeeError(key, new Exception("order task ended"));
    }
}
