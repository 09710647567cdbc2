/*
 * Chooses the app recommendation card class from the dtype field and delegates the parse to it,
 * passing through whatever that parser returns.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "appcard")
public class CardFactoryForAppRecommend implements ICardFactory {
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    public static Card fromJson(@NonNull JSONObject jsonObject) {
        Card card;
        // optInt yields 0 when dtype is absent, so such payloads, like any value other than 59 or
        // 60, go to AppRecommendCard.
        final int displayType = jsonObject.optInt("dtype");
        switch (displayType) {
            case 59:
            case 60:
                card = AppRecommendCheckCard.fromJson(jsonObject);
                break;
            default:
                card = AppRecommendCard.fromJson(jsonObject);
                break;
        }
        return card;
    }
}
