/*
 * Builds a hot-audio list card from the "documents" array. It keeps at most six XiMaFMAlbumCard
 * children in array order and ignores other card types. The card is showable only when exactly six
 * albums were kept, so a feed with five valid albums produces a card that is not shown.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "hot_boutique_audios")
public class XiMaFMHotBoutiqueAudiosCard extends ComplexListCard<XiMaFMAlbumCard>{

    public static final int MAX_COUNT = 6;

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        if(jsonCard == null) {
            return null;
        }
        XiMaFMHotBoutiqueAudiosCard card = new XiMaFMHotBoutiqueAudiosCard();
        ComplexListCard.fromJSON(card, jsonCard);
        // Created before parseContentCards runs, because parseContentCard drops every child while
        // the list is null.
        card.contentList = new ArrayList<>();
        card.contentArray = jsonCard.optJSONArray("documents");
        card.parseContentCards();
        return card;
    }

    @Override
    public void parseContentCard(Card contentCard, int index) {
        if(contentList == null) {
            return;
        }
        // Once six albums are held, later children are ignored, so the list size can never go
        // above MAX_COUNT.
        if(contentList.size() == MAX_COUNT) {
            return;
        }
        if (contentCard instanceof XiMaFMAlbumCard) {
            contentList.add((XiMaFMAlbumCard) contentCard);
        }
    }

    @Override
    public boolean canShowCard() {
        return size() == MAX_COUNT;
    }
}
