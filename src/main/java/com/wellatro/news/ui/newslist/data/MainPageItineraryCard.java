/*
 * Builds an itinerary reminder card from a JSON object and returns null when fields needed to show
 * or act on it are missing. Base fields are filled first by Card.fromJson. Header fields come from
 * the nested cardDisplayInfo object, while date, location, route text and fromid come from the top
 * level.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "remind_itinerary")
public class MainPageItineraryCard extends Card {
    private static final long serialVersionUID = -8196873845445240169L;

    public String actionType;
    public String action;
    public String name;
    public String image_url;
    public String date;
    public String location;
    public String route;
    public String fromId;

    private static final String ACTION_TO_CHANNEL = "channel";
    private static final String ACTION_TO_URL = "url";

    @Override
    public Card createFrom(@NonNull JSONObject object) {
        return fromJson(object);
    }

    @Nullable
    public static MainPageItineraryCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        MainPageItineraryCard card = new MainPageItineraryCard();
        Card.fromJson(card, jsonObject);
        // Without cardDisplayInfo, actionType, name and image_url stay null, so the empty checks
        // below reject the card.
        JSONObject objectCardInfo = jsonObject.optJSONObject("cardDisplayInfo");
        if (objectCardInfo != null) {
            card.actionType = objectCardInfo.optString("actionType");
            card.action = objectCardInfo.optString("action");
            card.name = objectCardInfo.optString("headerName");
            card.image_url = objectCardInfo.optString("headerImage");
        }
        card.date = jsonObject.optString("date");
        card.location = jsonObject.optString("location");
        // The route is read from the "text" key.
        card.route = jsonObject.optString("text");
        card.fromId = jsonObject.optString("fromid");
        // The action type decides which target is required: "channel" needs a non-empty fromid and
        // "url" needs a non-empty action. Any other non-empty type passes both checks, and
        // actionType "url" with action "" returns null.
        if (TextUtils.equals(card.actionType, ACTION_TO_CHANNEL) && TextUtils.isEmpty(card.fromId)) {
            return null;
        }
        if (TextUtils.equals(card.actionType, ACTION_TO_URL) && TextUtils.isEmpty(card.action)) {
            return null;
        }
        if (TextUtils.isEmpty(card.actionType)
                || TextUtils.isEmpty(card.name)
                || TextUtils.isEmpty(card.date)
                || TextUtils.isEmpty(card.route)) {
            return null;
        }
        // A card with no header image is dropped, while location is never checked and may be
        // empty.
        if (TextUtils.isEmpty(card.image_url)) {
            return null;
        }
        return card;
    }
}
