/*
 * Builds a picture gallery card that doubles as a theme channel header. fromJSON parses the base
 * gallery fields, then attaches the optional theme channel and the theme_fromid value; the card
 * reports itself as the related card and always asks for the book button.
 */
package com.wellatro.news.ui.themechannel.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(createBy = "CardFactoryForPictureGallery", contentType = "picture_gallery")
public class ThemeChannelPictureGalleryCard extends PictureGalleryCard implements ThemeChannelHeader {
    /**
     * Serialized form version; altering it makes earlier serialized galleries unreadable.
     */
    private static final long serialVersionUID = 3L;
    private Channel themeChannel;
    private String themeFromId;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        // Factory entry point; it returns whatever the static parser returns, including null.
        return fromJSON(json);
    }

    @Nullable
    public static ThemeChannelPictureGalleryCard fromJSON(JSONObject jsonObject) {
        // Null JSON gives a null card, so nothing below needs a null guard.
        if (jsonObject == null) {
            return null;
        }
        ThemeChannelPictureGalleryCard item = new ThemeChannelPictureGalleryCard();
        // Base fields come first, so the theme fields are set on an already populated card.
        parseCardFields(jsonObject, item);
        parseChannelInfo(item, jsonObject);
        parseThemeFromId(item, jsonObject);
        return item;
    }

    private static void parseChannelInfo(ThemeChannelPictureGalleryCard item, JSONObject jsonObject) {
        // As with the other theme cards, a missing theme_channel_info leaves the channel null.
        // getThemeChannel then returns null here, and the header null check fails.
        JSONObject jsonOrigin = jsonObject.optJSONObject("theme_channel_info");
        item.themeChannel = jsonOrigin != null ? Channel.fromJSON(jsonOrigin) : null;
    }

    private static void parseThemeFromId(ThemeChannelPictureGalleryCard item, JSONObject jsonObject) {
        // optString yields a non-null value even when the key is absent.
        item.themeFromId = jsonObject.optString("theme_fromid");
    }

    @Override
    public Channel getThemeChannel() {
        return themeChannel;
    }

    @Override
    public boolean showBookButton() {
        return true;
    }


    @Override
    public Card getRelatedCard() {
        // Returns the instance itself, so header and card share state.
        return this;
    }
}
