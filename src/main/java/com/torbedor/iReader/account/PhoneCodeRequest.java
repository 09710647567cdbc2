/*
 * Requests an SMS or voice verification code for a phone number and reports the server's code,
 * message and resend timing. requestCode builds and signs the parameters and posts them with a
 * SmsCodeCallback that carries the mode. That callback calls parseResponse, which fills the
 * package-visible fields that the callback then hands to the listener.
 */
package com.torbedor.iReader.account;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

/**
 * 获取手机验证码
 */
public class PhoneCodeRequest {

	private String countryCode;
	private HttpTask httpRequest;

	public static final int MODE_TEXT = 0;
	public static final int MODE_VOICE = 1;

	class RequestFields {
		static final String KEY_PHONE = "phone";
		static final String KEY_TRANS_MODE = "trans_mode";
		static final String KEY_FLAG = "flag";
		static final String KEY_COUNTRY_CODE = "country_code";

		static final String FLAG_OFF = "0";
		static final String FLAG_ON = "1";
	}

	class ResponseFields {
		static final String KEY_CODE = "code";
		static final String KEY_MSG = "msg";
		static final String KEY_BODY = "body";
		static final String KEY_INTERVAL = "interval";
		static final String KEY_REMAINS = "remains";
	}

	int code;
	String msg;
	int interval;
	int remains;
	ProfileCallback listener;

	/**
	 * @param mode
	 *            验证码的发送方式（trans_mode）
	 */
	public void requestCode(String phone, int mode, boolean isRetry) {
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		// country_code is included only when countryCode is non-empty.
		if (!TextUtils.isEmpty(countryCode)) {
			map.put(RequestFields.KEY_COUNTRY_CODE, countryCode);
		}

		map.put(RequestFields.KEY_PHONE, phone);
		map.put(RequestFields.KEY_TRANS_MODE, String.valueOf(mode));
		map.put(RequestFields.KEY_FLAG, isRetry ? RequestFields.FLAG_ON : RequestFields.FLAG_OFF);

		AccountRequestBase.signParams(map);

		httpRequest = new HttpTask(new SmsCodeCallback(this, mode));
		if (listener != null) {
			listener.onStart();
		}
		String url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_PCODE_GET);
		httpRequest.postParams(url, map);
	}

	public void setListener(ProfileCallback listener) {
		this.listener = listener;
	}

	/**
	 * 解析code、msg、interval和remains
	 */
	boolean parseResponse(String resp) {
		try {
			JSONObject json = new JSONObject(resp);
			code = json.getInt(ResponseFields.KEY_CODE);
			msg = json.optString(ResponseFields.KEY_MSG);
			JSONObject data = json.optJSONObject(ResponseFields.KEY_BODY);
			// interval and remains default to 120 when absent. A missing body leaves data null, so
			// this line throws and the method returns false, with interval and remains keeping
			// their earlier values.
			interval = data.optInt(ResponseFields.KEY_INTERVAL, 120);
			remains = data.optInt(ResponseFields.KEY_REMAINS, 120);
			// A parsed reply with a nonzero code returns false, but code and msg are already set
			// for the listener.
			if (code == 0) {
				return true;
			}
		} catch (Exception ex) {
		}
		return false;
	}
}
