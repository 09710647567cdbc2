/*
 * Builds a picture-gallery card, made through CardFactoryForPictureGallery, that carries a
 * we-media channel. The gallery fields are parsed first. The wemedia_info object then fills the
 * channel, its category from media_domain, and the book-button flag from display_flag.
 */
package com.wellatro.news.ui.yidianhao.feed.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "picture_gallery", createBy = "CardFactoryForPictureGallery")
public class WeMediaPictureGalleryCard extends PictureGalleryCard implements WeMediaHeader {
    private static final long serialVersionUID = 1L;

    public Channel weMediaChannel;
    public boolean showBookButtuon;

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return fromJSON(obj);
    }

    /**
     * Declared to return PictureGalleryCard, but the object built is a WeMediaPictureGalleryCard,
     * so callers that need the channel must cast.
     */
    @Nullable
    public static PictureGalleryCard fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        WeMediaPictureGalleryCard c = new WeMediaPictureGalleryCard();
        PictureGalleryCard.parseCardFields(obj, c);
        JSONObject temp = obj.optJSONObject("wemedia_info");
        // Only display_flag 1 shows the button. A missing wemedia_info leaves an empty Channel and
        // the button hidden.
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
