package download;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookBrowserLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;

import downloader.BaseDownloadTask;
import downloader.BookStatInfo;
import downloader.DownloadInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;

import autobuy.AutoBuySettings;
import bookfile.BookFileUtil;
import booktype.BookTypeResolver;

/**
 * The chapter downloads of chapter-based books, keyed by the chapter's path
 * ({@link PATH#getChapPathName}). A chapter with a download URL is fetched at once; one without
 * goes through the chapter fee request, whose order brings its download. The reader hears 111
 * (the chapter file is there) or 112 (it failed), with the chapter's path. A fetched chapter puts
 * its book on the shelf, and the chapter whose opening progress shows opens in the reader.
 */
public class ChapterDownloadManager {

    private static ChapterDownloadManager sInstance;

    private final LinkedHashMap<String, ChapterTask> tasks = new LinkedHashMap<String, ChapterTask>();
    /** The reading state of each book (1: being read online). */
    private final HashMap<Integer, Integer> bookStates = new HashMap<Integer, Integer>();
    /** The chapter the "opening" progress waits for (showOpeningProgress). */
    private String openingPath;

    private final class ChapterTask extends BaseDownloadTask {
        final int bookId;
        final String bookPath;

        ChapterTask(int bookId, String bookPath) {
            this.bookId = bookId;
            this.bookPath = bookPath;
        }

        @Override
        protected void onSuccess() {
            if (bookPath != null && DBAdapter.getInstance().queryBook(bookPath) == null) {
                BookItem book = new BookItem(bookPath);
                book.mName = FILE.getNameNoPostfix(bookPath);
                book.mCoverPath = PATH.getCoverPathName(bookPath);
                book.mBookID = bookId;
                book.mReadTime = System.currentTimeMillis();
                book.mType = BookTypeResolver.getTypeByExt(FILE.getExt(bookPath));
                book.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
                DBAdapter.getInstance().insertBook(book);
            }
            super.onSuccess();
            finished(mDownloadInfo.filePath, true);
            open(bookPath, mDownloadInfo.filePath);
        }

        @Override
        protected void onError() {
            super.onError();
            finished(mDownloadInfo.filePath, false);
        }
    }

    public static synchronized ChapterDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChapterDownloadManager();
        }
        return sInstance;
    }

    public static void showOpeningProgress(String tip, String chapterPath) {
        getInstance().openingPath = chapterPath;
        APP.showProgressDialog(tip);
    }

    public static void showProgress(String tip, String chapterPath) {
        showOpeningProgress(tip, chapterPath);
    }

    /** Opens the book at the chapter in the reader. */
    public static void openChapter(String bookPath, int chapterId, boolean extraFlag) {
        BookBrowserLauncher.openTxtBook(bookPath, chapterId, false, false, extraFlag);
    }

    public static void openBook(String bookPath) {
        openChapter(bookPath, 0, false);
    }

    /** The chapter the opening progress waited for is there: the reader opens the book at it. */
    private void open(final String bookPath, String chapterPath) {
        synchronized (this) {
            if (bookPath == null || !chapterPath.equals(openingPath)) {
                return;
            }
            openingPath = null;
        }
        final int chapterId = PATH.getChapIDByChapPathName(chapterPath);
        IreaderApplication.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                APP.hideProgressDialog();
                openChapter(bookPath, chapterId, false);
            }
        });
    }

    private void finished(String path, boolean success) {
        synchronized (this) {
            tasks.remove(path);
        }
        APP.sendMessage(success ? 111 : 112, path);
    }

    public synchronized void setBookState(int bookId, int state) {
        bookStates.put(bookId, state);
    }

    public synchronized int getBookState(int bookId) {
        Integer state = bookStates.get(bookId);
        return state == null ? 0 : state;
    }

    /** Readies the book for its chapter downloads. */
    public void prepareDownload(int bookId, int state) {
        setBookState(bookId, state);
        FILE.createDir(PATH.getChapDir() + bookId);
    }

    /**
     * Downloads the chapter (0 first) from downloadUrl, or through its fee request when there is
     * none; the store numbers the chapters from 1.
     */
    public synchronized String downloadChapter(int bookId, int chapterId, String bookPath, String feeUrl, String downloadUrl) {
        String path = PATH.getChapPathName(bookId, chapterId);
        if (tasks.containsKey(path)) {
            return path;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            String url = TextUtils.isEmpty(feeUrl) ? URL.URL_CHAP_FEE + bookId + "&cp=" + (chapterId + 1) : feeUrl;
            AutoBuySettings.getInstance().request(URL.appendURLParam(url), path, 0);
            return path;
        }
        FILE.createDir(PATH.getChapDir() + bookId);
        ChapterTask task = new ChapterTask(bookId, bookPath);
        task.init(downloadUrl, path, 0, true);
        tasks.put(path, task);
        task.start();
        return path;
    }

    public String downloadChapter(int bookId, int chapterId, int priority) {
        return downloadChapter(bookId, chapterId, null, "", null);
    }

    public String startDownload(int bookId, int chapterId, int priority) {
        return downloadChapter(bookId, chapterId, priority);
    }

    public String addTask(int bookId, int chapterId, String bookPath, String feeUrl, String downloadUrl) {
        return downloadChapter(bookId, chapterId, bookPath, feeUrl, downloadUrl);
    }

    public boolean isChapterDownloaded(String chapterPath) {
        return FILE.isExist(chapterPath);
    }

    public boolean isDownloaded(String chapterPath) {
        return isChapterDownloaded(chapterPath);
    }

    /** A chapter path, or a book's cache key (BookFileUtil.getCacheKey): any of its chapters. */
    public synchronized boolean isDownloading(String key) {
        if (key == null) {
            return false;
        }
        for (ChapterTask task : tasks.values()) {
            if (key.equals(task.mDownloadInfo.filePath) || key.equals(BookFileUtil.getCacheKey(String.valueOf(task.bookId)))) {
                return true;
            }
        }
        return false;
    }

    /** Stops the chapter's download and drops what it fetched; the fee request is dropped too. */
    public void cancelTask(String chapterPath) {
        ChapterTask task;
        synchronized (this) {
            task = tasks.remove(chapterPath);
        }
        if (task != null) {
            task.cancelDownload();
        }
        AutoBuySettings.getInstance().cancel(chapterPath);
    }

    public void cancel(String chapterPath) {
        cancelTask(chapterPath);
    }

    public void removeTask(String chapterPath) {
        cancelTask(chapterPath);
    }
}
