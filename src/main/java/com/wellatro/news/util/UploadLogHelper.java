package com.wellatro.news.util;

import com.wellatro.news.report.YdOfflineLogUploader;
import com.wellatro.report.IUploadLog;

import java.io.File;

/**
 * Sends the debug log that logging to file wrote (LogUtils.getLogFile()) to the log server,
 * through the app's log uploader (gzipped), and tells the user how it went.
 */
public final class UploadLogHelper {

    private UploadLogHelper() {
    }

    public static void upload() {
        File file = LogUtils.getLogFile();
        if (file == null || !file.exists() || file.length() == 0) {
            CustomizedToastUtil.showPrompt("没有可上传的日志", false);
            return;
        }
        YdOfflineLogUploader.getInstance().uploadLogData(file.getAbsolutePath(), new IUploadLog.IResultCallback() {
            @Override
            public void onSuccess(String outputPath) {
                CustomizedToastUtil.showPrompt("日志上传成功", true);
            }

            @Override
            public void onFailure(String outputPathExt) {
                CustomizedToastUtil.showPrompt("日志上传失败", false);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
