/*
 * Calls the news-list-for-fallback endpoint and keeps the whole response JSON, which it hands out
 * through JsonProvider for other code to parse.
 */
package com.wellatro.news.api.newslist;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class NewsListForWidgetApi extends BaseAPITask implements APIExecutor.JsonProvider {
    private JSONObject jsonObj;

    public NewsListForWidgetApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("channel/news-list-for-fallback");
        mApiName = "news-list-for-fallback";
    }

    /**
     * A pair with an empty key or empty value is dropped without notice, e.g. setInfo("x", "")
     * adds nothing.
     */
    public void setInfo(String key,String val){
        if(TextUtils.isEmpty(key))
            return;
        if(TextUtils.isEmpty(val))
            return;
        mApiRequest.addPara(key, val);

    }
    @Override
    protected void parseResponseContent(JSONObject json) {
        // The response is stored as it is, including null, for getJsonObj to return.
        jsonObj = json;
    }

    @Override
    public JSONObject getJsonObj(){
        return jsonObj;
    }
}
