/*
 * Parses a JSON object's coin_flag and coin_num into a Serializable value with field-wise
 * equality. A null object yields the shared EMPTY_ITEM, whose fields stay false and 0.
 */
package com.wellatro.news.profile.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds the coin_flag and coin_num values returned by the api.
 */
public class CoinItem implements Serializable {

    private static final long serialVersionUID = 543978039702678282L;
    public boolean coinflag;
    public int coinNum;

    public static CoinItem EMPTY_ITEM = new CoinItem();

    public static CoinItem fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return EMPTY_ITEM;
        }
        CoinItem coinItem = new CoinItem();
        coinItem.coinflag = jsonObject.optBoolean("coin_flag", false);
        // A missing key keeps the default, so {"coin_flag":true} parses to a flag of true and a
        // count of 0.
        coinItem.coinNum = jsonObject.optInt("coin_num", 0);
        return coinItem;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CoinItem)) {
            return false;
        }
        CoinItem coinItem = ((CoinItem) object);
        // Two items are equal only when both the flag and the count match.
        return coinflag == coinItem.coinflag && coinNum == coinItem.coinNum;
    }
}
