/*
 * Uploads the file at path as the "upfile" part through BaseUploadApi. An upload counts as
 * successful only when status is "success" and url is non-empty, and getUrlFromJson then returns
 * that url.
 */
package com.wellatro.news.api.account;

import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.CommonBusinessModule;

import java.io.File;

import org.json.JSONObject;

/**
 * 自媒体上传图片接口
 */
public class WmUploadPicApi extends BaseUploadApi {

    private static final String FULL_PATH_ONLINE = "https://media.example/upload?action=uploadimage";
    private static final String FULL_PATH_TEST = "http://media-test.example:3090/upload?action=uploadimage";

    public WmUploadPicApi(String path, String fileName, long fileSize, OnUploadListener listener) {
        super(Uri.fromFile(new File(path)), fileName, fileSize, "upfile", listener);
        this.mApiName = "upload";
    }

    @Override
    protected boolean checkResultSuccess(JSONObject result) {
        if (result == null) {
            return false;
        }
        String url = result.optString("url");
        String status = result.optString("status");
        // For example, {"status":"success","url":""} returns false, and a null result returns
        // false before any field is read.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(status) && "success".equals(status);
    }

    @Override
    protected String setServerUrl() {
        // Unlike UploadAvatarApi, a release build that points at the debug server also uses the
        // test endpoint, because either check alone selects it.
        return BuildConfig.DEBUG || CommonBusinessModule.getInstance().isDebugServer() ? FULL_PATH_TEST : FULL_PATH_ONLINE;
    }

    @Override
    protected String getUrlFromJson(JSONObject result) {
        // Reads the same url key that checkResultSuccess requires to be non-empty.
        return result.optString("url");
    }

}
