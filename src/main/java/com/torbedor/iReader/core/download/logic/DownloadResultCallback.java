package com.torbedor.iReader.core.download.logic;

/**
 * Hears one chapter download started through DownloadTask.startWithCallback (on the main thread).
 */
public interface DownloadResultCallback {

    void onProgress(DownloadTask task);

    void onFinish(DownloadTask task);

    void onError(DownloadTask task, Exception e);
}
