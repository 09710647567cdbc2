/*
 * Selects the short-content card class for a payload and returns that parser's result. dtype 220
 * takes priority over everything; otherwise display_scope decides, checked in the order
 * theme_channel, wemedia, then ugc, with JikeCard as the fallback.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.profile.data.ProfileJikeCard;
import com.wellatro.news.ui.themechannel.data.ThemeChannelJikeCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaJikeCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "duanneirong")
public class CardFactoryForJike implements ICardFactory {


    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    public static Card fromJson(JSONObject jsonObject) {
        String displayScope = jsonObject.optString("display_scope", "");
        String from = jsonObject.optString("from", "");
        // With -1 as the fallback, a missing dtype can never equal 220.
        int dType = jsonObject.optInt("dtype", -1);
        Card card;
        if (220 == dType) {
            card = ProfileJikeCard.fromJson(jsonObject);
        } else {
            if ("theme_channel".equals(displayScope)) {
                card = ThemeChannelJikeCard.fromJSON(jsonObject);
            } else if ("wemedia".equals(displayScope)) {
                card = WeMediaJikeCard.fromJSON(jsonObject);
            } else if ("ugc".equalsIgnoreCase(displayScope) || "ugc".equals(from)) {
                card = UgcJikeCard.fromJSON(jsonObject);
            } else {
                card = JikeCard.fromJSON(jsonObject);
            }
        }
        return card;
    }
}
