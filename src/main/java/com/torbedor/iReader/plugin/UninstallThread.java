/*
 * Worker started by PluginInstaller.uninstallPlugin that removes one plugin off the caller's
 * thread. When uninstall() succeeds it cancels the plugin's download task; a false result or an
 * exception shows a failure toast.
 */
package com.torbedor.iReader.plugin;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.FileProperty;

class UninstallThread extends Thread {
    final PluginInstaller installer;
    final AbsPlugin plugin;
    final FileProperty task;

    UninstallThread(PluginInstaller installer, AbsPlugin plugin, FileProperty task) {
        this.installer = installer;
        this.plugin = plugin;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (this.plugin.uninstall()) {
                // Cancels the download stored at the plugin's full download path, passing true.
                FileDownloadManager.getInstance().cancel(FileDownloadConfig.getDownloadFullPath(this.plugin.pluginKey), true);
            } else {
                APP.showToast(APP.getString(R.string.uninstall_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            APP.showToast(APP.getString(R.string.uninstall_failed));
        } finally {
            // The uninstall key is cleared under the class lock even after an exception, so a
            // later uninstall can start.
            synchronized (PluginInstaller.class) {
                this.installer.pendingOperations.remove(this.plugin.pluginKey + "uninstall");
            }
            // Posted on every path, so the dialog is hidden and the task resent even when no
            // dialog was shown.
            IreaderApplication.getInstance().getHandler().post(new HideUninstallDialogTask(this));
        }
    }
}
