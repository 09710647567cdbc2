/*
 * Parses a "theme_channel_banner" card using only the base Card fields, with no fields of its own;
 * a null object yields null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(contentType = "theme_channel_banner", category = "Core")
public class ThemeChannelBannerCard extends Card {
    private static final long serialVersionUID = -2955378329514186312L;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static ThemeChannelBannerCard fromJson(JSONObject json) {
        if (json == null) return null;

        ThemeChannelBannerCard card = new ThemeChannelBannerCard();
        // Resolves to the inherited two-argument Card.fromJson, which fills the new card from the
        // JSON.
        fromJson(card, json);
        return card;
    }
}
