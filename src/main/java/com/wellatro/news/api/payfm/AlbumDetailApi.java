/*
 * Fetches the details of one paid resource with a GET to pay/resource and action get_detail. The
 * request is keyed by cp_number and rid plus the active account's userid, and retry is on. The
 * response's info object is mapped by Gson into an AlbumDetailData that getData returns.
 */
package com.wellatro.news.api.payfm;

import com.google.gson.Gson;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.payfm.AlbumDetailData;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class AlbumDetailApi extends BaseAPITask {
    private AlbumDetailData mData;

    public AlbumDetailApi(String cp_number, String rid, BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("pay/resource");
        mApiRequest.setMethod("GET");
        mApiName = "pay-resource";
        mbNeedRetry = true;

        mApiRequest.addPara("action", "get_detail");
        mApiRequest.addPara("cp_number", cp_number);
        mApiRequest.addPara("rid", rid);
        // The active account is read when the task is built, so the request carries whichever user
        // is active at that moment.
        mApiRequest.addPara("userid", GlobalDataCache.getInstance().getActiveAccount().userid);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        JSONObject jsonInfo = jsonObject.optJSONObject("info");
        // With no info object, mData is never assigned, so getData keeps returning null.
        if (jsonInfo != null) {
            Gson gson = new Gson();
            mData = gson.fromJson(jsonInfo.toString(), AlbumDetailData.class);
        }
    }

    public AlbumDetailData getData() {
        return mData;
    }
}
