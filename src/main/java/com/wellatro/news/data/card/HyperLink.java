/*
 * Parses a link's text, color, action and action parameters from JSON, keeping the parameters as a
 * JSON string; the private constructor leaves parseFromJson as the only way to build one.
 */
package com.wellatro.news.data.card;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class HyperLink implements Serializable {
    private static final long serialVersionUID = 1;
    public String action;
    public String actionParams;
    public String color;
    public String text;

    private HyperLink() {
    }

    public static HyperLink parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        HyperLink hyperLink = new HyperLink();
        hyperLink.text = jsonObject.optString("text");
        hyperLink.color = jsonObject.optString("color");
        hyperLink.action = jsonObject.optString("action");
        JSONObject paramsObject = jsonObject.optJSONObject("actionParams");
        if (paramsObject != null) {
            hyperLink.actionParams = paramsObject.toString();
        }
        // A link missing any of the three strings or the actionParams object yields null rather
        // than a partial link.
        if (TextUtils.isEmpty(hyperLink.action) || TextUtils.isEmpty(hyperLink.color) || TextUtils.isEmpty(hyperLink.text) || hyperLink.actionParams == null) {
            return null;
        }
        return hyperLink;
    }
}
