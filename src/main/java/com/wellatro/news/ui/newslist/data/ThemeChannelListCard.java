/*
 * Parses a "theme_channel_list" card. After the base Card fields, it reads a description and
 * builds a Channel for each object in the "channels" array. The getters and setters expose the
 * parsed fields. fromJson returns null when the channel list is missing or too short, so a card it
 * returns starts with at least four channels.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(contentType = "theme_channel_list", category = "Core")
public class ThemeChannelListCard extends Card {
    private static final long serialVersionUID = 7729536454562821430L;

    /**
     * fromJson never sets this; only setCtype writes it.
     */
    private String ctype;

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    private String description;

    private List<Channel> channels;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static ThemeChannelListCard fromJson(JSONObject json){
        if (json == null) return null;

        ThemeChannelListCard card = new ThemeChannelListCard();
        fromJson(card, json);

        card.description = json.optString("description");

        JSONArray jsonArray = json.optJSONArray("channels");
        if (jsonArray!=null){
            final int length = jsonArray.length();
            // Sized to the array length, but non-object entries are skipped, so the list may end
            // up shorter.
            card.channels = new ArrayList<>(length);
            for (int i = 0; i < length; i++){
                JSONObject themeChannelInfo = jsonArray.optJSONObject(i);
                if (themeChannelInfo!=null){
                    card.channels.add(Channel.fromJSON(themeChannelInfo));
                }
            }
        }

        // not valid if missing or count less than 4
        if (card.channels == null || card.channels.size() < 4) {
            return null;
        }

        return card;
    }
}
