/*
 * Builds a news card that also carries a theme channel and serves as its own theme channel header.
 * fromJSON runs the news field parser first, then reads the optional channel object and
 * theme_fromid.
 */
package com.wellatro.news.ui.themechannel.data;

import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(createBy = "CardFactoryForNormalNews", contentType = "news")
public class ThemeChannelNews extends News implements ThemeChannelHeader {
    /**
     * Changing this breaks deserialization of news cards serialized earlier.
     */
    private static final long serialVersionUID = 3L;
    private Channel themeChannel;
    private String themeFromId;


    @Override
    public Card createFrom(JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static ThemeChannelNews fromJSON(JSONObject jsonObject) {
        // A null object short-circuits to null before any parsing starts.
        if (jsonObject == null) {
            return null;
        }
        ThemeChannelNews item = new ThemeChannelNews();
        parseNewsFields(jsonObject, item);
        parseChannelInfo(item, jsonObject);
        parseThemeFromId(item, jsonObject);
        return item;
    }

    private static void parseChannelInfo(ThemeChannelNews item, JSONObject jsonObject) {
        JSONObject jsonOrigin = jsonObject.optJSONObject("theme_channel_info");
        // Without a theme_channel_info object the channel stays null, and the header check in
        // ThemeChannelDataManager fails.
        item.themeChannel = jsonOrigin != null ? Channel.fromJSON(jsonOrigin) : null;
    }

    private static void parseThemeFromId(ThemeChannelNews item, JSONObject jsonObject) {
        // A missing key gives the empty string from optString rather than null.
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
