/*
 * Publishes a short text post, optionally with images, as a zipped JSON POST. The caller
 * constructs it with a login token, then calls setParams to fill the shared requestObj before the
 * task writes its body; writePostContent only serializes whatever requestObj holds at that time.
 * Images come from items whose upload already produced a URL and a score object. They are sent
 * both as a URL-to-scores map and as an ordered URL list. The response is not parsed.
 */
package com.wellatro.news.api.ugc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.ui.publishjoke.TuWenPublishData;
import com.wellatro.news.util.DeviceInfoUtil;

import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UgcPublishJokeApi extends BaseAPITask {
    private final String mToken;
    JSONObject requestObj = new JSONObject();

    public UgcPublishJokeApi(@NonNull String token, BaseTaskListener listener) {
        super(listener);
        mToken = token;
        mApiRequest = new APIRequest("ugc/publish-joke");
        mApiName = "ugc-publish-joke";
        mbNeedRetry = true;
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
    }

    public void setParams(@NonNull String content, List<TuWenPublishData> ugcCollection) {
        try {
            DebugException.assertIt(!TextUtils.isEmpty(content) || (ugcCollection != null && !ugcCollection.isEmpty()), "发布段子content不能为空串或者要带图");
            // Content and device id are added only when there is text or at least one item, while
            // the token is added in every case.
            if (!TextUtils.isEmpty(content) || (ugcCollection != null && !ugcCollection.isEmpty())) {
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
                        // Putting at index i pads gaps with null, so positions match the input
                        // list: items [NORMAL a, skipped, NORMAL c] give [a, null, c]. A repeated
                        // URL overwrites its scores entry.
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

    @Override
    protected int writePostContent(OutputStream outputStream) throws TaskExecuteException {
        // The bytes use the platform default charset, which on Android is UTF-8.
        return postZippedContent(outputStream, requestObj.toString().getBytes());
    }

    @Override
    protected void parseResponseContent(JSONObject dataJSON) {
    }
}
