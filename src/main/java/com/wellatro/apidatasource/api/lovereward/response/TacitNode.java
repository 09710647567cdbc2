package com.wellatro.apidatasource.api.lovereward.response;

import android.support.annotation.Keep;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

/**
 * One reward point on the tacit progress bar. Amounts are in fen.
 */
@Keep
public class TacitNode {
    public int order;
    public int status;
    public int type;
    public int amount;
    public int totalAmount;
    public int nodeTacit;
    private boolean firstStatus;

    public static TacitNode fromJson(JSONObject json) {
        TacitNode node = new TacitNode();
        node.order = json.optInt("order");
        node.status = json.optInt("status");
        node.type = json.optInt("type");
        node.amount = json.optInt("amount");
        node.totalAmount = json.optInt("total_amount");
        node.nodeTacit = json.optInt("tacit");
        return node;
    }

    /**
     * Fen as yuan with two decimals, e.g. 1234 gives "12.34".
     */
    public String getAmountString() {
        return toYuan(amount);
    }

    public String getTotalAmountString() {
        return toYuan(totalAmount);
    }

    private static String toYuan(int fen) {
        return String.valueOf(new BigDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP));
    }

    public boolean isFirstStatus() {
        return firstStatus;
    }

    public void setFirstStatus(boolean firstStatus) {
        this.firstStatus = firstStatus;
    }
}
