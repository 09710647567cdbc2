/*
 * Requests a payment prepay order over GET and keeps the signed fields from the response's data
 * object for the client to read through the getters. The request targets either a relative API
 * path or a full URL; setParams then rebuilds that full URL with the order's query string, so it
 * must follow the URL constructor. When the reply is parsed, parseResponseContent copies appId,
 * nonceStr, package, partnerId, prepayId, sign and timeStamp into fields, and the getters return
 * null until then.
 */
package com.wellatro.news.util.pay;

import android.support.annotation.NonNull;

import com.wellatro.news.HipuConstants;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class WXPrePayApi extends BaseAPITask {

    public static final String FULLPATH_API_ONLINE = "https://pay.news.example/Website/wemedia/wxpay-order";
    public static final String FULLPATH_API_DEBUG = "https://debug.news.example/Website/wemedia/wxpay-order";
    public static final String FULLPATH_BG = "http://203.0.113.19:9696/wxpay/fetch/unified-order";
    /**
     * Base URL given to the second constructor, which setParams builds on; it stays null after the
     * first constructor.
     */
    private String mFullUrl;
    private long mUid;
    private long mMediaId;
    private String docId;
    private String mTitle;
    private String mFee;
    private String mPayName;
    private int mIsAnonymos;
    private long mAuthorId;
    private int mAppVersion;
    private String mDate;
    private static final String FAKEDRESPONSE = "{\n" +
            "  \"code\": 0,\n" +
            "  \"message\": \"成功\",\n" +
            "  \"data\": {\n" +
            "    \"appId\": \"YOUR_WX_APP_ID\",\n" +
            "    \"nonceStr\": \"9788321545\",\n" +
            "    \"package\": \"Sign=WXPay\",\n" +
            "    \"partnerId\": \"YOUR_PARTNER_ID\",\n" +
            "    \"prepayId\": \"111\",\n" +
            "    \"timeStamp\": \"1476673968\",\n" +
            "    \"sign\": \"126207E6B1C1EE8F4F4919A0E050B106\"\n" +
            "  }\n" +
            "}";

    private String mAppId;
    private String mNonceStr;
    private String mPackage;
    private String mPartnerId;
    private String mPrePayId;
    private String mSign;
    private String mTimeStamp;

    /**
     * Targets the relative path wxpay/fetch/unified-order through APIRequest and leaves mFullUrl
     * null, so setParams cannot be used on this instance.
     */
    public WXPrePayApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("wxpay/fetch/unified-order");
        mApiName = "wx-pre-pay";
        mApiRequest.setMethod("GET");
    }

    /**
     * Uses a full URL instead of a relative path and also keeps it in mFullUrl, so setParams can
     * append the query to it later.
     */
    public WXPrePayApi(String url, BaseTaskListener listener) {

        super(listener);
        mApiRequest = new APIRequest("");
        mApiRequest.setFullPath(url);
        mFullUrl = url;
        mApiName = "wx-pre-pay";
        mApiRequest.setMethod("GET");
    }


    public String getmAppId() {
        return mAppId;
    }

    public String getmNonceStr() {
        return mNonceStr;
    }

    public String getmPackage() {
        return mPackage;
    }

    public String getmPartnerId() {
        return mPartnerId;
    }

    public String getmPrePayId() {
        return mPrePayId;
    }

    public String getmSign() {
        return mSign;
    }

    public String getmTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Replaces the request's full path with mFullUrl plus the query; with mFullUrl null, new
     * StringBuilder(null) throws NullPointerException. Values go in this fixed order as given,
     * e.g. pay_uid 7 and fee 100 give ...?pay_uid=7&media_id=...&fee=100&... .
     */
    public void setParams(long pay_uid, long mediaId, @NonNull String docId, @NonNull String title, int fee, String payName, int isAnoymous, String date) {
        StringBuilder sb = new StringBuilder(mFullUrl);
        sb.append("?pay_uid=");
        sb.append(pay_uid);
        sb.append("&media_id=");
        sb.append(mediaId);
        sb.append("&doc_id=");
        sb.append(docId);
        sb.append("&title=");
        sb.append(title);
        sb.append("&fee=");
        sb.append(fee);
        sb.append("&pay_name=");
        sb.append(payName);
        sb.append("&app=");
        // The app parameter is 2 when HipuConstants.ZIXUN_VERSION is set, otherwise 1.
        sb.append(HipuConstants.ZIXUN_VERSION ? 2 : 1);
        sb.append("&is_anonymous=");
        sb.append(isAnoymous);
        sb.append("&date=");
        sb.append(date);
        mApiRequest.setFullPath(sb.toString());
    }

    @Override
    protected void parseResponseContent(JSONObject jobj) {
        // If the body or its data object is missing, the fields keep their earlier values, which
        // are null on a new instance.
        if (jobj != null) {
            JSONObject dataJobj = jobj.optJSONObject("data");
            if (dataJobj != null) {
                // optString yields an empty string for a missing key, so a partial data object
                // leaves empty strings rather than null.
                mAppId = dataJobj.optString("appId");
                mNonceStr = dataJobj.optString("nonceStr");
                mPackage = dataJobj.optString("package");
                mPartnerId = dataJobj.optString("partnerId");
                mPrePayId = dataJobj.optString("prepayId");
                mSign = dataJobj.optString("sign");
                mTimeStamp = dataJobj.optString("timeStamp");

            }
        }
    }
}
