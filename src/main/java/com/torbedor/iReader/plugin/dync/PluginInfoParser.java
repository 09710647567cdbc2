/*
 * Turns a JSON response body into a FileProperty download task by parsing it as a JSONObject and
 * handing it to the shared PluginUpdateManager's parseDownloadTask.
 */
package com.torbedor.iReader.plugin.dync;

import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.idea.JsonChannel;

import org.json.JSONException;
import org.json.JSONObject;

class PluginInfoParser extends JsonChannel {
    final PluginUpdateManager updater;

    PluginInfoParser(PluginUpdateManager updater) {
        this.updater = updater;
    }

    @Override
    protected Object parseJson(String jsonString) throws JSONException {
        return parsePluginInfo(jsonString);
    }

    protected FileProperty parsePluginInfo(String jsonString) throws JSONException {
        // Malformed JSON throws JSONException from the JSONObject constructor before the updater
        // is reached.
        return this.updater.parseDownloadTask(new JSONObject(jsonString));
    }
}
