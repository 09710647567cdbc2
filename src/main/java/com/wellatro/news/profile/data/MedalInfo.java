package com.wellatro.news.profile.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One medal of a user, or, in a profile's header, the number of medals with the icon of one, parsed
 * from an api object.
 */
public class MedalInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final MedalInfo EMPTY_MEDAL_INFO = new MedalInfo();

    private int count;
    private String iconUrl = "";
    private String title = "";
    private String summary = "";
    private String createTime = "";

    /** The shared empty medal for a missing object. */
    public static MedalInfo fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return EMPTY_MEDAL_INFO;
        }
        MedalInfo info = new MedalInfo();
        info.count = jsonObject.optInt("count");
        info.iconUrl = jsonObject.optString("icon");
        info.title = jsonObject.optString("title");
        info.summary = jsonObject.optString("summary");
        info.createTime = jsonObject.optString("create_time");
        return info;
    }

    public int getCount() {
        return count;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCreateTime() {
        return createTime;
    }
}
