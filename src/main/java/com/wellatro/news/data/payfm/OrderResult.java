/*
 * Serializable order record that Gson fills from snake_case JSON keys, or that create builds by
 * copying the matching getters of a TorbeDorOrder. Subclasses add status and payment fields on
 * top.
 */
package com.wellatro.news.data.payfm;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.third.response.TorbeDorOrder;

import java.io.Serializable;

public class OrderResult implements Serializable {

    @SerializedName("cp_id")
    public int cpId;

    @SerializedName("order_no")
    public String orderNo;

    @SerializedName("order_desc")
    public String orderDesc;

    @SerializedName("userid")
    public String userid;

    @SerializedName("detail")
    public String detail;

    @SerializedName("total_cost")
    public int totalCost;

    @SerializedName("state")
    public String state;

    /**
     * The argument must be non-null. Each field is copied once with no conversion, and order_no's
     * field is filled from getOrderNum. It returns a plain OrderResult, never a subclass, so
     * status and payment fields stay unset.
     */
    public static OrderResult create(TorbeDorOrder torbeDorOrder) {
        OrderResult orderResult = new OrderResult();
        orderResult.cpId = torbeDorOrder.getCpId();
        orderResult.orderNo = torbeDorOrder.getOrderNum();
        orderResult.orderDesc = torbeDorOrder.getOrderDesc();
        orderResult.userid = torbeDorOrder.getUserid();
        orderResult.detail = torbeDorOrder.getDetail();
        orderResult.totalCost = torbeDorOrder.getTotalCost();
        orderResult.state = torbeDorOrder.getState();

        return orderResult;
    }
}
