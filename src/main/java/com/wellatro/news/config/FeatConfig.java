/*
 * Keeps three feature flags from the "feat_config" online group as raw strings, each defaulting to
 * "1" when absent. Parsing also pushes the ad-scaling flag into ScaleViewUtil at once, enabled
 * only when the value is exactly "1"; the other two flags are only stored.
 */
package com.wellatro.news.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.util.ScaleViewUtil;
import com.wellatro.yd_annotations.config.OnlineConfig;

import org.json.JSONObject;

/**
 * Feature switches controlled by online config.
 */
@OnlineConfig
public class FeatConfig implements IGroupConfig {

    public String superLike = "1";

    public String scaleAdEnable = "1";

    public String messageAutoSwitchEnable = "1";

    @Override
    public String key() {
        return "feat_config";
    }

    @Override
    public void parseJson(@NonNull JSONObject jsonObject) {
        if (jsonObject != null) {
            superLike = jsonObject.optString("super_like", "1");
            scaleAdEnable = jsonObject.optString("scale_ad_enable", "1");
            messageAutoSwitchEnable = jsonObject.optString("msg_auto_switch", "1");
            ScaleViewUtil.newInstance().scaleAdEnable(TextUtils.equals("1", scaleAdEnable));
        }
    }
}
