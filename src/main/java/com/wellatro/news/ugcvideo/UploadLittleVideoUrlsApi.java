/*
 * Builds a zipped POST to "ugc/publish-small-video" from the publish info, the uploaded video and
 * cover URLs, and a token. The constructor fills the JSON body. setExtraApiParams can add or
 * overwrite keys before the body is written, writePostContent sends the body, and
 * parseResponseContent keeps the response's "result" object for getJsonResult.
 */
package com.wellatro.news.ugcvideo;

import android.support.annotation.Nullable;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.ugcvideo.mediainfo.LocationInfo;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.util.DeviceInfoUtil;

import java.io.OutputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLittleVideoUrlsApi extends BaseAPITask {
    public static final String KEY_BGM_NAME = "ugc_bgm_name";
    private final JSONObject mJsonObject;
    private final PublishVideoInfo mPublishVideoInfo;
    /**
     * Written by parseResponseContent and read through getJsonResult; it stays null until a
     * response with a "result" object is parsed.
     */
    private volatile JSONObject mJsonResult;

    public UploadLittleVideoUrlsApi(String token, PublishVideoInfo publishVideoInfo,
                                    String videoUrl, String imageUrl, BaseTaskListener listener) {
        super(listener);
        mJsonObject = new JSONObject();
        this.mPublishVideoInfo = publishVideoInfo;
        mApiRequest = new APIRequest("ugc/publish-small-video");
        mApiName = "publish-small-video";
        mApiRequest.setMethod("POST");
        // Marks the task for retry, so the same body may be posted more than once.
        mbNeedRetry = true;
        mApiRequest.setContentZipped(true);
        try {
            mJsonObject.put("duration", mPublishVideoInfo.getDurationInSecond());
            mJsonObject.put("video_url", videoUrl);
            mJsonObject.put("cover_image", imageUrl);
            mJsonObject.put("description", mPublishVideoInfo.getTitle());
            mJsonObject.put("source", "wellatro_ugc");
            mJsonObject.put("width", mPublishVideoInfo.getWidth());
            mJsonObject.put("height", mPublishVideoInfo.getHeight());
            // is_original is sent only for original accounts; otherwise the key is absent.
            if (UgcPublishUtil.isOriginalAccount()) {
                mJsonObject.put("is_original", mPublishVideoInfo.isOriginal());
            }
            mJsonObject.put("is_little_video", 1);
            mJsonObject.put("deviceId", DeviceInfoUtil.getAndroidId());
            mJsonObject.put("token", token);
            // The location goes as a nested object whose "location" is "latitude,longitude".
            if (publishVideoInfo.getLocationInfo() != null) {
                LocationInfo locationInfo = publishVideoInfo.getLocationInfo();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("city", locationInfo.getCityName());
                jsonObject.put("name", locationInfo.getLocationName());
                jsonObject.put("uid", locationInfo.getId());
                jsonObject.put("location", locationInfo.getLatitude() + "," + locationInfo.getLongitude());
                mJsonObject.put("writer_location", jsonObject);
            }
            if (publishVideoInfo.getTopicInfoList() != null && !publishVideoInfo.getTopicInfoList().isEmpty()) {
                // Ids are joined with commas, so topics with ids 12 and 34 give "12,34".
                StringBuilder idList = new StringBuilder(publishVideoInfo.getTopicInfoList().get(0).getFromId());
                for (int i = 1; i < publishVideoInfo.getTopicInfoList().size(); i++) {
                    idList.append(',').append(publishVideoInfo.getTopicInfoList().get(i).getFromId());
                }
                // a talk is sent by id and name instead of fmids
                if("micro_talk".equals(publishVideoInfo.getTopicInfoList().get(0).getAction())){
                    // Only the first entry is used for a talk; the joined ids are not sent in that
                    // case.
                    mJsonObject.put("talk_id", publishVideoInfo.getTopicInfoList().get(0).getFromId());
                    mJsonObject.put("talk_name", publishVideoInfo.getTopicInfoList().get(0).getName());
                }else {
                    mJsonObject.put("s_fmids", idList.toString());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are put into the same body, so a key already set by the constructor is overwritten.
     */
    public void setExtraApiParams(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                mJsonObject.put(param.getKey(), param.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int writePostContent(OutputStream out) throws TaskExecuteException {
        // The body is the JSON text, encoded with the platform default charset and then zipped.
        return postZippedContent(out, mJsonObject.toString().getBytes());
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json != null) {
            // A response without a "result" object leaves the result null.
            mJsonResult = json.optJSONObject("result");
        }
    }

    @Nullable
    public JSONObject getJsonResult() {
        return mJsonResult;
    }
}
