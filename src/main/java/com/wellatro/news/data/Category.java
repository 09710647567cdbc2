package com.wellatro.news.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * A channel category of the category page: its id, picture and description, and the channels of
 * it once fetched (kept so switching back to the category needs no new fetch).
 */
public class Category {
    public String id;
    public String desc;
    public String imgUrl;
    public List<Channel> chnList;

    /** Null without an id. */
    @Nullable
    public static Category fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Category category = new Category();
        category.id = json.optString("id");
        category.desc = json.optString("name");
        category.imgUrl = json.optString("image");
        return TextUtils.isEmpty(category.id) ? null : category;
    }
}
