/*
 * Holds an IUploadLog uploader and a result callback, and forwards upload requests to them.
 * setLogUploader must run first, because it also copies the uploader's log directory. The upload
 * and check methods throw a RuntimeException while no uploader is set.
 */
package com.wellatro.report;

/**
 * 将离线log发往指定服务器，可用于上传问题定位的离线log
 */
public class SendOfflineLogHelper {
    private static final String TAG = "SendOfflineLogHelper";

    private String mLogFileDir;
    private IUploadLog mLogUploader;
    private IUploadLog.IResultCallback mResultListener;
    /**
     * Defaults to true and is only stored and returned here.
     */
    private boolean mAgreedOnNetworkWarning = true;

    public SendOfflineLogHelper() {
    }

    public void setAgreedOnNetworkWarning(boolean agreedOnNetworkWarning) {
        this.mAgreedOnNetworkWarning = agreedOnNetworkWarning;
    }

    public boolean isAgreedOnNetworkWarning() {
        return mAgreedOnNetworkWarning;
    }


    public String getLogFileDir() {
        return mLogFileDir;
    }

    public void setLogUploader(IUploadLog logUploader) {
        this.mLogUploader = logUploader;
        // A null uploader throws a NullPointerException here, since the directory is read from it;
        // a later setLogFileDir overrides the copied directory.
        mLogFileDir = logUploader.getLogFileDir();
    }

    public void setResultListener(IUploadLog.IResultCallback resultListener) {
        this.mResultListener = resultListener;
    }

    public void setLogFileDir(String logFileDir) {
        this.mLogFileDir = logFileDir;
    }

    public void uploadLog(String filePath) {
        if (null == mLogUploader) {
            throw new RuntimeException("Make sure set Log Uploader first");
        }
        mLogUploader.uploadLogData(filePath, mResultListener);
    }

    public void uploadLog(String logText, boolean realTime) {
        if (null == mLogUploader) {
            throw new RuntimeException("Make sure set Log Uploader first");
        }
        mLogUploader.uploadLogData(logText, realTime, mResultListener);
    }

    public boolean checkBeforeUploading() {
        if (null == mLogUploader) {
            throw new RuntimeException("Make sure set Log Uploader first");
        }
        return mLogUploader.checkBeforeUploading();
    }

    /**
     * Unlike the other forwarding methods, a missing uploader or null data is ignored instead of
     * throwing.
     */
    public void postData(byte[] data) {
        if (null != data && null != mLogUploader) {
            mLogUploader.postData(data);
        }
    }

}
