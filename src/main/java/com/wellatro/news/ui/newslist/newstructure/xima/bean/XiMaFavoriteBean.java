/*
 * Wraps a Favorite record with the extra favorite-list flags sticky, removed and ctype, parsed
 * from the same JSON object. Two beans count as the same entry when their favorites share
 * mFavoriteId, so lists and sets can spot duplicates of one favorite.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.bean;

import android.support.annotation.NonNull;

import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.thor.util.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class XiMaFavoriteBean implements Serializable {

    private static final long serialVersionUID = -2814345358535756929L;
    public Favorite favorite;
    public int sticky;
    public boolean removed;

    public String cType;

    public XiMaFavoriteBean createFrom(@NonNull JSONObject object) {
        return fromJSON(object);
    }

    /**
     * Returns null on null JSON, when Favorite.fromJson yields null, or when the favorite has an
     * empty title. Flag fields are read only after the favorite passes these checks.
     */
    public static XiMaFavoriteBean fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        XiMaFavoriteBean xiMaFavorite = new XiMaFavoriteBean();
        xiMaFavorite.favorite = Favorite.fromJson(jsonObject);
        if (xiMaFavorite.favorite == null) {
            return null;
        }
        if (TextUtils.isEmpty(xiMaFavorite.favorite.mTitle)) {
            return null;
        }
        // Missing keys default to 0, false and "" through optInt, optBoolean and optString.
        xiMaFavorite.sticky = jsonObject.optInt("sticky");
        xiMaFavorite.removed = jsonObject.optBoolean("removed");
        xiMaFavorite.cType = jsonObject.optString("ctype");
        return xiMaFavorite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof XiMaFavoriteBean)) {
            return false;
        }
        // A bean without a favorite equals only itself, through the identity check above.
        if (favorite == null) {
            return false;
        }
        XiMaFavoriteBean other = (XiMaFavoriteBean) o;
        if (other.favorite == null) {
            return false;
        }
        // Only the favorite id is compared; sticky, removed, cType and the title play no part.
        return TextUtils.equals(favorite.mFavoriteId, other.favorite.mFavoriteId);
    }

    @Override
    public int hashCode() {
        if (favorite == null) {
            // The identity hash matches equals: a bean with no favorite is equal only to itself.
            return System.identityHashCode(this);
        }
        // Beans whose ids are equal get the same hash. A null id hashes to 0.
        return favorite.mFavoriteId == null ? 0 : favorite.mFavoriteId.hashCode();
    }
}
