/*
 * Builds a navigation card from a JSON object that holds a banner and a list of columns. fromJson
 * fills the base Card fields, copies the banner values, then turns each column into a
 * FullContentNaviItem. A flag can cap the number of columns read at four. createFrom always passes
 * false, so cards made by the factory keep every column.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "wholenet_navigation")
public class InterestGraphCard extends ContentCard {
    private static final long serialVersionUID = -7613766152246000917L;

    public ArrayList<FullContentNaviItem> chnList;
    public String name;
    public String from_id;
    public String article_title;
    public String bookcount;
    public String cover;

    /**
     * The column cap, applied only when fromJson is called with isExistedCompNav set to true.
     */
    private static final int MAX_COLUMS = 4;

    /**
     * Starts with an empty list so chnList is never null, even when the JSON has no columns.
     */
    public InterestGraphCard() {
        chnList = new ArrayList<>();
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject, false);
    }

    @Nullable
    public static InterestGraphCard fromJson(JSONObject jsonData, boolean isExistedCompNav) {
        if (jsonData == null) {
            return null;
        }
        InterestGraphCard interestGraphCard = new InterestGraphCard();
        // Uses Card.fromJson rather than ContentCard.fromJSON, so only the base Card fields are
        // filled.
        Card.fromJson(interestGraphCard, jsonData);
        JSONObject banner = jsonData.optJSONObject("banner");
        if (null != banner) {
            // The banner image goes into the inherited image field; without a banner, all of these
            // fields stay null.
            interestGraphCard.image = banner.optString("image");
            interestGraphCard.name = banner.optString("name");
            interestGraphCard.cover = banner.optString("cover");
            interestGraphCard.from_id = banner.optString("from_id");
            interestGraphCard.article_title = banner.optString("article_title");
            interestGraphCard.bookcount = banner.optString("bookcount");
        }

        JSONArray jsonChnList = jsonData.optJSONArray("columns");
        if (jsonChnList != null) {
            int length = jsonChnList.length();
            // With the flag set, 6 columns are cut to 4, while 3 columns stay 3.
            if (isExistedCompNav) {
                length = (length > MAX_COLUMS) ? MAX_COLUMS : length;
            }

            for (int i = 0; i < length; i++) {
                FullContentNaviItem item = FullContentNaviItem.fromJson(jsonChnList.optJSONObject(i));
                // Columns that FullContentNaviItem.fromJson rejects are skipped, so chnList can
                // hold fewer entries than length.
                if (null != item) {
                    interestGraphCard.chnList.add(item);
                }
            }
        }
        return interestGraphCard;
    }
}
