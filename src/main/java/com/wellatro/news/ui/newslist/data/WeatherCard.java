/*
 * Parses weather and weather_push cards into one class. Base card fields come first, then current
 * conditions, today's range and up to two future days. Last, a validation chosen by the card's
 * cType decides whether the card is kept or null is returned. Missing numbers become sentinels (-1
 * for pm25, INVALID_TEMPERATURE for today's range), which the validators treat as absent. Any
 * other cType skips validation.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = {"weather", "weather_push"})
public class WeatherCard extends Card {
    private static final long serialVersionUID = 1L;
    // Sentinel stored when today_max_temperature or today_min_temperature is missing. The push
    // check rejects any card still holding it.
    public static int INVALID_TEMPERATURE = -999;

    public String weather_phenomena;
    public String landing_url;

    public int today_min_temperature;
    public int today_max_temperature;

    public String location;//用于push天气卡片

    //部分天气属性缺失，直接去除，不应用至界面
    public String bg_pic;
    public String icon_pic;
    public String temperature;

    public int pm25 = -1;
    public String air_quality;
    public String restricted_digits;

    // Fixed labels for the two future-day slots; parsing never changes them.
    public String[] days = new String[]{"明天","后天"};
    // All three future arrays have two slots, and that length caps how many futureWeathers entries
    // are kept.
    public int[] future_max_temperature = new int[2];
    public int[] future_min_temperature = new int[2];
    public String[] future_weather_icon = new String[2];

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static WeatherCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        WeatherCard card = new WeatherCard();
        Card.fromJson(card, jsonObject);
        card.bg_pic = jsonObject.optString("bg_pic");
        card.icon_pic = jsonObject.optString("icon_pic");
        card.temperature = jsonObject.optString("temperature");
        card.weather_phenomena = jsonObject.optString("weather_phenomena");
        // -1 marks a missing pm25. Both validators reject it, so a real value of -1 cannot pass
        // either.
        card.pm25 = jsonObject.optInt("pm25", -1);
        card.air_quality = jsonObject.optString("air_quality");
        card.restricted_digits = jsonObject.optString("restricted_digits");
        card.landing_url = jsonObject.optString("landing_url");
        card.today_max_temperature = jsonObject.optInt("today_max_temperature", INVALID_TEMPERATURE);
        card.today_min_temperature = jsonObject.optInt("today_min_temperature", INVALID_TEMPERATURE);
        card.location = jsonObject.optString("location");

        final JSONArray futureWeathers = jsonObject.optJSONArray("futureWeathers");
        if (futureWeathers != null) {
            JSONObject weather;
            // 只保存数组能容纳的天数
            final int len = Math.min(futureWeathers.length(), card.future_max_temperature.length);
            // With three entries, len is 2 and the third entry is ignored. With one entry, slot 1
            // keeps 0, 0 and null.
            for (int i = 0; i < len; ++i) {
                weather = futureWeathers.optJSONObject(i);
                // An entry that is not an object leaves its slot at the defaults instead of
                // stopping the loop.
                if (weather == null) {
                    continue;
                }
                card.future_max_temperature[i] = weather.optInt("max_temperature");
                card.future_min_temperature[i] = weather.optInt("min_temperature");
                card.future_weather_icon[i] = weather.optString("icon_pic");
            }
        }

        //普通天气卡片和push天气卡片需要不同的校验
        if ("weather".equalsIgnoreCase(card.cType) && !isNormalWeatherCardValid(card)) {
            return null;
        }

        if ("weather_push".equalsIgnoreCase(card.cType) && !isPushWeatherCardValid(card)) {
            return null;
        }

        return card;
    }

    // Needs every display string plus a pm25 reading, but does not check today's range or
    // location. The array checks hold for the two-slot arrays the fields start with, whatever
    // futureWeathers contained.
    private static boolean isNormalWeatherCardValid(WeatherCard card) {
        return !(    TextUtils.isEmpty(card.bg_pic)
                || TextUtils.isEmpty(card.icon_pic)
                || TextUtils.isEmpty(card.temperature)
                || TextUtils.isEmpty(card.weather_phenomena)
                || card.pm25 == -1
                || TextUtils.isEmpty(card.air_quality)
                || TextUtils.isEmpty(card.landing_url)
                || card.future_max_temperature == null
                || card.future_max_temperature.length != 2
                || card.future_min_temperature == null
                || card.future_min_temperature.length != 2
                || card.future_weather_icon == null
                || card.future_weather_icon.length != 2);
    }

    // Checks today's range and location, unlike the normal check, but does not need bg_pic or
    // landing_url. For example, a push card with an empty location returns false.
    private static boolean isPushWeatherCardValid(WeatherCard weatherCard) {
        if (weatherCard == null) {
            return false;
        }
        if (TextUtils.isEmpty(weatherCard.icon_pic)) {
            return false;
        }
        if (TextUtils.isEmpty(weatherCard.temperature)) {
            return false;
        }
        if (weatherCard.today_max_temperature == INVALID_TEMPERATURE) {
            return false;
        }

        if (weatherCard.today_min_temperature == INVALID_TEMPERATURE) {
            return false;
        }
        if (TextUtils.isEmpty(weatherCard.weather_phenomena)) {
            return false;
        }
        // pm25 为-1时视为无效
        if (weatherCard.pm25 == -1) {
            return false;
        }
        if (TextUtils.isEmpty(weatherCard.air_quality)) {
            return false;
        }
        if (TextUtils.isEmpty(weatherCard.location)) {
            return false;
        }
        return true;
    }
}
