/*
 * Holds one theme channel entry: its channel, a booked flag, a background image, a document count
 * and a theme type. The setters are chainable. fromJson builds an entry from a JSON object, and
 * getUniqueIdentify keys the entry by its channel id.
 */
package com.wellatro.news.ui.newthememode.entity;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.base.IUnique;

import java.io.Serializable;

import org.json.JSONObject;

public class ThemeSubscribedChannel implements Serializable, IUnique {

    /**
     * Explicit version id for Java serialization. Changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 3296720224390294857L;

    private Channel channel;
    private boolean isBooked;
    private String themeImage;
    private int themeDocCount;
    private String themeType;

    public Channel getChannel() {
        return channel;
    }

    public boolean isBooked() {
        return isBooked;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public int getThemeDocCount() {
        return themeDocCount;
    }

    /**
     * Each setter returns this so calls can be chained, as fromJson does.
     */
    public ThemeSubscribedChannel setChannel(Channel channel) {
        this.channel = channel;
        return this;
    }

    public ThemeSubscribedChannel setBooked(boolean booked) {
        isBooked = booked;
        return this;
    }

    public ThemeSubscribedChannel setThemeImage(String themeImage) {
        this.themeImage = themeImage;
        return this;
    }

    public ThemeSubscribedChannel setThemeDocCount(int themeDocCount) {
        this.themeDocCount = themeDocCount;
        return this;
    }

    public String getThemeType() {
        return themeType;
    }

    public ThemeSubscribedChannel setThemeType(String themeType) {
        this.themeType = themeType;
        return this;
    }

    /**
     * Returns null for a null object. With org.json's optInt and optString, a missing
     * theme_doc_count becomes 0 and a missing card_bg or theme_type becomes an empty string. Every
     * parsed entry is marked booked.
     */
    public static ThemeSubscribedChannel fromJson(JSONObject obj){
        if (obj == null) {
            return null;
        }
        return new ThemeSubscribedChannel()
                .setChannel(Channel.fromJSON(obj))
                .setThemeDocCount(obj.optInt("theme_doc_count"))
                .setThemeImage(obj.optString("card_bg"))
                .setThemeType(obj.optString("theme_type"))
                .setBooked(true);
    }

    @Override
    public String getUniqueIdentify() {
        // Without a channel the identifier is an empty string, so all channel-less entries share
        // one identifier.
        if (channel == null) {
            return "";
        }
        return channel.id;
    }
}
