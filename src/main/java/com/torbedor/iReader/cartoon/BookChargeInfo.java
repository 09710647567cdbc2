/*
 * Parses a chapter charge response into public fields. The constructor passes the text to
 * parseJson. Price and order data come from Data.Charging, book ids from Data.bookCatalog, and
 * name and chapter fields from Data.DownloadInfo.
 */
package com.torbedor.iReader.cartoon;

import android.text.TextUtils;

import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

public class BookChargeInfo {
	public int feeType;
	public String discountInfo;
	public double price;
	public String orderUrl;
	public int bookType;
	public long bookId;
	public String chapterName;
	public String bookName;
	public int chapterId;
	public int feeUnit;
	/**
	 * Stays true unless the response text mentions IsBatch and Data holds that boolean.
	 */
	public boolean isBatch =true;

	public BookChargeInfo(String bookCharges){
		parseJson(bookCharges);
	}

	private void parseJson(String bookCharges){
		// Null or empty input leaves every field at its default.
		if(TextUtils.isEmpty(bookCharges))
			return;
		JSONObject jobjec = null;
		try{
			jobjec = new JSONObject(bookCharges);
			JSONObject jobjecItem = jobjec.getJSONObject("Data");
			JSONObject jobjecCharging = jobjecItem.getJSONObject("Charging");
			JSONObject jobjecDownloadInfo = jobjecItem.getJSONObject("DownloadInfo");
			JSONObject bookCatalogObj = jobjecItem.getJSONObject("bookCatalog");
			this.feeType = jobjecCharging.getInt("FeeType");
			this.discountInfo = jobjecCharging.getString("DiscountInfo");
			this.price = jobjecCharging.getDouble("Price");
			this.orderUrl = jobjecCharging.getString("OrderUrl");

			this.bookType= bookCatalogObj.getInt("bookType");
			this.bookId = bookCatalogObj.getLong("bookId");
			this.bookName = jobjecDownloadInfo.getString("BookName");
			this.chapterId = jobjecDownloadInfo.getInt("ChapterId");
			this.feeUnit = jobjecDownloadInfo.getInt("FeeUnit");
			// This is a substring search over the whole raw text. A ChapterName key anywhere in
			// the response triggers a read from DownloadInfo, and that read throws if DownloadInfo
			// lacks the key.
			if (bookCharges.contains("ChapterName")) {
				this.chapterName = jobjecDownloadInfo.getString("ChapterName");
			}

			if (bookCharges.contains("IsBatch")) {
				this.isBatch = jobjecItem.getBoolean("IsBatch");
			}
		}catch(Exception e){
			// A missing key or wrong type stops parsing here. Fields set before the failure keep
			// their values, and later ones stay at their defaults.
			LOG.e(e);
		}
	}
}
