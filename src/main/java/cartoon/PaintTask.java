/*
 * Downloads one cartoon chapter and reports each step to DownloadManager2 as app messages. When
 * the inner downloader already has a download URL, startLoad starts at once. Otherwise it creates
 * a PageLoadTask for the chapter header and registers it with BookLoadCanceller. The listener
 * field then reads the header's page model on success and starts the download from its epubUrl.
 * PaintDownloader forwards the base task's callbacks to the outer methods, so error, success,
 * status changes and control actions each become a finished, start, paused or failed message. An
 * existing chapter file skips the transfer and only checks that the DRM token file exists.
 */
package cartoon;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonDrmLoader;
import com.torbedor.iReader.cartoon.CartoonHeadCache;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.core.drm.DrmPathResolver;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import downloader.BaseDownloadTask;
import downloader.BookStatInfo;

/**
 * 漫画章节下载任务封装对象
 */
public class PaintTask {
    public String bookId;
    public int chapterId;
    public String localName;
    public String remoteName;

    protected String url;
    protected String savePath;

    private PaintDownloader downloader = null;
    private PageLoadTask loader;
    boolean autoSave;

    /**
     * State codes follow PageLoadTask: 1 success, 2 failure, 3 cancelled. Failure sends the
     * finished message, and cancellation dispatches a progress action with the paint id.
     */
    private FeeThread listener = new FeeThread() {
        @Override
        public void onStateChanged(int state, CartoonHeadCache.CartoonTask task) {
            switch (state) {
                case 1:
                    CartoonPageModel bookMetainfo = BookLoadCanceller.getInstance().getPageModel(task.key);
                    // Without a page model for the header key there is no content URL, so the task
                    // is closed with the finished message.
                    if (bookMetainfo == null) {
                        onDownloadDone();
                        return;
                    }
                    startDownload(task.localPath, bookMetainfo.epubUrl);
                    // With autoSave on, the page model is stored only after the download has been
                    // started.
                    if (autoSave) {
                        BookLoadCanceller.getInstance().savePage(task.priority, task, bookMetainfo);
                    }
                    break;
                case 2:
                    onDownloadDone();
                    break;
                case 3:
                    DownloadManager2.getInstance().notifyProgress(bookId, task.paintId);
                    break;
                default:
                    break;
            }
        }
    };

    public void setAutoSave(boolean auto) {
        this.autoSave = auto;
    }

    /**
     * url is the header base URL and ourl the header download URL later passed to loader.setUrl;
     * the downloader gets an empty URL here, which startDownload fills in later.
     */
    protected PaintTask(String bookid, int chapterid, String url, String ourl) {
        this.bookId = bookid;
        this.chapterId = chapterid;
        this.url = url;
        this.savePath = ourl;
        downloader = new PaintDownloader();
        downloader.init("", PATH.getPaintPath(this.bookId, String.valueOf(this.chapterId)), 0, true);
        autoSave = false;
    }

    /**
     * This form gives the content URL, with URL.appendURLParam applied, straight to the
     * downloader, leaving url empty and savePath null for the header step.
     */
    protected PaintTask(String bookid, int chapterid, String url) {
        this.bookId = bookid;
        this.chapterId = chapterid;
        this.url = "";
        downloader = new PaintDownloader();
        downloader.init(URL.appendURLParam(url), PATH.getPaintPath(this.bookId, String.valueOf(this.chapterId)), 0, true);
        autoSave = false;
    }

    public BookStatInfo getDownloadInfo() {
        if (downloader == null) {
            return null;
        }
        return downloader.mDownloadInfo;
    }

    /**
     * 开始执行下载.
     */
    protected void startLoad() {
        // A known download URL skips the header fetch entirely.
        if (!StringUtil.isEmpty(downloader.mDownloadInfo.downloadUrl)) {
            startDownload(PATH.getPaintPath(bookId, String.valueOf(chapterId)), downloader.mDownloadInfo.downloadUrl);
            return;
        }
        String headPath = PATH.getCartoonPaintHeadPath(bookId, String.valueOf(chapterId));
        String saveDir = PATH.getPaintPath(bookId, String.valueOf(chapterId));
        CartoonHeadCache.CartoonTask info = new CartoonHeadCache.CartoonTask(bookId, chapterId, 0, saveDir, 11, headPath);
        loader = new PageLoadTask(url, info);
        loader.setUrl(savePath);
        BookLoadCanceller.getInstance().addTask(loader);
        // The listener is attached before startTask is called, because PageLoadTask calls it
        // without a null check.
        loader.setListener(listener);
        BookLoadCanceller.getInstance().startTask(loader.getPath());
    }

    public void waitDownload() {
        if (downloader != null) {
            downloader.waiting();
        }
    }

    protected void stopDownload() {
        if (loader != null) {
            loader.abort();
        }
        if (downloader != null) {
            downloader.cancel();
        }
    }

    protected void pauseDownload() {
        if (downloader != null) {
            downloader.pause();
        }
    }

    final void onDownloadDone() {
        DownloadManager2.getInstance().sendFinishedMessage(this);
    }

    final void startDownload(String localPath, String url) {
        if (StringUtil.isEmpty(url)) {
            onDownloadDone();
            return;
        }
        // An existing file at localPath counts as done: no transfer runs, only the start message
        // and the DRM token check.
        if (FILE.isExist(localPath)) {
            onAlreadyDownloaded();
            return;
        }
        if (downloader != null) {
            downloader.setURL(url);
            downloader.start();
        }
    }

    private void markPending() {
        DownloadManager2.getInstance().sendFailedMessage(this);
    }

    private void onAlreadyDownloaded() {
        DownloadManager2.getInstance().sendStartMessage(this);
        // bookId must be numeric here, or Integer.parseInt throws NumberFormatException.
        String tempPath = DrmPathResolver.getPath(Integer.parseInt(bookId), chapterId);
        // A token is requested only when this chapter's DRM file is missing.
        if (!FILE.isExist(tempPath)) {
            CartoonDrmLoader task = new CartoonDrmLoader(bookId, chapterId, false, new CartoonDrmLoader.DrmState());
            task.requestToken();
        }
    }

    /**
     * Called on every status change of the downloader, not only on failures; it logs the status
     * and broadcasts the paused message.
     */
    private void onFailed() {
        LOG.I("1Tasker", " Status:" + getDownloadInfo().status + " PaintId:" + chapterId);
        DownloadManager2.getInstance().sendPausedMessage(this);
    }

    /**
     * 封装了PaintTask中的下载对象动作
     */
    private class PaintDownloader extends BaseDownloadTask {
        @Override
        protected void onError() {
            super.onError();
            PaintTask.this.onDownloadDone();
        }

        @Override
        protected void onSuccess() {
            super.onSuccess();
            PaintTask.this.onAlreadyDownloaded();
        }

        @Override
        protected void onStatusChange() {
            super.onStatusChange();
            PaintTask.this.onFailed();
        }

        @Override
        public void start() {
            try {
                // If super.start throws, the exception is logged and no failed message is sent.
                super.start();
                PaintTask.this.markPending();
            } catch (Exception e) {
                LOG.e(e);
            }
        }

        @Override
        public void pause() {
            super.pause();
            PaintTask.this.markPending();
        }

        @Override
        public void save() {
            // After the base save, the book record is looked up or created with the book name from
            // the page model cached under the header path, when one exists.
            super.save();
            String key = PATH.getCartoonPaintHeadPath(bookId, String.valueOf(chapterId));
            CartoonPageModel bookMetainfo = BookLoadCanceller.getInstance().getPageModel(key);
            if (bookMetainfo != null) {
                CartoonBookUtil.getOrCreateBookWithName(bookId, chapterId, 1, bookMetainfo.bookName);
            }
        }

        @Override
        public void waiting() {
            super.waiting();
            PaintTask.this.markPending();
        }

        @Override
        public void cancel() {
            super.cancel();
            PaintTask.this.markPending();
        }

        @Override
        public void cancelDownload() {
            super.cancelDownload();
            PaintTask.this.markPending();
        }
    }

}
