/*
 * Parses a card for a single stock quote, registered for two content types, and also offers a
 * hand-built sample card.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core",contentType = {"individualstock", "individualstock2"})
public class StockMarketCard extends Card{

	private static final long serialVersionUID = 1L;
	public float height;
	public String name;
	public String code;
	public String market;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
	public static StockMarketCard fromJSON(JSONObject obj){
		if(obj == null) return null;
		
		StockMarketCard card = new StockMarketCard();
		Card.fromJson(card, obj);
		
		card.name = obj.optString("name");
		// The stock code doubles as the card id, so cards for the same code share an id.
		card.code = card.id = obj.optString("code");
		card.market = obj.optString("market");
		card.url = obj.optString("url");
		// Height defaults to 0 when absent, and the double is narrowed to a float.
		card.height = (float)obj.optDouble("height", 0);
		
		return card;
	}
	
	// Builds a card without JSON: code and url stay null and height is 0, and only the id carries
	// the stock number.
	public static StockMarketCard buildTestCard(){
		StockMarketCard card = new StockMarketCard();
		card.name = "银行";
		card.id = "601939";
		card.market = "hs";
		return card;
	}
}
