/*
 * Reads the "clear_cache_enable" field of the "image_config" group, which defaults to "0".
 * canClearImageCache is true only when the value is "1".
 */
package com.wellatro.news.config;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.config.OnlineConfig;

import org.json.JSONObject;

@OnlineConfig
public class ImageConfig implements IGroupConfig {

    public String clearImageCache = "0";

    @Override
    public String key() {
        return "image_config";
    }

    @Override
    public void parseJson(@NonNull JSONObject jsonObject) {
        if (jsonObject != null) {
            this.clearImageCache = jsonObject.optString("clear_cache_enable", "0");
        }
    }

    public boolean canClearImageCache() {
        return "1".equalsIgnoreCase(this.clearImageCache);
    }
}
