/*
 * Background job behind LocalPlugin.installInBackground that decides how a plugin load ends. It
 * first stops if the plugin's download has a status other than 0, 3 or 4. For a host that is not
 * loaded yet, it checks install state and host compatibility. It then checks the network before
 * loading the main class. Listener notifications are posted to the application handler rather than
 * called on this thread.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.fileDownload.FileDownload;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadManager;

import com.torbedor.iReader.plugin.PluginCommon.PluginInfo2;

class PluginLoadTask implements Runnable {
    final PluginLoadListener callback;
    final LocalPlugin plugin;
    final PluginHost task;

    PluginLoadTask(LocalPlugin plugin, PluginLoadListener callback, PluginHost task) {
        this.plugin = plugin;
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        this.plugin.installing = false;
        PluginInfo2 plInfo = this.plugin.getPluginInfo();
        if (!(plInfo == null || plInfo.pluginId == null)) {
            FileDownload download = FileDownloadManager.getInstance().getTask(FileDownloadConfig.getDownloadFullPath(plInfo.pluginId));
            // No download, no download info, or status 0, 3 or 4 lets the load go on; any other
            // status stops it here, and the listener only gets onFinish.
            if (!(download == null || download.mFileProperty.downloadInfo == null || download.mFileProperty.downloadInfo.status == 4 || download.mFileProperty.downloadInfo.status == 0 || download.mFileProperty.downloadInfo.status == 3)) {
                if (this.callback != null) {
                    IreaderApplication.getInstance().getHandler().post(new NotifyDownloadingTask(this));
                    return;
                }
                return;
            }
        }
        // An already loaded host skips the install and compatibility checks.
        if (!this.task.isLoaded()) {
            this.plugin.installing = true;
            IreaderApplication.getInstance().getHandler().post(new NotifyInstallStartTask(this));
            if (!this.plugin.isInstall(0.0d, true)) {
                if (this.callback != null) {
                    IreaderApplication.getInstance().getHandler().post(new NotifyLoadFailedTask(this));
                    return;
                }
                return;
            } else if (!this.plugin.isCompatible()) {
                if (this.callback != null) {
                    IreaderApplication.getInstance().getHandler().post(new RechargeCallback(this));
                    return;
                }
                return;
            }
        }
        // Net types -1 and 3, or the mIsWifiPlay flag, allow loading now; on any other network
        // NotifyWifiRequiredTask is posted and the class is not loaded.
        if (!(Device.getNetType() == -1 || Device.getNetType() == 3 || APP.mIsWifiPlay)) {
            IreaderApplication.getInstance().getHandler().post(new NotifyWifiRequiredTask(this));
        } else if (this.plugin.loadPluginClass(this.task, this.callback)) {
        }
    }
}
