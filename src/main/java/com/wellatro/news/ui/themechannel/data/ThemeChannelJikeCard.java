/*
 * Parses a short-content card that also carries a theme channel, so it can serve as its own theme
 * channel header. fromJSON fills the base card fields first, then the optional channel object and
 * the theme_fromid string.
 */
package com.wellatro.news.ui.themechannel.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(createBy = "CardFactoryForJike", contentType = "duanneirong")
public class ThemeChannelJikeCard extends JikeCard implements ThemeChannelHeader {
    /**
     * Changing this breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 8035514628480381146L;

    private Channel themeChannel;
    private String themeFromId;


    @Override
    public Card createFrom(@NonNull JSONObject json) {
        // Delegates to the static parser, so both entry points build identical cards.
        return fromJSON(json);
    }

    @Nullable
    public static ThemeChannelJikeCard fromJSON(JSONObject jsonObject) {
        // Null input yields null, so callers of createFrom must handle a null card.
        if (jsonObject == null) {
            return null;
        }
        ThemeChannelJikeCard item = new ThemeChannelJikeCard();
        parseCardFields(jsonObject, item);
        parseChannelInfo(item, jsonObject);
        parseThemeFromId(item, jsonObject);
        return item;
    }

    private static void parseChannelInfo(ThemeChannelJikeCard item, JSONObject jsonObject) {
        JSONObject jsonOrigin = jsonObject.optJSONObject("theme_channel_info");
        // A missing or non-object theme_channel_info leaves themeChannel null, so
        // needShowThemeChannelCommonHeader returns false.
        item.themeChannel = jsonOrigin != null ? Channel.fromJSON(jsonOrigin) : null;
    }

    private static void parseThemeFromId(ThemeChannelJikeCard item, JSONObject jsonObject) {
        // optString does not return null, so themeFromId is non-null after parsing.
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
        return this;
    }
}
