/*
 * Holds a category name and id. They are filled either by the constructor or by one of three JSON
 * factories, which differ only in the keys they read.
 */
package com.wellatro.news.data;

import java.io.Serializable;

import org.json.JSONObject;

public class WellatroCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mCategoryName;
    private String mCategoryId;

    public WellatroCategory() {

    }

    public WellatroCategory(String name, String id) {
        mCategoryName = name;
        mCategoryId = id;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    /**
     * optString returns an empty string for a missing key, so absent fields become empty strings,
     * unlike the no-argument constructor, which leaves both fields null.
     */
    public static WellatroCategory fromJson(JSONObject json) {
        WellatroCategory entry = new WellatroCategory();
        entry.mCategoryName = json.optString("name");
        entry.mCategoryId = json.optString("id");

        return entry;
    }

    /**
     * 通用海报一级分类
     *
     * @param json 数据
     */
    public static WellatroCategory firstFormJson(JSONObject json) {
        // The id and name come from the first-level keys; secondFormJson mirrors this with the
        // second-level keys.
        WellatroCategory entry = new WellatroCategory();
        entry.mCategoryId = json.optString("cate_first");
        entry.mCategoryName = json.optString("cate_first_name");
        return entry;
    }

    /**
     * 通用海报二级分类
     *
     * @param json 数据
     */
    public static WellatroCategory secondFormJson(JSONObject json) {
        WellatroCategory entry = new WellatroCategory();
        entry.mCategoryId = json.optString("cate_second");
        entry.mCategoryName = json.optString("cate_second_name");
        return entry;
    }
}
