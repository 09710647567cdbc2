/*
 * Parses a "theme_aggregate" card. Base fields come from ContentCard.fromJSON, and each object in
 * the "themes" array becomes a ThemeCenterItemCard kept in contentList. The whole card is rejected
 * with null unless enough themes survive parsing.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(contentType = "theme_aggregate", category = "Core")
public class ThemeCenterListCard extends ContentCard {

    private static final long serialVersionUID = 4L;

    /**
     * Minimum number of parsed themes that fromJson accepts.
     */
    public static final int NORMAL_COUNT = 4;

    public ArrayList<Card> contentList;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Override
    public boolean canScroll() {
        return true;
    }

    @Nullable
    public static ThemeCenterListCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ThemeCenterListCard card = new ThemeCenterListCard();

        ContentCard.fromJSON(card, json);

        JSONArray ja = json.optJSONArray("themes");
        card.cardSubType = json.optString("cardSubType");
        card.contentList = new ArrayList<>();

        if (ja != null) {
            final int size = ja.length();
            for (int i = 0; i < size; ++i) {
                // A non-object entry gives null here, and ThemeCenterItemCard.fromJson returns
                // null for it, so the entry is skipped rather than counted.
                JSONObject themeObj = ja.optJSONObject(i);
                ThemeCenterItemCard cardItem = ThemeCenterItemCard.fromJson(themeObj);
                if (cardItem != null) {
                    card.contentList.add(cardItem);
                }
            }
        }

        // not valid if count less than 4
        if (card.contentList.size() < NORMAL_COUNT) {
            // For example, five themes with one non-object entry leave four items and pass; three
            // usable themes make the result null.
            return null;
        }

        return card;
    }
}
