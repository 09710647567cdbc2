/*
 * Holds the "chameleon_config" online switch as a string that defaults to "true". Parsing replaces
 * it with the "open" field, and isChameleonOpen compares it to "true" ignoring case.
 */
package com.wellatro.news.config;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.config.OnlineConfig;

import org.json.JSONObject;

@OnlineConfig
public class ChameleonConfig implements IGroupConfig {

    public String open = "true";

    @Override
    public String key() {
        return "chameleon_config";
    }

    @Override
    public void parseJson(@NonNull JSONObject jsonObject) {
        if (jsonObject != null) {
            this.open = jsonObject.optString("open", "true");
        }
    }

    public boolean isChameleonOpen() {
        return "true".equalsIgnoreCase(open);
    }
}
