/*
 * Parses an audio search card that carries only the base Card fields, using a new instance filled
 * by Card.fromJson.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "audio_search")
public class XiMaFMSearchCard extends Card {

    private static final long serialVersionUID = 3584542505493748010L;

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        final XiMaFMSearchCard instance = new XiMaFMSearchCard();
        Card.fromJson(instance, jsonCard);
        return instance;
    }
}
