/*
 * Builds a match card from the matches array in the same way as the single-list sports card,
 * except that parseContentCards only links each accepted LiveSportsItem back to this card and
 * gives it no landing URL, so matchUrl stays unset. The card is shown only when exactly two
 * matches survive parsing; one or three valid matches hide it.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

//这个cardtype用于双比赛直播
@CardFactory(category = "Core", contentType = "sports_matchlives")
public class LiveSportsTwoCard extends ComplexListCard<LiveSportsItem> {
    private static final long serialVersionUID = 1L;
    public String channelName;

    public LiveSportsTwoCard() {
        // Starts as an empty string rather than null; it is not read from JSON here.
        this.channelName = "";
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObj) {
        return fromJSON(jsonObj);
    }

    @Nullable
    public static LiveSportsTwoCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        LiveSportsTwoCard liveSportsTwoCard = new LiveSportsTwoCard();

        ComplexListCard.fromJSON(liveSportsTwoCard, jsonObj);
        // Reset after the base parse so that only parsed matches fill it.
        liveSportsTwoCard.contentList = new ArrayList();
        liveSportsTwoCard.contentArray = jsonObj.optJSONArray("matches");
        liveSportsTwoCard.parseContentCards();
        return liveSportsTwoCard;
    }


    @Override
    public void parseContentCards() {
        if (this.contentArray != null) {
            for (int i = 0; i < this.contentArray.length(); i++) {
                JSONObject itemJSON = this.contentArray.optJSONObject(i);
                if (itemJSON != null) {
                    LiveSportsItem item = LiveSportsItem.fromJSON(itemJSON);
                    if (item != null) {
                        item.parentCard = this;
                        this.contentList.add(item);
                    }
                }
            }
        }
    }

    @Override
    public void parseContentCard(Card card, int index) {

    }

    @Override
    public boolean canShowCard() {
        // Example: three entries, one of which lacks a team logo, leave two items, so the card
        // shows.
        return size() == 2;
    }
}
