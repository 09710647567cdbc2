package com.torbedor.iReader.plugin.dync;

import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.fileDownload.DownloadStateListener;
import com.torbedor.iReader.idea.ActionObservable;

/**
 * Follows the plug-in downloads and installs for PluginUpdateManager: a finished download of a
 * plug-in it asked for is installed; an install that ended records the installed version and
 * closes the plug-in's update.
 */
class PluginActionReceiver extends ActionObservable.ActionReceiver {
    final PluginUpdateManager updater;

    PluginActionReceiver(PluginUpdateManager updater) {
        this.updater = updater;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pluginId = intent.getStringExtra("pluginId");
        if (pluginId == null) {
            return;
        }
        if ("action_plugin_download".equals(intent.getAction())) {
            if (intent.getIntExtra("status", -1) == DownloadStateListener.STATE_FINISHED
                    && updater.downloadTasks.containsKey(pluginId)) {
                updater.installDownloadedPlugin(pluginId);
            }
        } else if ("action_plugin_install".equals(intent.getAction())) {
            if (intent.getBooleanExtra("actionSuccess", false)) {
                updater.installedVersions.put(pluginId, intent.getDoubleExtra("pluginVersion", 0));
            }
            updater.downloadTasks.remove(pluginId);
            updater.pendingDownloads.remove(pluginId);
        }
    }
}
