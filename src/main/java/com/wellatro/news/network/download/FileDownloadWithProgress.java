/*
 * Downloads a URL to a local file with OkHttp, reporting progress to an optional ProgressBar and
 * the result to two listeners. download builds the request and a client whose network interceptor
 * wraps the body in ProgressResponseBody, so every read moves the bar. The async callback writes
 * the body to the temporary path if one is set, otherwise straight to the local path. It then
 * compares the written size with the content length and renames the temporary file into place.
 * Results go to DownloadListener on the OkHttp callback thread and, through UiHandler, to
 * UiDownloadListener on the main thread; onDestroy and onResume gate those UI success and fail
 * calls.
 */
package com.wellatro.news.network.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.wellatro.news.common.exception.ArgumentEmptyException;
import com.wellatro.news.util.Log;
import com.wellatro.report.OkHttpExceptionDetectInterceptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class FileDownloadWithProgress {
    public static final String TAG = FileDownloadWithProgress.class.getSimpleName();
    /**
     * Used as Message.what codes between sendMessage and UiHandler.
     */
    public static int SUCCESS = 1;
    public static int FAIL = 0;
    private final String mServerPath;
    private final String mLocalPath;
    private final String mTmpPath;
    private final UiDownloadListener mUiDownloadListener;
    private final DownloadListener mDownloadListener;
    private final UiHandler mHandler;
    private boolean mIsCancel;
    /**
     * Not final so onDestroy can clear it; the progress reader copies it to a local before each
     * use.
     */
    private ProgressBar mProgressBar;

    FileDownloadWithProgress(Builder builder) {
        mServerPath = builder.mServerPath;
        mLocalPath = builder.mLocalPath;
        mTmpPath = builder.mTmpPath;
        mProgressBar = builder.mProgressBar;
        mUiDownloadListener = builder.mUiDownloadListener;
        mDownloadListener = builder.mDownloadListener;
        mHandler = new UiHandler(mUiDownloadListener);
    }

    public void download() {
        //创建请求
        Request request;
        try {

            request = new Request.Builder().url(mServerPath).build();
            if (request == null) {
                //连接创建失败
                printLog("download: createRequestFail");
                return;
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            //连接创建失败
            printLog("download: createRequestFail");
            illegalArgumentException.printStackTrace();
            return;
        } catch (IllegalStateException illegalStateException) {
            //连接创建失败
            printLog("download: createRequestFail");
            illegalStateException.printStackTrace();

            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new OkHttpExceptionDetectInterceptor("FileDownloadWithProgress"))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body()))
                                .build();
                    }
                }).build();
        printLog("download: startDownload");

        //发起异步请求
        client.newCall(request).enqueue(new Callback() {
            //下载失败
            @Override
            public void onFailure(Call call, IOException ex) {
                doDownloadFailEvent();
            }

            //收到响应
            @Override
            public void onResponse(Call call, Response response) {

                if (response.isSuccessful()) {
                    printLog("onResponse: success");
                    // This can be -1 when the server sends no length; the file length never
                    // matches that, so such a download ends in the failure branch below.
                    long fileSize = response.body().contentLength();
                    String savePath = TextUtils.isEmpty(mTmpPath) ? mLocalPath : mTmpPath;
                    if (!saveFile(response, savePath)) {
                        // saveFile has already reported the failure, so this only returns.
                        return;
                    }
                    long downloadedFileSize = new File(savePath).length();
                    printLog("realFileSize=" + fileSize);
                    printLog("downloadedFileSize=" + downloadedFileSize);
                    // Example: Content-Length is 1048576 but the stream ended after 1000000 bytes,
                    // so the download counts as failed and both files are deleted.
                    if (fileSize != downloadedFileSize) {
                        doDownloadFailEvent();
                        return;
                    }
                    // With a temporary path, the file at mLocalPath appears only after a complete,
                    // size-checked download.
                    if (!TextUtils.isEmpty(mTmpPath)) {
                        File file = new File(mTmpPath);
                        if (file.exists()) {
                            if (!file.renameTo(new File(mLocalPath))) {
                                doDownloadFailEvent();
                                return;
                            }
                        }

                    }
                    doDownloadSuccessEvent();
                } else {
                    response.close();
                    doDownloadFailEvent();
                }
            }
        });
    }

    private void doDownloadFailEvent() {
        printLog("download fail");
        //如果文件没有下载成功，此处做清理工作
        deleteFile(mLocalPath);
        deleteFile(mTmpPath);
        if (mDownloadListener != null) {
            mDownloadListener.fail();
        }
        // DownloadListener fires first, on the calling thread; the UI listener hears later, on the
        // main thread.
        sendMessage(FAIL);
    }

    private void doDownloadSuccessEvent() {
        printLog("download success");

        if (mDownloadListener != null) {
            mDownloadListener.success();
        }
        sendMessage(SUCCESS);
    }

    private void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    private boolean saveFile(Response response, String filePath) {
        printLog("saveFile: 保存文件");
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Copies the body in 2 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[2048];
            int len = 0;
            // The stream comes from ProgressResponseBody.source, so each chunk read here also
            // updates the progress bar.
            inputStream = response.body().byteStream();
            final File file = new File(filePath);
            fileOutputStream = new FileOutputStream(file);
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
            printLog("saveFile: 保存成功");
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            doDownloadFailEvent();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            doDownloadFailEvent();
            return false;
        } finally {
            try {

                if (inputStream != null) {
                    inputStream.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * UiHandler treats any what other than SUCCESS as a failure.
     */
    private void sendMessage(int index) {
        Message msg = new Message();
        msg.what = index;
        mHandler.sendMessage(msg);
    }

    /**
     * After this call, results still reach DownloadListener, but UiHandler skips the UI success
     * and fail calls, and the progress bar is released and no longer updated.
     */
    public void onDestroy() {
        mHandler.cancel();
        mProgressBar = null;
    }

    /**
     * Affects only results dispatched after this call; results that arrived while cancelled are
     * not replayed.
     */
    public void onResume() {
        mHandler.resume();
    }

    private void printLog(String log) {
        if (Log.getLogLevel() <= 2) {
            android.util.Log.d(TAG, log);
        }
    }

    public interface UiDownloadListener {
        void success();

        void cancel();

        void fail();
    }

    public interface DownloadListener {
        void success();

        void fail();
    }


    public static class Builder {
        private String mServerPath;
        private String mLocalPath;
        private String mTmpPath;
        private ProgressBar mProgressBar;
        private UiDownloadListener mUiDownloadListener;
        private DownloadListener mDownloadListener;

        public Builder serverPath(String serverPath) {
            mServerPath = serverPath;
            return this;
        }

        public Builder localPath(String localPath) {
            mLocalPath = localPath;
            return this;
        }

        public Builder tmpPath(String path) {
            mTmpPath = path;
            return this;
        }

        public Builder progressBar(ProgressBar progressBar) {
            mProgressBar = progressBar;
            return this;
        }

        public Builder uiDownloadListener(UiDownloadListener listener) {
            mUiDownloadListener = listener;
            return this;
        }

        public Builder downloadListener(DownloadListener listener) {
            mDownloadListener = listener;
            return this;
        }

        /**
         * Server and local paths are required; the temporary path, progress bar and both listeners
         * are optional.
         */
        public FileDownloadWithProgress build() {
            if (TextUtils.isEmpty(mServerPath)) {
                throw new ArgumentEmptyException("下载地址为空");
            }
            if (TextUtils.isEmpty(mLocalPath)) {
                throw new ArgumentEmptyException("本地保存地址为空");
            }
            return new FileDownloadWithProgress(this);
        }
    }

    /**
     * Bound to the main looper, so UiDownloadListener runs on the UI thread whichever thread sent
     * the message.
     */
    private static class UiHandler extends Handler {


        /**
         * Held weakly so a pending download does not keep the listener reachable; once it is
         * collected, results are dropped.
         */
        WeakReference<UiDownloadListener> mDownloadWeakReference;
        private boolean mIsCancel;

        UiHandler(UiDownloadListener downloadListener) {
            super(Looper.getMainLooper());
            this.mDownloadWeakReference = new WeakReference<>(downloadListener);
            mIsCancel = false;
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            UiDownloadListener mDownloadListener = mDownloadWeakReference.get();
            if (mDownloadListener != null) {
                mDownloadListener.cancel();
            }
            // While cancelled, the success and fail calls below are skipped.
            if (mIsCancel) {
                return;
            }
            if (mDownloadListener != null) {
                if (msg.what == SUCCESS) {
                    mDownloadListener.success();
                } else {
                    mDownloadListener.fail();
                }
            }
        }

        public void cancel() {
            mIsCancel = true;
        }

        public void resume() {
            mIsCancel = false;
        }
    }


    private class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody) {
            this.responseBody = responseBody;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wrapped once and cached, so every caller shares one buffered source and one running
            // byte count.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Running total across reads; the end-of-stream result of -1 adds nothing.
                long totalBytesRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                    ProgressBar progressBar = mProgressBar;
                    if (progressBar != null) {
                        // Example: 512000 of 1024000 bytes read with a bar max of 100 gives
                        // progress 50; this runs on whichever thread reads the body.
                        int progrss = (int) (((float) totalBytesRead / responseBody.contentLength
                                ()) * progressBar.getMax());
                        progressBar.setProgress(progrss);
                    }
                    return bytesRead;
                }
            };
        }
    }


}
