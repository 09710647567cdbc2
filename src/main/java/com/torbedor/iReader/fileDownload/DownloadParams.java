/*
 * Holds per-download options as a string map, with typed readers for the install, manager, iReader
 * and version values, JSON conversion both ways, and two network helpers whose results are not
 * returned. Install and manager flags are stored as "1" or "0" and the iReader flag as "true" or
 * "false". Each reader checks the matching form.
 */
package com.torbedor.iReader.fileDownload;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import executor.BackgroundExecutor;

import com.torbedor.iReader.account.AccountRequestBase;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadParams {

	public final static String KEY_APP_ID = "appId";
	public final static String KEY_CALLBACK_URL = "callback_url";
	public final static String KEY_DOWNLOAD_CALLBACK_URL = "callback_url";
	public final static String KEY_BOOK_ID = "bookId";

	public static final String KEY_APK_PACKAGE_NAME = "ApkPackageName";
	public static final String KEY_IS_2_MANAGER = "Is2Manager";
	public static final String KEY_VERSION = "version";
	public static final String KEY_VERSION_CODE = "versioncode";
	public static final String KEY_IREADER = "ireader";
	public static final String KEY_IS_INSTALL = "IsInstall";
	private ArrayMap<String, String> params;

	public DownloadParams() {
		params = new ArrayMap<>();
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	public void remove(String key) {
		params.remove(key);
	}

	/**
	 * Returns an empty string for a blank or absent key. A key stored with a null value still
	 * returns null.
	 */
	public String get(String key) {
		if (StringUtil.isBlank(key) || (!params.containsKey(key))) {
			return "";
		}
		return params.get(key);
	}

	/**
	 * Returns null only if a JSON put throws. An empty map gives an empty object.
	 */
	public JSONObject toJson() {
		try {
			JSONObject json = new JSONObject();
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					json.put(entry.getKey(), entry.getValue());
				}
			}
			return json;
		} catch (Exception e) {
			LOG.e(e);
		}
		return null;
	}

	public boolean isIs2Manager() {
		return params.containsKey(KEY_IS_2_MANAGER) && params.get(KEY_IS_2_MANAGER).equals("1");
	}

	public boolean isInstall() {
		return params.containsKey(KEY_IS_INSTALL) && params.get(KEY_IS_INSTALL).equals("1");
	}

	public boolean isIreader() {
		return params.containsKey(KEY_IREADER) && params.get(KEY_IREADER).equalsIgnoreCase("true");
	}

	public String getApkPackageName() {
		return params.containsKey(KEY_APK_PACKAGE_NAME) ? params.get(KEY_APK_PACKAGE_NAME) : "";
	}

	/**
	 * Integer.parseInt throws NumberFormatException when the stored text is not a whole number,
	 * for example an empty string.
	 */
	public int getVersionCode() {
		return params.containsKey(KEY_VERSION_CODE) ? Integer.parseInt(params.get(KEY_VERSION_CODE)) : 0;
	}

	/**
	 * Writes every key read by the getters, in the forms they test, so the values read back
	 * through isInstall, isIs2Manager and isIreader.
	 */
	public final void fillParams(String callbackUrl, String packageName, String version, int versionCode, boolean ireader, boolean install, boolean is2Manager) {
		put(KEY_IS_INSTALL, install ? "1" : "0");
		put(KEY_APK_PACKAGE_NAME, packageName);
		put(KEY_IS_2_MANAGER, is2Manager ? "1" : "0");
		put(KEY_VERSION, version);
		put(KEY_VERSION_CODE, String.valueOf(versionCode));
		put(KEY_VERSION, version);
		put(KEY_IREADER, String.valueOf((ireader)));
		put(KEY_CALLBACK_URL, callbackUrl);
	}

	/**
	 * A null json gives empty params. Missing keys get defaults: install "1" (so absent means
	 * install), manager "" and iReader false (both read as off), and version code 0. The book id
	 * and the isDiffUpdate/updateURL pair are copied only when non-empty. An exception partway
	 * through is logged and the partly filled params are returned.
	 */
	public static final DownloadParams fromJson(JSONObject json) {
		DownloadParams params = new DownloadParams();
		if (json == null) return params;

		try {
			String install = json.optString(KEY_IS_INSTALL, "1");
			String packageName = json.optString(KEY_APK_PACKAGE_NAME, "");
			String is2Manager = json.optString(KEY_IS_2_MANAGER, "");
			String version = json.optString(KEY_VERSION);
			int versionCode = json.optInt(KEY_VERSION_CODE);
			boolean ireader = json.optBoolean(KEY_IREADER, false);
			String callbackUrl = json.optString(KEY_CALLBACK_URL, "");
			if (json.has(KEY_BOOK_ID)) {
				String bookId = json.optString(KEY_BOOK_ID, "");
				if (!TextUtils.isEmpty(bookId)) {
					params.put(KEY_BOOK_ID, bookId);
				}
			}
			String isDiffUpdateAPK = json.optString("isDiffUpdate");
			if (!TextUtils.isEmpty(isDiffUpdateAPK)) {
				params.put("isDiffUpdate", isDiffUpdateAPK);
				params.put("updateURL", json.optString("updateURL"));
			}
			params.put(KEY_IS_INSTALL, install);
			params.put(KEY_APK_PACKAGE_NAME, packageName);
			params.put(KEY_IS_2_MANAGER, is2Manager);
			params.put(KEY_VERSION, version);
			params.put(KEY_VERSION_CODE, String.valueOf(versionCode));
			params.put(KEY_VERSION, version);
			params.put(KEY_IREADER, String.valueOf(ireader));
			params.put(KEY_CALLBACK_URL, callbackUrl);
		} catch (Exception e) {
			LOG.e(e);
		}

		return params;
	}

	public static final void postCallback(String url) {
		if (StringUtil.isEmpty(url)) return;
		// An empty URL does nothing. Otherwise a CacheFileFilter for the URL runs on
		// BackgroundExecutor.
		BackgroundExecutor.execute(new CacheFileFilter(url));
	}

	/**
	 * Posts a form with the flag, device IMEI, package name, display size and optional appId,
	 * signed by AccountRequestBase once all fields are set. NoOpHttpListener discards the
	 * response, and an empty URL sends nothing.
	 */
	public static final void reportDownload(String url, String appId, String pkgName, String download) {
		if (StringUtil.isEmpty(url)) {
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put("flag", download);
		map.put("imei", DeviceInfor.getOriginIMEI());
		map.put("pkgName", pkgName);
		map.put("displayW", String.valueOf(DeviceInfor.DisplayWidth()));
		map.put("displayH", String.valueOf(DeviceInfor.DisplayHeight()));
		if (!TextUtils.isEmpty(appId)) {
			map.put(DownloadParams.KEY_APP_ID, appId);
		}
		AccountRequestBase.signParams(map);

		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setListener(new NoOpHttpListener());
		url = URL.appendURLParam(url);
		httpRequest.post(url, map);
	}

}
