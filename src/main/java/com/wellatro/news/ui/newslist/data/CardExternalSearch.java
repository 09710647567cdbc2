/*
 * Builds a card whose only required content is a url string, returning null when the JSON is null
 * or its url is empty.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import org.json.JSONObject;

public class CardExternalSearch extends Card {
    private static final long serialVersionUID = 2L;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static CardExternalSearch fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        CardExternalSearch cardExternalSearch = new CardExternalSearch();
        Card.fromJson(cardExternalSearch, json);
        // The url is set after the base parse, so the card keeps the value of the url key; an
        // empty one rejects the card.
        cardExternalSearch.url = json.optString("url");
        if (TextUtils.isEmpty(cardExternalSearch.url)) {
            return null;
        }
        return cardExternalSearch;
    }
}
