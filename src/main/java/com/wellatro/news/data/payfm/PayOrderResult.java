/*
 * Order status extended with a nested payment_info object whose fields are bound to JSON keys by
 * @SerializedName.
 */
package com.wellatro.news.data.payfm;

import com.google.gson.annotations.SerializedName;

public class PayOrderResult extends OrderStatusResult {

    @SerializedName("payment_info")
    public PaymentInfoEntity paymentInfo;


    public static class PaymentInfoEntity {

        @SerializedName("prepayid")
        public String prepayid;

        @SerializedName("timestamp")
        public int timestamp;

        @SerializedName("sign")
        public String sign;

        /**
         * JSON key partnerid fills this field, named parnerid.
         */
        @SerializedName("partnerid")
        public String parnerid;

        @SerializedName("noncestr")
        public String nonceStr;

        /**
         * Separate from the pay_no inherited from OrderStatusResult; the two come from different
         * JSON levels and are not kept in step.
         */
        @SerializedName("pay_no")
        public String payNo;

        @SerializedName("deal_no")
        public String dealNo;

        @SerializedName("code")
        public int code;

        @SerializedName("status")
        public String status;

        @SerializedName("appid")
        public String appid;

        /**
         * package is a reserved word in Java, so the key maps to packageName.
         */
        @SerializedName("package")
        public String packageName;

        @SerializedName("order_str")
        public String orderStr;
    }
}
