/*
 * Parses a promotion card from one JSON object. Card.fromJson fills the base fields first, then
 * the title comes from the top level and two image URLs from the nested "extra" object. fromJson
 * returns null instead of a partial card when the input, the "extra" object or either image URL is
 * missing. Callers therefore get either a complete card or nothing.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "yidianhao_promotion")
public class WellaTroHaoPromotionCard extends Card {

    private static final long serialVersionUID = 2;
    public String bgUrl;
    public String titleImageUrl;
    /**
     * Starts as an empty string, and fromJson overwrites it with optString, which yields an empty
     * string rather than null when "title" is absent.
     */
    public String mPromotionTitle = "";

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        return fromJson(jsonCard);
    }

    @Nullable
    public static WellaTroHaoPromotionCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        WellaTroHaoPromotionCard wellaTroHaoPromotionCard = new WellaTroHaoPromotionCard();
        Card.fromJson(wellaTroHaoPromotionCard, jsonObject);
        wellaTroHaoPromotionCard.mPromotionTitle = jsonObject.optString("title");
        JSONObject extraObject = jsonObject.optJSONObject("extra");
        if (extraObject == null) {
            return null;
        } else {
            wellaTroHaoPromotionCard.bgUrl = extraObject.optString("bkImgUrl");
            wellaTroHaoPromotionCard.titleImageUrl = extraObject.optString("titleImgUrl");
            // Both image URLs are required. An absent key also counts as empty, because optString
            // returns an empty string for it, and either case drops the whole card.
            if (TextUtils.isEmpty(wellaTroHaoPromotionCard.titleImageUrl)) {
                return null;
            }
            if (TextUtils.isEmpty(wellaTroHaoPromotionCard.bgUrl)) {
                return null;
            }
        }
        return wellaTroHaoPromotionCard;
    }

}
