/*
 * Parses a brand card from JSON: a company name plus a list of car series, each series carrying a
 * name, level, guide price range and two link strings. createFrom checks the name, builds the
 * series list through CarSerial.parseJson, and only then fills the shared Card fields, so an
 * invalid payload returns null without running the base parse. Getters expose the parsed values,
 * and the series list is handed out read-only.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌车型
 */
@CardFactory(category = "Core", contentType = "car_brand_price")
public class CarBrandPriceCard extends Card {

    private static final long serialVersionUID = -2702109082098973411L;

    private String corpName;
    /**
     * Set only by createFrom, and only to a non-empty list; it stays null on an instance whose
     * createFrom returned null.
     */
    private List<CarSerial> carSerials;

    /**
     * Fills this instance rather than a new one and returns it, or null when corpName is empty,
     * carSerials is missing or empty, or no entry parses. For example, two entries where the
     * second lacks bottomUrl give a one-element list, and the card is kept.
     */
    @Override
    @Nullable
    public Card createFrom(@NonNull JSONObject json) {
        corpName = json.optString("corpName");
        if (TextUtils.isEmpty(corpName)) {
            return null;
        }
        JSONArray jsonArray = json.optJSONArray("carSerials");
        if (jsonArray != null && jsonArray.length() > 0) {
            List<CarSerial> list = new ArrayList<>();
            JSONObject jsonObject;
            CarSerial carSerial;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    carSerial = CarSerial.parseJson(jsonObject);
                    if (carSerial != null) {
                        list.add(carSerial);
                    }
                }
            }
            // Entries that are not objects or that fail CarSerial.parseJson are dropped; the card
            // is rejected only if none survive.
            if (!list.isEmpty()) {
                this.carSerials = list;
            } else {
                return null;
            }
        } else {
            return null;
        }
        // The base Card fields are parsed only after the series check passes.
        Card.fromJson(this, json);
        return this;
    }

    /**
     * Returns a read-only view, so callers cannot add or remove series.
     */
    public List<CarSerial> getCarSerials() {
        return Collections.unmodifiableList(carSerials);
    }

    public String getCorpName() {
        return corpName;
    }

    public static class CarSerial implements Serializable {
        private static final long serialVersionUID = -6792462883125489222L;
        private String serialName;
        private String carLevel;
        private String guidePriceHigh;
        private String guidePriceLow;
        private String bottomUrl;
        private String url;

        /**
         * Returns null unless both serialName and bottomUrl are non-empty; carLevel, the two
         * prices and url are optional and become empty strings when their keys are absent, since
         * optString defaults to an empty string.
         */
        private static CarSerial parseJson(@NonNull JSONObject json) {
            CarSerial serial = new CarSerial();
            serial.serialName = json.optString("serialName");
            if (TextUtils.isEmpty(serial.serialName)) {
                return null;
            }
            serial.bottomUrl = json.optString("bottomUrl");
            if (TextUtils.isEmpty(serial.bottomUrl)) {
                return null;
            }
            serial.carLevel = json.optString("carLevel");
            serial.guidePriceHigh = json.optString("guidePriceHigh");
            serial.guidePriceLow = json.optString("guidePriceLow");
            serial.url = json.optString("url");
            return serial;
        }

        public String getSerialName() {
            return serialName;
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

        public String getUrl() {
            return url;
        }
    }

}
