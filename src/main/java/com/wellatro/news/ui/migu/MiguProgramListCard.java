/*
 * Parses a "migu_timeline_list" card: a list of live programs taken from "documents", plus a time
 * label and a start time in milliseconds. Entries are added through parseContentCard, which keeps
 * at most five of them, and the card is shown only when at least one program was kept.
 */
package com.wellatro.news.ui.migu;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * docs : use start_date_time
 */
@CardFactory(category = "Core", contentType = "migu_timeline_list")
public class MiguProgramListCard extends ComplexListCard {

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return fromJson(obj);
    }

    /**
     * The highest number of programs kept; entries at index 5 and above are ignored.
     */
    private static final int MAX_SHOWCOUNT = 5;
    public String currentTime;
    public long currentMillsTime;

    private Card fromJson(JSONObject jsonObject) {
        // A null input gives null rather than an empty card.
        if (jsonObject == null) {
            return null;
        }
        MiguProgramListCard miguProgramListCard = new MiguProgramListCard();
        Card.fromJson(miguProgramListCard, jsonObject);
        miguProgramListCard.contentArray = jsonObject.optJSONArray("documents");
        // contentList has to be created before parseContentCards runs, because parseContentCard
        // adds to it.
        miguProgramListCard.contentList = new ArrayList<>();

        miguProgramListCard.parseContentCards();

        // The "description" string is kept as the display text for the current time.
        miguProgramListCard.currentTime = jsonObject.optString("description");
        // optLong gives 0 when "start_date_time" is missing.
        miguProgramListCard.currentMillsTime = jsonObject.optLong("start_date_time");
        return miguProgramListCard;
    }

    @Override
    public void parseContentCard(Card card, int index) {
        // The index passed in decides the cut-off; with indexes 0 to 6, the entries at 5 and 6 are
        // dropped.
        if (index >= MAX_SHOWCOUNT) {
            return;
        }
        if (card instanceof MiguProgramCard) {
            // The card is appended at the end and the index is ignored; cards that are not
            // MiguProgramCard are not added.
            contentList.add((MiguProgramCard) card);
        }
    }

    @Override
    public boolean canShowCard() {
        return contentList.size() > 0;
    }
}
