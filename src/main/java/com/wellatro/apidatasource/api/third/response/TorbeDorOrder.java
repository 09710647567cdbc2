/*
 * Read-only Gson model of an order, mapping snake_case JSON keys onto camelCase fields. With
 * getters only, Gson fills the private fields by reflection, which @Keep lets survive shrinking.
 */
package com.wellatro.apidatasource.api.third.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 掌阅订单信息
 */
@Keep
public class TorbeDorOrder {
    /**
     * order_no
     */
    @SerializedName("order_no")
    private String orderNum;
    /**
     * order_desc
     */
    @SerializedName("order_desc")
    private String orderDesc;
    /**
     * cp_id
     */
    @SerializedName("cp_id")
    private int cpId;
    /**
     * userid
     */
    @SerializedName("userid")
    private String userid;
    /**
     * detail
     */
    @SerializedName("detail")
    private String detail;
    /**
     * total_cost
     */
    @SerializedName("total_cost")
    private int totalCost;
    /**
     * state
     */
    @SerializedName("state")
    private String state;

    /**
     * Missing int keys such as cp_id and total_cost read as 0, not null, so an absent value cannot
     * be told from a real zero.
     */
    public int getCpId() {
        return cpId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getUserid() {
        return userid;
    }

    public String getDetail() {
        return detail;
    }

    public int getTotalCost() {
        return totalCost;
    }

    /**
     * Kept as the raw string from the reply; no value is checked here.
     */
    public String getState() {
        return state;
    }
}
