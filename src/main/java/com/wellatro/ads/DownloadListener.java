package com.wellatro.ads;

/**
 * ad download status change listener
 */
public interface DownloadListener {
    /**
     * Idle，In the idle state
     */
    void onIdle();

    /**
     * the download  failed
     */
    void onDownloadFailed();

    /**
     * the download finished
     */
    void onDownloadFinished();

    /**
     * the download paused
     */
    void onDownloadPaused();

    /**
     * updata download progress
     * @param progress
     */
    void onProgressUpdate(int progress);

    /**
     * installed
     */
    void onInstalled();
}
