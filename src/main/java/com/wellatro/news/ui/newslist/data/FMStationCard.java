/*
 * Parses a radio-station card: base fields come from Card.fromJson, then station-specific keys
 * overwrite them, and the card is rejected unless all four of those values are non-empty.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = {"fake_fm_card"})
public class FMStationCard extends Card {
    private String fromId;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        // May return null when validation fails.
        return fromJson(jsonObject);
    }

    public static FMStationCard fromJson(@NonNull JSONObject jsonObj) {
        FMStationCard fmStationCard = new FMStationCard();
        Card.fromJson(fmStationCard, jsonObj);

        // Forced after the base parse, so the stored type tag is fixed whatever the JSON says.
        fmStationCard.cType = "fake_fm_card";
        fmStationCard.fromId = jsonObj.optString("fromId");
        fmStationCard.source = jsonObj.optString("name");
        fmStationCard.image = jsonObj.optString("image");
        fmStationCard.title = jsonObj.optString("doctitle");

        if (TextUtils.isEmpty(fmStationCard.fromId)
                || TextUtils.isEmpty(fmStationCard.source)
                || TextUtils.isEmpty(fmStationCard.image)
                || TextUtils.isEmpty(fmStationCard.title)) {
            return null;
        }
        return fmStationCard;
    }

    public String getFromId() {
        return fromId;
    }

    // Identity is the station's fromId, which is non-empty for every card that fromJson returns.
    @Override
    public String getUniqueIdentify() {
        return fromId;
    }
}
