/*
 * Extends the order record with creation and update times and a pay number, all kept as strings
 * bound by @SerializedName.
 */
package com.wellatro.news.data.payfm;

import com.google.gson.annotations.SerializedName;

public class OrderStatusResult extends OrderResult {

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("update_time")
    public String updateTime;

    @SerializedName("pay_no")
    public String payNo;
}
