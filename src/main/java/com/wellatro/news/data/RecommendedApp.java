/*
 * Serializable description of a recommended app, with its name, install link, description text and
 * icon. fromJSON reads the four strings from JSON, and equals and hashCode both compare all four
 * fields.
 */
package com.wellatro.news.data;

import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class RecommendedApp implements Serializable {

    private static final long serialVersionUID = 1L;
    public static String TAG = RecommendedApp.class.getSimpleName();

    public String name;// 显示名称
    public String link;// 安装链接
    public String description;// 介绍文字
    public String icon;// 图标

    public static RecommendedApp fromJSON(JSONObject json) {
        RecommendedApp objRecommendedApp = null;

        // The object is created inside the try before any field is read. An exception during
        // reading is logged and the partly filled object is still returned, so the result is null
        // only if construction itself fails.
        try {
            objRecommendedApp = new RecommendedApp();
            objRecommendedApp.name = JsonUtil.readStringFromJson(json, "name");
            objRecommendedApp.link = JsonUtil.readStringFromJson(json, "link");
            objRecommendedApp.description = JsonUtil.readStringFromJson(json, "description");
            objRecommendedApp.icon = JsonUtil.readStringFromJson(json, "icon");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Parse RecommendedApp failed.");
        }

        return objRecommendedApp;
    }

    /**
     * Accepts subclasses through instanceof. A field that is null on this side makes the result
     * false even when the other side's field is also null, so only the same reference is equal
     * when any field is null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof RecommendedApp)) {
            return false;
        }
        RecommendedApp other = (RecommendedApp) o;
        if (name == null || !name.equals(other.name)) {
            return false;
        }
        if (link == null || !link.equals(other.link)) {
            return false;
        }
        if (description == null || !description.equals(other.description)) {
            return false;
        }
        if (icon == null || !icon.equals(other.icon)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the four field hashes with the multiplier 31 and counts a null field as 0; for
     * example, an app with every field null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + (link == null ? 0 : link.hashCode());
        result = 31 * result + (description == null ? 0 : description.hashCode());
        result = 31 * result + (icon == null ? 0 : icon.hashCode());
        return result;
    }
}
