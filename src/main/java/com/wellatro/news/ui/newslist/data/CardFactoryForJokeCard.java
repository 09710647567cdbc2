/*
 * Routes joke payloads: dtypes 310 to 313 go to the profile parser first, then display_scope
 * wemedia, then ugc by scope or by from, and everything else to JokeCard.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.profile.data.ProfileJokeCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaJokeCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "joke")
public class CardFactoryForJokeCard implements ICardFactory {
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    public static Card fromJson(JSONObject jsonObject) {

        String displayScope = jsonObject.optString("display_scope", "");
        String from = jsonObject.optString("from", "");
        int dType = jsonObject.optInt("dtype", -1);
        // The dtype test runs before the scope tests, so a 311 payload with wemedia scope still
        // becomes a ProfileJokeCard.
        if (310 == dType
                || 313 == dType
                || 312 == dType
                || 311 == dType) {
            return ProfileJokeCard.fromJson(jsonObject);
        } else if ("wemedia".equals(displayScope)) {
            return WeMediaJokeCard.fromJSON(jsonObject);
        } else if ("ugc".equals(displayScope) || "ugc".equals(from)) {
            return UgcJokeCard.fromJSON(jsonObject);
        } else {
            return JokeCard.fromJSON(jsonObject);
        }
    }
}
