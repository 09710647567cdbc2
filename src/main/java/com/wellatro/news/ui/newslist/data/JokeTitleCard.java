/*
 * Card for the joke_navigation type with no fields of its own. Parsing creates an instance and
 * passes it to the base Card.fromJson, so the base fields are all it holds.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "joke_navigation")
public class JokeTitleCard extends Card {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObj) {
        return fromJson(jsonObj);
    }

    public static JokeTitleCard fromJson(JSONObject jsonObj) {
        JokeTitleCard card = new JokeTitleCard();
        fromJson(card, jsonObj);
        return card;
    }

}
