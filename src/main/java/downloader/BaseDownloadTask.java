package downloader;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads one file over HTTP on its own thread. The bytes go to the temp file first; a download
 * that was paused resumes from the temp file's length with a range request (unless the server is
 * known to ignore ranges), and the finished file is moved to its path. A failed attempt is tried
 * again twice. Subclasses hear each step through the on* hooks (called on the download thread for
 * the download's own end, and on the caller's thread for pause, wait and cancel).
 */
public class BaseDownloadTask {

    private static final int TIMEOUT_MS = 15000;
    private static final int RETRIES = 2;
    private static final long CHANGE_INTERVAL_MS = 500;

    public DownloadInfo mDownloadInfo;
    /** What happened last, for the log. */
    protected String mDescription = "";

    /** Each start makes a new generation; a worker of an older one stops. */
    private volatile int mGeneration;
    private Thread mWorker;

    /** What a download tells the ones that wait on it (through the on* hooks below). */
    public interface DownloadListener {
        void onError(String error);

        void onFinish();

        void onPause();

        void onCancel();

        void onProgress(BookStatInfo info);
    }

    private final ArrayList<DownloadListener> mListeners = new ArrayList<DownloadListener>();
    /** A failed download may be tried again from another host of the same path. */
    protected boolean mSwitchCdn;
    protected String mFileType;
    /** Whether pause writes the download's record. */
    protected boolean mAutoSave = true;

    public void init(DownloadInfo info) {
        mDownloadInfo = info;
    }

    /** A download of url to filePath; size is the known length (0 when unknown). */
    public void init(String url, String filePath, int size, boolean autoSave) {
        DownloadInfo info = new DownloadInfo(url, filePath);
        info.totalSize = size;
        mAutoSave = autoSave;
        init(info);
    }

    public void init(String url, String filePath, int size, boolean autoSave, boolean switchCdn) {
        init(url, filePath, size, autoSave);
        mSwitchCdn = switchCdn;
    }

    public void setURL(String url) {
        mDownloadInfo.downloadUrl = url;
    }

    public void enableSwitchCdn(boolean switchCdn) {
        mSwitchCdn = switchCdn;
    }

    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    public synchronized void addDownloadListener(DownloadListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeDownloadListener(DownloadListener listener) {
        mListeners.remove(listener);
    }

    private synchronized DownloadListener[] listeners() {
        return mListeners.toArray(new DownloadListener[mListeners.size()]);
    }

    /** Starts again from the bytes already in the temp file. */
    public void reStart() {
        stopWorker();
        start();
    }

    public void start() {
        if (mDownloadInfo == null) {
            return;
        }
        synchronized (this) {
            if (mWorker != null && mWorker.isAlive() && mDownloadInfo.status == DownloadInfo.STATUS_RUNNING) {
                return;
            }
            final int generation = ++mGeneration;
            mDownloadInfo.status = DownloadInfo.STATUS_RUNNING;
            mDescription = "start " + mDownloadInfo.downloadUrl;
            mWorker = new Thread(new Runnable() {
                @Override
                public void run() {
                    runDownload(generation);
                }
            }, "download");
            mWorker.start();
        }
    }

    public void pause() {
        stopWorker();
        mDownloadInfo.status = DownloadInfo.STATUS_PAUSED;
        mDescription = "pause " + mDownloadInfo.downloadUrl;
        if (mAutoSave) {
            save();
        }
        onStopped();
        for (DownloadListener l : listeners()) {
            l.onPause();
        }
    }

    public void waiting() {
        stopWorker();
        mDownloadInfo.status = DownloadInfo.STATUS_WAITING;
        mDescription = "wait " + mDownloadInfo.downloadUrl;
        onWaiting();
    }

    public void cancel() {
        stopWorker();
        mDownloadInfo.status = DownloadInfo.STATUS_IDLE;
        mDescription = "cancel " + mDownloadInfo.downloadUrl;
        onStopped();
        for (DownloadListener l : listeners()) {
            l.onCancel();
        }
    }

    /** Cancels and throws away what was downloaded. */
    public void cancelDownload() {
        cancel();
        FILE.delete(mDownloadInfo.tempFilePath);
        DownloadRecorder.getInstance().remove(mDownloadInfo.downloadUrl);
        mDownloadInfo.reset();
    }

    public void save() {
        onSaveRecord();
    }

    public void setDownloadStatus(int status) {
        mDownloadInfo.status = status;
    }

    private synchronized void stopWorker() {
        mGeneration++;
        mWorker = null;
    }

    protected void onStopped() {
    }

    protected void onWaiting() {
    }

    protected void onRetry() {
    }

    protected void onSaveRecord() {
    }

    protected void onError() {
    }

    protected void onSuccess() {
    }

    /** The download moved on (its progress is new). */
    protected void onStatusChange() {
    }

    private void runDownload(int generation) {
        for (int attempt = 0; ; attempt++) {
            try {
                download(generation);
                return;
            } catch (IOException e) {
                if (generation != mGeneration) {
                    return;
                }
                if (attempt < RETRIES) {
                    mDescription = "retry " + mDownloadInfo.downloadUrl + ": " + e.getMessage();
                    onRetry();
                    continue;
                }
                LOG.e(e);
                mDownloadInfo.status = DownloadInfo.STATUS_FAILED;
                mDescription = "error " + mDownloadInfo.downloadUrl + ": " + e.getMessage();
                onError();
                onStopped();
                for (DownloadListener l : listeners()) {
                    l.onError(mDescription);
                }
                return;
            }
        }
    }

    private void download(int generation) throws IOException {
        DownloadInfo info = mDownloadInfo;
        File temp = new File(info.tempFilePath);
        File parent = temp.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        DownloadRecorder recorder = DownloadRecorder.getInstance();
        long have = temp.exists() && !recorder.isRangeUnsupported(info.downloadUrl) ? temp.length() : 0;

        HttpURLConnection connection = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
        InputStream in = null;
        OutputStream out = null;
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            if (have > 0 && code != HttpURLConnection.HTTP_PARTIAL) {
                // the server sent the whole file again
                recorder.setRangeUnsupported(info.downloadUrl, true);
                have = 0;
            }
            long length = connection.getContentLength();
            info.totalSize = length >= 0 ? have + length : 0;
            info.downloadSize = have;
            recorder.record(info.downloadUrl, info.tempFilePath);

            in = connection.getInputStream();
            out = new FileOutputStream(temp, have > 0);
            byte[] buffer = new byte[8192];
            long lastChange = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (generation != mGeneration) {
                    return;
                }
                out.write(buffer, 0, n);
                info.downloadSize += n;
                if (info.totalSize > 0) {
                    info.progress = (int) (info.downloadSize * 100 / info.totalSize);
                }
                long now = System.currentTimeMillis();
                if (now - lastChange >= CHANGE_INTERVAL_MS) {
                    lastChange = now;
                    onStatusChange();
                    for (DownloadListener l : listeners()) {
                        l.onProgress(info);
                    }
                }
            }
            out.flush();
        } finally {
            FILE.close(in);
            FILE.close(out);
            connection.disconnect();
        }
        if (generation != mGeneration) {
            return;
        }
        if (info.totalSize <= 0) {
            info.totalSize = info.downloadSize;
        }
        File target = new File(info.filePath);
        if (target.exists() && !target.delete()) {
            throw new IOException("can't replace " + info.filePath);
        }
        if (!temp.renameTo(target)) {
            throw new IOException("can't move " + info.tempFilePath);
        }
        recorder.remove(info.downloadUrl);
        info.progress = 100;
        info.status = DownloadInfo.STATUS_FINISHED;
        mDescription = "finish " + info.downloadUrl;
        onSuccess();
        onStopped();
        for (DownloadListener l : listeners()) {
            l.onFinish();
        }
    }
}
