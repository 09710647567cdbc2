/*
 * Asks the "push/get-fake-push" endpoint for a simulated push for the active account and keeps the
 * response root unparsed for the caller.
 */
package com.wellatro.news.api.push;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

/**
 * 模拟push Api
 */
public class FakePushApi extends BaseAPITask {

    private JSONObject result;

    public FakePushApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("push/get-fake-push");
        mApiName = "get-fake-push";
        mApiRequest.addPara("appid", "wellatro");
        mApiRequest.addPara("platform", 1);
        // The active account is dereferenced here, so one must exist before this task is built.
        mApiRequest.addPara("userid", GlobalDataCache.getInstance().getActiveAccount().userid);
    }

    /**
     * Adds a type parameter to the same request, so it has to be called before the request is
     * sent.
     */
    public void setFromNewsLayer() {
        mApiRequest.addPara("type", "newsLayer");
    }

    @Override
    protected void parseResponseContent(JSONObject jsonRoot) {
            // Stays null until a response has been parsed.
            result = jsonRoot;

    }

    public JSONObject getContentResult(){
        return result;
    }
}
