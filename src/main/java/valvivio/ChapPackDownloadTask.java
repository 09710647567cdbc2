/*
 * Downloads a range of a book's chapters as one entry in the task list. onExecute sends a FeeTask
 * asking for the chapter list, starting at currentChapterId. ChapPackInfoCallback parses the reply
 * and calls downloadChapters. On the first batch of an interactive or sync mode, downloadChapters
 * starts one foreground DownloadTask for the start chapter, finished by ChapDownloadCallback.
 * Otherwise it fills a TaskQueue with chapter downloads plus DRM token requests, and
 * ChapQueueCallback loops back to onExecute for the next batch. currentChapterId, lastChapterId,
 * reachedEnd, finished and progress are shared state that those callbacks change, and sync modes
 * also put the whole book on the shelf through downloadBook.
 */
package valvivio;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import book.BookDownloadTask;
import bookfile.BookFileUtil;
import app.cloudsync.BookshelfSync;
import app.download2.DownloadCommandHandler;
import task.TaskQueue;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.LoadingText;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.valviVio.bean.BookCatalog;
import com.torbedor.iReader.core.valviVio.bean.ChapPackDownloadInfo.ChapDownloadInfo;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;
import com.torbedor.iReader.core.valviVio.bean.DownloadInfo;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量下载章节任务（挂载到任务列表上的任务）
 */
public final class ChapPackDownloadTask extends ValviVioTask {

    /**
     * getTaskKey joins this prefix with the book ID and the mode, so one book gets a different key
     * for each mode.
     */
    public static final String KEY_PREFIX = "ChapPackDownloadTask_";
    public static final int MODE_AUTO_ATTACH = 1; // 自动挂载下载
    public static final int MODE_ATTACH = 2; // 挂载下载
    public static final int MODE_ONLINE_READ = 3; // 在线阅读下载
    /**
     * The two sync modes turn on syncMode in onExecute, which sends first chapters straight to
     * execution and registers the book through downloadBook.
     */
    public static final int MODE_AUTO_ATTACH_SYNC = 4; // 自动挂载下载(云同步)
    public static final int MODE_ATTACH_SYNC = 5; // 挂载下载(云同步)
    public static final int MODE_TOOL_BATCH = 6; // 工具类批量下载
    // 当前章节ID
    int currentChapterId;
    // 最后一个章节ID
    int lastChapterId;
    // 是否已经到最后一章
    boolean reachedEnd = false;
    // 收费获取书的下载信息
    final ChapPackFeeInfo feeInfo;
    // 下载模式
    final int mode;
    // 是否结束
    boolean finished = false;
    // 当前进度状态
    ProgressState progress;

    /**
     * The pending chapter-list request; a new one replaces it on each onExecute, and it is
     * cancelled first and also on pause and cancel.
     */
    private FeeTask urlTask;
    /**
     * Created on the first batch and reused for later batches; cancelled on pause and cancel.
     */
    private TaskQueue taskQueue;
    /**
     * Set through setListener and may be null; the callbacks check it before each report.
     */
    ProgressListener progressListener;
    /**
     * Recomputed from mode at each onExecute, so it is false until the first execute.
     */
    boolean syncMode = false;
    /**
     * Supplies relBookId, the cloud-sync and no-toast flags, and cover and temporary paths used by
     * downloadBook and the DownloadTasks.
     */
    private final BookCatalog catalog;

    /**
     * Static bridge that lets ChapPackInfoCallback reach the private downloadChapters.
     */
    static void callDownloadChapters(ChapPackDownloadTask packTask, List chapters, int bookId) {
        packTask.downloadChapters(chapters, bookId);
    }

    /**
     * 进度状态
     */
    public static class ProgressState {
        /**
         * endChapterId copies feeInfo.endIndex, so -1 means no upper bound; currentChapterId is
         * the next chapter to fetch.
         */
        public int startChapterId;
        public int endChapterId;
        public int currentChapterId;
    }

    /**
     * 进度回调
     */
    public interface ProgressListener {
        /**
         * 进度回调监听
         *
         * @param state  进度变化状态
         * @param reachedEnd 是否已下载完毕
         */
        void onEventProgress(ProgressState state, boolean reachedEnd);
    }

    /**
     * Requires a non-null feeInfo, otherwise it throws IllegalArgumentException. It also reads
     * startChapID and endChapID from the download URL into feeInfo. startChapID is removed from
     * the URL, because onExecute appends its own value for each batch.
     */
    public ChapPackDownloadTask(BookCatalog catalog, ChapPackFeeInfo feeInfo, int mode) {
        if (feeInfo == null) {
            throw new IllegalArgumentException("chapPackInfo can not be null");
        } else {
            this.catalog = catalog;
            this.mode = mode;
            this.feeInfo = feeInfo;
            // An end index of zero or below becomes -1, which ChapQueueCallback treats as no
            // limit.
            if (this.feeInfo.endIndex <= 0) {
                this.feeInfo.endIndex = -1;
            }

            try {
                Uri uri = Uri.parse(this.feeInfo.downloadURL);
                // Example: "...?a=1&startChapID=12&endChapID=40" becomes "...?a=1&endChapID=40",
                // with startIndex 12 and endIndex 40.
                String startIndexStr = uri.getQueryParameter("startChapID");
                String endIndexStr = uri.getQueryParameter("endChapID");
                int startIndex;
                if (!StringUtil.isEmpty(startIndexStr)) {
                    startIndex = Integer.parseInt(startIndexStr);
                    if (startIndex >= 1) {
                        String paramStr = null;
                        // startIndex changes only when the exact text "&startChapID=N" or
                        // "?startChapID=N" is found and removed; values below 1 are ignored.
                        if (this.feeInfo.downloadURL.contains("&startChapID=")) {
                            paramStr = "&startChapID=" + startIndex;
                        } else if (this.feeInfo.downloadURL.contains("?startChapID=")) {
                            paramStr = "?startChapID=" + startIndex;
                        }

                        if (!StringUtil.isEmpty(paramStr)) {
                            this.feeInfo.downloadURL = this.feeInfo.downloadURL.replace(paramStr, "");
                            this.feeInfo.startIndex = startIndex;
                        }
                    }
                }

                if (!StringUtil.isEmpty(endIndexStr)) {
                    // The variable is reused for the endChapID value; values below 1 leave
                    // endIndex as it was.
                    startIndex = Integer.parseInt(endIndexStr);
                    if (startIndex >= 1) {
                        this.feeInfo.endIndex = startIndex;
                    }
                }
            } catch (Exception e1) {
                // A parse failure, such as a non-numeric ID, is reported and logged, and the task
                // is still built from feeInfo's own indices.
                if (e1 != null) {
                    CrashHandler.throwCustomCrash(e1);
                    LOG.e(e1);
                }
            }

            // The first request starts at startIndex.
            this.currentChapterId = this.feeInfo.startIndex;
        }
    }

    /**
     * 设置章节下载进度回调
     *
     * @param progressListener 进度回调
     */
    public void setListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public String getTaskKey() {
        // For example, book 100 in MODE_ONLINE_READ gives "ChapPackDownloadTask_100_3".
        return KEY_PREFIX + this.feeInfo.bookId + "_" + this.mode;
    }

    @Override
    protected int getTaskType() {
        // The book ID doubles as the task type.
        return this.feeInfo.bookId;
    }

    /**
     * 执行章节对象
     */
    @Override
    public void onExecute() {
        // 首先调用父类
        super.onExecute();
        // 如果获取URL的任务不为空则取消任务
        if (urlTask != null) {
            urlTask.onCancel();
        }

        // 如果没有网络，直接返回
        if (Device.getNetType() == -1) {
            // Net type -1 is treated as offline: the task fails and a failed download status is
            // sent for the book.
            failTask();
            DownloadCommandHandler.sendDownloadStatus(this.feeInfo.bookId, false);
        } else {
            // 如果模式是自动挂载下载或者挂载下载，并且没有进度状态，则初始化进度状态
            if ((this.mode == MODE_AUTO_ATTACH || this.mode == MODE_ATTACH) && this.progress == null) {
                // Progress is created only once, so later batches keep the original start and end
                // and only currentChapterId moves.
                this.progress = new ProgressState();
                this.progress.endChapterId = this.feeInfo.endIndex;
                this.progress.startChapterId = this.feeInfo.startIndex;
                this.progress.currentChapterId = this.currentChapterId;
            }

            this.syncMode = this.mode == MODE_AUTO_ATTACH_SYNC || this.mode == MODE_ATTACH_SYNC;
            // downloadBook runs on each sync-mode execute until ChapDownloadCallback sets
            // finished, so background resumes skip it.
            if (this.syncMode && !this.finished) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.bookId = this.feeInfo.bookId;
                downloadInfo.chapterId = this.feeInfo.startIndex;
                downloadInfo.bookName = this.feeInfo.bookName;
                downloadBook(downloadInfo, this.catalog.relBookId, this.mode == MODE_AUTO_ATTACH_SYNC);
            }

            // currentChapterId moves forward between batches; for example, 21 gives
            // "...&startChapID=21" after the common parameters.
            String url = URL.appendURLParam(this.feeInfo.downloadURL) + "&startChapID=" + this.currentChapterId;
            this.urlTask = new FeeTask(url);
            // The reply goes to ChapPackInfoCallback, which sets reachedEnd and then calls
            // downloadChapters.
            this.urlTask.setListener(new ChapPackInfoCallback(this));
            this.urlTask.onExecute();
        }
    }

    /**
     * 获取章节下载的队列
     *
     * @param chapterList
     * @param bookId
     */
    private void downloadChapters(List<ChapDownloadInfo> chapterList, int bookId) {
        // An empty list throws IndexOutOfBoundsException here, which ChapPackInfoCallback catches
        // and turns into a failure.
        ChapDownloadInfo currentChapter = chapterList.get(0);
        // 如果为空，则直接失败
        if (currentChapter == null) {
            this.failTask();
        } else {
            // The foreground path runs only on the first batch: position still at startIndex, the
            // first listed chapter equal to startIndex, and not yet finished. It applies to online
            // read, attach and both sync modes, and downloads just that one chapter;
            // MODE_AUTO_ATTACH and MODE_TOOL_BATCH always take the queue path.
            if ((this.mode == MODE_ONLINE_READ || this.mode == MODE_ATTACH || this.mode == MODE_AUTO_ATTACH_SYNC || this.mode == MODE_ATTACH_SYNC) && this.currentChapterId == this.feeInfo.startIndex && currentChapter.chapterId == this.feeInfo.startIndex && !this.finished) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.bookName = this.feeInfo.bookName;
                downloadInfo.bookId = bookId;
                downloadInfo.chapterId = currentChapter.chapterId;
                downloadInfo.downloadUrl = currentChapter.url;
                DownloadTask downloadTask;
                if (this.syncMode) {
                    downloadTask = new DownloadTask(true, this.catalog, downloadInfo);
                } else {
                    downloadTask = new DownloadTask(this.catalog, downloadInfo);
                }

                downloadTask.setDownloadCallback(new ChapDownloadCallback(this, currentChapter, chapterList, downloadTask, downloadInfo));
                // The pack is registered in the background unless it is non-sync and the server's
                // final list holds only this chapter; ChapDownloadCallback then finishes it
                // directly.
                if (this.syncMode || !this.reachedEnd || this.reachedEnd && chapterList.size() > 1) {
                    ReadOrderManager.getInstance().addBackgroundTask(this);
                }

                // Sync mode runs the chapter download directly. The non-sync modes that reach here
                // are online read, which shows a cancellable dialog, and attach, which sends
                // 920003; both start the download as the foreground task.
                if (this.syncMode) {
                    downloadTask.execute();
                } else {
                    if (this.mode == MODE_ONLINE_READ) {
                        // 显示批量下载对话框
                        APP.showProgressDialog(LoadingText.DOWNLOADING, new CancelCallback(this), null);
                        ReadOrderManager.getInstance().startFrontTask(downloadTask);
                    } else if (this.mode == MODE_ATTACH) {
                        APP.sendEmptyMessage(920003);
                        ReadOrderManager.getInstance().startFrontTask(downloadTask);
                    }

                }
            } else {
                // Queue path: each chapter becomes a DownloadTask with skipDrm set. Chapter IDs
                // are grouped ten per comma-separated string, with one DrmPackTokenTask per group.
                StringBuilder stringBuilder = new StringBuilder();
                List<String> items = new ArrayList<>();
                if (this.taskQueue == null) {
                    this.taskQueue = new TaskQueue();
                }

                int i;
                for (i = 0; i < chapterList.size(); ++i) {
                    ChapDownloadInfo chapter = chapterList.get(i);
                    if (i == chapterList.size() - 1) {
                        // Records where this batch ends, so ChapQueueCallback knows which chapter
                        // to ask for next.
                        this.lastChapterId = chapter.chapterId;
                    }

                    DownloadInfo dlInfo = new DownloadInfo();
                    dlInfo.bookName = this.feeInfo.bookName;
                    dlInfo.bookId = bookId;
                    dlInfo.chapterId = chapter.chapterId;
                    dlInfo.downloadUrl = chapter.url;
                    dlInfo.skipDrm = true;
                    DownloadTask downloadTask = new DownloadTask(this.catalog, dlInfo);
                    downloadTask.setProgressCallback(new ChapProgressCallback(this, chapter));
                    this.taskQueue.add(downloadTask);
                    int chapId;
                    // Example: chapters 1 to 23 give "1,...,10", "11,...,20" and "21,22,23", so
                    // three token tasks; every tenth chapter starts a new group.
                    if (i == 0) {
                        chapId = chapter.chapterId;
                    } else if (i % 10 == 0) {
                        items.add(stringBuilder.toString());
                        stringBuilder = new StringBuilder();
                        chapId = chapter.chapterId;
                    } else {
                        stringBuilder.append(",");
                        chapId = chapter.chapterId;
                    }

                    stringBuilder.append(chapId);
                    if (i == chapterList.size() - 1) {
                        items.add(stringBuilder.toString());
                    }
                }

                // i is reused as the number of groups.
                i = items.size();

                for (int i1 = 0; i1 < i; ++i1) {
                    DrmPackTokenTask drmPackTokenTask = new DrmPackTokenTask(bookId, items.get(i1));
                    this.taskQueue.add(drmPackTokenTask);
                }

                // Chapter and token tasks may run out of order; ChapQueueCallback decides whether
                // to fetch another batch.
                this.taskQueue.setSequential(false);
                this.taskQueue.setQueueListener(new ChapQueueCallback(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-runs onExecute, which requests the list from the current currentChapterId.
        this.onExecute();
    }

    @Override
    public void onPause() {
        // Pausing keeps currentChapterId, progress and flags, so onResume continues from the same
        // chapter.
        super.onPause();
        if (this.urlTask != null) {
            this.urlTask.onCancel();
        }

        if (this.taskQueue != null) {
            this.taskQueue.cancel();
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (this.urlTask != null) {
            this.urlTask.onCancel();
        }

        if (this.taskQueue != null) {
            this.taskQueue.cancel();
        }
    }

    @Override
    protected void failTask() {
        super.failTask();
    }

    /**
     * Adds the whole book to the shelf and database, and queues the book file when it is not on
     * disk. autoAttach hides the dialog and allows the finish toast.
     */
    private void downloadBook(DownloadInfo downloadInfo, int relBookId, boolean autoAttach) {
        // With autoAttach, the progress dialog is hidden first.
        if (autoAttach) {
            APP.hideProgressDialog();
        }

        if (downloadInfo != null) {
            String filenameOnly = PATH.getRealValvivioBookName(downloadInfo.bookName);
            String filepath = PATH.getValviVioBookDir(downloadInfo.bookId) + filenameOnly;
            BookItem item = DBAdapter.getInstance().queryBook(filepath);
            String bookName = FILE.getNameNoPostfix(filepath);
            // A book already in the database, outside cloud sync and with toasts allowed, only
            // gets the finished toast and a success status.
            if (item != null && !this.catalog.isCloudSync && !this.catalog.notToast) {
                APP.showToast(bookName + LoadingText.DOWNLOAD_FINISHED);
                DownloadCommandHandler.sendDownloadStatus(feeInfo.bookId, true);
                return;
            }

            // mDownStatus is 0 when the file already exists and 3 otherwise; type 0 later skips
            // queuing the book file.
            int type = 3;
            if (FILE.isExist(filepath)) {
                type = 0;
            }

            BookItem book;
            // A new BookItem is built when the book is missing or has no download URL; otherwise
            // the stored record is reused.
            if (item == null || TextUtils.isEmpty(item.mDownUrl)) {
                book = new BookItem();
                book.mFile = filepath;
                book.mName = bookName;
                book.mName = PATH.getBookNameNoQuotation(book.mName);
                book.mBookID = downloadInfo.bookId;
                book.mDownUrl = URL.appendURLParam(URL.URL_EPUB_HEADER_DOWNLOAD + downloadInfo.bookId);
                book.mReadTime = System.currentTimeMillis();
                book.mType = 24;
                book.mDownStatus = type;
                book.mDownTotalSize = 0;
                // 如果小于0则取0
                int chapterId = downloadInfo.chapterId - 1 > 0 ? downloadInfo.chapterId - 1 : 0;
                // The read position uses chapterId - 1, floored at 0: start chapter 5 gives 4, and
                // start 1 gives 0.
                book.mReadPosition = core.createPosition(chapterId, 0, false);

                book.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
            } else {
                book = item;
            }

            // -2 is the value checked below; if mID is still -2 after the cover step, the book is
            // inserted or updated in the database.
            book.mID = -2L;
            if (catalog != null && catalog.isCloudSync) {
                book.mCoverPath = FILE.isExist(catalog.curCoverPath) ? catalog.curCoverPath :
                        FileDownloadConfig.getDownloadFullIconPathHashCode(BookshelfSync.getCoverUrl(book.mType, book.mBookID));
            } else {
                book.mCoverPath = PATH.getCoverPathName(filepath);
                BookFileUtil.prepareBookItem(catalog, downloadInfo, book);
            }

            if (book.mID == -2L) {
                book.mID = DBAdapter.getInstance().insertUpdateBook(book, catalog.relBookId);
            }

            // A negative ID means the book could not be saved: a failed status is sent and nothing
            // is queued.
            if (book.mID < 0L) {
                DownloadCommandHandler.sendDownloadStatus(feeInfo.bookId, false);
                return;
            }

            if (autoAttach && !this.catalog.isCloudSync && !this.catalog.notToast) {
                APP.showToast(bookName + LoadingText.DOWNLOAD_FINISHED);
            }

            DownloadCommandHandler.sendDownloadStatus(feeInfo.bookId, true);
            if (!this.catalog.isCloudSync) {
                APP.sendEmptyMessage(10110);
            }

            // The book file is queued when it is not on disk. Cloud-sync books are added with
            // status 1 and started at once; others are added with status 2.
            if (type != 0 && type != 4) {
                BookDownloadTask task = new BookDownloadTask((autoAttach || catalog.isCloudSync) && !catalog.notToast);
                task.mIsDownloadSyncBook = this.catalog.isCloudSync;
                task.mCloudTmpPath = this.catalog.cloudBookPathTmp;
                task.init(URL.appendURLParam(book.mDownUrl), book.mFile, 0, true);

                if (task.mIsDownloadSyncBook) {
                    task.mDownloadInfo.status = 1;
                    ReadOrderManager.getInstance().getConfig().addTask(task);
                    ReadOrderManager.getInstance().getConfig().startTask(task.mDownloadInfo.filePath);
                } else {
                    task.mDownloadInfo.status = 2;
                    ReadOrderManager.getInstance().getConfig().addTask(task);
                }
            } else if (this.catalog.isCloudSync) {
                // For a cloud-sync book whose file already exists, the shelf sync record is
                // updated and message 122 carries the temporary path; 123 follows unless toasts
                // are off.
                BookshelfSync.getInstance().updateBookFile(book);
                Bundle bundle = new Bundle();
                bundle.putString("cloudBookPathTmp", this.catalog.cloudBookPathTmp);
                APP.sendMessage(122, book.mFile, bundle);
                if (!this.catalog.notToast) {
                    APP.sendMessage(123, book.mFile);
                }
            }
        }
    }

    final void deleteBookFile() {
        // Only sync mode has a book file to cancel. ChapPackInfoCallback calls this on every
        // failure, and it cancels a pending file download for the book's path and sends 124 and
        // 120 with that path.
        if (this.syncMode && this.feeInfo != null) {
            String filenameOnly = PATH.getRealValvivioBookName(this.feeInfo.bookName);
            String filepath = PATH.getValviVioBookDir(this.feeInfo.bookId) + filenameOnly;
            if (ReadOrderManager.getInstance().getConfig().hasTask(filepath)) {
                ReadOrderManager.getInstance().getConfig().cancelTask(filepath);
                APP.sendMessage(124, filepath);
                APP.sendMessage(120, filepath);
            }
        }
    }
}
