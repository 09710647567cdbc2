/*
 * Parses an audio-answer card from content JSON, filling defaults for missing metadata and
 * rejecting cards without images.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = {FendaCard.FENDA})
public class FendaCard extends ContentCard {
    // Content type under which the factory annotation registers this class.
    public static final String FENDA = "fenda";
    private static final long serialVersionUID = 1L;
    public int duration;
    public String author;
    public String authorTitle;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJSON(jsonObject);
    }

    @Nullable
    public static FendaCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        FendaCard fendaCard = new FendaCard();
        ContentCard.fromJSON(fendaCard, jsonObj);

        // Fallbacks apply when keys are missing: a duration of 45, a placeholder author, and an
        // author title of a single space rather than an empty string.
        fendaCard.duration = jsonObj.optInt("duration", 45);
        fendaCard.author = jsonObj.optString("author", "未知作者");
        fendaCard.authorTitle = jsonObj.optString("author_title", " ");

        // imageUrls comes from ContentCard.fromJSON; null or empty means no card, so createFrom
        // can return null.
        if (null == fendaCard.imageUrls) {
            return null;
        }
        if (fendaCard.imageUrls.isEmpty()) {
            return null;
        }
        return fendaCard;
    }
}
