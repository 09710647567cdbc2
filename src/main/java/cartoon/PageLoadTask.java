/*
 * Fetches a chapter header file to the path in info.key, downloading into a file with a .th suffix
 * and renaming it into place when complete. Each outcome is reported twice: notifyWaiter wakes
 * threads blocked on the optional WaitState, and the FeeThread listener gets a state code with the
 * CartoonTask. execute picks the route: an existing file counts as success, a base URL goes
 * through AutoBuySettings.request, and otherwise download runs at once. onCheckResult continues
 * with download or fail. The listener must be set before any of these run, because it is called
 * without a null check.
 */
package cartoon;

import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonHeadCache;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import java.io.File;

import autobuy.AutoBuySettings;

/**
 * 漫画章节头文件的下载任务
 */
public class PageLoadTask {
    /**
     * Suffix for the in-progress file; the final file appears under getPath only after a completed
     * download and a successful rename.
     */
    private static final String CACHE_SUFFIX = ".th";
    private HttpRequest downloader;
    private FeeThread listener;
    protected CartoonHeadCache.CartoonTask info;

    private String baseUrl;
    private String url;
    private CachedPage.WaitState waitState;

    public PageLoadTask(String baseUrl, CartoonHeadCache.CartoonTask info) {
        super();
        this.baseUrl = baseUrl;
        this.info = info;
    }

    public String getPath() {
        return info.key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWaitState(CachedPage.WaitState waitState) {
        this.waitState = waitState;
    }

    public void setListener(FeeThread mListener) {
        this.listener = mListener;
    }

    /**
     * Cancels any in-flight request and deletes the partial .th file before reporting the
     * cancellation.
     */
    protected void abort() {
        if (downloader != null) {
            downloader.cancel();
        }
        FILE.deleteFileSafe(new File(getPath() + CACHE_SUFFIX));
        notifyWaiter(false);
        // 3: 已取消
        listener.onStateChanged(3, info);
    }

    protected void execute() {
        // hasLocalFile returns false, after it has already reported success, when the file exists;
        // so unless the paint id is marked for a forced reload, an existing file ends the call
        // here.
        if (!BookLoadCanceller.getInstance().forceReloadIds.contains(info.paintId) && !hasLocalFile()) {
            return;
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            if (CartoonBookUtil.isCartoonBookType(info.priority)) {
                CartoonBookUtil.showPaintOpenProgress(getPath());
            }
            // A non-numeric book id is logged and leaves id at 0, which turns auto-buy off and
            // sends save_assets=0.
            int id = 0;
            try {
                id = Integer.parseInt(info.bookId);
            } catch (Exception e) {
                LOG.e(e);
            }
            boolean autoBuy = false;
            if (id != 0) {
                autoBuy = AutoBuySettings.isAutoBuy(id);
            }
            if (autoBuy) {
                baseUrl = URL.replaceUrlParam(baseUrl, "save_assets", "1");
            } else {
                baseUrl = URL.replaceUrlParam(baseUrl, "save_assets", "0");
            }
            AutoBuySettings.getInstance().request(baseUrl, getPath(), info.priority);
        } else {
            download();
        }
    }

    protected void onCheckResult(boolean ok) {
        if (ok) {
            download();
        } else {
            fail();
        }
    }

    /**
     * 本地文件已存在时直接回调成功并返回 false, 否则返回 true
     */
    private boolean hasLocalFile() {
        if (FILE.isExist(info.key)) {
            onLocalFileFound(info.key);
            return false;
        }
        return true;
    }

    private void onLocalFileFound(String path) {
        notifyWaiter(true);
        // 1: 成功
        listener.onStateChanged(1, info);
    }

    final void fail() {
        notifyWaiter(false);
        // 2: 失败
        listener.onStateChanged(2, info);
    }

    public void notifyWaiter(boolean success) {
        if (waitState != null) {
            synchronized (waitState) {
                waitState.done = true;
                waitState.success = success;
                waitState.notifyAll();
            }
        }
    }

    private void download() {
        // Short-circuit: a forced reload skips the existence check, so even an existing file is
        // downloaded again.
        if (BookLoadCanceller.getInstance().forceReloadIds.contains(info.paintId) || hasLocalFile()) {
            if (TextUtils.isEmpty(url)) {
                fail();
                return;
            }
            // The forced-reload mark is consumed here, so later runs honour the local file again.
            BookLoadCanceller.getInstance().forceReloadIds.remove(info.paintId);
            downloader = new HttpRequest();
            downloader.setListener(new HttpEventListener() {
                @Override
                public void onHttpEvent(HttpEvent event, int type, Object data) {
                    switch (type) {
                        case 0:
                            // 下载出错
                            fail();
                            break;
                        case 7:
                            // 下载完成
                            if (FILE.isExist(getPath() + CACHE_SUFFIX)) {
                                // A failed rename reports failure even though the transfer itself
                                // finished.
                                if (FILE.rename(getPath() + CACHE_SUFFIX, getPath())) {
                                    onLocalFileFound(getPath());
                                } else {
                                    fail();
                                }
                            }
                            break;
                    }
                }
            });
            downloader.download(url, getPath() + CACHE_SUFFIX);
        }
    }
}
