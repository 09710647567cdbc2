/*
 * Fills public fields from one deep-link JSON message and reports whether it holds an action.
 * Callers read the fields directly after parseDeepInfo returns.
 */
package com.wellatro.news.deeplink;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Data parsed from a deep link message
 */
public class DeepLinkData {

    public JSONObject deepJson;
    public String mDeepShareMessage;

    public String actionMethod;
    public String fromId;
    public String docId;
    public String type;
    public String channelName;
    public String url;
    public String wuid;
    public String tabId;    //跳转的tab页 ID
    public String presetId;

    public boolean parseDeepInfo(JSONObject json) {
        if (json == null) {
            return false;
        }

        deepJson = json;

        mDeepShareMessage = json.toString();
        actionMethod = json.optString("action_method");

        fromId = json.optString("fromid");
        docId = json.optString("docid");
        type = json.optString("type");
        channelName = json.optString("channel_name");
        url = json.optString("url");
        wuid = json.optString("wuid");
        // Missing keys give empty strings through optString, except tab_id, which falls back to
        // "shouye".
        tabId = json.optString("tab_id", "shouye");
        presetId = json.optString("preset_id");

        // All fields are filled even when this returns false; only a non-empty action_method
        // counts as success.
        if (!TextUtils.isEmpty(actionMethod)) {
            return true;
        }

        return false;
    }

}
