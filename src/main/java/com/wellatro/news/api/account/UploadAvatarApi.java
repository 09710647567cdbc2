/*
 * Uploads the file at filePath as the "pic" part through BaseUploadApi, to an HTTP URL in debug
 * builds and an HTTPS one otherwise. Success needs status "success" and a non-empty profile_url,
 * and getUrlFromJson returns that URL.
 */
package com.wellatro.news.api.account;

import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;

import java.io.File;

import org.json.JSONObject;

public class UploadAvatarApi extends BaseUploadApi {

	private static final String TAG = UploadAvatarApi.class.getSimpleName();

	public UploadAvatarApi(String filePath, String fileName, long fileSize, OnUploadListener listener) {
		super(Uri.fromFile(new File(filePath)), fileName, fileSize, "pic", listener);

		mApiName = "update-info";
	}

	@Override
	protected String getUrlFromJson(JSONObject result) {
		return result.optString("profile_url");
	}

	@Override
	protected String setServerUrl() {
		if (CommonBusinessModule.getInstance().isDebugBuild()) {
			return "http://api.example/Website/user/upload-profile";
		}
		return "https://api.example/Website/user/upload-profile";
	}

	@Override
	protected boolean checkResultSuccess(JSONObject result) {
		if(null == result){
			return false;
		}

		String profile_url = result.optString("profile_url");

		String status = result.optString("status");

		// {"status":"success","profile_url":""} fails because the URL is empty, and so does a
		// status of "ok".
		return !TextUtils.isEmpty(profile_url) && !TextUtils.isEmpty(status) && "success".equals(status);
	}
}
