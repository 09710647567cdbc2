package downloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * Remembers which urls have a partial download that can be resumed, and which servers answered
 * a range request with the whole file (those downloads start over instead of resuming).
 */
public final class DownloadRecorder {

    private static final String PREFS = "download_recorder";
    private static final String RANGE_PREFIX = "norange_";
    private static volatile DownloadRecorder sInstance;

    private final SharedPreferences prefs;

    private DownloadRecorder() {
        prefs = IreaderApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static DownloadRecorder getInstance() {
        if (sInstance == null) {
            synchronized (DownloadRecorder.class) {
                if (sInstance == null) {
                    sInstance = new DownloadRecorder();
                }
            }
        }
        return sInstance;
    }

    public boolean hasRecord(String url) {
        return url != null && prefs.contains(url);
    }

    /** Records that url's bytes so far are in tempPath. */
    public void record(String url, String tempPath) {
        if (url != null) {
            prefs.edit().putString(url, tempPath).apply();
        }
    }

    public void remove(String url) {
        if (url != null) {
            prefs.edit().remove(url).remove(RANGE_PREFIX + url).apply();
        }
    }

    public void setRangeUnsupported(String url, boolean unsupported) {
        if (url != null) {
            prefs.edit().putBoolean(RANGE_PREFIX + url, unsupported).apply();
        }
    }

    public boolean isRangeUnsupported(String url) {
        return url != null && prefs.getBoolean(RANGE_PREFIX + url, false);
    }
}
