/*
 * Represents one cartoon page image that can be fetched into a local file and read back as bytes,
 * and orders pages for a cache by type and recency. download writes to a .tmp file beside
 * getPagePath and checks its size against the HTTP content length. It then renames the file to
 * getLocalPath and wakes a thread blocked on the shared WaitState with the outcome. WaitState is
 * the monitor this class and PageLoadTask use to hand a done flag and a success flag to a waiting
 * thread. getLocalPath needs bookInfo set beforehand, and download needs a WaitState set
 * beforehand, because notifyWaiter synchronizes on it.
 */
package cartoon;

import android.text.TextUtils;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 带缓存功能的漫画页
 */
public class CachedPage implements Comparable {
    /**
     * Sentinel meaning no expected size was recorded yet; when it still holds at completion,
     * download takes the content length at that point instead.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * Milliseconds, set at construction and by refreshTimestamp; compareWith sorts larger values
     * first, so refreshing a page moves it toward the front of its type group.
     */
    public long timestamp;

    public String bookId;
    public int chapterId;
    public int pageIndex;
    public int level;
    public int type;
    public String url;
    public String cacheKey;
    /**
     * Filled from the response content length while downloading; the finished temp file must match
     * it exactly to be kept.
     */
    int expectedSize;

    public CartoonPageModel.CartoonPage bookInfo;

    private final Object lock = new Object();
    private WaitState waitState;

    public CachedPage(String url, String bookId, int chapterId, int pageIndex, int level, int type, String key) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
        this.level = level;
        this.type = type;
        this.url = url;
        this.cacheKey = key;
        refreshTimestamp();
    }

    public void setWaitState(WaitState waitState) {
        this.waitState = waitState;
    }

    public void refreshTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }

    public void setType(int newType) {
        this.type = newType;
    }

    public void download() {
        // The temp path always comes from getPagePath, even in region mode, while the rename
        // target is getLocalPath, which may be the source-image path.
        final String tmpPath = getPagePath() + ".tmp";
        // An empty URL still wakes the waiter, with failure, so no thread stays blocked on the
        // WaitState.
        if (TextUtils.isEmpty(url)) {
            notifyWaiter(false);
            return;
        }
        final HttpRequest request = new HttpRequest();
        request.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                switch (type) {
                    case 7:
                        // 下载完成, 校验文件大小
                        if (expectedSize == DEFAULT_VALUE) {
                            expectedSize = (int) request.getContentLength();
                        }
                        long size = FILE.getSize(tmpPath);
                        // Example: a content length of 5000 and a 4990-byte temp file do not
                        // match, so the partial file is deleted and the waiter gets false.
                        if (expectedSize != size) {
                            FILE.delete(tmpPath);
                            notifyWaiter(false);
                        } else {
                            if (FILE.isExist(tmpPath)) {
                                FILE.rename(tmpPath, getLocalPath());
                            }
                            notifyWaiter(true);
                        }
                        break;
                    case 0:
                        // 下载出错
                        notifyWaiter(false);
                        break;
                    case 10:
                        // 下载中, 记录文件大小
                        expectedSize = (int) request.getContentLength();
                    default:
                        break;
                }
            }
        });
        request.download(url, tmpPath);
    }

    /**
     * Loads the whole local page file into memory in 4096-byte chunks; any failure, including a
     * missing file, yields null, and both streams are closed in either case.
     */
    public byte[] readBytes() {
        InputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            input = new FileInputStream(getLocalPath());
            byte[] buffer = new byte[4096];
            int n;
            output = new ByteArrayOutputStream();
            while ((n = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, n);
            }
            return output.toByteArray();
        } catch (Throwable ignored) {
        } finally {
            FILE.close(output);
            FILE.close(input);
        }
        return null;
    }

    /**
     * Uses notify, so only one thread waiting on this WaitState is woken; PageLoadTask and
     * WaitState.onStateChanged use notifyAll instead.
     */
    private void notifyWaiter(boolean success) {
        synchronized (waitState) {
            waitState.done = true;
            waitState.success = success;
            waitState.notify();
        }
    }

    @Override
    public int compareTo(Object other) {
        return compareWith((CachedPage) other);
    }

    /**
     * Orders cartoon-book types before other types, then newer timestamps first. Returns 1 when
     * other comes first, -1 when this page comes first, otherwise 0.
     */
    public int compareWith(CachedPage other) {
        // Differing types decide the order only when exactly one side is a cartoon-book type;
        // otherwise the timestamps decide.
        if (other.type != type) {
            boolean otherIsBook = CartoonBookUtil.isCartoonBookType(other.type);
            if (otherIsBook != CartoonBookUtil.isCartoonBookType(type)) {
                return otherIsBook ? 1 : -1;
            }
        }
        // Example within one group: this.timestamp 100 and other.timestamp 200 returns 1, so
        // other, the newer page, sorts first.
        if (other.timestamp > timestamp) {
            return 1;
        }
        return other.timestamp < timestamp ? -1 : 0;
    }

    /**
     * Waiters synchronize on the instance and read done and success; reset clears both so the
     * object can serve a new wait, and complete marks success without waking anyone.
     */
    public static class WaitState extends FeeThread {
        public boolean done;
        public boolean success;

        /** As a head load's listener it wakes the waiters once the load ended (1 is success). */
        @Override
        public void onStateChanged(int state, com.torbedor.iReader.cartoon.CartoonHeadCache.CartoonTask task) {
            synchronized (this) {
                done = true;
                success = state == 1;
                notifyAll();
            }
        }

        public void reset() {
            done = false;
            success = false;
        }

        public void complete() {
            done = true;
            success = true;
        }
    }

    public String getLocalPath() {
        // bookInfo must be set before this lookup. When the chapter's pages are cut slices, the
        // page is stored under its source image's index.
        if (bookInfo.header.isRegionMode()) {
            return getScaledPagePath();
        }
        return getPagePath();
    }

    public String getPagePath() {
        return PATH.getPaintPagePath(bookId, String.valueOf(chapterId), String.valueOf(pageIndex));
    }

    /**
     * Uses bookInfo.sourceIndex instead of pageIndex, so pages with the same sourceIndex resolve
     * to the same file.
     */
    public String getScaledPagePath() {
        return PATH.getPaintPagePath(bookId, String.valueOf(chapterId), String.valueOf(bookInfo.sourceIndex));
    }
}
