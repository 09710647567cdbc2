/*
 * Parses an "app_promotion" card. Base fields are read through News.fromJSON, then the nested
 * "app_info" object is copied field by field into AppInfo. AppInfo is created together with the
 * card, so its defaults remain when "app_info" is missing.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;

import org.json.JSONObject;

@CardFactory(contentType = "app_promotion", category = "Core")
public class NovelPromotionCard extends ContentCard {

    private static final long serialVersionUID = 7213516804477113891L;

    public AppInfo appInfo = new AppInfo();

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static NovelPromotionCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        NovelPromotionCard novel = new NovelPromotionCard();
        News.fromJSON(novel, json);

        JSONObject appInfoJson = json.optJSONObject("app_info");
        // Inside a present "app_info", a missing key becomes an empty string. This overrides even
        // the "0" default of clickcount; only a missing object keeps the defaults.
        if (appInfoJson != null) {
            novel.appInfo.fromId = appInfoJson.optString("from_id");
            novel.appInfo.authorName = appInfoJson.optString("authorname");
            novel.appInfo.bookName = appInfoJson.optString("bookname");
            novel.appInfo.cover = appInfoJson.optString("cover");
            novel.appInfo.clickcount = appInfoJson.optString("clickcount");
            novel.appInfo.uuid = appInfoJson.optString("uuid");
        }
        return novel;
    }

    /**
     * Serializable, like the card that holds it. Every field starts non-null.
     */
    public static class AppInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String fromId = "";
        public String authorName = "";
        public String bookName = "";
        public String cover = "";
        public String clickcount = "0";
        public String uuid = "";
    }
}
