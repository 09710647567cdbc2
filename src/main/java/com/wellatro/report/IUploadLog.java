package com.wellatro.report;

/**
 * Declares log upload operations: a directory for log files, uploading a named file with an
 * optional padding flag and a result callback, posting raw bytes, and a pre-upload check.
 */
public interface IUploadLog {

    String getLogFileDir();

    void uploadLogData(String fileName, IUploadLog.IResultCallback callback);

    void uploadLogData(String fileName, boolean padding, IUploadLog.IResultCallback callback);

    void postData(byte[] data);

    boolean checkBeforeUploading();


    interface IResultCallback {
        public void onSuccess(String outputPath);

        public void onFailure(String outputPathExt);

        public void onCancel();

    }
}
