/*
 * Chooses the parser for one favorite JSON object and returns its result, or null for null input.
 * A "type" of "text" is tested first, then a ctype of exactly "comic" (compared case-sensitively).
 * Every other object goes to Favorite.fromJson.
 */
package com.wellatro.news.favorite.content;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

/**
 * Create favorite card according to incoming json data. The returning favorite is null or a Favorite.
 */

public final class FavoriteFactory {

    @Nullable
    public static Favorite fromJson(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        final String jsonDataType = JsonUtil.readStringFromJson(jsonObject, "type");
        boolean isHuaci = "text".equalsIgnoreCase(jsonDataType);
        if (isHuaci) {
            return ContextMenuFavorite.fromJson(jsonObject);
        }
        if (TextUtils.equals(jsonObject.optString("ctype"), "comic")) {
            return ComicFavoriteBean.parseJson(jsonObject);
        }
        return Favorite.fromJson(jsonObject);
    }
}
