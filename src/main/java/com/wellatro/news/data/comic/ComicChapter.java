/*
 * Models one comic chapter parsed from JSON, with an eagerly created shared placeholder returned
 * for null input. Identity for equality, hashing and the IUnique contract is the chapter id alone,
 * so two chapters with the same id compare equal even if their other fields differ.
 */
package com.wellatro.news.data.comic;

import android.text.TextUtils;

import com.wellatro.news.data.base.IUnique;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 章节Model，是专门类别处理漫画章节相关的数据模块
 */

@SuppressWarnings("unused")
public class ComicChapter implements Serializable, IUnique {
    private static final long serialVersionUID = 2L;
    public String id; // 漫画chapter id
    public String docId; // 漫画所属的docId
    public String albumId;
    public String title;
    public int orderNum; // 漫画章节顺序
    public String url;// 漫画章节的URL
    public String image;// 漫画章节封面URL
    public String updateTime;
    public boolean isRemoved;

    public boolean isFree;
    public boolean isPaid;

    /**
     * Shared instance returned by fromJson for null input; isDummy checks for it by reference.
     */
    public static ComicChapter Dummy = new ComicChapter();

    public boolean isDummy() {
        return this == Dummy;
    }

    /**
     * Missing keys fall back to org.json defaults of empty strings, false and 0, so a parsed
     * chapter has no null text field except docId, which this method never sets.
     */
    public static ComicChapter fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return Dummy;
        }
        ComicChapter result = new ComicChapter();
        result.id = jsonObject.optString("chapter_id");
        result.title = jsonObject.optString("title");
        result.url = jsonObject.optString("url");
        result.isFree = jsonObject.optBoolean("is_free");
        result.isPaid = jsonObject.optBoolean("is_paid");
        result.orderNum = jsonObject.optInt("order_num");
        result.image = jsonObject.optString("image");
        result.updateTime = jsonObject.optString("updated_at");
        result.isRemoved = jsonObject.optBoolean("removed");
        result.albumId = jsonObject.optString("album_id");
        return result;
    }

    @Override
    public String getUniqueIdentify() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof ComicChapter) {
            ComicChapter other = (ComicChapter) o;
            // TextUtils.equals is null-safe, so two chapters whose ids are both null are equal.
            return TextUtils.equals(other.id, this.id);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
