/*
 * Builds the wemedia_follow card from JSON for the Core card factory. Only the shared content
 * fields are parsed, and a null object is the one case that gives a null result here.
 */
package com.wellatro.news.ui.yidianhao.feed.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "wemedia_follow")
public class WeMediaFollowCard extends ContentCard {

    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return fromJSON(obj);
    }

    @Nullable
    public static WeMediaFollowCard fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        WeMediaFollowCard c = new WeMediaFollowCard();

        // No fields beyond the shared content ones are read or checked here.
        ContentCard.fromJson(c, obj);

        return c;
    }

}
