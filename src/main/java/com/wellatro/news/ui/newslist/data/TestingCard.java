/*
 * Parses a question-list card with a title, image, summary, link, action label, participant count
 * and description, and implements the favorites and reading-history interfaces.
 */
package com.wellatro.news.ui.newslist.data;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.ISaveToFavorite;
import com.wellatro.news.data.card.ISaveToReadingHistory;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "listquestion")
public class TestingCard extends ContentCard implements ISaveToFavorite, ISaveToReadingHistory {

    private static final long serialVersionUID = 1L;

    public String summary;
    public String actionName;
    public int attendees;
    public String description;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static TestingCard fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        TestingCard card = new TestingCard();
        // Base fields are read first; the reads after it replace image, title and url with this
        // object's top-level keys, or empty strings when those keys are absent.
        Card.fromJson(card, obj);

        card.image = obj.optString("image");
        card.title = obj.optString("title");
        card.summary = obj.optString("summary");
        card.url = obj.optString("url");
        card.actionName = obj.optString("actionName");
        // The participant count comes from the "done" key and is 0 when absent.
        card.attendees = obj.optInt("done");
        card.description = obj.optString("description");
        return card;
    }

    @Override
    public int readFromDB(Cursor cursor) {
        return 1;
    }
}
