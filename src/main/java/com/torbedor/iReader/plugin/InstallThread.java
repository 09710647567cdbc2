/*
 * Worker started by PluginInstaller.installPlugin that installs one plugin off the caller's
 * thread. If the plugin zip exists it calls install(). On success it sets the download status to
 * 4, shows a toast for most plugin types, sends the download message and broadcasts
 * action_plugin_install with actionSuccess true. A false result or an exception goes to the
 * installer's notifyInstallFailed. On every path it removes the plugin's "install" key from the
 * installer's pendingOperations, so a later install can start.
 */
package com.torbedor.iReader.plugin;

import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.DownloadManagerReceiver;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.tools.FILE;

class InstallThread extends Thread {
    final PluginInstaller installer;
    final AbsPlugin plugin;
    final FileProperty task;

    InstallThread(PluginInstaller installer, FileProperty task, AbsPlugin plugin) {
        this.installer = installer;
        this.task = task;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        try {
            if (FILE.isExist(PluginUtil.getZipPath(this.task.fileName))) {
                if (this.plugin.install()) {
                    this.task.downloadInfo.status = 4;
                    // No success toast is shown for plugin types 4 and 5 or for hot-fix plugins;
                    // the message and broadcast still go out.
                    if (!(this.plugin.getType() == 4 || this.plugin.getType() == 5 || PluginUtil.isHotFix(this.plugin.pluginKey))) {
                        APP.showToast(((this.task.displayName + APP.getResources().getString(R.string.install_success))));
                    }
                    DownloadManagerReceiver.sendDownloadMessage(this.task);
                    Intent intent = new Intent("action_plugin_install");
                    intent.putExtra("pluginId", this.plugin.pluginKey);
                    intent.putExtra("pluginVersion", this.plugin.getCurrVersion());
                    intent.putExtra("actionSuccess", true);
                    ActionManager.sendBroadcast(intent);
                } else {
                    this.installer.notifyInstallFailed(this.plugin, this.task);
                }
            } else if (!PluginUtil.isWebPlugin(this.task.fileName)) {
                this.installer.notifyInstallFailed(this.plugin, this.task);
            } else {
                // A web plugin whose zip is missing is not reported as failed; its download is
                // cancelled with the true flag instead.
                FileDownloadManager.getInstance().cancel(this.task.getFilePath(), true);
            }
        } catch (Exception e) {
            this.installer.notifyInstallFailed(this.plugin, this.task);
        } finally {
            // Locks on the class, as installPlugin and isInstalling do, so removing the key cannot
            // interleave with their check-and-put.
            synchronized (PluginInstaller.class) {
                this.installer.pendingOperations.remove(this.plugin.pluginKey + "install");
            }
        }
    }
}
