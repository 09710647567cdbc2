/*
 * Issues a GET to a caller-given full path and keeps the raw JSON response as one string, read
 * back through getmResult once parsing has run.
 */
package com.wellatro.news.api.pay;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

/**
 * api to pre pay
 */
public class AliPrePayTestApi extends BaseAPITask {
    public static final String FAKEDDATA = "partner=\"PARTNER_ID_PLACEHOLDER\"&seller_id=\"seller@shop.example\"&out_trade_no=\"16110111010258061017\"&subject=\"1\"&body=\"body\"&total_fee=\"12\"&notify_url=\"http://notify.msp.hk/notify.htm\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"SIGN_PLACEHOLDER\"&sign_type=\"RSA\"";
    public static final String FAKEDFULLPATH = "http://203.0.113.21:9696/alipay/test";

    public String getmResult() {
        return mResult;
    }

    /**
     * Starts empty so that getmResult returns "" rather than null before any response arrives.
     */
    private String mResult = "";

    public AliPrePayTestApi(String fullPath, BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest = new APIRequest("");

        mApiRequest.setFullPath(fullPath);
        mApiName = "ali-pre-pay";

        mApiRequest.setMethod("GET");
        mApiRequest.setMethod(fullPath);

    }

    @Override
    protected void parseResponseContent(JSONObject jsonResult) {
        // No field is extracted; the whole response object is re-serialized into mResult.
        mResult = jsonResult.toString();
    }
}
