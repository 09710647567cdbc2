/*
 * Fetches the current user's profile, stores it in Account and reports selected fields to a
 * listener as a Bundle. requestUserInfo builds signed parameters and posts them with a
 * UserInfoCallback. parseResponse then saves the body and sends nick, avatar, phone and sex on
 * success, or errno and errmsg on failure.
 */
package com.torbedor.iReader.account;

import android.os.Bundle;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取用户信息
 *
 */
public class UserInfoRequest {

	private HttpTask httpRequest;

	class RequestFields {
		static final String KEY_USER_NAME = "user_name";
		static final String KEY_SESSION_ID = "session_id";
		static final String KEY_TIMESTAMP = "timestamp";
		static final String KEY_SIGN = "sign";
	}

	class ResponseFields {
		static final String KEY_CODE = "code";
		static final String KEY_MSG = "msg";
		static final String KEY_BODY = "body";

		static final String KEY_PHONE = "phone";
		static final String KEY_SEX = "SEX";
		static final String KEY_NICK = "nick";
		static final String KEY_AVATAR = "avatar";
	}

	UserInfoCallback2 listener;

	/**
	 * 请求用户信息
	 */
	public void requestUserInfo() {
		
		Map<String, String> map = buildParams();

		HttpTask request = new HttpTask(new UserInfoCallback(this));
		if (listener != null) {
			listener.onStart();
		}
		String url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_USER_INFO);
		request.postParams(url, map);
	}

	public void setListener(UserInfoCallback2 listener) {
		this.listener = listener;
	}

	protected Map<String, String> buildParams() {

		// A TreeMap keeps the keys in sorted order, session_id, timestamp, user_name, for
		// getSortedParamStr.
		SortedMap<String, String> map = new TreeMap<String, String>();
		map.put(RequestFields.KEY_USER_NAME, Account.getInstance().getUserName());
		map.put(RequestFields.KEY_SESSION_ID, Account.getInstance().getSessionId());
		map.put(RequestFields.KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));

		String str = Util.getSortedParamStr(map);
		// The signature covers only the three fields above, because sign is added afterward and is
		// not part of its own input.
		String sign = Account.getInstance().getSign(str);
		
		map.put(RequestFields.KEY_SIGN, sign);
		
		return map;
	}
	
	protected boolean parseResponse(String resp) {
		String error = "";
		Bundle data = new Bundle();
		int code = 0;
		try {
			JSONObject json = new JSONObject(resp);
			code = json.getInt(ResponseFields.KEY_CODE);
			if (code == 0) {
				JSONObject j = json.getJSONObject(ResponseFields.KEY_BODY);
				if (j != null) {
					Account.getInstance().saveUserInfo(j.toString());
					// 通知最新
					if (listener != null) {
						// The Bundle is built only when a listener is set, but the profile is
						// saved to Account either way.
						fillBundle(j.toString(), data);
						listener.onResult(true, data);
					}
					return true;
				}
			} else {
				error = json.optString(ResponseFields.KEY_MSG);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// On failure, errno is the server code, or 0 when parsing threw before the code was read,
		// and errmsg holds msg only for a nonzero code.
		if (listener != null) {
			data.putInt("errno", code);
			data.putString("errmsg", error);
			listener.onResult(false, data);
		}
		return false;
	}

	private void fillBundle(String str, Bundle data) {
		try {
			JSONObject json = new JSONObject(str);
			String nick = json.optString(ResponseFields.KEY_NICK);
			String avatar = json.optString(ResponseFields.KEY_AVATAR);
			try {
				if (!StringUtil.isEmpty(avatar)) {
					if (avatar.contains("q.qlogo.cn/qqapp")) {
						// Avatars containing q.qlogo.cn/qqapp are cut at the last /40, so a path
						// ending abc/40 becomes abc/100. Without /40, substring gets -1 and
						// throws, and the catch restores the original avatar.
						String hopeavatar = avatar.substring(0, avatar.lastIndexOf("/40"));
						avatar = hopeavatar + "/100";
					}
				}
			} catch (Exception e) {
				avatar = json.optString(ResponseFields.KEY_AVATAR);
				LOG.e(e);
			}
			String phone = json.optString(ResponseFields.KEY_PHONE);
			// sex is read from the key SEX and defaults to 0 when missing.
			int sex = json.optInt(ResponseFields.KEY_SEX);
			data.putString("nick", nick);
			data.putString("avatar", avatar);
			data.putString("phone", phone);
			data.putInt("sex", sex);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
