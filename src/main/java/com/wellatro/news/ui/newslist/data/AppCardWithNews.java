/*
 * Parses an "appcard_with_news" feed item into a content card that pairs a recommended app from
 * "group" with a related article id. fromJson drops incomplete items through cardIntegralCheck.
 * getNews turns the card into a minimal News, so the related article can be handled as an ordinary
 * news item.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "appcard_with_news")
public class AppCardWithNews extends ContentCard {
    private static final long serialVersionUID = 0x000003;

    public String app_image;
    public String app_name;
    public String app_description;
    public String app_id;
    public String relevant_docId;
    public boolean has_added;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static AppCardWithNews fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        AppCardWithNews card = new AppCardWithNews();
        ContentCard.fromJSON(card, json);
        // A missing key gives false.
        card.has_added = json.optBoolean("has_added");
        card.relevant_docId = json.optString("docid", "");
        //"group" represents the recommend app
        JSONObject appInformation = json.optJSONObject("group");

        if (appInformation != null) {
            card.app_image = appInformation.optString("image");
            card.app_name = appInformation.optString("name");
            // app_description is read from the group's "bookcount" key.
            card.app_description = appInformation.optString("bookcount");
            card.app_id = appInformation.optString("id");
        }

        if (!cardIntegralCheck(card)) {
            return null;
        }

        return card;
    }

    /**
     * Image, name, description and docid must all be non-empty, while app_id is not required. An
     * item with no group therefore always fails.
     */
    private static boolean cardIntegralCheck(AppCardWithNews card) {
        if (card == null) {
            return false;
        }

        return !TextUtils.isEmpty(card.app_image)
                && !TextUtils.isEmpty(card.app_name)
                && !TextUtils.isEmpty(card.app_description)
                && !TextUtils.isEmpty(card.relevant_docId);
    }

    //transform the AppCard to News
    public News getNews() {
        // Only id, log_meta and impId are set, and every other News field keeps its default.
        News news = new News();
        news.id = relevant_docId;
        news.log_meta = log_meta;
        news.impId = impId;
        return news;
    }
}
