/*
 * Parses a "zhibo_video" live card. Shared content fields are read first, then status, online user
 * count and the chat room and anchor flags, each defaulting to 0 or false when absent.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "zhibo_video")
public class NewsLiveCard extends VideoLiveCard {

    private static final long serialVersionUID = 4012173710830726016L;
    public int liveStatus;
    public long onlineUsers;
    public boolean hasChatRoom;
    public boolean hasAnchor;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static NewsLiveCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        NewsLiveCard liveBean = new NewsLiveCard();
        ContentCard.fromJSON(liveBean, jsonObject);
        // liveStatus keeps the raw integer from "status" and is not interpreted here.
        liveBean.liveStatus = jsonObject.optInt("status", 0);
        liveBean.onlineUsers = jsonObject.optLong("online_users", 0L);
        liveBean.hasChatRoom = jsonObject.optBoolean("has_chatroom", false);
        liveBean.hasAnchor = jsonObject.optBoolean("has_compere", false);
        // id is overwritten last with "docid", or an empty string when that key is absent,
        // replacing the value from the shared parse.
        liveBean.id = jsonObject.optString("docid", "");
        return liveBean;
    }
}
