/*
 * Cancel callback for the progress dialog shown while a download-command request runs. Cancelling
 * aborts the HTTP request and also cancels the read-order manager's front task.
 */
package com.torbedor.iReader.Entrance;

import valvivio.ReadOrderManager;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpRequest;

final class DownloadCancelListener implements APP.CancelCallback {

    final HttpRequest downloadTask;

    DownloadCancelListener(HttpRequest task) {
        this.downloadTask = task;
    }

    @Override
    public void onCancel(Object obj) {
        downloadTask.cancel();
        ReadOrderManager.getInstance().cancelFrontTask();
    }
}
