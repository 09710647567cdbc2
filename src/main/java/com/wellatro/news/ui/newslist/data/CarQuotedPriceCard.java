/*
 * Parses a car quote card: up to three model entries stored across five parallel lists, plus
 * car-level fields such as name, brand and guide price range read from the top of the payload.
 * fromJSON builds a fresh card, runs the base Card parse, adds each valid model through
 * fromItemJson, and gives up with null if no model was kept.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报价卡片
 */
@CardFactory(category = "Core", contentType = "car_quoted_price")
public class CarQuotedPriceCard extends Card {

    private static final long serialVersionUID = 3L;

    /**
     * The five public lists are filled together by fromItemJson, so index i in each refers to the
     * same model; adding to one without the others breaks that alignment.
     */
    public List<String> mCarName = new ArrayList<>();
    public List<String> mCarClickUrl = new ArrayList<>();
    public List<String> mCarYear = new ArrayList<>();
    public List<String> mGuidePrice = new ArrayList<>();
    public List<String> mLowestPrice = new ArrayList<>();
    private String carName;
    private String brandName;
    private String carLevel;
    private String guidePriceHigh;
    private String guidePriceLow;
    private String bottomUrl;

    /**
     * Ignores this instance and returns a new card from fromJSON, or null.
     */
    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    public static CarQuotedPriceCard fromJSON(JSONObject json) {
        CarQuotedPriceCard quotedPriceCard = new CarQuotedPriceCard();
        Card.fromJson(quotedPriceCard, json);
        JSONArray jsonArray = json.optJSONArray("models");
        if (jsonArray != null) {
            // Only the first three array slots are examined; with five models and a rejected
            // second entry, two models are kept, from slots 0 and 2.
            int itemSize = Math.min(jsonArray.length(), 3);
            for (int i = 0; i < itemSize; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    fromItemJson(quotedPriceCard, jsonObject);
                }
            }
        }
        // At least one model must survive, otherwise there is no card.
        if (quotedPriceCard.mCarName.size() < 1) {
            return null;
        }
        quotedPriceCard.carName = json.optString("carName");
        quotedPriceCard.brandName = json.optString("brandName");
        quotedPriceCard.carLevel = json.optString("carLevel");
        quotedPriceCard.guidePriceHigh = json.optString("guidePriceHigh");
        quotedPriceCard.guidePriceLow = json.optString("guidePriceLow");
        quotedPriceCard.bottomUrl = json.optString("bottomUrl");
        return quotedPriceCard;
    }

    public String getCarName() {
        return carName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public String getGuidePriceHigh() {
        return guidePriceHigh;
    }

    public String getGuidePriceLow() {
        return guidePriceLow;
    }

    public String getBottomUrl() {
        return bottomUrl;
    }

    private static void fromItemJson(CarQuotedPriceCard card, JSONObject json) {
        String carName = json.optString("name");
        String carClickUrl = json.optString("url");
        String carYear = json.optString("year");
        String guidePrice = json.optString("guide_price");
        String lowestPrice = json.optString("price");

        // A model needs both name and url, while year and prices may be empty strings. The
        // rejection happens before any list is touched, which keeps the five lists the same
        // length.
        if (TextUtils.isEmpty(carName) || TextUtils.isEmpty(carClickUrl)) {
            return;
        }

        card.mCarName.add(carName);
        card.mCarClickUrl.add(carClickUrl);
        card.mCarYear.add(carYear);
        card.mGuidePrice.add(guidePrice);
        card.mLowestPrice.add(lowestPrice);
    }
}
