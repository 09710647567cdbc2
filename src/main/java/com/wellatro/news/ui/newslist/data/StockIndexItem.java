/*
 * Holds one market index row shown on a stock card, with every figure kept as a string, and
 * decides when two rows show the same data.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

import org.json.JSONObject;

public class StockIndexItem implements Serializable{
	
	private static final long serialVersionUID = 72485042563715685L;
	
	public String changeRate;
	public String stockType = "index";
	public String stockCode;
	public String currentValue;
	public String changedValue;
	public String name;
	public String type;
	public String fromId;
	public String stockMarket;


	/**
	 * Returns a new item with only the field defaults set; the given JSON is not read here, and
	 * StockIdxsCard fills its items itself.
	 */
	public static StockIndexItem fromJSON(JSONObject idxItem) {
		StockIndexItem item = new StockIndexItem();
		
		return item;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof StockIndexItem)) {
			return false;
		}
		StockIndexItem item = (StockIndexItem) o;
		// Six fields must each be non-null and equal; a null in any of them, even on both sides,
		// makes the items unequal. stockCode, stockMarket and stockType are not compared.
		if (this.name != null && item.name != null) {
			if (this.name.equals(item.name)) {
				if(this.currentValue != null && item.currentValue != null
						&& this.currentValue.equals(item.currentValue)) {
					if (this.changedValue != null && item.changedValue != null
							&& this.changedValue.equals(item.changedValue)) {
						if(this.changeRate != null && item.changeRate != null
								&& this.changeRate.equals(item.changeRate)) {
							if(this.fromId != null && item.fromId != null
									&& this.fromId.equals(item.fromId)) {
								if(this.type != null && item.type != null
										&& this.type.equals(item.type)) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
}
