/*
 * Holds a media channel's profile for a content toolbar. fromJSON fills it from a JSON object, and
 * getChannel turns part of it into a Channel.
 */
package com.wellatro.news.ui.content.toolbar.data;

import com.wellatro.news.data.Channel;

import org.json.JSONObject;

public class ContentViewToolBarMediaChannel implements IContentViewToolBarData {
    public boolean isBooked;
    public String id;
    public String fromId;
    public String chnId;
    public String chnName;
    public String image;
    public String summary;
    public String mediaDomain;
    public int sourceType;
    public String type;
    public String slogan;
    public boolean canReward;
    public int wemediaVPlus;

    /**
     * Builds a new Channel on each call. The channel id comes from chnId, not id. mediaDomain,
     * slogan, sourceType, canReward and isBooked are not carried over.
     */
    public Channel getChannel() {
        Channel channel = new Channel();
        channel.id = chnId;
        channel.fromId = fromId;
        channel.name = chnName;
        channel.image = image;
        channel.summary = summary;
        channel.type = type;
        channel.wemediaVPlus = wemediaVPlus;
        return channel;
    }

    /**
     * Returns null for a null input. Missing keys give empty strings, 0 or false instead of
     * failing. isBooked is never read from the JSON and stays false.
     */
    public static ContentViewToolBarMediaChannel fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ContentViewToolBarMediaChannel data = new ContentViewToolBarMediaChannel();
        data.id = jsonObject.optString("id");
        data.fromId = jsonObject.optString("fromId");
        data.chnId = jsonObject.optString("channel_id");
        data.image = jsonObject.optString("media_pic");
        data.chnName = jsonObject.optString("media_name");
        data.summary = jsonObject.optString("media_summary");
        data.mediaDomain = jsonObject.optString("media_domain");
        data.slogan = jsonObject.optString("slogan");
        data.sourceType = jsonObject.optInt("source_type");
        data.type = jsonObject.optString("type");
        data.canReward = jsonObject.optBoolean("can_reward");
        data.wemediaVPlus = jsonObject.optInt("plus_v", 0);

        return data;
    }
}
