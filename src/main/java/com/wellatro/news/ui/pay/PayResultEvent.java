/*
 * Carries a payment outcome; PayFeeActivity checks paySuccess to show the success view or a
 * failure prompt.
 */
package com.wellatro.news.ui.pay;

public class PayResultEvent {

    public int code;
    public String errMsg;
    public int platform;
    public boolean paySuccess;

    public PayResultEvent(boolean success, int code, String errMsg, int platform) {
        this.paySuccess = success;
        this.code = code;
        this.platform = platform;
        this.errMsg = errMsg;
    }
}
