/*
 * Base thread for cloud requests. markActive stores the current uptime in a static lastStartMillis
 * shared by every subclass and starts the thread. isActive is true only while no later request has
 * been marked, which lets subclasses drop stale replies. run creates an HttpRequest and calls the
 * subclass's fetch, or reports onError(0) when the key is blank, and cancel aborts and clears the
 * current request.
 */
package cloud;

import android.os.SystemClock;

import com.torbedor.iReader.account.SessionCheckable;
import com.torbedor.iReader.cloud3.vo.CloudResultListener;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;

import java.util.ArrayList;

public abstract class CloudRequestThread extends Thread implements SessionCheckable {
    /**
     * Shared by all instances and guarded by the class lock; whichever request sets it last is the
     * current one.
     */
    private static long lastStartMillis;

    protected HttpRequest request;
    private long startMillis;
    protected ArrayList<Long> ids;
    protected String url;
    protected String key;
    protected String extra;
    protected CloudResultListener listener;

    protected CloudRequestThread(ArrayList<Long> ids, String key, String pageInfo, String requestUrl) {
        this.ids = ids;
        url = requestUrl;
        this.key = key;
        this.extra = pageInfo;
    }

    /**
     * Moves the shared start time forward without starting a thread, so every request already
     * marked stops counting as active.
     */
    protected static void markStart() {
        synchronized (CloudRequestThread.class) {
            lastStartMillis = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void markActive() {
        synchronized (CloudRequestThread.class) {
            lastStartMillis = SystemClock.uptimeMillis();
            // Example: A marked at 1000 ms and B at 1500 ms leaves lastStartMillis at 1500, so
            // A.isActive is false and its reply is dropped. Two marks in the same millisecond both
            // stay active.
            startMillis = lastStartMillis;
            start();
        }
    }

    // Only the most recently started request is still current
    @Override
    public boolean isActive() {
        synchronized (CloudRequestThread.class) {
            return lastStartMillis == startMillis;
        }
    }

    @Override
    public void run() {
        request = new HttpRequest();
        // A blank key sends no request and reports error 0 to the listener, if one is set.
        if (StringUtil.isBlank(key)) {
            if (listener != null) {
                listener.onError(0);
            }
        } else {
            fetch();
        }
    }

    protected abstract void fetch();

    public void cancel() {
        // Takes the same class lock as markActive and isActive.
        synchronized (CloudRequestThread.class) {
            if (request != null) {
                request.cancel();
            }
            request = null;
        }
    }

    protected void setListener(CloudResultListener listener) {
        this.listener = listener;
    }
}
