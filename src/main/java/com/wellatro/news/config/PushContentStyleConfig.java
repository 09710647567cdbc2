/*
 * Stores the "push_content_style" value of the same-named online group, defaulting to "1".
 * showNormalContent is true for any other value, so with the default it returns false.
 */
package com.wellatro.news.config;

import android.support.annotation.NonNull;

import com.wellatro.yd_annotations.config.OnlineConfig;

import org.json.JSONObject;

@Deprecated
@OnlineConfig
public class PushContentStyleConfig implements IGroupConfig {

    public String push_content_style = "1";

    @Override
    public String key() {
        return "push_content_style";
    }

    @Override
    public void parseJson(@NonNull JSONObject jsonObject) {
        if (jsonObject != null) {
            this.push_content_style = jsonObject.optString("push_content_style", "1");
        }
    }

    public boolean showNormalContent() {
        return !"1".equals(push_content_style);
    }
}
