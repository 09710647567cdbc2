/*
 * Describes a theme header: name, source id, type, document and read counts, cover, tag, slide
 * word and icon, and a subscribe flag. It can be filled by Gson through the @SerializedName keys
 * or by fromJSON from a JSONObject using the same keys. @Keep stops the Android shrinker from
 * removing or renaming the class, which Gson's reflection relies on. equals compares every field,
 * and hashCode folds in every field except disableSubscribe.
 */
package com.wellatro.news.data.card;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

@Keep
public class ThemeInfo implements Serializable {
    public static String TAG = ThemeInfo.class.getSimpleName();
    private static final long serialVersionUID = 167500713055998088L;
    /**
     * The string fields start as "", and fromJSON replaces them through optString, which also
     * gives "" for missing keys.
     */
    @SerializedName("theme_name")
    public String themeName = "";
    @SerializedName("theme_from_id")
    public String themeFromId = "";
    @SerializedName("theme_type")
    public String themeType = "";

    @SerializedName("theme_doc_count")
    public int themeDocCount;

    @SerializedName("cover")
    public String themeCoverUrl = "";

    @SerializedName("pv")
    public int themeReadCount;

    @SerializedName("show_tag")
    public String showTag = "";

    @SerializedName("slide_word")
    public String slideWord = "";

    @SerializedName("slide_icon")
    public String slideIcon = "";

    /**
     * The field default is 0, but fromJSON uses 3 when "disable_op" is absent. A header parsed
     * without the key therefore differs from a fresh instance.
     */
    @SerializedName("disable_op")
    public int disableSubscribe;

    /**
     * A null header returns an instance with field defaults rather than null, so callers always
     * get an object.
     */
    public static ThemeInfo fromJSON(JSONObject headerInfo) {
        ThemeInfo themeInfo = new ThemeInfo();
        if (headerInfo == null) {
            return themeInfo;
        }

        themeInfo.themeName = headerInfo.optString("theme_name");
        themeInfo.themeFromId = headerInfo.optString("theme_from_id");
        themeInfo.themeType = headerInfo.optString("theme_type");
        themeInfo.themeDocCount = headerInfo.optInt("theme_doc_count");
        themeInfo.themeCoverUrl = headerInfo.optString("cover");
        themeInfo.themeReadCount = headerInfo.optInt("pv");
        themeInfo.showTag = headerInfo.optString("show_tag");
        themeInfo.slideWord = headerInfo.optString("slide_word");
        themeInfo.slideIcon = headerInfo.optString("slide_icon");
        themeInfo.disableSubscribe = headerInfo.optInt("disable_op", 3);
        return themeInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThemeInfo themeInfo = (ThemeInfo) o;

        if (themeDocCount != themeInfo.themeDocCount) return false;
        if (themeReadCount != themeInfo.themeReadCount) return false;
        if (disableSubscribe != themeInfo.disableSubscribe) return false;
        if (themeName != null ? !themeName.equals(themeInfo.themeName) : themeInfo.themeName != null)
            return false;
        if (themeFromId != null ? !themeFromId.equals(themeInfo.themeFromId) : themeInfo.themeFromId != null)
            return false;
        if (themeType != null ? !themeType.equals(themeInfo.themeType) : themeInfo.themeType != null)
            return false;
        if (themeCoverUrl != null ? !themeCoverUrl.equals(themeInfo.themeCoverUrl) : themeInfo.themeCoverUrl != null)
            return false;
        if (showTag != null ? !showTag.equals(themeInfo.showTag) : themeInfo.showTag != null)
            return false;
        if (slideWord != null ? !slideWord.equals(themeInfo.slideWord) : themeInfo.slideWord != null)
            return false;
        return slideIcon != null ? slideIcon.equals(themeInfo.slideIcon) : themeInfo.slideIcon == null;

    }

    @Override
    public int hashCode() {
        int result = themeName != null ? themeName.hashCode() : 0;
        result = 31 * result + (themeFromId != null ? themeFromId.hashCode() : 0);
        result = 31 * result + (themeType != null ? themeType.hashCode() : 0);
        result = 31 * result + themeDocCount;
        result = 31 * result + (themeCoverUrl != null ? themeCoverUrl.hashCode() : 0);
        result = 31 * result + themeReadCount;
        result = 31 * result + (showTag != null ? showTag.hashCode() : 0);
        result = 31 * result + (slideWord != null ? slideWord.hashCode() : 0);
        result = 31 * result + (slideIcon != null ? slideIcon.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ThemeInfo{" +
                "themeName='" + themeName + '\'' +
                ", themeFromId='" + themeFromId + '\'' +
                ", themeType='" + themeType + '\'' +
                ", themeDocCount=" + themeDocCount +
                ", themeCoverUrl='" + themeCoverUrl + '\'' +
                ", themeReadCount=" + themeReadCount +
                ", showTag='" + showTag + '\'' +
                ", slideWord='" + slideWord + '\'' +
                ", slideIcon='" + slideIcon + '\'' +
                '}';
    }
}
