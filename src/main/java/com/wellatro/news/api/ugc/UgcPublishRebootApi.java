/*
 * Publishes a short post to the ugc/publish-duanneirong endpoint as a zipped JSON POST and keeps
 * the raw response data for the caller. Three setters all write into one shared requestObj:
 * setParams adds text, token and image data, setExtraApiParams merges arbitrary top-level keys
 * from a JSON string, and setLocationInfo adds a writer_location object. Each put replaces an
 * existing key, so a later setter wins where keys overlap and the call order decides what is sent.
 * After the task finishes, getJsonResponse returns the data object as a string, or null if no
 * response was parsed.
 */
package com.wellatro.news.api.ugc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.ugcvideo.mediainfo.LocationInfo;
import com.wellatro.news.ui.publishjoke.TuWenPublishData;
import com.wellatro.news.util.DeviceInfoUtil;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UgcPublishRebootApi extends BaseAPITask {
    private final JSONObject requestObj = new JSONObject();
    private final  String mToken ;
    private String jsonResponse;

    public UgcPublishRebootApi(@NonNull String token, BaseTaskListener listener) {
        super(listener);
        mToken = token;
        mApiRequest = new APIRequest("ugc/publish-duanneirong");
        mApiName = "ugc-publish-duanneirong";
        mbNeedRetry = true;
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
    }

    public void setParams(@NonNull String content, List<TuWenPublishData> ugcCollection) {
        try {
            boolean contentExist = !TextUtils.isEmpty(content) || (ugcCollection != null && !ugcCollection.isEmpty());
            DebugException.assertIt(contentExist, "发布短内容content不能为空串或者要带图");
            // When there is neither text nor any item, the body holds only the token.
            if (contentExist) {
                requestObj.put("content", content);
                requestObj.put("deviceId", DeviceInfoUtil.getAndroidId());
            }
            requestObj.put("token", mToken);
            if (ugcCollection != null && !ugcCollection.isEmpty()) {
                JSONObject imageUrlsScoresObj = new JSONObject();
                JSONArray imageOrderArray = new JSONArray();
                int size = ugcCollection.size();
                for (int i = 0; i < size; i++) {
                    TuWenPublishData publishData = ugcCollection.get(i);
                    if (publishData.type == TuWenPublishData.Type.NORMAL && !TextUtils.isEmpty(publishData.picUrl) && publishData.scores != null) {
                        imageUrlsScoresObj.put(publishData.picUrl, publishData.scores);
                        // The index-based put pads skipped positions with null, so image_order
                        // keeps each URL at its position in ugcCollection; for example [a,
                        // skipped, c] yields [a, null, c].
                        imageOrderArray.put(i, publishData.picUrl);
                    }
                }
                if (imageUrlsScoresObj.length() != 0 && imageOrderArray.length() != 0) {
                    requestObj.put("image_urls", imageUrlsScoresObj);
                    requestObj.put("image_order", imageOrderArray);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setExtraApiParams(String extra_api_params) {
        // Null, empty or unparseable input leaves the request unchanged, since a parse failure is
        // caught before any key is copied.
        if(TextUtils.isEmpty(extra_api_params)){
            return;
        }
        try {
            JSONObject extraApiParamsObj = new JSONObject(extra_api_params);
            for (Iterator<String> iterator = extraApiParamsObj.keys(); iterator.hasNext(); ) {
                String k = iterator.next();
                // Each top-level key is copied as is, replacing any same-named key such as token
                // or content set earlier.
                requestObj.put(k, extraApiParamsObj.opt(k));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setLocationInfo(LocationInfo info) {
        try {
            JSONObject locationInfoObj = new JSONObject();
            // info must be non-null, because only JSONException is caught here.
            locationInfoObj.put("city", info.getCityName());
            locationInfoObj.put("name", info.getLocationName());
            locationInfoObj.put("uid", info.getId());
            // Coordinates are joined as "latitude,longitude" in one string.
            locationInfoObj.put("location", info.getLatitude() + "," + info.getLongitude());
            requestObj.put("writer_location", locationInfoObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected int writePostContent(OutputStream outputStream) throws TaskExecuteException {
        return postZippedContent(outputStream, requestObj.toString().getBytes());
    }

    @Override
    protected void parseResponseContent(JSONObject dataJSON) {
        jsonResponse=dataJSON.toString();
    }
    public String getJsonResponse(){return jsonResponse;}
}
