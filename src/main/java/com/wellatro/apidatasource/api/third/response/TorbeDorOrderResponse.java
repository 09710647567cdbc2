/*
 * Adds to the base response fields the order found under the info key.
 */
package com.wellatro.apidatasource.api.third.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;

/**
 * 掌阅订单响应实体
 */
@Keep
public class TorbeDorOrderResponse extends BaseBean {
    /**
     * info
     */
    @SerializedName("info")
    private TorbeDorOrder orderInfo;

    /**
     * Null when the reply has no info object.
     */
    public TorbeDorOrder getOrderInfo() {
        return orderInfo;
    }
}
