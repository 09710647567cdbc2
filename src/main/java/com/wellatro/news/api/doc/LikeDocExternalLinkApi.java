package com.wellatro.news.api.doc;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Likes an external web page by URL and title; the response is ignored.
 */
public class LikeDocExternalLinkApi extends BaseAPITask {
    public LikeDocExternalLinkApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("interact/like-url");
        mApiName = "like-url";
    }

    public void setParams(String url, String title) {
        // An empty url adds no parameters at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // url is always encoded; title is encoded only when given, and a null title is left out.
        try {
            url = URLEncoder.encode(url, "UTF-8");
            if (title != null) {
                title = URLEncoder.encode(title, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mApiRequest.addPara("url", url);
        mApiRequest.addPara("title", title);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // response data is not used
    }
}
