/*
 * Parses a bulk-commodity trade card. Common card fields come from Card.fromJson, and each object
 * in the "tradeInfos" array becomes a DaZongContent row. The card is rejected when the array is
 * missing or empty. Entries that are not objects are skipped, so a card can still hold zero rows
 * if none of its entries are objects.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大宗交易
 */
@CardFactory(category = "Core", contentType = "bulk_commodity_trade_info")
public class DaZongCard extends ContentCard{


    private static final long serialVersionUID = 62291963149321996L;
    
    /**
     * Null until fromJson fills it; setContents replaces the whole list reference.
     */
    private List<DaZongContent> contents;

    public List<DaZongContent> getContents() {
        return contents;
    }

    public void setContents(List<DaZongContent> contents) {
        this.contents = contents;
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static DaZongCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        DaZongCard dazongCard = new DaZongCard();
        Card.fromJson(dazongCard, jsonObject);

        JSONArray ary = jsonObject.optJSONArray("tradeInfos");
        if (ary != null) {
            int len = ary.length();
            if (len == 0) {
                return null;
            }
            // Sized to the array length up front; skipped entries just leave the list shorter.
            dazongCard.contents = new ArrayList<>(len);
            for (int j = 0; j < len; j++) {
                JSONObject tradeInfo = ary.optJSONObject(j);
                if (tradeInfo != null) {
                    DaZongContent content = DaZongContent.fromJSON(tradeInfo);
                    dazongCard.contents.add(content);
                }
            }
        } else {
            return null;
        }

        return dazongCard;
    }
    
    public static class DaZongContent implements Serializable{

        private static final long serialVersionUID = -582064021775169235L;
        
        public String area;
        public String price;
        public int changeType;
        public String change;
        public String name;
        public String type;
        public String url;
        /**
         * Every field falls back to an empty string or 0, so a row is never rejected. The caller
         * must pass a non-null object, which fromJson ensures.
         */
        public static DaZongContent fromJSON(JSONObject jsonObject){
            DaZongContent content = new DaZongContent();
            content.area = jsonObject.optString("area","");
            content.price = jsonObject.optString("price","");
            content.changeType = jsonObject.optInt("changeType", 0);
            content.change = jsonObject.optString("change","");
            content.name = jsonObject.optString("name", "");
            content.type = jsonObject.optString("type", "");
            content.url = jsonObject.optString("url", "");
            return content;
        }
    }
}
