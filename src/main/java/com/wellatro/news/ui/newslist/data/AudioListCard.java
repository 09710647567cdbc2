/*
 * Builds a card grouping audio cards parsed from the documents array; only AudioCard entries are
 * kept, the group copies its id and dislike reasons from the first one kept, and it can show only
 * when exactly three are kept.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "audiolist")
public class AudioListCard extends ComplexListCard<AudioCard> {

    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static AudioListCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        AudioListCard audioListCard = new AudioListCard();
        Card.fromJson(audioListCard, jsonObj);

        // parseContentCard appends to contentList, so the list and the source array are both set
        // before parseContentCards runs.
        audioListCard.contentList = new ArrayList<>();
        audioListCard.contentArray = jsonObj.optJSONArray("documents");
        audioListCard.parseContentCards();

        return audioListCard;
    }

    @Override
    public void parseContentCard(Card card, int pos) {
        if (card instanceof AudioCard) {
            contentList.add((AudioCard) card);
        }

        // Runs after every card, but copies only while size() is 1, which takes the first
        // AudioCard's values.
        if (size() == 1) {
            dislikeReasons = contentList.get(0).dislikeReasons;
            id = contentList.get(0).id;
        }
    }

    @Override
    public boolean canShowCard() {
        return size() == 3;
    }
}
