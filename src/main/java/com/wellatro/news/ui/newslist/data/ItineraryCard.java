/*
 * Builds an itinerary card from JSON. It fills the base Card fields, then reads the event name
 * from the text key along with the date, location and the inherited url. Missing keys become empty
 * strings through optString.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

/**
 * 行程卡片
 */
@CardFactory(category = "Core", contentType = "itinerary")
public class ItineraryCard extends Card {
    private static final long serialVersionUID = 1L;
    public String name;
    public String date;
    public String location;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static ItineraryCard fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }
        ItineraryCard card = new ItineraryCard();
        Card.fromJson(card, jsonData);
        card.name = jsonData.optString("text");
        card.date = jsonData.optString("date");
        card.location = jsonData.optString("location");
        card.url = jsonData.optString("url");
        return card;
    }
}
