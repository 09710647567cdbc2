package com.torbedor.iReader.tools;

import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadManager;

import java.util.List;

/**
 * Where the file downloader keeps a file, and whether a type still has a download running.
 */
public class FileNameUtil {

    /** The download status of a running task. */
    public static final int STATUS_RUNNING = 1;

    public static String getFilePath(String saveName) {
        return FileDownloadConfig.getDownloadFullPath(saveName);
    }

    public static boolean hasUnfinishedTask(int type) {
        List<?> running = FileDownloadManager.getInstance().getTasks(STATUS_RUNNING, type);
        return running != null && !running.isEmpty();
    }
}
