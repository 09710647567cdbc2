/*
 * Parses a stock index summary card: a status line, newsletter links, exactly three market index
 * entries taken from the first three items of "indexes", and an optional list of ranked stocks
 * under "extra". Parsing gives up and returns null when the index array is missing, has fewer than
 * three entries, or has a non-object in one of its first three slots. equals compares the status
 * text, the news list and the three index items, so two cards with the same figures count as
 * equal.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core",contentType = "stockindex")
public class StockIdxsCard extends ContentCard {
	
	private static final long serialVersionUID = 1L;
	
	public String fromId;
	/**
	 * Fixed at three slots; fromJSON fills every slot or returns no card, so a returned card never
	 * holds a null slot.
	 */
	public StockIndexItem[] items = new StockIndexItem[3];
	public String newsSource;
    public String newsLandingPage;
	/**
	 * Starts empty and is not filled by fromJSON, yet equals compares it.
	 */
	public List<String> stockNewsList = new ArrayList<>();
	public String[] rankStocks;
	public String updateDesc;


    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
	public static StockIdxsCard fromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		StockIdxsCard stock = new StockIdxsCard();
		ContentCard.fromJSON(stock, json);

		stock.updateDesc = json.optString("status");
		stock.url = json.optString("url");
		stock.fromId = json.optString("fromId");
		stock.newsSource = json.optString("newsletterUrl");
		stock.newsLandingPage = json.optString("newsletterLandingPage");

		JSONArray indexs = json.optJSONArray("indexes");

		if (indexs == null) {
			return null;
		}

		if(indexs.length() < 3){
			return null;
		}

		// An array of five entries uses only the first three; the rest are ignored.
		for (int i = 0; i < 3 && i < indexs.length(); i++) {
			JSONObject idxItem = indexs.optJSONObject(i);
			if (idxItem == null) {
				return null;
			}

			StockIndexItem item = new StockIndexItem();
			item.currentValue = idxItem.optString("currentPrice");
			item.changeRate = idxItem.optString("priceChangeRatio");
			item.changedValue = idxItem.optString("changeAmount");
			item.name = idxItem.optString("name");
			item.fromId = idxItem.optString("from_id");
			item.type = idxItem.optString("type");
			item.stockCode = idxItem.optString("code");
			// Known index names are mapped to a market code, two of them to "sz"; any other name
			// leaves stockMarket null.
			if("上证指数".equalsIgnoreCase(item.name)){
				item.stockMarket = "sh";
			}else if("深证成指".equalsIgnoreCase(item.name)){
				item.stockMarket = "sz";
			}else if("创业板指".equalsIgnoreCase(item.name)){
				item.stockMarket = "sz";
			}
			
			stock.items[i] = item;
		}

		JSONObject extras = json.optJSONObject("extra");
		if (extras != null) {
			JSONArray stocksRank = extras.optJSONArray("stocksRank");
			if (stocksRank != null) {
				// Each rank entry is read as text, so a non-string entry becomes its string form
				// and a missing one an empty string.
				stock.rankStocks = new String[stocksRank.length()];
				for (int i = 0; i < stocksRank.length(); i++) {
					stock.rankStocks[i] = stocksRank.optString(i);
				}
			}
		}

		return stock;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof StockIdxsCard) {
			if (super.equals(o)) {
				StockIdxsCard card = (StockIdxsCard) o;
				// A null status on either card makes the cards unequal, even when every other
				// field matches.
				if (this.updateDesc != null && card.updateDesc != null) {
					if (this.updateDesc.equals(card.updateDesc) && this.stockNewsList.equals(card.stockNewsList)  ) {
						// Item equality is left to StockIndexItem.equals, which requires names,
						// values, rates, ids and types to be non-null and equal.
						if (this.items.length == card.items.length) {
							for (int i = 0; i < items.length; i++) {
								if (!this.items[i].equals(card.items[i])) {
									return false;
								}
							}
							return true;
						}
					}
				}
			}
		}

		return false;
	}
	
	

}
