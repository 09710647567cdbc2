/*
 * Parses one item of a column card. Only ctype "audio" or "ec_audio" is accepted; any other type,
 * or an empty required field, returns null. Items with an empty pageId or impId take the values
 * passed in by the parent.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import org.json.JSONObject;

public class ColumnItemCard extends Card {
    private static final long serialVersionUID = 1L;

    public String briefInfo;
    public String price;
    public String globalId;
    public String url;
    public String mSource;
    public String audioSrc;
    public int score;

    @Nullable
    public static ColumnItemCard fromJSON(String _pageId, String _impId, JSONObject json) {
        if (json == null) {
            return null;
        }
        ColumnItemCard card = new ColumnItemCard();
        Card.fromJson(card, json);

        if (TextUtils.isEmpty(card.pageId)) {
            card.pageId = _pageId;
        }
        if (TextUtils.isEmpty(card.impId)) {
            card.impId = _impId;
        }

        // Audio items need non-empty title, source, image and docid.
        if(TextUtils.equals(card.cType, "audio"))
        {
            card.id = json.optString("docid");
            card.image = json.optString("image");
            card.title = json.optString("title");
            card.mSource = json.optString("source");

            if(TextUtils.isEmpty(card.title) || TextUtils.isEmpty(card.mSource) || TextUtils.isEmpty(card.image) ||
                    TextUtils.isEmpty(card.id)) {
                return null;
            }
        }
        else if(TextUtils.equals(card.cType, "ec_audio")){
            card.id = json.optString("docid");
            card.image = json.optString("image");
            card.title = json.optString("title");
            card.briefInfo = json.optString("summary");
            card.score = json.optInt("a_score");
            // optDouble gives NaN when "price" is missing or not numeric. NaN and negative values
            // become an empty price, which rejects the item below. A price of 9.9 becomes "9.9元",
            // and 10 becomes "10.0元" because concatenating a double keeps the decimal.
            double price = json.optDouble("price");
            card.globalId = json.optString("ec_3rd_id");
            card.audioSrc = json.optString("audio_src");
            card.mSource = json.optString("source");
            card.url = json.optString("url");
            card.price = (Double.isNaN(price) || (price < 0) ) ? "" : price + "元";


            // source, url and score are not checked, so they may be empty or zero on a returned
            // ec_audio item.
            if (TextUtils.isEmpty(card.id) || TextUtils.isEmpty(card.audioSrc) || TextUtils.isEmpty(card.globalId)  ||
                    TextUtils.isEmpty(card.title) || TextUtils.isEmpty(card.briefInfo) || TextUtils.isEmpty(card.image)
                    || TextUtils.isEmpty(card.price)) {
                return null;
            }

        }
        else{
            return null;
        }
        return card;
    }
}
