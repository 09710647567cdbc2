package download;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;

import downloader.BaseDownloadTask;
import downloader.BookStatInfo;
import downloader.DownloadInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.download2.WebJsBridge;
import book.BookDownloadTask;
import booktype.BookTypeResolver;

/**
 * The whole-book downloads of the shelf, keyed by the book's file path (which is also the task id
 * handed back). At most {@link #MAX_RUNNING} run at once, the others wait in the order they came;
 * a finished or failed download leaves the queue. Each task keeps the resource info it was started
 * with ("resourceId", "resourceName", ...). A finished book comes onto the shelf, and the store's
 * pages hear that its download finished or failed.
 */
public class BookDownloadManager {

    public static final int MAX_RUNNING = 2;

    private static BookDownloadManager sInstance;

    private final LinkedHashMap<String, Entry> tasks = new LinkedHashMap<String, Entry>();
    /** While set, no "opening" progress is shown for new downloads. */
    private boolean suppressed;
    /** The reader asked for its open book again (a new copy replaces it). */
    private boolean redownload;
    /** A download replaced the book the reader has open. */
    private boolean bookChanged;

    private final class Entry extends BookDownloadTask {
        final int bookId;
        final String feeUrl;
        final HashMap<String, Object> params;

        Entry(int bookId, String feeUrl, HashMap<String, Object> params, boolean toast) {
            super(toast);
            this.bookId = bookId;
            this.feeUrl = feeUrl;
            this.params = params == null ? new HashMap<String, Object>() : params;
        }

        @Override
        protected void onSuccess() {
            if (DBAdapter.getInstance().queryBook(mDownloadInfo.filePath) == null) {
                // a book fetched from the store comes onto the shelf with its file
                BookItem book = new BookItem(mDownloadInfo.filePath);
                book.mName = FILE.getNameNoPostfix(book.mFile);
                book.mCoverPath = PATH.getCoverPathName(book.mFile);
                book.mBookID = bookId;
                book.mDownUrl = mDownloadInfo.downloadUrl;
                book.mReadTime = System.currentTimeMillis();
                book.mType = BookTypeResolver.getTypeByExt(FILE.getExt(book.mFile));
                book.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
                DBAdapter.getInstance().insertBook(book);
            }
            super.onSuccess();
            WebJsBridge.sendDownloadBroadcast(bookId, 4, 0);
            synchronized (BookDownloadManager.this) {
                if (redownload) {
                    redownload = false;
                    bookChanged = true;
                }
            }
        }

        @Override
        protected void onError() {
            super.onError();
            WebJsBridge.sendDownloadBroadcast(bookId, -1, 0);
        }

        @Override
        protected void onStopped() {
            super.onStopped();
            int status = mDownloadInfo.status;
            if (status == DownloadInfo.STATUS_FINISHED || status == DownloadInfo.STATUS_FAILED) {
                synchronized (BookDownloadManager.this) {
                    tasks.remove(mDownloadInfo.filePath);
                    startWaiting();
                }
            }
        }
    }

    public static synchronized BookDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new BookDownloadManager();
        }
        return sInstance;
    }

    public static void showOpeningProgress(String tip, String filePath) {
        if (!getInstance().suppressed) {
            APP.showProgressDialog(tip);
        }
    }

    public static void showProgress(String tip, String filePath) {
        showOpeningProgress(tip, filePath);
    }

    public synchronized void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public synchronized void setRedownload(boolean redownload) {
        this.redownload = redownload;
    }

    public synchronized boolean isBookChanged() {
        return bookChanged;
    }

    public synchronized void setBookChanged(boolean changed) {
        this.bookChanged = changed;
    }

    /**
     * Queues the download of the book file and starts it when a slot is free; the id is the path.
     * A book with a price (a fee address) is ordered first: its fee page opens with the order, and
     * the paid order's page starts the download again without one.
     */
    public synchronized String startDownload(int bookId, String filePath, int size, String feeUrl, String url,
                                             HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(feeUrl)) {
            openFeePage(feeUrl);
            return filePath;
        }
        Entry entry = tasks.get(filePath);
        if (entry != null) {
            if (entry.mDownloadInfo.status == DownloadInfo.STATUS_PAUSED || entry.mDownloadInfo.status == DownloadInfo.STATUS_IDLE) {
                startOrWait(entry);
            }
            return filePath;
        }
        boolean toast = params == null || !Boolean.TRUE.equals(params.get("notShowToast"));
        entry = new Entry(bookId, feeUrl, params, toast);
        entry.init(url, filePath, size, true);
        tasks.put(filePath, entry);
        startOrWait(entry);
        return filePath;
    }

    public synchronized String addTask(int bookId, String filePath, int size, String feeUrl, String url,
                                       HashMap<String, Object> params) {
        return startDownload(bookId, filePath, size, feeUrl, url, params);
    }

    /** A download of a book synced from the cloud: its temporary copy is named to the shelf. */
    public synchronized String startDownloadWithCloud(int bookId, String filePath, int size, String url, boolean wifi,
                                                      HashMap<String, Object> params, boolean cloudSync, String cloudTmpPath) {
        String id = startDownload(bookId, filePath, size, "", url, params);
        Entry entry = tasks.get(id);
        if (entry != null) {
            entry.mIsDownloadSyncBook = cloudSync;
            entry.mCloudTmpPath = cloudTmpPath;
        }
        return id;
    }

    /**
     * Fetches the chapters from startIndex on of a chapter-based book that are not on the device:
     * each goes through the chapter fee request, whose order brings the chapter's download. The
     * chapters are numbered from 1 as the store numbers them; their files from 0.
     */
    public void download(int bookId, int startIndex, String filePath, int chapterCount) {
        for (int chapter = Math.max(startIndex, 1); chapter <= chapterCount; chapter++) {
            if (!FILE.isExist(PATH.getChapPathName(bookId, chapter - 1))) {
                ChapterDownloadManager.getInstance().downloadChapter(bookId, chapter - 1, filePath, null, null);
            }
        }
    }

    /**
     * The fee page of an order, over the screen in front (for result 4096, as the fee pages open);
     * it replaces the "opening" tip that the download command shows.
     */
    private static void openFeePage(final String feeUrl) {
        IreaderApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                APP.hideProgressDialog();
                Activity activity = APP.getCurrActivity();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent(activity, ActivityFee.class);
                intent.putExtra("start_from", activity instanceof Activity_BookBrowser_TXT ? 1 : 2);
                intent.putExtra("feeUrl", feeUrl);
                activity.startActivityForResult(intent, 4096);
                Util.overridePendingTransition(activity, R.anim.slide_in_bottom_500, 0);
            }
        });
    }

    private void startOrWait(Entry entry) {
        if (entry.mDownloadInfo.downloadUrl == null) {
            return;
        }
        if (runningCount() < MAX_RUNNING) {
            entry.start();
        } else {
            entry.waiting();
        }
    }

    private int runningCount() {
        int count = 0;
        for (Entry e : tasks.values()) {
            if (e.mDownloadInfo.status == DownloadInfo.STATUS_RUNNING) {
                count++;
            }
        }
        return count;
    }

    private void startWaiting() {
        for (Entry e : tasks.values()) {
            if (runningCount() >= MAX_RUNNING) {
                return;
            }
            if (e.mDownloadInfo.status == DownloadInfo.STATUS_WAITING) {
                e.start();
            }
        }
    }

    private int statusOf(String path) {
        Entry entry = path == null ? null : tasks.get(path);
        return entry == null ? -1 : entry.mDownloadInfo.status;
    }

    public synchronized boolean isTaskRunning(String id) {
        return statusOf(id) == DownloadInfo.STATUS_RUNNING;
    }

    public synchronized boolean isDownloading(String path) {
        return isTaskRunning(path);
    }

    public synchronized boolean isTaskPending(String id) {
        return statusOf(id) == DownloadInfo.STATUS_WAITING;
    }

    public synchronized boolean isQueued(String path) {
        return isTaskPending(path);
    }

    /** The book has a download record (running, waiting or paused). */
    public synchronized boolean isDownloaded(String path) {
        return path != null && tasks.containsKey(path);
    }

    /** The file is on the device and no download of it is under way. */
    public synchronized boolean isDownloadComplete(String path) {
        return FILE.isExist(path) && !tasks.containsKey(path);
    }

    public boolean hasPartial(String path) {
        return FILE.isExist(path + ".tmp");
    }

    public void removePartial(String path) {
        FILE.delete(path + ".tmp");
    }

    public synchronized void resumeTask(String path) {
        Entry entry = tasks.get(path);
        if (entry != null) {
            startOrWait(entry);
        }
    }

    /** Stops the download and throws away what it fetched. */
    public synchronized void deleteTask(String path) {
        Entry entry = tasks.remove(path);
        if (entry != null) {
            entry.cancelDownload();
            startWaiting();
        }
    }

    public synchronized void clearCache(String path) {
        deleteTask(path);
        removePartial(path);
    }

    /** The progress of the download of a book, by its book id; null when none runs. */
    public synchronized BookStatInfo getDownloadInfo(String bookId) {
        for (Entry e : tasks.values()) {
            if (String.valueOf(e.bookId).equals(bookId)) {
                return e.mDownloadInfo;
            }
        }
        return null;
    }

    /** How many downloads run or wait for the resource (its id in the start params). */
    public synchronized int getDownloadCount(int resourceId) {
        int count = 0;
        for (Entry e : tasks.values()) {
            Object id = e.params.get("resourceId");
            if (id != null && String.valueOf(resourceId).equals(String.valueOf(id))) {
                count++;
            }
        }
        return count;
    }
}
