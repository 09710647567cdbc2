/*
 * Builds a movie description card that holds one text field, read from "description" after the
 * base Card fields are filled.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "movie_description")
public class MovieDescriptionCard extends Card {

    private static final long serialVersionUID = 2960754868311148853L;

    public String description;

    @Override
    public Card createFrom(@NonNull JSONObject object) {
        return fromJSON(object);
    }

    @Nullable
    public static MovieDescriptionCard fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MovieDescriptionCard card = new MovieDescriptionCard();
        Card.fromJson(card, jsonObject);

        card.description = jsonObject.optString("description");
        // Each \n becomes <br/> so the text carries HTML line breaks; the \r of a \r\n pair is
        // left in place.
        if (!TextUtils.isEmpty(card.description)) {
            card.description = card.description.replace("\n", "<br/>");
        }

        return card;
    }
}
