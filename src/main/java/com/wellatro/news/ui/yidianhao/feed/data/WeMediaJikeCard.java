/*
 * Builds a duanneirong card, made through CardFactoryForJike, that carries a we-media channel read
 * from JSON. The shared Jike fields are parsed first. The wemedia_info object then supplies the
 * channel and its category from media_domain, and the top-level display_flag sets the book-button
 * flag.
 */
package com.wellatro.news.ui.yidianhao.feed.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "duanneirong", createBy = "CardFactoryForJike")
public class WeMediaJikeCard extends JikeCard implements WeMediaHeader{

    private static final long serialVersionUID = 4L;

    public Channel weMediaChannel;
    public boolean showBookButton;


    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return fromJSON(obj);
    }

    @Nullable
    public static WeMediaJikeCard fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        WeMediaJikeCard c = new WeMediaJikeCard();

        JikeCard.parseCardFields(obj, c);

        JSONObject temp = obj.optJSONObject("wemedia_info");
        // display_flag must equal 1 to show the button; a missing key defaults to 0, so false.
        // Without wemedia_info an empty Channel is stored and the flag stays false.
        if (temp != null) {
            c.weMediaChannel = Channel.fromJSON(temp);
            c.weMediaChannel.category = temp.optString("media_domain");
            c.showBookButton = obj.optInt("display_flag", 0) == 1;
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
        return showBookButton;
    }
}
