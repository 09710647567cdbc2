/*
 * Contract for downloading a remote archive to a given file path and reporting success or failure.
 */
package com.wellatro.chameleon.control.version;

/**
 * desc：download zip file
 */
public interface IChameleonDownload {

    void download(String downloadUrl, String filePath, DownloadListener listener);

    interface DownloadListener {
        void onSuccess();

        void onFail();
    }

}
