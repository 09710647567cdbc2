/*
 * Card for the wemedia_navigation content type that holds only the fields ContentCard.fromJson
 * fills. It adds no fields or checks of its own, so any non-null JSON object yields a card.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "wemedia_navigation")
public class WeMediaNavigationCard extends ContentCard {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static WeMediaNavigationCard fromJson(JSONObject jsonObject) {
        // Null input gives null rather than an empty card.
        if (jsonObject == null) {
            return null;
        }
        WeMediaNavigationCard card = new WeMediaNavigationCard();
        ContentCard.fromJson(card, jsonObject);
        return card;
    }
}
