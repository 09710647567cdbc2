/*
 * Requests information about one stock by GET from "channel/stock-info" and turns the response's
 * "result" object into a Channel.
 */
package com.wellatro.news.api.newslist;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class StockInfoApi extends BaseAPITask {
    private Channel mChannel;

    /**
     * All three query values are set here, so the task is ready to run as soon as it is built.
     */
    public StockInfoApi(BaseTaskListener listener, String code, String market, String type) {
        super(listener);
        mApiRequest = new APIRequest("channel/stock-info");
        mApiRequest.setMethod("GET");
        mApiRequest.addPara("stock_code", code);
        mApiRequest.addPara("market", market);
        mApiRequest.addPara("stock_type", type);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) return;
        JSONObject result = json.optJSONObject("result");
        // mChannel stays null when the response or its result object is missing.
        if (result != null) {
            mChannel = Channel.fromJSON(result);
        }
    }

    public Channel getChannel() {
        return mChannel;
    }
}
