/*
 * Parses a paid audio card and validates it. Base content fields are read first, then audio,
 * purchase and price fields override or extend them. fromJSON returns null unless every required
 * text field and a usable price are present, so createFrom can yield null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = {"ec_audio"})
public class FMPayAudioCard extends ContentCard {

    private static final long serialVersionUID = 2L;
    public String briefInfo;
    public String globalId;
    public String audioSrc;
    public String src;
    public String url;

    public int state;
    public String orderNumber;
    public String purchaseDate;

    public String price;

    public int score;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJSON(jsonObject);
    }

    @Nullable
    public static FMPayAudioCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        FMPayAudioCard fmPayAudioCard = new FMPayAudioCard();
        ContentCard.fromJSON(fmPayAudioCard, jsonObj);
        // Set after the base parse, so the docid key decides the id whatever the base parse
        // stored.
        fmPayAudioCard.id = jsonObj.optString("docid");
        fmPayAudioCard.image = jsonObj.optString("image");
        fmPayAudioCard.title = jsonObj.optString("title");
        fmPayAudioCard.briefInfo = jsonObj.optString("summary");
        fmPayAudioCard.score = jsonObj.optInt("a_score");

        // optDouble yields NaN when the key is missing or not numeric.
        double price = jsonObj.optDouble("price");
        fmPayAudioCard.globalId = jsonObj.optString("ec_3rd_id");
        fmPayAudioCard.audioSrc = jsonObj.optString("audio_src");
        fmPayAudioCard.src = jsonObj.optString("source");
        fmPayAudioCard.url = jsonObj.optString("url");
        fmPayAudioCard.orderNumber = jsonObj.optString("order_no");
        fmPayAudioCard.purchaseDate = jsonObj.optString("update_time");
        fmPayAudioCard.state = jsonObj.optInt("state");

        // A missing, non-numeric or negative price becomes empty; otherwise the suffix follows the
        // double's text, so 10 gives "10.0" plus the suffix and 9.9 gives "9.9" plus it.
        fmPayAudioCard.price = Double.isNaN(price) || price < 0 ? "" : (String.valueOf(price) + "元");

        if (TextUtils.isEmpty(fmPayAudioCard.id)
                || TextUtils.isEmpty(fmPayAudioCard.audioSrc)
                || TextUtils.isEmpty(fmPayAudioCard.globalId)
                || TextUtils.isEmpty(fmPayAudioCard.image)
                || TextUtils.isEmpty(fmPayAudioCard.title)
                || TextUtils.isEmpty(fmPayAudioCard.briefInfo)) {

            return null;
        }
        // An empty price rejects the card even when all the text fields passed.
        return TextUtils.isEmpty(fmPayAudioCard.price) ? null : fmPayAudioCard;
    }
}
