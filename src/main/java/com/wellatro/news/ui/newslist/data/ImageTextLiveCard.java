/*
 * Builds an image-text live card from a feed JSON object. createFrom delegates to fromJson, which
 * fills the shared ContentCard fields first and then reads the live status, online count and
 * chat-room and anchor flags.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "zhibo_imagetext")
public class ImageTextLiveCard extends VideoLiveCard {
    private static final long serialVersionUID = -7679374224826209538L;
    public boolean hasChatRoom;
    public boolean hasAnchor;
    public int liveStatus;
    public long onlineUsers;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static ImageTextLiveCard fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }
        ImageTextLiveCard newsLiveCard = new ImageTextLiveCard();

        ContentCard.fromJSON(newsLiveCard, jsonData);
        // Missing keys fall back to 0 or false, so a card with no live data reads as status 0 with
        // no users.
        newsLiveCard.liveStatus = jsonData.optInt("status", 0);
        newsLiveCard.onlineUsers = jsonData.optLong("online_users", 0);
        newsLiveCard.hasChatRoom = jsonData.optBoolean("has_chatroom", false);
        newsLiveCard.hasAnchor = jsonData.optBoolean("has_compere", false);
        // Runs after ContentCard.fromJSON, so docid replaces any id that call may have set; a
        // missing docid gives an empty string.
        newsLiveCard.id = jsonData.optString("docid", "");

        return newsLiveCard;
    }

}
