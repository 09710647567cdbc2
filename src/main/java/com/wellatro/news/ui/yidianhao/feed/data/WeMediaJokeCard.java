/*
 * Builds a joke card, made through CardFactoryForJokeCard, that carries the we-media channel that
 * posted it. Joke fields are parsed first. The wemedia_info object then gives the channel, its
 * category and the book-button flag. The card is returned whether or not that object is present.
 */
package com.wellatro.news.ui.yidianhao.feed.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "joke", createBy = "CardFactoryForJokeCard")
public class WeMediaJokeCard extends JokeCard implements WeMediaHeader {

    private static final long serialVersionUID = 1L;

    public Channel weMediaChannel;
    public boolean showBookButtuon;

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return fromJSON(obj);
    }

    @Nullable
    public static WeMediaJokeCard fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        WeMediaJokeCard c = new WeMediaJokeCard();

        JokeCard.fromJSON(c, obj);

        JSONObject temp = obj.optJSONObject("wemedia_info");
        if (temp != null) {
            c.weMediaChannel = Channel.fromJSON(temp);
            c.weMediaChannel.category = temp.optString("media_domain");
            // An empty or missing media_domain falls back to the fixed category 段子, so the
            // category is never empty when wemedia_info exists.
            if (TextUtils.isEmpty(c.weMediaChannel.category)) {
                c.weMediaChannel.category = "段子";
            }
            // Only display_flag 1 shows the button; 0, 2 or a missing key do not.
            c.showBookButtuon = obj.optInt("display_flag", 0) == 1;
        } else {
            c.weMediaChannel = new Channel();
        }

        return c;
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
