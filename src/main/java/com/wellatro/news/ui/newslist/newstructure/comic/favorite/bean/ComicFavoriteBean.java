/*
 * A Favorite entry for a comic album that adds an album id, a cover field and the newest chapter.
 * parseJson builds it from JSON once the inherited common fields pass commonCheckIsGood, and
 * returns null for null input or a failed check. Equality requires matching album ids before
 * deferring to Favorite.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.favorite.content.Favorite;

import org.json.JSONObject;

public class ComicFavoriteBean extends Favorite {
    private static final long serialVersionUID = -827261163752056249L;
    private final String cType = "comic";
    private String albumId;
    private String coverV;
    private ComicChapter newestChapter;

    public ComicFavoriteBean() {
        // Sets the inherited type, so every instance, including those from parseJson, is marked as
        // a comic.
        mType = FavoriteType.COMIC;
    }

    @Nullable
    public static ComicFavoriteBean parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ComicFavoriteBean bean = new ComicFavoriteBean();

        commonParse(bean, json);
        if (!commonCheckIsGood(bean)) {
            return null;
        }
        // optString yields an empty string rather than null for a missing key.
        bean.albumId = json.optString("album_id");
        bean.coverV = json.optString("cover_v");
        bean.newestChapter = ComicChapter.fromJson(json.optJSONObject("newest_chapter_data"));
        return bean;
    }


    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getCoverV() {
        return coverV;
    }

    public void setCoverV(String coverV) {
        this.coverV = coverV;
    }

    public ComicChapter getNewestChapter() {
        return newestChapter;
    }


    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ComicFavoriteBean)){
            return false;
        }

        ComicFavoriteBean other = (ComicFavoriteBean)o;
        // TextUtils.equals treats two null ids as equal.
        if (!TextUtils.equals(this.albumId, other.albumId)) {
            return false;
        }

        return super.equals(o);
    }
}
