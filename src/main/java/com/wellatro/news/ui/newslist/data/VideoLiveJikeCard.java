/*
 * Video-live card variant that reuses VideoLiveCard's shared field parsing. It adds the self-media
 * authentication and a Channel built from wemedia_info, with the Channel's category taken from
 * media_domain. The displayType 25 cover check and the video_type read in VideoLiveCard.fromJSON
 * are not applied on this path.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "video_live", createBy = "CardFactoryForVideoLive")
public class VideoLiveJikeCard extends VideoLiveCard {
    private static final long serialVersionUID = 5993146964474506901L;
    public String weMediaAuthentication;
    public Channel weMediaChannel;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJSON(jsonObject);
    }

    @Nullable
    public static VideoLiveJikeCard fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        VideoLiveJikeCard card = new VideoLiveJikeCard();
        VideoLiveCard.parseCardFields(jsonObject, card);
        JSONObject weMediaJson = jsonObject.optJSONObject("wemedia_info");
        if (weMediaJson != null) {
            card.weMediaChannel = Channel.fromJSON(weMediaJson);
            card.weMediaChannel.category = weMediaJson.optString("media_domain");
            card.weMediaAuthentication = weMediaJson.optString("authentication");
        } else {
            // Without wemedia_info an empty Channel is stored, so weMediaChannel is set on both
            // branches.
            card.weMediaChannel = new Channel();
        }
        return card;
    }

}
