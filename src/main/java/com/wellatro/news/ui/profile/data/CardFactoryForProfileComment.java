/*
 * Builds profile comment cards from JSON by passing the object to NewProfileComment.fromJson. The
 * annotation registers this factory for the "profile_comment" content type.
 */
package com.wellatro.news.ui.profile.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.ICardFactory;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(contentType = "profile_comment", category = "Core")
public class CardFactoryForProfileComment implements ICardFactory {
    @NonNull
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        // fromJson returns null only for a null object, which the NonNull parameter excludes.
        return fromJson(jsonObject);
    }

    public static Card fromJson(JSONObject jsonObject) {
        return NewProfileComment.fromJson(jsonObject);
    }
}
