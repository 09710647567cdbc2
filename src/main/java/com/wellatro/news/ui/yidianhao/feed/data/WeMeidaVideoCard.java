/*
 * Builds a video card that also carries a we-media channel header from JSON. fromJSON fills the
 * shared card fields, then reads the optional wemedia_info object into weMediaChannel; the two
 * getters expose that channel and the book-button flag through WeMediaHeader.
 */
package com.wellatro.news.ui.yidianhao.feed.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "video_live", createBy = "CardFactoryForVideoLive")
public class WeMeidaVideoCard extends VideoLiveCard implements WeMediaHeader {
    private static final long serialVersionUID = 1L;

    public Channel weMediaChannel;
    public boolean showBookButtuon;

    @Override
    public Card createFrom(@NonNull JSONObject jSONObject) {
        return fromJSON(jSONObject);
    }

    @Nullable
    public static WeMeidaVideoCard fromJSON(JSONObject data) {
        if (data == null) {
            return null;
        }
        WeMeidaVideoCard card = new WeMeidaVideoCard();
        parseCardFields(data, card);

        JSONObject wemediaInfo = data.optJSONObject("wemedia_info");
        if (wemediaInfo != null) {
            card.weMediaChannel = Channel.fromJSON(wemediaInfo);
            // category is taken from media_domain; display_flag is read from the top-level object,
            // not from wemedia_info, and only the value 1 enables the book button.
            card.weMediaChannel.category = wemediaInfo.optString("media_domain");
            card.showBookButtuon = data.optInt("display_flag", 0) == 1;
        } else {
            // Without wemedia_info the channel is an empty Channel rather than null, and the book
            // flag stays false.
            card.weMediaChannel = new Channel();
        }
        return card;
    }

    @Override
    public Channel getWeMediaChannel() {
        return weMediaChannel;
    }

    @Override
    public boolean showBookButtuon() {
        return showBookButtuon;
    }
}
