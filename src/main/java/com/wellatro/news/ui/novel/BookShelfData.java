/*
 * Holds one shelf book as parsed by Gson from the server's JSON, with the cover url mapped to
 * picUrl. The two flags at the end are screen state set by the adapter: checked marks the book for
 * deletion and isAddItem marks the add tile. Equality goes by uuid.
 */
package com.wellatro.news.ui.novel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.wellatro.news.common.exception.JsonParseNonNull;

import java.util.List;

public class BookShelfData {
    @SerializedName("uuid")
    @JsonParseNonNull
    public String uuid;

    @SerializedName("bookid")
    public String bookid;

    @SerializedName("bookname")
    public String bookname;

    @SerializedName("classid")
    public String classid;

    @SerializedName("userid")
    public int userid;

    @SerializedName("serial")
    public String serial;

    @SerializedName("authorname")
    public String authorname;

    @SerializedName("wordscount")
    public String wordscount;

    @SerializedName("intro")
    public String intro;

    @SerializedName("tags")
    public String tags;

    @SerializedName("isvip")
    public String isvip;

    @SerializedName("category")
    public List<String> category;

    @SerializedName("updatetime")
    public String updatetime;

    @SerializedName("status")
    public String status;

    @SerializedName("maxpartnum")
    public String maxpartnum;

    @SerializedName("popularitycount")
    public String popularitycount;

    @SerializedName("clickcount")
    public String clickcount;

    @SerializedName("cover")
    public String picUrl;

    public boolean checked;
    public boolean isAddItem;

    /**
     * Equal when both are the same instance or share a non-empty uuid; an object whose uuid is
     * null or empty equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!TextUtils.isEmpty(this.uuid) && (obj instanceof BookShelfData)) {
            final BookShelfData data = (BookShelfData) obj;
            return TextUtils.equals(this.uuid, data.uuid);
        } else {
            return false;
        }
    }
}
