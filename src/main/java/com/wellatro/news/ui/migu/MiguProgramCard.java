/*
 * Parses a "tv_live" program card with its title, start and end times, channel id and name, a
 * target URL, and an action type. The action type is compared with the constants in
 * MiguProgramActionType. createFrom passes the JSON to parentCard, which returns a new card.
 */
package com.wellatro.news.ui.migu;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "tv_live")
public class MiguProgramCard extends ContentCard {


    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return parentCard(obj);
    }

    /**
     * Read with optLong, so a missing time becomes 0.
     */
    public long startTime;
    public long endTime;
    public String tvChannelId;
    public String channelName;
    public String url;
    /**
     * Read from the key "actionType", written in camel case; it is expected to hold "h5" or
     * "native".
     */
    public String actionType;

    private Card parentCard(JSONObject jsonObject) {
        MiguProgramCard card = new MiguProgramCard();
        fromJson(card, jsonObject);
        if (jsonObject == null) {
            return card;
        }
        card.title = jsonObject.optString("title");
        card.startTime = jsonObject.optLong("start_date");
        card.endTime = jsonObject.optLong("end_date");
        card.tvChannelId = jsonObject.optString("tv_channel_id");
        card.url = jsonObject.optString("url");
        card.actionType = jsonObject.optString("actionType");

        // The channel name is nested under "tv_channel_info" and stays null when that object is
        // absent.
        JSONObject jsonChannel = jsonObject.optJSONObject("tv_channel_info");
        if (jsonChannel != null) {
            card.channelName = jsonChannel.optString("name");
        }
        return card;
    }

    /**
     * Source-retained constants, so only the string values are used at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MiguProgramActionType {
        /**
         * action type is H5
         */
        String H5 = "h5";
        /**
         * action type is native
         */
        String NATIVE = "native";
    }
}
