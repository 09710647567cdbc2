package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

/**
 * The "fm_navigation" title row of the radio station list: it carries only the base card fields;
 * its two areas open the station page on "my stations" or on the categories.
 */
@CardFactory(category = "Core", contentType = "fm_navigation")
public class BroadcastingStationTitleCard extends Card {
    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    public static BroadcastingStationTitleCard fromJSON(@NonNull JSONObject json) {
        BroadcastingStationTitleCard card = new BroadcastingStationTitleCard();
        Card.fromJson(card, json);
        return card;
    }
}
