/*
 * Uploads the file at mFilePath with UgcVideoUploader on a dedicated HandlerThread, set up with
 * the task's String parameter. Both the single-file and the multipart callback paths feed the same
 * task. Their progress values are truncated to int and passed to setProgress. Success on either
 * path stores the remote URL as the result, notifies success and quits the thread. Cancellation,
 * and failure at the init, part, list, single or completion stage, each notify failure, wrapping
 * the throwable where there is one.
 */
package com.wellatro.news.ugcvideo.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.PartETag;
import com.ksyun.ks3.model.result.CompleteMultipartUploadResult;
import com.ksyun.ks3.model.result.InitiateMultipartUploadResult;
import com.ksyun.ks3.model.result.ListPartsResult;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.ugc.upload.UgcVideoUploader;
import com.wellatro.ugc.upload.UgcVideoUploader.UploadFile;
import com.wellatro.ugc.upload.upload.listener.MultiUploadListener;
import com.wellatro.ugc.upload.upload.listener.SingleUploadListener;

import org.apache.http.Header;

class UploadVideoTask extends AbsTask<String, String> {
    private final String mFilePath;
    /**
     * Created with the task and started lazily in onStart. Thread.start succeeds only once, so
     * onStart must not run again after the thread has quit.
     */
    private final HandlerThread mHandlerThread = new HandlerThread("UploadVideoHandlerThread");

    public UploadVideoTask(String filePath) {
        this.mFilePath = filePath;
    }

    @Override
    protected void onStart() {
        // Calling onStart again while the thread is still alive reuses it instead of starting it
        // twice.
        if (!mHandlerThread.isAlive()) {
            mHandlerThread.start();
        }
        // getLooper() waits until the thread's looper exists. The upload therefore runs on the
        // background thread, not on the caller's thread.
        Handler handler = new Handler(mHandlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                doUpload();
            }
        });
    }

    private void doUpload() {
        final UgcVideoUploader ugcVideoUploader = new UgcVideoUploader();
        // The task's String parameter is handed to the uploader's setUp unchanged.
        ugcVideoUploader.setUp(ContextUtil.getContext(), getParameter());
        ugcVideoUploader.doUpload(mFilePath, new SingleUploadListener() {
            @Override
            public void onSingleUploadStart(UploadFile item) {
            }

            @Override
            public void onSingleUploadProgress(UploadFile item, double progressInFile) {
                // The fractional progress is truncated, for example 42.9 becomes 42.
                setProgress((int) progressInFile);
            }

            @Override
            public void onSingleUploadFinish(UploadFile item) {
            }

            @Override
            public void onSingleUploadSuccess(UploadFile item, int statesCode, String remoteUrl, Header[] responceHeaders) {
                setResult(remoteUrl);
                notifySucceed();
                // Quitting after notifySucceed stops the looper once the upload has completed.
                mHandlerThread.quit();
            }

            @Override
            public void onSingleUploadCancel(UploadFile item) {
                // A cancel is reported as a failure with a fixed message rather than a wrapped
                // cause.
                notifyFail(new Exception("Cancelled."));
            }

            @Override
            public void onSingleUploadFailure(UploadFile item, int statesCode, Ks3Error error, Header[] responceHeaders, String response, Throwable e) {
                notifyFail(new Exception(e));
            }
        }, new MultiUploadListener() {
            @Override
            public void onInitSuccess(UploadFile item, int statesCode, Header[] responceHeaders,
                                      InitiateMultipartUploadResult result) {
            }

            @Override
            public void onInitFailure(UploadFile item, int statesCode, Ks3Error error, Header[] responceHeaders, String response, Throwable e) {
                notifyFail(new Exception(e));
                // Of all the failure callbacks, only an init failure also clears the stored
                // publish token, setting it to an empty string.
                UserConfig.getInstance().setJokePublishToken("");
            }

            @Override
            public void onPartUploadProgress(UploadFile item, double progressInFile) {
                setProgress((int) progressInFile);
            }

            @Override
            public void onPartUploadSuccess(UploadFile item, int statesCode, Header[] responceHeaders, PartETag result) {
            }

            @Override
            public void onPartUploadFailure(UploadFile item, int statesCode, Ks3Error error, Header[] responceHeaders, String response, Throwable throwable) {
                notifyFail(new Exception(throwable));
            }

            @Override
            public void onListSuccess(UploadFile item, int statesCode, Header[] responceHeaders, ListPartsResult result) {
            }

            @Override
            public void onListFailure(UploadFile item, int statesCode, Ks3Error error, Header[] responceHeaders, String response, Throwable e) {
                notifyFail(new Exception(e));
            }

            @Override
            public void onMultiUploadCompleteSuccess(UploadFile item, int statesCode, String remoteUrl, Header[] responceHeaders, CompleteMultipartUploadResult result) {
                setResult(remoteUrl);
                notifySucceed();
                mHandlerThread.quit();
            }

            @Override
            public void onMultiUploadCompleteFailure(UploadFile item, int statesCode, Ks3Error error, Header[] responceHeaders, String response, Throwable e) {
                notifyFail(new Exception(e));
            }
        });
    }

    @Override
    protected void onGiveUp() {
        // Giving up quits the background thread after the base class has done its own handling.
        super.onGiveUp();
        mHandlerThread.quit();
    }

    @Override
    public String tag() {
        return UploadVideoTask.class.getSimpleName();
    }

    @Override
    public int weight() {
        return 77;
    }
}
