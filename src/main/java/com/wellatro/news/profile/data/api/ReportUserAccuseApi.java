/*
 * Sends a report about the user identified by utk, with a reason, to the report-user endpoint;
 * setParam must be called before the task runs, and nothing is read from the response body.
 */
package com.wellatro.news.profile.data.api;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class ReportUserAccuseApi extends BaseAPITask {
    public ReportUserAccuseApi(BaseTaskListener taskListener) {
        super(taskListener);
        mApiRequest = new APIRequest("interact/report-user");
        mApiName = "report-user";
    }

    public void setParam(String utk, String reason) {
        mApiRequest.addPara("utk", utk);
        mApiRequest.addPara("reason", reason);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {

    }
}
