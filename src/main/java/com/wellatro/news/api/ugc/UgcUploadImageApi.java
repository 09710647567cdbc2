/*
 * Uploads one image file through BaseUploadApi and turns the server's reply into TuWenPublishData
 * items that the publish APIs can send. The constructor adds the login token and device id to the
 * base class's extra parameters when that map exists. checkResultSuccess decides whether a reply
 * counts as success. getUrlFromJson reads the returned URLs and their score objects into mDatas,
 * which getUpdatedDatas exposes.
 */
package com.wellatro.news.api.ugc;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.api.account.BaseUploadApi;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.ui.publishjoke.TuWenPublishData;
import com.wellatro.news.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UgcUploadImageApi extends BaseUploadApi {
    private final List<TuWenPublishData> mDatas = new ArrayList<>();

    public UgcUploadImageApi(Uri uri, String fileName, long size, @NonNull String token, BaseUploadApi.OnUploadListener uploadListener) {
        super(uri, fileName, size, "pic", uploadListener);
        if (mParamInsideContent != null) {
            mParamInsideContent.put("token", token);
            mParamInsideContent.put("deviceId", DeviceInfoUtil.getAndroidId());
        }
    }

    @Override
    protected String getUrlFromJson(JSONObject jsonObject) {
        // Each URL in image_urls is paired with the img_scores entry keyed by that same URL; if
        // either field is missing, nothing is added.
        if (jsonObject != null) {
            JSONArray imageUrls = jsonObject.optJSONArray("image_urls");
            JSONObject scores = jsonObject.optJSONObject("img_scores");
            if (imageUrls != null && scores != null) {
                int size = imageUrls.length();
                for (int i = 0; i < size; i++) {
                    TuWenPublishData data = new TuWenPublishData();
                    data.type = TuWenPublishData.Type.NORMAL;
                    data.picUrl = imageUrls.optString(i);
                    DebugException.assertIt(!TextUtils.isEmpty(data.picUrl), "Url is empty!");
                    data.scores = scores.optJSONObject(data.picUrl);
                    DebugException.assertIt(data.scores != null, "score is empty!");
                    // Inserting at index i shifts any entries already in mDatas, so results from a
                    // second reply land ahead of earlier ones.
                    mDatas.add(i, data);
                }
            }
        }
        // Always returns null; the parsed images are read through getUpdatedDatas instead.
        return null;
    }

    public List<TuWenPublishData> getUpdatedDatas(){
        return mDatas;
    }

    @Override
    protected boolean checkResultSuccess(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        String status = jsonObject.optString("status");
        return jsonObject.has("image_urls") && !TextUtils.isEmpty(status) && "success".equals(status);
    }

    @Override
    protected String setServerUrl() {
        return "https://a3.news-api.example/Website/ugc/upload-image";
    }
}
