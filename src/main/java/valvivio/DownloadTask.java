package valvivio;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.core.valviVio.bean.BookCatalog;
import com.torbedor.iReader.core.valviVio.bean.DownloadInfo;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;

import bookfile.BookFileUtil;
import task.TaskListener;

/**
 * Downloads what one read order of a serialized book needs: a chapter (chapterId &gt; 0) or the book
 * file itself, whose pre-packaged resources (a zip) are unpacked into the book. The file is
 * fetched by a {@link ValviVioDownloadTask}; {@link UnzipCallback} handles the file that arrived
 * and ends the task through {@link #finishDownload()} or {@link #reportFailure(Object)}.
 */
public class DownloadTask extends ValviVioTask {

    private static final String ZIP_EXT = ".zip";

    final DownloadInfo downloadInfo;
    final DownloadInfo mDownloadInfo;
    private final BookCatalog catalog;
    private final boolean syncMode;

    /** The catalog the shelf item is prepared from once the book file is there. */
    BookCatalog bookFileTarget;
    String bookPath;
    String tmpResPath;
    String preZipResPath;
    boolean skipBookFile;

    private String targetPath;
    private ValviVioDownloadTask downloader;
    private TaskListener downloadCallback;
    private TaskListener progressCallback;
    /** The reader waits on this chapter to show it (90073 when it is there, 90072 when not). */
    private boolean onlineReader;

    public DownloadTask(BookCatalog catalog, DownloadInfo downloadInfo) {
        this(false, catalog, downloadInfo);
    }

    public DownloadTask(boolean syncMode, BookCatalog catalog, DownloadInfo downloadInfo) {
        this.syncMode = syncMode;
        this.catalog = catalog;
        this.downloadInfo = downloadInfo;
        this.mDownloadInfo = downloadInfo;
        if (downloadInfo != null) {
            bookPath = PATH.getValviVioBookDir(downloadInfo.bookId) + PATH.getRealValvivioBookName(downloadInfo.bookName);
        }
    }

    /** The book file (chapter pack) the download belongs to. */
    public String getPath() {
        return bookPath;
    }

    public void execute() {
        onExecute();
    }

    public void setDownloadCallback(TaskListener callback) {
        this.downloadCallback = callback;
    }

    public void setOnlineReader(boolean onlineReader) {
        this.onlineReader = onlineReader;
    }

    public void setProgressCallback(TaskListener callback) {
        this.progressCallback = callback;
    }

    /** The book file the downloaded chapter belongs to. */
    public String getBookTarget() {
        return bookPath;
    }

    @Override
    protected String getTaskKey() {
        return "ValviVioChapTask_" + downloadInfo.bookId + "_" + downloadInfo.chapterId + "_" + downloadInfo.downloadUrl;
    }

    @Override
    protected int getTaskType() {
        return downloadInfo.bookId;
    }

    @Override
    public void onExecute() {
        super.onExecute();
        if (downloadInfo == null || StringUtil.isEmpty(downloadInfo.downloadUrl) || downloadInfo.bookId <= 0) {
            reportFailure("downloadInfo is empty");
            return;
        }
        String bookDir = PATH.getValviVioBookDir(downloadInfo.bookId);
        bookFileTarget = catalog;
        skipBookFile = syncMode && FILE.isExist(bookPath);
        if (downloadInfo.chapterId > 0) {
            targetPath = PATH.getValviVioChapPathName(downloadInfo.bookId, downloadInfo.chapterId);
            BookFileUtil.addChapterToBook(bookPath, downloadInfo.bookId, downloadInfo.chapterId, false);
        } else if (downloadInfo.downloadUrl.toLowerCase().contains(ZIP_EXT)) {
            preZipResPath = bookDir + downloadInfo.bookId + ZIP_EXT;
            targetPath = preZipResPath;
        } else {
            targetPath = bookPath;
        }
        try {
            downloader = new ValviVioDownloadTask(downloadInfo.bookId, downloadInfo.downloadUrl, targetPath);
        } catch (Exception e) {
            reportFailure(e.getMessage());
            return;
        }
        downloader.setListener(new UnzipCallback(this, targetPath));
        downloader.onExecute();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (downloader != null) {
            downloader.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (downloader != null) {
            downloader.onResume();
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (downloader != null) {
            downloader.onCancel();
        }
    }

    /** The file is in place: the chapter is marked in its book, and the task ends well. */
    void finishDownload() {
        if (downloadInfo.chapterId > 0) {
            BookFileUtil.setChapterDownloaded(bookPath, downloadInfo.chapterId, false);
        }
        if (preZipResPath != null) {
            FILE.delete(preZipResPath);
        }
        onFinish(true, downloadInfo);
    }

    @Override
    protected void reportFailure(Object reason) {
        super.reportFailure(reason);
    }

    @Override
    public void onFinish(boolean success, Object result) {
        boolean first = getState() != STATE_FINISHED;
        super.onFinish(success, result);
        if (!first) {
            return;
        }
        if (progressCallback != null) {
            progressCallback.onFinished(this, success, result);
        }
        if (downloadCallback != null) {
            downloadCallback.onFinished(this, success, result);
        }
        if (onlineReader) {
            new ChapterMessageCallback(this).onFinished(this, success, result);
        }
    }
}
