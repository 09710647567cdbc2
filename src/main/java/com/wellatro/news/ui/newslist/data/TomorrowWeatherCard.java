/*
 * Parses a "tomorrow_weather" card. After the base Card fields, it reads the weather text,
 * temperature range, air quality, traffic control pair, wear index, icons, landing URL and
 * location from flat JSON keys. fromJson returns null unless both icons, the weather, the air
 * quality, both temperatures and the location are non-empty, so a card it returns has all of them
 * set.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(contentType = "tomorrow_weather", category = "Core")
public class TomorrowWeatherCard extends Card {

    private static final long serialVersionUID = -248109027676288138L;
    /**
     * 天气
     */
    public String weather;

    /**
     * 最低气温
     */
    public String min_temperature;

    /**
     * 最高气温
     */
    public String max_temperature;

    /**
     * 空气质量
     */
    public String air_quality;

    /**
     * 交通指数
     */
    public int[] traffic_control = new int[2];

    /**
     * 穿衣指数
     */
    public String wear_index;

    /**
     * 天气图标
     */
    public String weather_icon;

    /**
     * 空气质量图标
     */
    public String air_quality_icon;

    /**
     * 点击跳转连接
     */
    public String landing_url;

    /**
     * 城市名
     */
    public String loc;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static TomorrowWeatherCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        TomorrowWeatherCard card = new TomorrowWeatherCard();

        Card.fromJson(card, json);

        card.weather = json.optString("weather");
        card.min_temperature = json.optString("min_temperature");
        card.max_temperature = json.optString("max_temperature");
        card.air_quality = json.optString("air_quality");
        JSONArray trafficControls = json.optJSONArray("traffic_control");
        if (trafficControls != null) {
            int len = trafficControls.length();
            // Values are copied only when the array has exactly two entries; any other length
            // leaves traffic_control at its initial {0, 0}.
            if (len == 2) {
                for (int i = 0; i < len; i++) {
                    card.traffic_control[i] = trafficControls.optInt(i);
                }
            }
        }
        card.wear_index = json.optString("wear_index");
        card.weather_icon = json.optString("weather_icon");
        card.air_quality_icon = json.optString("air_quality_icon");
        // The URL comes from the "url" key and the city from "location", not from keys named after
        // the fields.
        card.landing_url = json.optString("url");
        card.loc = json.optString("location");
        // property invalid
        if (TextUtils.isEmpty(card.weather_icon) || TextUtils.isEmpty(card.air_quality_icon) ||
                TextUtils.isEmpty(card.weather) || TextUtils.isEmpty(card.air_quality)
                || TextUtils.isEmpty(card.max_temperature) || TextUtils.isEmpty(card.min_temperature)) {
            return null;
        }

        // An empty city name also rejects the card. For example, complete weather data with
        // "location" missing still gives null.
        if (TextUtils.isEmpty(card.loc)) {
            return null;
        }

        return card;
    }
}
