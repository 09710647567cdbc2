/*
 * Parses an external search result card holding up to three result items plus query, color,
 * more-link and cdate fields. fromJSON fills the base fields, then walks items with
 * ExternalContentSearchCard.fromJson and keeps at most three. A result of type onebox replaces the
 * list with itself alone and stops the walk.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 360 搜索返回的结果
 */
@CardFactory(contentType = "externalsearch",
             category = "Core")
public class QiHuSearchCard extends Card {
    private static final long serialVersionUID = 1;

    public String query;
    public String color;
    public boolean isOnebox;
    public String moreUrl;
    public String cdate;

    // at most 3 cards
    public List<ExternalContentSearchCard> cards = new ArrayList<>();
    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    /**
     * json must not be null; it is used without a check. Returns null when items is missing or
     * empty, before the top-level fields are read.
     */
    public static QiHuSearchCard fromJSON(JSONObject json) {
        QiHuSearchCard card = new QiHuSearchCard();
        Card.fromJson(card, json);

        if (card.cards == null) {
            card.cards = new ArrayList<>();
        }

        JSONArray array = json.optJSONArray("items");

        if (array == null || array.length() == 0) {
            return null;
        }
        final int len = array.length();
        // Stops as soon as three results are held, so a onebox item at index 3 or later is never
        // examined. Entries that are not objects throw JSONException and are skipped.
        for (int i = 0; i < len; i++) {
            if (card.cards.size() < 3) {
                ExternalContentSearchCard externalContentSearchCard;
                try {
                    externalContentSearchCard = ExternalContentSearchCard.fromJson(array.getJSONObject(i));
                    if (externalContentSearchCard != null) {
                        card.cards.add(externalContentSearchCard);
                    }
                } catch (JSONException e) {
                    continue;
                }

                // A onebox result wins outright: for items normal, onebox, normal, the list ends
                // as just the onebox entry with isOnebox true.
                if (externalContentSearchCard != null && TextUtils.equals("onebox", externalContentSearchCard.type)) {
                    card.isOnebox = true;
                    card.cards.clear();
                    card.cards.add(externalContentSearchCard);
                    break;
                }
            } else {
                break;
            }
        }

        card.moreUrl = json.optString("moreUrl");
        card.cdate = json.optString("cdate");
        card.query = json.optString("query");
        card.color = json.optString("color");

        return card;
    }

    /**
     * One search result copied field by field; absent keys become empty strings, and onebox_type
     * is stored as oneboxType.
     */
    public static class ExternalContentSearchCard implements Serializable{
        private static final long serialVersionUID = -4645898016924474538L;
        public String url;
        public String showUrl;
        public String summary;
        //maybe has highlight
        public String title;
        public String type;
        public String oneboxType;

        /**
         * json must not be null; it is read without a check.
         */
        public static ExternalContentSearchCard fromJson(JSONObject json){
            ExternalContentSearchCard externalContentSearchCard = new ExternalContentSearchCard();

            externalContentSearchCard.url = json.optString("url");
            externalContentSearchCard.showUrl = json.optString("showUrl");
            externalContentSearchCard.summary = json.optString("summary");
            externalContentSearchCard.title = json.optString("title");
            externalContentSearchCard.type = json.optString("type");
            externalContentSearchCard.oneboxType = json.optString("onebox_type");
            return externalContentSearchCard;
        }
    }
}
