/*
 * Handles the result of a single plugin info request. If the result is newer than the installed
 * plugin, it queues the task in the updater's downloadTasks and starts installation; otherwise it
 * reports the requested version as installed. On failure it broadcasts an action_plugin_info
 * intent instead. Both paths end by removing pluginId from pendingDownloads, state it shares with
 * PluginUpdateManager.
 */
package com.torbedor.iReader.plugin.dync;

import android.content.Intent;

import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.HttpResult;
import com.torbedor.iReader.idea.ListenerAdapter;
import com.torbedor.iReader.plugin.PluginManager;

class PluginDownloadCallback extends ListenerAdapter<FileProperty> {
    final PluginUpdateManager updater;
    final String pluginId;
    final Double version;

    PluginDownloadCallback(PluginUpdateManager updater, String pluginId, Double version) {
        this.updater = updater;
        this.pluginId = pluginId;
        this.version = version;
    }

    @Override
    public void onSuccess(HttpResult<FileProperty> httpResult) {
        FileProperty task = httpResult.data;
        // A null result, or an installed version at least as new as the offered one, needs no
        // download. For example, installed 3.0 against offered 3.0 reports success with the
        // version given to the constructor, not the task's.
        if (task == null || PluginManager.getPluginVersion(task.pluginId) >= task.version) {
            this.updater.broadcastInstallSuccess(this.pluginId, this.version.doubleValue());
        } else {
            // The task is put into downloadTasks before installDownloadedPlugin is called with
            // only its id.
            this.updater.downloadTasks.put(task.pluginId, task);
            this.updater.installDownloadedPlugin(task.pluginId);
        }
        this.updater.pendingDownloads.remove(this.pluginId);
    }

    @Override
    public void onError(int errorCode, String message) {
        // An error code equal to MIN_VERSION is reported as a successful install of the requested
        // version rather than as a failure.
        if (errorCode == PluginUpdateManager.MIN_VERSION) {
            this.updater.broadcastInstallSuccess(this.pluginId, this.version.doubleValue());
        } else {
            Intent info = new Intent("action_plugin_info");
            info.putExtra("actionSuccess", false);
            info.putExtra("pluginId", this.pluginId);
            // noPlugin is true for any non-zero error code and false only for code 0.
            info.putExtra("noPlugin", errorCode != 0);
            ActionManager.sendBroadcast(info);
        }
        this.updater.pendingDownloads.remove(this.pluginId);
    }
}
