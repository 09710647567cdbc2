package com.wellatro.news.favorite.content;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A passage the user selected in an article and kept through the text context menu ("huaci").
 * Its title is the selected text; mExtraInfo is the selection as the article page described it
 * (its JSON, with startContainer/startOffset and endContainer/endOffset, see
 * EnhancedJsInterface.contextMenuFavourite), used to jump back to the passage.
 */
public class ContextMenuFavorite extends Favorite {
    private static final long serialVersionUID = 1L;

    public String mExtraInfo;

    public ContextMenuFavorite() {
        mType = FavoriteType.HUACI;
    }

    /** Null when the entry lacks what every favorite needs (see commonCheckIsGood). */
    @Nullable
    public static ContextMenuFavorite fromJson(JSONObject jsonObject) {
        ContextMenuFavorite favorite = new ContextMenuFavorite();
        commonParse(favorite, jsonObject);
        favorite.cType = jsonObject.optString("ctype");
        String text = jsonObject.optString("text");
        if (!TextUtils.isEmpty(text)) {
            favorite.mTitle = text;
        }
        favorite.mExtraInfo = jsonObject.optString("extra_info");
        return commonCheckIsGood(favorite) ? favorite : null;
    }

    /**
     * The position array of the selection's start (its startContainer), as JSON text such as
     * "[3,0,12]"; empty when the extra info holds none.
     */
    public String getStartPosArrayString() {
        if (TextUtils.isEmpty(mExtraInfo)) {
            return "";
        }
        try {
            JSONArray posArray = new JSONObject(mExtraInfo).optJSONArray("startContainer");
            return posArray == null ? "" : posArray.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
