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

        // url is encoded only together with title. With a null title, url goes unencoded and title
        // is passed as null.
        if (title != null) {
            try {
                title = URLEncoder.encode(title, "UTF-8");
                url = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mApiRequest.addPara("url", url);
        mApiRequest.addPara("title", title);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        // response data is not used
    }
}
