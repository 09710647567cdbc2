/*
 * Builds a news card, made through CardFactoryForNormalNews, that carries a we-media channel. The
 * regular news fields are parsed first. The wemedia_info object then gives the channel, its
 * category from media_domain, and the book-button flag from the top-level display_flag.
 */
package com.wellatro.news.ui.yidianhao.feed.data;

import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "news", createBy = "CardFactoryForNormalNews")
public class WeMediaNews extends News implements WeMediaHeader {
    private static final long serialVersionUID = 1L;
    public Channel weMediaChannel;
    public boolean showBookButtuon;

    @Override
    public Card createFrom(JSONObject obj) {
        return fromJSON(obj);
    }

    @Nullable
    public static WeMediaNews fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        WeMediaNews c = new WeMediaNews();
        News.parseNewsFields(obj, c);
        JSONObject temp = obj.optJSONObject("wemedia_info");
        // With wemedia_info, display_flag 1 shows the button. Without it the card is still
        // returned, with an empty Channel and the button hidden.
        if (temp != null) {
            c.weMediaChannel = Channel.fromJSON(temp);
            c.weMediaChannel.category = temp.optString("media_domain");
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
