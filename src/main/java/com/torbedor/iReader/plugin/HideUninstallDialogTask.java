/*
 * Runs on the application handler once an uninstall ends: it hides the progress dialog, then
 * resends the download message for the uninstall thread's task.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.DownloadManagerReceiver;

class HideUninstallDialogTask implements Runnable {
    final UninstallThread uninstallThread;

    HideUninstallDialogTask(UninstallThread uninstallThread2) {
        this.uninstallThread = uninstallThread2;
    }

    @Override
    public void run() {
        APP.hideProgressDialog();
        DownloadManagerReceiver.sendDownloadMessage(this.uninstallThread.task);
    }
}
