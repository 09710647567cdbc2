/*
 * Sends report logs to the server through SendReportApi, as the IUploadLog implementation the
 * report library calls. It can upload a raw byte array, an in-memory string or a named log file.
 * The string and file paths turn the finished task into onSuccess, onFailure or onCancel on the
 * caller's callback, passing the task's log file name. After each finished string upload it may
 * also start a throttled server-time sync.
 */
package com.wellatro.news.report;

import com.wellatro.news.api.misc.SystimeSync;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.report.IUploadLog;

/**
 * {@link YdOfflineLogUploader} is used to upload offline logs.
 */
public class YdOfflineLogUploader implements IUploadLog {
    private static final String TAG = "YdOfflineLogUploader";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile YdOfflineLogUploader mInstance;

    /**
     * Resolved once, when the class loads.
     */
    public static final String LOG_FILE_DIR = StorageUtil.getInternalCacheBasePath();

    private YdOfflineLogUploader() {

    }

    public static YdOfflineLogUploader getInstance() {
        if (mInstance == null) {
            synchronized (YdOfflineLogUploader.class) {
                if (mInstance == null) {
                    mInstance = new YdOfflineLogUploader();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean checkBeforeUploading() {
        // No precondition is checked, so uploads are always allowed.
        return true;
    }

    @Override
    public String getLogFileDir() {
        return LOG_FILE_DIR;
    }

    @Override
    public void postData(byte[] data) {
        // Fire-and-forget: the listener ignores completion and cancellation, so the caller learns
        // nothing about the outcome.
        SendReportApi dispatch = new SendReportApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
            }

            @Override
            public void onCancel() {
            }
        }, true);

        dispatch.setLogData(data, true);
        dispatch.dispatch();
    }

    @Override
    public void uploadLogData(String log, boolean realTime, final IUploadLog.IResultCallback listener) {
        SendReportApi dispatch = new SendReportApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                SendReportApi api = (SendReportApi) task;

                // Success requires both the transport result and the API-level result to report
                // success.
                boolean isProcessOK = api.getResult().isSuccessful()
                        && api.getAPIResult().isSuccessful();

                if (listener != null) {
                    if (isProcessOK) {
                        listener.onSuccess(api.mLogFileName);
                    } else {
                        listener.onFailure(api.mLogFileName);
                    }
                }

                // Runs after every finished upload, whether it succeeded or not, but not on
                // cancel.
                syncSystemTime();
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // getBytes() uses the platform default charset, and a null log throws before any task is
        // dispatched.
        dispatch.setLogData(log.getBytes(), realTime);
        dispatch.dispatch();

    }

    private void syncSystemTime() {
        if (RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.SYNC_SERVER_TIME, true)) {
            SystimeSync task = new SystimeSync(null);
            // The operation time is saved before dispatch, so even a sync that later fails counts
            // toward the throttle.
            RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.SYNC_SERVER_TIME);
            task.dispatch();
        }
    }

    /**
     * Same success rules as the string upload, but it never triggers the server-time sync.
     */
    @Override
    public void uploadLogData(String filename, final IUploadLog.IResultCallback listener) {
        SendReportApi dispatch = new SendReportApi(new BaseTaskListener() {

            @Override
            public void onAllFinish(BaseTask task) {
                SendReportApi api = (SendReportApi) task;

                boolean isProcessOK = api.getResult().isSuccessful()
                        && api.getAPIResult().isSuccessful();

                if (listener != null) {
                    if (isProcessOK) {
                        listener.onSuccess(api.mLogFileName);
                    } else {
                        listener.onFailure(api.mLogFileName);
                    }
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dispatch.setLogData(filename);
        dispatch.dispatch();
    }
}
