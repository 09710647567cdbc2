/*
 * Builds a list card of up to ten album children from the "documents" array. parseContentCards
 * hands each parsed child to parseContentCard, which keeps only XiMaFMAlbumCard instances in array
 * order and stops adding once the cap is reached. The card is showable only with at least four
 * albums.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "fm_card")
public class XiMaFMCard extends ComplexListCard<XiMaFMAlbumCard> {

    public static final int MAX_COUNT = 10;

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        if(jsonCard == null) {
            return null;
        }
        XiMaFMCard card = new XiMaFMCard();
        ComplexListCard.fromJSON(card, jsonCard);
        // A new list is created before parsing, so that parseContentCard, which skips everything
        // when the list is null, has somewhere to add children.
        card.contentList = new ArrayList<>();
        card.contentArray = jsonCard.optJSONArray("documents");
        card.parseContentCards();
        return card;
    }

    @Override
    public void parseContentCard(Card contentCard, int index) {
        if(contentList != null) {
            // Children after the tenth album are ignored. Non-album children are skipped and do
            // not count toward the cap.
            if(contentList.size() == MAX_COUNT) {
                return;
            }
            if (contentCard instanceof XiMaFMAlbumCard) {
                contentList.add((XiMaFMAlbumCard) contentCard);
            }
        }
    }

    @Override
    public boolean canShowCard() {
        return size() >= 4;
    }

    @Override
    public boolean equals(Object o) {
        // Never equal to any other card, so each instance is treated separately
        return false;
    }
}
