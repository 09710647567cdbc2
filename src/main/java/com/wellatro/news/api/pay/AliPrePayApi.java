/*
 * Requests a signed payment order from the server and exposes its fields for the caller to pass
 * on. The constructor fixes the base URL and GET method. setParams rebuilds the request path with
 * the order query, and parseResponseContent fills the string fields from the response's "data"
 * object. Getters return null until a response containing "data" has been parsed.
 */
package com.wellatro.news.api.pay;

import android.support.annotation.NonNull;

import com.wellatro.news.HipuConstants;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

/**
 * api to pre pay Ali order
 */
public class AliPrePayApi extends BaseAPITask {
	public static final String FULLPATH_BG = "http://203.0.113.19:9696/alipay/fetch/unified-order";
	public static final String FULLPATH_API_DEBUG = "https://debug-pay.example/Website/wemedia/alipay-order";
	public static final String FULLPATH_API_ONLINE = "https://media-pay.example/Website/wemedia/alipay-order";
	/**
	 * Kept apart from the request so that setParams always builds from the bare base path.
	 */
	private final String mFullUrl;

	private String mService;
	private String mPartner;
	private String mInputCharset;
	private String mSignType;
	private String mSign;
	private String mBody;
	private String mTotalFee;
	private String mOutTradeNo;
	private String mSubject;
	private String mPaymentType;
	private String mSellerId;
	private String mItBPay;

	private String mNotifyUrl;

	/**
	 * Filled from the response key "rn_check" and read through getRnCheck.
	 */
	private String rnCheck;

	public AliPrePayApi(String fullPath, BaseTaskListener baseTaskListener) {
		super(baseTaskListener);
		mApiRequest = new APIRequest("");

		mApiRequest.setFullPath(fullPath);
		mFullUrl = fullPath;
		mApiName = "ali-pre-pay";

		mApiRequest.setMethod("GET");
	}

	public String getSign() {
		return mSign;
	}

	public String getService() {
		return mService;
	}

	public String getSignType() {
		return mSignType;
	}

	public String getInputCharset() {
		return mInputCharset;
	}

	public String getPartner() {
		return mPartner;
	}

	public String getTotalFee() {
		return mTotalFee;
	}

	public String getSellerId() {
		return mSellerId;
	}

	public String getPaymentType() {
		return mPaymentType;
	}

	public String getSubject() {
		return mSubject;
	}

	public String getOutTradeNo() {
		return mOutTradeNo;
	}

	public String getNotifyUrl() {
		return mNotifyUrl;
	}

	private long mUid;
	private long mAuthorId;
	private String mFee;
	private long mMediaId;
	private int mIsAnonymos;
	private String mPayName;
	private int mAppVersion;
	private String docId;
	private String mDate;
	private String mTitle;

	@Override
	protected void parseResponseContent(JSONObject jsonResult) {
		if (jsonResult != null) {
			JSONObject jsonObject = jsonResult.optJSONObject("data");
			if (jsonObject != null) {
				// optString yields "" for a missing key, so an absent field reads as empty rather
				// than null.
				mService = jsonObject.optString("service");
				mPartner = jsonObject.optString("partner");
				mInputCharset = jsonObject.optString("inputCharset");
				mSignType = jsonObject.optString("signType");
				mSign = jsonObject.optString("sign");
				mNotifyUrl = jsonObject.optString("notifyUrl");
				mOutTradeNo = jsonObject.optString("outTradeNo");
				mSubject = jsonObject.optString("subject");
				mPaymentType = jsonObject.optString("paymentType");
				mSellerId = jsonObject.optString("sellerId");
				mTotalFee = jsonObject.optString("totalFee");
				mBody = jsonObject.optString("body");
				mItBPay = jsonObject.optString("itBPay");

				rnCheck = jsonObject.optString("rn_check");
			}
		}
	}

	public void setParams(long pay_uid, long mediaId,
						  @NonNull String docId,
						  @NonNull String title,
						  int fee,
						  String payName,
						  int isAnonymous,
						  String date) {
		// Starting from mFullUrl each time means a second call replaces the query instead of
		// appending to the previous one.
		StringBuilder stringBuilder = new StringBuilder(mFullUrl);
		// app is "2" when HipuConstants.ZIXUN_VERSION is set, else "1"; fee and isAnonymous are
		// sent as plain integers.
		stringBuilder.append("?pay_uid=").append(pay_uid)
				.append("&media_id=").append(mediaId)
				.append("&doc_id=").append(docId)
				.append("&title=").append(title)
				.append("&fee=").append(fee)
				.append("&pay_name=").append(payName)
				.append("&app=").append(HipuConstants.ZIXUN_VERSION ? "2" : "1")
				.append("&is_anonymous=").append(isAnonymous)
				.append("&date=").append(date);
		mApiRequest.setFullPath(stringBuilder.toString());
	}

	public String getBody() {
		return mBody;
	}

	public String getItBPay() {
		return mItBPay;
	}

	public String getRnCheck() {
		return rnCheck;
	}
}
