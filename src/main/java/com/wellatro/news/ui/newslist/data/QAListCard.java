package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A list of questions ("qalist"): its "documents" are question items, shown under a common header,
 * with a footer when the display info has a footer title.
 */
@CardFactory(category = "Core", contentType = "qalist")
public class QAListCard extends ComplexListCard<Card> {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static QAListCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        QAListCard card = new QAListCard();
        card.contentArray = json.optJSONArray("documents");
        card.contentList = new ArrayList<>();
        ComplexListCard.fromJSON(card, json);
        card.parseContentCards();
        return card;
    }

    @Override
    public void parseContentCard(Card card, int i) {
        if (card != null) {
            contentList.add(card);
        }
    }

    @Override
    public boolean canShowCard() {
        return size() > 0;
    }
}
