/*
 * Builds a scrollable comic list card from JSON. The base Card parse runs first, then the
 * documents array and the optional display header are attached before the inherited content
 * parsing fills the album list. Null input returns null rather than a placeholder.
 */
package com.wellatro.news.data.comic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 漫画运营card
 */

@CardFactory(category = "Core", contentType = "operational_regular")
public class ComicOperationalCard extends ComicComplexListAlbum {

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static ComicOperationalCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ComicOperationalCard card = new ComicOperationalCard();
        Card.fromJson(card, json);

        card.contentArray = json.optJSONArray("documents");
        // A fresh list is created before parseContentCards runs, so that parseContentCard has a
        // list to insert each album into.
        card.contentList = new ArrayList<>();

        JSONObject display_info = json.optJSONObject("cardDisplayInfo");
        CardDisplayInfo playInfo = new CardDisplayInfo();
        // Display info is assigned only when cardDisplayInfo is an object; otherwise mDisplayInfo
        // keeps whatever the base parse left.
        if (display_info != null) {
            playInfo.headerName = display_info.optString("headerName");
            playInfo.headerIcon = display_info.optString("headerIcon");
            playInfo.targetDisplayFlag = display_info.optInt("targetDisplayFlag");
            card.mDisplayInfo = playInfo;
        }
        card.parseContentCards();
        return card;
    }

    @Override
    public boolean canScroll(){
        return true;
    }
}
