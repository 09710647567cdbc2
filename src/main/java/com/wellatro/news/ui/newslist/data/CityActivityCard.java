/*
 * Builds a city-activity card from JSON. Header title, icon, color and landing action come from
 * the optional "cardDisplayInfo" object. The url, text, location, date and first image come from
 * the top level.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "city_activity")
public class CityActivityCard extends Card {
    private static final long serialVersionUID = 1L;

    public String mLandingUrl;
    public String mHeaderTitle;
    public String mHeaderIconUrl;
    public String mHeaderColor;
    public String mLocation;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static CityActivityCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        CityActivityCard cityActivityCard = new CityActivityCard();
        // The two-argument call resolves to the inherited base-card parser that fills the common
        // card fields.
        fromJson(cityActivityCard, jsonObject);
        //news style head
        JSONObject header = jsonObject.optJSONObject("cardDisplayInfo");
        if (header == null) {
            header = new JSONObject();
        }
        cityActivityCard.mHeaderTitle = header.optString("headerName");
        cityActivityCard.mHeaderIconUrl = header.optString("headerIcon");
        cityActivityCard.mHeaderColor = header.optString("headerNameColor");
        cityActivityCard.mLandingUrl = header.optString("action");

        //news style content
        cityActivityCard.url = jsonObject.optString("url");
        cityActivityCard.title = jsonObject.optString("text");
        cityActivityCard.mLocation = jsonObject.optString("location");
        cityActivityCard.date = jsonObject.optString("date");
        // Only the first entry of "images" is used. If the array is absent, image is null.
        // getString throws JSONException on an empty array or a null first element, and that
        // exception is caught so image stays null.
        try {
            JSONArray images = jsonObject.optJSONArray("images");
            cityActivityCard.image = images != null ? images.getString(0) : null;
        } catch (JSONException e) {
            cityActivityCard.image = null;
        }
        return cityActivityCard;
    }
}
