/*
 * Routes feature payloads to a card parser by dtype: 120 to YoBigNewsCard, 121 and 122 to
 * MiguTvCard.parseCard, and everything else to FunctionCard.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "feature")
public class CardFactoryForFunctions implements ICardFactory {

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    public static Card fromJson(@NonNull JSONObject jsonObject) {
        Card card;
        // A missing dtype reads as 0 and falls to the default branch.
        final int displayType = jsonObject.optInt("dtype");

        switch (displayType) {
            case 120:
                card = YoBigNewsCard.fromJson(jsonObject);
                break;
            // Both 121 and 122 reach the same parser with the unchanged JSON, so any difference
            // between them is left to MiguTvCard.
            case 122:
                card = MiguTvCard.parseCard(jsonObject);
                break;
            case 121:
                card = MiguTvCard.parseCard(jsonObject);
                break;
            default:
                //功能卡
                card = FunctionCard.fromJSON(jsonObject);
                break;
        }
        return card;
    }
}
