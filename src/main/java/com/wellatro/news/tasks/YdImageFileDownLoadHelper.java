/*
 * Wraps the YDDownloadManager singleton for single-file downloads. downloadImageFile splits a full
 * save path into a directory and a file name, then queues a DownloadEntity with the given
 * listener. cancelDownload asks the same manager to cancel by URL and listener.
 */
package com.wellatro.news.tasks;

import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadListener;
import com.wellatro.yddownload.download.YDDownloadManager;

public class YdImageFileDownLoadHelper {
    public static void downloadImageFile(final String requestUrl, final String savePath, YDDownloadListener mDownloadListener){
        DownloadEntity entity = new DownloadEntityBuilder()
                .setUrl(requestUrl)
                .setPath(getLocationFromPath(savePath))
                .setName(getNameFromPath(savePath))
                .absolutePath(true)
                .build();

        YDDownloadManager manager = YDDownloadManager.Companion.getInstance();
        manager.addTask(entity, mDownloadListener);

    }
    public static void cancelDownload(final String requestUrl, YDDownloadListener mDownloadListener){
        YDDownloadManager manager = YDDownloadManager.Companion.getInstance();
        manager.cancel(requestUrl,mDownloadListener,false);
    }

    private static String getNameFromPath(String path) {
        // Returns the text after the last slash, for example "b.jpg" from "/a/b.jpg". A path
        // ending in a slash returns null. A path with no slash returns the whole path, because
        // sep_pos is then -1.
        int sep_pos = path.lastIndexOf('/');
        if(sep_pos < path.length() - 1) {
            return path.substring(sep_pos + 1);
        }

        return null;
    }

    private static String getLocationFromPath(String path) {
        // Keeps everything up to and including the last slash, for example "/a/" from "/a/b.jpg".
        // A path with no slash gives an empty string, because sep_pos + 1 is then 0.
        int sep_pos = path.lastIndexOf('/');
        if(sep_pos < path.length()) {
            return path.substring(0, sep_pos+1);
        }

        return null;
    }
}
