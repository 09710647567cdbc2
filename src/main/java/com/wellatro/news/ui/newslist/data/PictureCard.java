/*
 * Parses a single-picture card on top of ContentCard, adding pixel width and height, and reports
 * PageType.Beauty as its page type. It is complete only when image is non-empty.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.ISaveToFavorite;
import com.wellatro.news.data.card.ISaveToReadingHistory;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(contentType = "picture",
             category = "Core")
public class PictureCard extends ContentCard implements ISaveToFavorite,ISaveToReadingHistory {

    private static final long serialVersionUID = 1;

    public int width;
    public int height;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static PictureCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }

        PictureCard card = new PictureCard();
        ContentCard.fromJSON(card, json);

        // These reads run after ContentCard.fromJSON, so image and title always take the values of
        // these keys, empty when absent; width and height default to zero.
        card.image = json.optString("image");
        card.title = json.optString("title");
        card.width = json.optInt("width");
        card.height = json.optInt("height");

        return card;
    }

    @Override
    public PageType getPageType() {
        return PageType.Beauty;
    }

    @Override
    public boolean isIntegral() {
        return !TextUtils.isEmpty(image);
    }
}
