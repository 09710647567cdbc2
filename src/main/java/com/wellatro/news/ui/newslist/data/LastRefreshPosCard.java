/*
 * Card for the refresh_position type. Parsing fills the base Card fields and the description text;
 * pos is not read from JSON here.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "refresh_position")
public class LastRefreshPosCard extends Card {
    private static final long serialVersionUID = 1L;
    private String description;
    public int pos;

    public String getDescription() {
        return this.description;
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObj) {
        return fromJSON(jsonObj);
    }

    @Nullable
    public static LastRefreshPosCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        LastRefreshPosCard card = new LastRefreshPosCard();
        Card.fromJson(card, jsonObj);
        // optString yields an empty string when description is absent, so getDescription returns a
        // non-null value for a parsed card.
        card.description = jsonObj.optString("description");
        return card;
    }
}
