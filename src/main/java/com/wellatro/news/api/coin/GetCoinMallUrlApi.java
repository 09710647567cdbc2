/*
 * Requests a coin-mall URL for the active user, whose userid is added at construction;
 * parseResponseContent stores the "result" string, which getUrl returns.
 */
package com.wellatro.news.api.coin;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class GetCoinMallUrlApi extends BaseAPITask {
    private String url;

    public GetCoinMallUrlApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("duiba/escape-logon-url");
        mApiName = "escape-logon-url";

        mApiRequest.addPara("userid", String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        // The null fallback makes getUrl return null when "result" is absent, as it does before
        // any response is parsed.
        url = json.optString("result", null);
    }

    public String getUrl() {
        return url;
    }

}
