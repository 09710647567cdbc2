/*
 * Selects the video card parser: dtypes 325 and 322 first, then display_scope wemedia or
 * theme_channel, then dtype 26, and VideoLiveCard for the rest.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.profile.data.ProfileVideoLiveCard;
import com.wellatro.news.ui.themechannel.data.ThemeChannelVideoCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMeidaVideoCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "video_live")
public class CardFactoryForVideoLive implements ICardFactory {

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    public static Card fromJson(@NonNull JSONObject jsonObject) {
        Card card;
        // optInt without a fallback gives 0 for a missing dtype, which matches none of the listed
        // values.
        final int displayType = jsonObject.optInt("dtype");
        String displayScope = jsonObject.optString("display_scope", "");
        if (325 == displayType || 322 == displayType) {
            card = ProfileVideoLiveCard.fromJson(jsonObject);
        } else if ("wemedia".equals(displayScope)) {
            card = WeMeidaVideoCard.fromJSON(jsonObject);
        } else if ("theme_channel".equals(displayScope)) {
            card = ThemeChannelVideoCard.fromJSON(jsonObject);
        } else if (26 == displayType) {
                    card = VideoLiveJikeCard.fromJSON(jsonObject);
        } else {
                    card = VideoLiveCard.fromJSON(jsonObject);
        }
        return card;
    }
}
