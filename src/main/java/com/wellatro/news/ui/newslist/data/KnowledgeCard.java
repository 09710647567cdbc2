/*
 * Registers the knowledge type as a QACardItem subtype whose createFrom fills only base Card
 * fields, calling Card.fromJson directly rather than any parser of its QACardItem parent.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "knowledge")
public class KnowledgeCard extends QACardItem {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObj) {
        KnowledgeCard card = new KnowledgeCard();
        Card.fromJson(card, jsonObj);
        return card;
    }
}
