package downloader;

/**
 * The state of one file download: where it comes from and goes to, its status (0 idle or
 * cancelled, 1 downloading, 2 paused, 3 waiting, 4 finished, 5 failed) and how far it got.
 * The bytes go to tempFilePath and are moved to filePath when complete.
 */
public class DownloadInfo extends BookStatInfo {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_WAITING = 3;
    public static final int STATUS_FINISHED = 4;
    public static final int STATUS_FAILED = 5;

    public DownloadInfo() {
    }

    public DownloadInfo(String downloadUrl, String filePath) {
        this.downloadUrl = downloadUrl;
        setFilePath(filePath);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        this.tempFilePath = filePath == null ? null : filePath + ".tmp";
    }

    /** Back to not started: status, progress and sizes cleared. */
    public void reset() {
        status = STATUS_IDLE;
        progress = 0;
        downloadSize = 0;
        totalSize = 0;
    }
}
