/*
 * Parses an editor hot-news card: common fields come from Card.fromJson, and the JSON "title"
 * value is stored as clickHint.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

/**
 * 小编头颈，
 */
@CardFactory(category = "Core",contentType = "editor_hotnews")
public class EditorHotTopicCard extends Card {

    private static final long serialVersionUID = 1L;

    public String clickHint = "";

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static EditorHotTopicCard fromJson(JSONObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }

        EditorHotTopicCard card = new EditorHotTopicCard();
        Card.fromJson(card, jsonObject);

        // A missing title leaves clickHint empty instead of rejecting the card, so fromJson
        // returns null only for null input.
        card.clickHint = jsonObject.optString("title");
        return card;
    }
}
