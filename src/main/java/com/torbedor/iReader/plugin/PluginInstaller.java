/*
 * Process-wide singleton that starts plugin installs and uninstalls on worker threads, with at
 * most one of each running per plugin. A key of pluginKey plus "install" or "uninstall" in
 * pendingOperations marks a running job. The key is added here under the class lock and removed by
 * InstallThread or UninstallThread when they finish. Install failures from the worker come back
 * through notifyInstallFailed.
 */
package com.torbedor.iReader.plugin;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.fileDownload.DownloadManagerReceiver;
import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.idea.ActionManager;

public class PluginInstaller {
    private static volatile PluginInstaller instance;
    /**
     * Only whether a key is present matters; each value is a new Object. Each access shown locks
     * on PluginInstaller.class, because ArrayMap is not thread-safe.
     */
    ArrayMap<String, Object> pendingOperations = new ArrayMap();

    private PluginInstaller() {
    }

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static PluginInstaller getInstance() {
        if (instance == null) {
            synchronized (PluginInstaller.class) {
                if (instance == null) {
                    instance = new PluginInstaller();
                }
            }
        }
        return instance;
    }

    /**
     * Status drops to 0, or to 7 when hasUpdate reports a newer recorded version. The download
     * message and an action_plugin_install broadcast with actionSuccess false follow either way.
     */
    final void notifyInstallFailed(AbsPlugin plugin, FileProperty download) {
        download.downloadInfo.status = 0;
        if (plugin.hasUpdate(PluginUtil.getPluginNewestVersion(plugin.pluginKey))) {
            download.downloadInfo.status = 7;
        }
        // Web plugins fail without a toast.
        if (!PluginUtil.isWebPlugin(download.fileName)) {
            APP.showToast(R.string.install_fail);
        }
        DownloadManagerReceiver.sendDownloadMessage(download);
        Intent intent = new Intent("action_plugin_install");
        intent.putExtra("pluginId", plugin.pluginKey);
        intent.putExtra("pluginVersion", plugin.getCurrVersion());
        intent.putExtra("actionSuccess", false);
        ActionManager.sendBroadcast(intent);
    }

    public boolean isInstalling(AbsPlugin plugin) {
        boolean isContain = false;
        synchronized (PluginInstaller.class) {
            Object onGoingOperations = this.pendingOperations.get(plugin.pluginKey + "install");
            if (onGoingOperations != null) {
                isContain = true;
            }
        }
        return isContain;
    }

    public void installPlugin(AbsPlugin plugin, FileProperty task) {
        if (plugin != null && task != null) {
            synchronized (PluginInstaller.class) {
                // A request for a plugin whose install is already running is dropped, not queued.
                if (this.pendingOperations.get(plugin.pluginKey + "install") != null) {
                    return;
                }
                this.pendingOperations.put(plugin.pluginKey + "install", new Object());
            }
            // Status 4 is set and sent before the worker starts.
            task.downloadInfo.status = 4;
            DownloadManagerReceiver.sendDownloadMessage(task);
            new InstallThread(this, task, plugin).start();
        }
    }

    /**
     * Uses its own "uninstall" key, so a running install of the same plugin does not block an
     * uninstall.
     */
    public void uninstallPlugin(AbsPlugin plugin, FileProperty task, boolean showUninstallDialog) {
        if (plugin != null && task != null) {
            synchronized (PluginInstaller.class) {
                if (this.pendingOperations.get(plugin.pluginKey + "uninstall") != null) {
                    return;
                }
                this.pendingOperations.put(plugin.pluginKey + "uninstall", new Object());
            }
            if (showUninstallDialog) {
                // The dialog is shown through the handler. UninstallThread posts
                // HideUninstallDialogTask on every path, even when no dialog was shown.
                IreaderApplication.getInstance().getHandler().post(new ShowUninstallDialogTask(this));
            }
            new UninstallThread(this, plugin, task).start();
        }
    }

    public void uninstallPluginWithDialog(AbsPlugin plugin, FileProperty task) {
        uninstallPlugin(plugin, task, true);
    }
}
