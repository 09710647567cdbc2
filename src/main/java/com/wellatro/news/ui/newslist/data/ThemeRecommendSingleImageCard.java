/*
 * Parses a "discover_list" card into a single-image recommendation. Base Card fields are read
 * first, then a cover image and a document count.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(contentType = "discover_list", category = "Core")
public class ThemeRecommendSingleImageCard extends Card {
    private static final long serialVersionUID = 2485172756513817916L;

    public String albumCover;
    public int docCnt;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static ThemeRecommendSingleImageCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ThemeRecommendSingleImageCard card = new ThemeRecommendSingleImageCard();

        Card.fromJson(card, json);

        // Overwrites any title set by the base parse with "subTitle", falling back to an empty
        // string, so a missing subTitle blanks the title.
        card.title = json.optString("subTitle", "");
        card.albumCover = json.optString("albumCover", "");
        card.docCnt = json.optInt("docCnt", 0);

        return card;
    }
}
