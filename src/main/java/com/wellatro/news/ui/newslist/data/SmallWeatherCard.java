/*
 * Parses a small weather card from JSON: the base card fields plus an icon picture, a temperature,
 * an air quality text and a landing URL, all kept as strings.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core",contentType = "small_weather")
public class SmallWeatherCard extends Card {

    private static final long serialVersionUID = 1L;

    public String  icon_pic;
    public String  temperature;
    public String  air_quality;
    public String  landing_url;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
	public static SmallWeatherCard fromJson(JSONObject obj){
		if(obj == null) return null;
		
		SmallWeatherCard card = new SmallWeatherCard();
		
		Card.fromJson(card, obj);
		
		// The has() checks leave a field null when its key is absent, and a present key is read as
		// text; the card is returned even if every field is missing, since nothing here validates
		// them.
		if (obj.has("icon_pic")) {
			card.icon_pic = obj.optString("icon_pic");
		}
		if (obj.has("temperature")) {
			card.temperature = obj.optString("temperature");
		}
		if (obj.has("air_quality")) {
			card.air_quality = obj.optString("air_quality");
		}
		if (obj.has("landing_url")) {
			card.landing_url = obj.optString("landing_url");
		}
		
		return card;
	}
}
