/*
 * Handles the result of the task-report POST. Code 0 ends the upload without deleting anything.
 * Code 5 deletes the uploaded rows only if TaskUtil.isSuccess accepts the response text, then ends
 * the upload. Other codes are ignored.
 */
package com.torbedor.iReader.task;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpResponseListener;

class TaskUploadCallback implements HttpResponseListener {
    final TaskMgr manager;
    final String userName;
    final String timeFormatStr;
    final String postJson;

    TaskUploadCallback(TaskMgr mgr, String userName, String uploadDate, String postJson) {
        manager = mgr;
        this.userName = userName;
        this.timeFormatStr = uploadDate;
        this.postJson = postJson;
    }

    @Override
    public void onResult(int result, Object data) {
        switch (result) {
            case 0:
                manager.flushPending();
                LOG.E(TaskMgr.TAG, "doUpload fail");
                return;
            case 5:
                if (TaskUtil.isSuccess((String) data)) {
                    manager.clearTaskDb(userName, timeFormatStr, postJson);
                }
                manager.flushPending();
                LOG.I(TaskMgr.TAG, "do Uploading success\n");
                return;
        }
    }
}
