/*
 * Downloads one URL to targetPath through a temp file and reports progress through Listener
 * callbacks. A static map of running URLs makes a second task for the same URL return at once,
 * with no callback, while the first is running. An existing target finishes immediately. Otherwise
 * bytes go to a temp file that is renamed to the target only after a full read, so a partial temp
 * file can be resumed by a later run.
 */
package app.download;

import android.text.TextUtils;

import com.ireader.ireadersdk.FileUtil;
import com.ireader.ireadersdk.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * 可加入线程池的下载任务。
 */
public class DownloadTask implements Runnable {

    /* 正在下载的链接，同一链接同一时间只下载一次 */
    private static HashMap<String, Object> runningTasks = new HashMap<>();

    private Listener listener;
    private String url;
    private String targetPath;
    /**
     * Set by cancel from another thread; it is volatile so the read loop sees the change before
     * its next write.
     */
    private volatile boolean cancelled = false;

    public DownloadTask(String targetPath, String url, Listener listener) {
        this.targetPath = targetPath;
        this.url = url;
        this.listener = listener;
    }

    /**
     * For example, target book.epub and a URL whose hashCode is 12345 give book.epub.temp12345. An
     * empty or null URL gives a space instead of a hash.
     */
    private String buildTempPath(String targetPath, String url) {
        return targetPath + ".temp" + (TextUtils.isEmpty(url) ? " " : url.hashCode());
    }

    @Override
    public void run() {
        download();
    }

    /**
     * The synchronized modifier only stops the same task object running twice at once. The
     * runningTasks lock is what keeps two tasks for one URL apart.
     */
    public synchronized void download() {
        synchronized (runningTasks) {
            if (runningTasks.get(url) != null)
                return;

            runningTasks.put(url, new Object());
        }

        if (listener != null)
            listener.onStart(this);

        // The map entry is removed here as well, because this early return skips the removal at
        // the end.
        if (FileUtil.exists(targetPath)) {
            if (listener != null) listener.onFinish(this);
            synchronized (runningTasks) {
                runningTasks.remove(url);
            }
            return;
        }

        URLConnection conn = null;
        FileOutputStream out = null;
        InputStream in = null;

        try {
            URL sourceUrl = new URL(url);
            conn = sourceUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            String tempPath = buildTempPath(targetPath, url);
            long offset = 0;
            File f = new File(tempPath);
            if (f.exists() && !f.isDirectory()) {
                offset = f.length();
                // 断点续传
                if (offset > 0) {
                    conn.setRequestProperty("Range", "bytes=" + offset + "-");
                }
            }
            conn.connect();
            int count = 0;
            long downloaded = 0;
            byte[] buffer = new byte[1024 * 32];
            if (!cancelled) {
                // A server that ignores the range sends the whole body, so the temp file restarts.
                if (offset > 0 && conn instanceof HttpURLConnection
                        && ((HttpURLConnection) conn).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    offset = 0;
                }
                // total is the length of this response only. On a resumed download it counts the
                // remaining bytes, while progress adds offset on top. An unknown length gives -1.
                long total = conn.getContentLength();
                in = conn.getInputStream();
                if (!f.exists()) {
                    FileUtil.createFile(tempPath);
                }
                // Append mode when resuming, so resumed bytes follow the ones already on disk.
                out = new FileOutputStream(tempPath, offset > 0);
                boolean stopped = false;
                // The cancel flag is checked after each read, so a cancel drops at most the one
                // buffer just read, up to 32 KB.
                while ((count = in.read(buffer)) != -1) {
                    if (cancelled) {
                        stopped = true;
                        break;
                    }
                    out.write(buffer, 0, count);
                    downloaded += count;
                    if (listener != null) {
                        long progress = offset + downloaded;
                        listener.onProgress(this, progress, total);
                    }
                }
                // A cancelled run leaves the temp file in place, so a later run resumes from its
                // length.
                if (stopped) {
                    if (listener != null) listener.onCancel(this);
                } else {
                    out.flush();
                    f.renameTo(new File(targetPath));

                    if (listener != null) listener.onFinish(this);
                }
            } else {
                if (listener != null) listener.onCancel(this);
            }
        } catch (Throwable e) {
            // Any Throwable reaches this point, including a bad URL or an HTTP error status that
            // makes getInputStream throw. The streams are still closed and the map entry is
            // removed after this.
            if (listener != null) listener.onError(this, e);
            LOG.e(e);
        } finally {
            FileUtil.close(in);
            FileUtil.close(out);
        }
        synchronized (runningTasks) {
            runningTasks.remove(url);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public static class Listener {
        void onStart(DownloadTask task) {
        }

        void onProgress(DownloadTask task, long progress, long total) {
        }

        void onFinish(DownloadTask task) {
        }

        void onCancel(DownloadTask task) {
        }

        void onError(DownloadTask task, Throwable t) {
        }
    }
}
