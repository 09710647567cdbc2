/*
 * Registers the device with the account server and installs the returned identity in Account.
 * register posts device parameters with a RegisterCallback. If that reply fails or cannot be
 * parsed, autoRegister posts the same parameters to a second endpoint with an
 * AutoRegisterCallback, which retries using retryCount. Each parser writes the user name,
 * registration type, nickname, token, phone and zyeid into Account only when the inherited
 * callback is absent or approves the change, and returns whether it did.
 */
package com.torbedor.iReader.account;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpTask;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 注册
 *
 */
public class RegisterRequest extends AccountRequestBase {

	private static final int MAX_RETRIES = 3;
	/**
	 * Read and incremented by both callbacks, and nothing in this class resets it.
	 */
	int retryCount;

	class RequestFields {
		static final String KEY_IMEI = "imei";
		static final String KEY_DEVICE = "device";
		static final String KEY_CLIENT_ID = "client_id";
		static final String KEY_CHANNEL_ID = "channel_id";
		static final String KEY_VERSION_ID = "version_id";
		static final String KEY_CREATE_ZYEID = "is_create_zyeid";
	}

	class ResponseFields {
		static final String KEY_CODE = "code";
		static final String KEY_BODY = "body";
		static final String KEY_NAME = "name";
		static final String KEY_REG_TYPE = "reg_type";
		static final String KEY_NICK = "nick";
		static final String KEY_ZYEID = "zyeid";
		static final String KEY_PHONE = "phone";
	}

	class AutoRegisterResponseFields {
		static final String KEY_STATUS = "Status";
		static final String STATUS_OK = "OK";
		static final String KEY_DATA = "Data";
		static final String KEY_USER_NAME = "UserName";
		static final String KEY_RGT = "Rgt";
		static final String KEY_NICK_NAME = "NickName";
		static final String KEY_USER_TOKEN = "UserToken";
		static final String KEY_ZYEID = "zyeid";
		static final String KEY_USER_INFO = "userInfo";
		static final String KEY_PHONE = "phone";
	}

	/**
	 * 请求的最小时间间隔
	 */
	private static final int TIMEOUT_MS = 2 * 60 * 1000;
	private HttpTask httpRequest;
	LoginCallback listener;
	/**
	 * Static, so the two-minute throttle in register applies across every RegisterRequest
	 * instance, and autoRegister also stamps it.
	 */
	private static long lastRequestTime;

	public RegisterRequest() {
		super();
	}

	/**
	 * 注册，不设置回调
	 */
	public void startRegister() {
		register(null);
	}

	public void register(LoginCallback listener) {
		// The listener is stored even when the call is throttled, so a later autoRegister on this
		// instance reports to it.
		this.listener = listener;
		// 请求频率过高时，直接返回
		final long time = System.currentTimeMillis();
		// Math.abs also blocks when the clock moved backward. With lastRequestTime 1,000,000 and
		// now 900,000, the gap is 100,000 ms, under 120,000, so the call returns without onStart
		// or any result.
		if (Math.abs(time - lastRequestTime) < TIMEOUT_MS) {
			return;
		}
		lastRequestTime = time;
		// Cancels the task held in httpRequest before that field is replaced.
		abort();
		httpRequest = new HttpTask(new RegisterCallback(this));
		Map<String, String> map = buildParams();
		if (this.listener != null) {
			this.listener.onStart();
		}
		String url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_REGIST);
		httpRequest.postParams(url, map);
	}

	private Map<String, String> buildParams() {
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put(RequestFields.KEY_IMEI, DeviceInfor.getIMEI());
		map.put(RequestFields.KEY_CLIENT_ID, Account.getInstance().getClientId());
		map.put(RequestFields.KEY_CHANNEL_ID, Device.channel);
		map.put(RequestFields.KEY_VERSION_ID, Device.APP_UPDATE_VERSION);
		map.put(RequestFields.KEY_DEVICE, DeviceInfor.mModelNumber);
		map.put(RequestFields.KEY_CREATE_ZYEID, "1");

		signParams(map);
		return map;
	}

	boolean parseRegisterResponse(String resp) {
		String name, nick, regType, zyeid, phone;
		try {
			JSONObject json = new JSONObject(resp);
			// errorCode keeps the server code even when later steps fail.
			errorCode = json.getInt(ResponseFields.KEY_CODE);
			if (errorCode == 0) {
				JSONObject body = json.getJSONObject(ResponseFields.KEY_BODY);
				// name and reg_type are required: getString throws when either is missing and the
				// catch returns false, while nick, zyeid and phone default to empty.
				name = body.getString(ResponseFields.KEY_NAME);
				regType = body.getString(ResponseFields.KEY_REG_TYPE);
				nick = body.optString(ResponseFields.KEY_NICK, "");
				zyeid = body.optString(ResponseFields.KEY_ZYEID, "");
				phone = body.optString(ResponseFields.KEY_PHONE, "");

				// The current and new user names go to callback first, and a false answer leaves
				// Account unchanged and returns false.
				if (callback == null || callback.onBeforeAccountChange(Account.getInstance().getUserName(), name)) {
					// The fifth argument takes the user token in parseAutoRegisterResponse, and
					// since this reply has none, an empty string is passed.
					Account.getInstance().setAccountInfo(null, name, regType, nick, "", phone);
					Account.getInstance().setZyeid(zyeid);
					return true;
				}
			}
		} catch (Exception ex) {
			LOG.e(ex);
		}
		return false;
	}

	/** Cancels the request still in flight, if any. */
	private void abort() {
		if (httpRequest != null) {
			httpRequest.cancel();
		}
	}

	final void autoRegister() {
		// Stamps lastRequestTime without checking it, so retries are not throttled but they push
		// back the next allowed register call.
		lastRequestTime = System.currentTimeMillis();
		abort();
		httpRequest = new HttpTask(new AutoRegisterCallback(this));
		Map<String, String> map = buildParams();
		if (this.listener != null) {
			this.listener.onStart();
		}
		String url = URL.appendURLParamNoSign(URL.URL_AUTO_REGISTER);
		httpRequest.postParams(url, map);
	}

	/**
	 * 解析响应
	 */
	boolean parseAutoRegisterResponse(String resp) {
		String username, rgt, nick, userToken, zyeid, phone;
		try {
			// A reply whose top-level value is not an object fails the cast and returns false
			// through the catch.
			JSONObject json = (JSONObject) new JSONTokener(resp).nextValue();
			String status = json.getString(AutoRegisterResponseFields.KEY_STATUS);
			// Status matches OK in any letter case, so ok or Ok also count.
			if (status != null && status.equalsIgnoreCase(AutoRegisterResponseFields.STATUS_OK)) {
				JSONObject data = json.getJSONObject(AutoRegisterResponseFields.KEY_DATA);
				username = data.getString(AutoRegisterResponseFields.KEY_USER_NAME);
				rgt = data.getString(AutoRegisterResponseFields.KEY_RGT);
				nick = data.optString(AutoRegisterResponseFields.KEY_NICK_NAME, "");
				userToken = data.optString(AutoRegisterResponseFields.KEY_USER_TOKEN, "");
				zyeid = data.optString(AutoRegisterResponseFields.KEY_ZYEID, "");
				phone = "";
				// phone comes from a nested userInfo object and stays empty when that object is
				// absent.
				JSONObject userInfo = data.optJSONObject(AutoRegisterResponseFields.KEY_USER_INFO);
				if (userInfo != null) {
					phone = userInfo.optString(AutoRegisterResponseFields.KEY_PHONE, "");
				}

				if (callback == null || callback.onBeforeAccountChange(Account.getInstance().getUserName(), username)) {
					Account.getInstance().setAccountInfo(null, username, rgt, nick, userToken, phone);
					Account.getInstance().setZyeid(zyeid);
					return true;
				}
			}
		} catch (Exception ex) {
			LOG.e(ex);
		}
		return false;
	}
}
