package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.StringUtil;

import downloader.BaseDownloadTask;
import downloader.BookStatInfo;

/**
 * The download of one chapter of an audio album (or of another book type) in the batch downloads:
 * the chapter's file is its key; the address comes from the fee answer when the task has none yet.
 * The bytes are fetched by a downloader.BaseDownloadTask (resumed from its .tmp file).
 */
public class DownloadTask {

    /** Where a task stands: -2 never started, -1 failed, 0/2 stopped, 1 running, 3 waiting, 4 finished, 8 waiting for its fee. */
    public static class DownloadInfo {
        public volatile int state = -2;
        public volatile long totalBytes;
        public volatile long downloadedBytes;

        /** Downloaded share, 0..1 (0 while the size is unknown). */
        public double getProgress() {
            return totalBytes <= 0 ? 0 : Math.min(1.0, (double) downloadedBytes / totalBytes);
        }
    }

    public final int bookType;
    public final int bookId;
    public final int chapterId;
    /** The chapter's name (its file name without extension). */
    public final String fileNameNoEx;
    public final String taskKey;
    public String downloadUrl;
    public String feeTag;
    public String feeExtra;
    /** False when the user started it by hand (its fee then asks with 5, else 6). */
    public boolean autoStart = true;
    public long totalSize;
    public final DownloadInfo mDownloadInfo = new DownloadInfo();
    private BaseDownloadTask downloader;
    private FeeRequester feeRequester;
    private volatile DownloadResultCallback mCallback;

    public DownloadTask(int bookType, String fileNameNoEx, int bookId, String fileUrl, int chapterId) {
        this.bookType = bookType;
        this.fileNameNoEx = fileNameNoEx;
        this.bookId = bookId;
        this.downloadUrl = fileUrl;
        this.chapterId = chapterId;
        this.taskKey = DownloadManager2.getInstance().getPathHelper(bookType).getFilePath(String.valueOf(bookId), chapterId);
    }

    public FeeRequester getFeeRequester() {
        if (feeRequester == null) {
            feeRequester = new FeeRequester(bookType, bookId);
        }
        return feeRequester;
    }

    /** Fetches the chapter to its file; callback hears progress and the end on the main thread. */
    public synchronized void startWithCallback(final DownloadResultCallback callback) {
        if (StringUtil.isEmpty(downloadUrl)) {
            return;
        }
        mCallback = callback;
        if (downloader == null) {
            downloader = new BaseDownloadTask();
            downloader.init(downloadUrl, taskKey, (int) totalSize, false);
            downloader.addDownloadListener(new BaseDownloadTask.DownloadListener() {
                @Override
                public void onError(final String error) {
                    mDownloadInfo.state = -1;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onError(DownloadTask.this, new Exception(error));
                        }
                    });
                }

                @Override
                public void onFinish() {
                    mDownloadInfo.state = 4;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onFinish(DownloadTask.this);
                        }
                    });
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onProgress(BookStatInfo info) {
                    mDownloadInfo.totalBytes = info.totalSize;
                    mDownloadInfo.downloadedBytes = info.downloadSize;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onProgress(DownloadTask.this);
                        }
                    });
                }
            });
        } else {
            downloader.setURL(downloadUrl);
        }
        mDownloadInfo.state = 1;
        downloader.start();
    }

    /** Stops the download where it is (state 2); a later start resumes it. */
    public synchronized void pause() {
        if (downloader != null) {
            downloader.pause();
        }
        mDownloadInfo.state = 2;
    }

    private static void post(Runnable r) {
        IreaderApplication.getInstance().getHandler().post(r);
    }
}
