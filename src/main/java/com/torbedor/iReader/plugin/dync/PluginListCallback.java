/*
 * Handles the response to a batch plugin info request covering every plugin id in
 * requestedPlugins. For state 6 it decodes a UTF-8 JSON body whose data array holds buckets, each
 * with its own JSON-encoded data array of plugin entries. It queues and installs every entry newer
 * than the installed plugin, then reports each requested plugin left without a task as installed
 * at its recorded version. A parse failure or state 0 broadcasts plugin info for the whole request
 * instead.
 */
package com.torbedor.iReader.plugin.dync;

import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class PluginListCallback implements HttpEventListener {
    final PluginUpdateManager updater;
    /**
     * Keys are the plugin ids asked about in this request.
     */
    final HashMap requestedPlugins;

    PluginListCallback(PluginUpdateManager updater, HashMap requestedPlugins) {
        this.updater = updater;
        this.requestedPlugins = requestedPlugins;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int state, Object object) {
        String updated;
        if (state == 6) {
            try {
                updated = new String((byte[]) object, "UTF-8");
                JSONObject json = new JSONObject(updated);
                JSONArray buckets = json.optJSONArray("data");
                int length = buckets == null ? 0 : buckets.length();
                for (int i = 0; i < length; i++) {
                    JSONObject bucket = buckets.getJSONObject(i);
                    // Each bucket's inner list arrives as a JSON string, not a nested array, so it
                    // is parsed separately. A missing field gives an empty string, which makes the
                    // JSONArray constructor throw and sends control to the catch block.
                    JSONArray innerArray = new JSONArray(bucket.optString("data"));
                    for (int j = 0; j < innerArray.length(); j++) {
                        FileProperty task = this.updater.parseDownloadTask(innerArray.optJSONObject(j));
                        if (task != null && PluginManager.getPluginVersion(task.pluginId) < task.version) {
                            this.updater.downloadTasks.put(task.pluginId, task);
                            this.updater.installDownloadedPlugin(task.pluginId);
                        }
                    }
                }
                // The check uses the updater's shared downloadTasks map, so any task already in it
                // for a requested id suppresses that id's success broadcast.
                for (String pluginId : (Set<String>) this.requestedPlugins.keySet()) {
                    if (!this.updater.downloadTasks.containsKey(pluginId)) {
                        // installedVersions must hold an entry for every unqueued requested id.
                        // Otherwise unboxing throws, and the catch broadcasts plugin info instead.
                        this.updater.broadcastInstallSuccess(pluginId, this.updater.installedVersions.get(pluginId).doubleValue());
                    }
                }
            } catch (Exception e) {
                LOG.E("log", e.getMessage());
                this.updater.broadcastPluginInfo(this.requestedPlugins);
            }
        } else if (state == 0) {
            this.updater.broadcastPluginInfo(this.requestedPlugins);
        }
    }
}
