/*
 * Builds a zipped POST request that asks the server to delete previously uploaded user images. The
 * constructor joins the given image URLs into one comma-separated string, and writePostContent
 * later wraps it in a JSON body under image_ids. The response body is ignored, so callers learn
 * the outcome only through the listener.
 */
package com.wellatro.news.api.ugc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;

import java.io.OutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UgcDeleteImageApi extends BaseAPITask {
    private String image_ids;//要删除的image list：参数格式为：{“image_ids":”imageId1,imageId2,imageId3“}
    JSONObject requestObj = new JSONObject();

    public UgcDeleteImageApi(List<String> urls, BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("ugc/delete-image");
        mApiName = "ugc-delete-image";
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mbNeedRetry = true;
        StringBuilder sb = new StringBuilder();
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                sb.append(url);
                sb.append(",");
            }
            // Drops the trailing comma, so [a, b] becomes "a,b"; for a null or empty list
            // image_ids stays null and the body is sent as {}.
            image_ids = sb.substring(0, sb.length() - 1);
        }
    }

    @Override
    protected int writePostContent(OutputStream outputStream) throws TaskExecuteException {
        try {
            if (!TextUtils.isEmpty(image_ids)) {
                requestObj.put("image_ids", image_ids);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return postZippedContent(outputStream, requestObj.toString().getBytes());
    }

    @Override
    protected void parseResponseContent(JSONObject dataJSON) {
    }
}
