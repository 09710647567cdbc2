/*
 * Reads "enable_youzu" from the "youzu_config" group, defaulting to "1". Every parse passes the
 * flag on to GlobalConfig, which is told the ad is enabled only when the value equals "1".
 */
package com.wellatro.news.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.yd_annotations.config.OnlineConfig;

import org.json.JSONObject;

@OnlineConfig
public class YouzuConfig implements IGroupConfig {

    public String enableYouzu = "1";

    @Override
    public String key() {
        return "youzu_config";
    }

    @Override
    public void parseJson(@NonNull JSONObject jsonObject) {
        if (jsonObject != null) {
            this.enableYouzu = jsonObject.optString("enable_youzu", "1");
            GlobalConfig.getInstance().setYouzuAdEnable(TextUtils.equals(this.enableYouzu, "1"));
        }
    }
}
