/*
 * Parses a "movie_review" card as an ordinary content card and adds one avatar field. Null input
 * gives null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "movie_review")
public class MovieReviewCard extends ContentCard {
    private static final long serialVersionUID = 3L;

    public String avatarImageUrl;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static MovieReviewCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        MovieReviewCard reviewCard = new MovieReviewCard();
        ContentCard.fromJSON(reviewCard, json);

        // avatarImageUrl is set to null after the shared parse, so a card built here never carries
        // an avatar URL.
        reviewCard.avatarImageUrl = null;
        return reviewCard;
    }
}
