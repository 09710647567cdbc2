/*
 * Downloads one URL into an AacBuffer backed by the file AacCache assigns to that URL and token,
 * and serves reads from that buffer. startDownload asks the buffer which range to fetch, cancels
 * any running OkHttp call, and streams the range response into the buffer. When a bounded range
 * completes, it chains the next range. mDownloadingBuffer marks the request in flight and is
 * touched by callers, the OkHttp callback thread and the file watchers. Watchers on the cache file
 * and its parent directories cancel the download and tell the buffer when the file or a directory
 * on its path is deleted or moved away.
 */
package com.torbedor.aac.net;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import app.log.FileLogger;

import com.torbedor.aac.datasource.AacNetDataSource;
import com.torbedor.aac.player.AacError;
import com.torbedor.aac.player.EnumError;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.BookPathUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AacDownloader {

    private String mUrl;

    AacError mError;

    private OkHttpClient mOkHttp;

    private FileObserver mFileObserver;

    private Call mCall;

    AacBuffer mBuffer;

    volatile AacBuffer.BufferInfo mDownloadingBuffer;

    AacNetDataSource.OnStateChangeListener mStateListener;

    Handler mHandler;

    public AacDownloader(String url, byte[] token) {
        mUrl = url;
        File cacheFile = AacCache.instance().get(url, token);
        mBuffer = new AacBuffer(cacheFile);
        mFileObserver = new FileListener(cacheFile.getAbsolutePath());
        mFileObserver.startWatching();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A BufferInfo holding only the start lets getDownloadBuffer choose the range. If the buffer
     * already holds the whole file, the listener gets a full progress report at once.
     */
    public void startDownload(int start) {
        FileLogger.logError("Chw4", "startDownload " + start);
        startDownload(mBuffer.getDownloadBuffer(new AacBuffer.BufferInfo(start, start)));
        if (mBuffer.isDownloadAll() && mStateListener != null) {
            int fileSize = mBuffer.getContentLength();
            mStateListener.onDownloadData(null, 0, fileSize, fileSize, fileSize);
        }
    }

    public synchronized void startDownload(final AacBuffer.BufferInfo req) {
        if (req == null) {
            return;
        }
        // Only the start offset is compared, so a request starting where the current one started
        // is ignored even if its end differs.
        if (isDownloadingBuffer(req)) {
            return;
        }

        if (mCall != null) {
            mCall.cancel();
        }
        // An end of Integer.MAX_VALUE means an open range: start 1000 gives bytes=1000-, and a
        // bounded range sends both ends.
        final String curRange = req.mEnd != Integer.MAX_VALUE ? "bytes=" + req.mStart + "-" + req.mEnd : "bytes=" + req.mStart + "-";
        FileLogger.logError("Chw4", "startDownload  req " + req + " download " + mBuffer.getCacheInfo().mBufferList + " " + curRange);

        mDownloadingBuffer = req;
        Request request = new Request.Builder().url(mUrl).addHeader("RANGE", curRange).build();
        mOkHttp = new OkHttpClient();
        mCall = mOkHttp.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call canceled by a newer startDownload or by cancelDownload ends here with no
                // error.
                if (call.isCanceled()) {
                    return;
                }
                FileLogger.logError("Chw", "onFailure " + e.getMessage());
                mDownloadingBuffer = null;
                mError = new AacError(EnumError.NET_CONNECT_FAIL);
                if (mStateListener != null) {
                    // onFail is posted to the main looper, while onDownloadData is called directly
                    // on the OkHttp callback thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mStateListener.onFail(mError);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mError = null;
                InputStream is = null;
                byte[] buf = new byte[8192];
                int len;
                long total = 0;
                try {
                    is = response.body().byteStream();
                    // A 200 reply is accepted only for a request starting at 0, and any other
                    // start requires 206.
                    if (!response.isSuccessful() || (response.code() != 206 && req.mStart != 0)) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // For an open range the body length is the size minus the start, so a start of
                    // 1000 with a content length of 9000 gives 10000. Only open ranges store this
                    // size, since a bounded body stops short of the end.
                    int fileSize = (int) response.body().contentLength() + req.mStart;
                    FileLogger.logError("Chw4", "contentLength " + fileSize + " range " + curRange + " start " + req.mStart);
                    if (req.mEnd == Integer.MAX_VALUE) {
                        mBuffer.setContentLength(fileSize);
                    }
                    while ((len = is.read(buf)) != -1) {

                        int pos = (int) (req.mStart + total);
                        mBuffer.write(pos, buf, 0, len);
                        total += len;

                        // Progress is reported only after 32 KB of this response, or at once when
                        // less than 32 KB of the file lies past the start.
                        if (mStateListener != null && (total >= 32768 || mBuffer.getContentLength() - req.mStart < 32768)) {
                            mStateListener.onDownloadData(null, req.mStart, (int) total, (int) total + req.mStart, mBuffer.getContentLength());
                        }
                    }

                    if (req.mEnd != Integer.MAX_VALUE) {
                        // A bounded range that ends without error goes straight on to the next
                        // range the buffer wants, on this callback thread.
                        startDownload(mBuffer.getDownloadBuffer(req));
                    }
                } catch (Exception e) {
                    if (e != null) {
                        FileLogger.logError("Chw", e.getMessage());
                    }
                    // A failure after the response arrives only sets mError, which callers see
                    // through getError, and sends no onFail.
                    mError = new AacError(EnumError.NET_CONNECT_FAIL);
                    e.printStackTrace();
                } finally {

                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    synchronized (AacDownloader.this) {
                        // A newer startDownload, including the chained one above, may have
                        // replaced mCall and set its own marker, so the marker is cleared only for
                        // the current call.
                        if (mCall == call) {
                            mDownloadingBuffer = null;
                        }
                    }
                }
            }
        });
    }

    private boolean isDownloadingBuffer(AacBuffer.BufferInfo buffer) {
        if (mDownloadingBuffer == null) {
            return false;
        }
        return mDownloadingBuffer.mStart == buffer.mStart ? true : false;
    }


    public void release() {
        cancelDownload();
        mBuffer.release();
        mFileObserver.stopWatching();
    }

    public synchronized void cancelDownload() {
        if (mCall != null) {
            mCall.cancel();
        }
        mDownloadingBuffer = null;
    }

    public void setOnStateChangeListener(AacNetDataSource.OnStateChangeListener listener) {
        mStateListener = listener;
        if (mBuffer.isDownloadAll() && mStateListener != null) {
            int fileSize = mBuffer.getContentLength();
            mStateListener.onDownloadData(null, 0, fileSize, fileSize, fileSize);
        }
    }

    public int read(int pos, byte[] audioBuffer) {
        try {
            return mBuffer.read(pos, audioBuffer);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    public AacError getError() {
        return mError;
    }

    private class FileListener extends FileObserver {

        private ArrayList<SubFileListener> mSubListener;

        public FileListener(String path) {
            super(path);
            mSubListener = initSubListener(path);
        }

        /**
         * Builds one watcher for the file itself and one for each ancestor directory up to the
         * storage root, with each ancestor filtering on its child name. For root /s and file
         * /s/a/b/c, the watchers are /s/a/b/c unfiltered, /s/a/b for c, /s/a for b, and /s for a.
         */
        private ArrayList<SubFileListener> initSubListener(String path) {
            ArrayList<SubFileListener> listener = new ArrayList<SubFileListener>();
            path = path.replace("/mnt/sdcard", BookPathUtil.getStoragePath(APP.getAppContext()));
            String tempPath = path.substring(BookPathUtil.getStoragePath(APP.getAppContext()).length() + 1);
            String[] subDir = tempPath.split(File.separator);
            String parentName = null;
            for (int i = subDir.length - 1; i >= 0; i--) {
                listener.add(new SubFileListener(path, parentName));
                path = path.substring(0, path.lastIndexOf(File.separator));
                parentName = subDir[i];
            }
            listener.add(new SubFileListener(path, parentName));
            return listener;
        }

        @Override
        public void stopWatching() {
            if (mSubListener != null) {
                for (SubFileListener listener : mSubListener) {
                    listener.stopWatching();
                }
            }
        }

        @Override
        public void onEvent(int event, String path) {
        }

        @Override
        public void startWatching() {
            if (mSubListener != null) {
                for (SubFileListener listener : mSubListener) {
                    listener.startWatching();
                }
            }
        }

    }

    private class SubFileListener extends FileObserver {

        private String mSubDir;

        public SubFileListener(String path, String subDir) {
            super(path);
            this.mSubDir = subDir;
        }

        @Override
        public void onEvent(int event, String path) {
            // The watcher with a null mSubDir sits on the file itself and takes every event, while
            // an ancestor reacts only to events naming its child.
            if (mSubDir == null || mSubDir.equals(path)) {
                switch (event & FileObserver.ALL_EVENTS) {
                    case FileObserver.MOVED_FROM:
                    case FileObserver.DELETE:
                    case FileObserver.DELETE_SELF:
                    case FileObserver.MOVE_SELF:
                        FileLogger.logInfo("Chw", "DELETE " + path + " " + Integer.toHexString(event));
                        cancelDownload();
                        mDownloadingBuffer = null;
                        mBuffer.onFileDeleted();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
