/*
 * Starts an upload on the background thread. It sets uploading before calling reportTasks so that
 * records arriving meanwhile are queued.
 */
package com.torbedor.iReader.task;

import android.text.TextUtils;

class TaskUploadRunnable implements Runnable {
    final TaskMgr manager;
    final String userName;

    TaskUploadRunnable(TaskMgr mgr, String userName) {
        this.manager = mgr;
        this.userName = userName;
    }

    @Override
    public void run() {
        if (!manager.uploading && !TextUtils.isEmpty(userName)) {
            manager.uploading = true;
            manager.reportTasks(userName);
        }
    }
}
