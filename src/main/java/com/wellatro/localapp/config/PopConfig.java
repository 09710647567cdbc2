/*
 * Gson maps the JSON keys new and active to the download and active UI configs, and @Keep stops
 * shrinking tools from removing or renaming the class.
 */
package com.wellatro.localapp.config;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PopConfig {
    @SerializedName(value = "new")
    private PopUiConfig downloadConfig;

    @SerializedName("active")
    private PopUiConfig activeConfig;

    public PopUiConfig getDownloadConfig() {
        return downloadConfig;
    }

    public void setDownloadConfig(PopUiConfig config) {
        downloadConfig = config;
    }

    public PopUiConfig getActiveConfig() {
        return activeConfig;
    }

    public void setActiveConfig(PopUiConfig config) {
        activeConfig = config;
    }
}
