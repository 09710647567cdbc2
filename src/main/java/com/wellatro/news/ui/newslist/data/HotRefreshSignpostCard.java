/*
 * Parses a refresh signpost card that holds a description text. fromJSON fills the base fields,
 * then the description, which becomes "" when absent.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "refresh_signpost")
public class HotRefreshSignpostCard extends Card {

    private static final long serialVersionUID = 1L;

    private String description;
    /**
     * The parser never sets this, so it stays 0 after fromJSON.
     */
    public int pos;

    public String getDescription() {
        return description;
    }

    @Override
    public Card createFrom(@NonNull JSONObject doc) {
        return fromJSON(doc);
    }

    /**
     * Returns null only for a null document; no field is required.
     */
    @Nullable
    public static HotRefreshSignpostCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        HotRefreshSignpostCard ret = new HotRefreshSignpostCard();
        Card.fromJson(ret, jsonObj);

        ret.description = jsonObj.optString("description");

        return ret;
    }
}
