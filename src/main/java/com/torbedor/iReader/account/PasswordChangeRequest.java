/*
 * Sends a password change to the server in one of two ways: by an SMS verification sid plus a new
 * password, or by the current user's old and new passwords. Both paths check the new password's
 * length and wrap the password fields in an encrypted data envelope. They then add session and
 * device fields, sign the map and post it through one shared PasswordChangeCallback, which reports
 * to the listener given to setListener. The listener hears onStart just before the post, and a
 * rejected password returns earlier without it.
 */
package com.torbedor.iReader.account;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.AesUtil;
import com.torbedor.iReader.tools.RsaUtil;
import com.torbedor.net.HttpResponseListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

/**
 * 
 * 修改密码
 *
 */
public class PasswordChangeRequest extends AccountRequestBase {

	private HttpTask httpRequest;
	/**
	 * One callback instance serves both request kinds and every call, reading the owner's listener
	 * and error fields when each reply arrives.
	 */
	private HttpResponseListener callback2 = new PasswordChangeCallback(this);
	ResultCallback listener;

	class RequestFields {
		
		static final String KEY_PCODE_SID = "pcode_sid";

		static final String KEY_PASSWORD = "password";
		
		static final String KEY_USER_NAME = "user_name";
		
		static final String KEY_OLD_PWD = "old_pwd";
		static final String KEY_NEW_PWD = "new_pwd";
		
		static final String KEY_DEVICE = "device";
		static final String KEY_SESSION_ID = "session_id";
		static final String KEY_VERSION_ID = "version_id";
		static final String KEY_CHANNEL_ID = "channel_id";
		static final String KEY_ENCRYPT_METHOD = "encrypt_method";
	}

	/**
	 * 通过验证码sid修改密码
	 */
	public void requestChangeBySid(String smsid, String newPwd) {
		// A rejected password shows a toast and sends nothing, so the listener gets neither
		// onStart nor a result.
		if (!checkPasswordFormat(newPwd)) {
			return;
		}
		ArrayMap<String, String> map = new ArrayMap<String, String>();

		// A fresh AES key encrypts the password JSON. That key is itself encrypted by RsaUtil with
		// the fixed string, which gives data = {"AesKey": encrypted key, "Data": encrypted JSON}.
		try {
			// 构建实际的json串
			String AESKey = AesUtil.generateKey();
			String AESKey_encode = RsaUtil.encrypt(AESKey,
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAqSnnZ9BVOZjIMTkATIn29nM0hLOsQsXlPbqrGE4CUmDCncVBHdkfEIF73tSKjhYfLuPH1gDtHRKeCC1DQ4uYJL83oeHtXSldGUlfuv9rh0Q/2Hxl3iG8TUc1drTKTZFfkQWWseTb3vAx8Ggse9xZNTjI6enOEjNyGlAIF+RKrwIDAQAB");
			JSONObject nickInfo = new JSONObject();
			nickInfo.put("AesKey", AESKey_encode);
			JSONObject contentInfo = new JSONObject();
			contentInfo.put("password", newPwd);
			String content_encode = AesUtil.encrypt(contentInfo.toString(), AESKey);
			nickInfo.put("Data", content_encode);
			String json = nickInfo.toString();

			map.put("data", json);
		} catch (Exception e) {
		}

		// Reached even when key generation or encryption threw above, in which case data is simply
		// missing from the posted map.
		map.put(RequestFields.KEY_PCODE_SID, smsid);

		map.put(RequestFields.KEY_SESSION_ID, Account.getInstance().getSessionId());
		map.put(RequestFields.KEY_DEVICE, DeviceInfor.mModelNumber);
		map.put(RequestFields.KEY_VERSION_ID, Device.getVersionId());
		map.put(RequestFields.KEY_CHANNEL_ID, Device.getChannelId());
		map.put(RequestFields.KEY_ENCRYPT_METHOD, "1");

		// Signing comes after every field is added, so a field put into the map after this line
		// would not be seen by signParams.
		signParams(map);

		httpRequest = new HttpTask(callback2);
		if (listener != null) {
			listener.onStart();
		}
		String url = URL.appendURLParamNoSign(URL.URL_ACCOUNT_PWD_CHANGE_SID);
		httpRequest.postParams(url, map);
	}

	/**
	 * 旧密码修改到新密码
	 */
	public void requestChangeByPassword(String oldPwd, String newPwd) {
		if (!checkPasswordFormat(newPwd)) {
			return;
		}
		ArrayMap<String, String> map = new ArrayMap<String, String>();

		// Unlike the sid path, this one names the user and sends no pcode_sid, while both
		// passwords travel inside the encrypted data.
		map.put(RequestFields.KEY_USER_NAME, Account.getInstance().getUserName());

		try {
			// 构建实际的json串
			String AESKey = AesUtil.generateKey();
			String AESKey_encode = RsaUtil.encrypt(AESKey,
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAqSnnZ9BVOZjIMTkATIn29nM0hLOsQsXlPbqrGE4CUmDCncVBHdkfEIF73tSKjhYfLuPH1gDtHRKeCC1DQ4uYJL83oeHtXSldGUlfuv9rh0Q/2Hxl3iG8TUc1drTKTZFfkQWWseTb3vAx8Ggse9xZNTjI6enOEjNyGlAIF+RKrwIDAQAB");
			JSONObject nickInfo = new JSONObject();
			nickInfo.put("AesKey", AESKey_encode);
			JSONObject contentInfo = new JSONObject();
			contentInfo.put("old_pwd", oldPwd);
			contentInfo.put("new_pwd", newPwd);
			String content_encode = AesUtil.encrypt(contentInfo.toString(), AESKey);
			nickInfo.put("Data", content_encode);
			String json = nickInfo.toString();

			map.put("data", json);
		} catch (Exception e) {
		}

		map.put(RequestFields.KEY_SESSION_ID, Account.getInstance().getSessionId());
		map.put(RequestFields.KEY_DEVICE, DeviceInfor.mModelNumber);
		map.put(RequestFields.KEY_VERSION_ID, Device.getVersionId());
		map.put(RequestFields.KEY_CHANNEL_ID, Device.getChannelId());
		map.put(RequestFields.KEY_ENCRYPT_METHOD, "1");

		signParams(map);

		httpRequest = new HttpTask(callback2);
		if (listener != null) {
			listener.onStart();
		}
		String URL_ = URL.appendURLParamNoSign(URL.URL_ACCOUNT_PWD_CHANGE_PWD);
		httpRequest.postParams(URL_, map);
	}

	/**
	 * Results are read from this field when the reply arrives, so replacing it during a request
	 * sends them to the new listener.
	 */
	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	/**
	 * 密码的一般性简单规则检查
	 */
	private boolean checkPasswordFormat(String password) {
		// Only length is checked, 8 to 16 characters inclusive: abcd1234 (8) passes, while null,
		// empty or a 17-character string fails.
		if (TextUtils.isEmpty(password) || password.length() < 8 || password.length() > 16) {
			APP.showToast(R.string.login_pwd_format_error);
			return false;
		}
		return true;
	}
}
