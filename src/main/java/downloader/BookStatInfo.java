package downloader;

import java.io.Serializable;

/**
 * How far one file download got, as it is handed around (message 121 carries it as "downloadInfo"):
 * where it comes from and goes to, its status (0 idle or cancelled, 1 downloading, 2 paused,
 * 3 waiting, 4 finished, 5 failed) and its sizes.
 */
public class BookStatInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String downloadUrl;
    public String filePath;
    public String tempFilePath;
    public volatile int status;
    /** Percent done, 0..100. */
    public volatile int progress;
    public volatile long downloadSize;
    public volatile long totalSize;

    /** Percent of done in total, 0 when the total is unknown: 30 of 120 gives 25.0. */
    public static double getPercent(long done, long total) {
        return total <= 0 ? 0 : done * 100.0 / total;
    }
}
