/*
 * Sends a yes or no answer for one document to "interact/yes-no-question" and reads back the yes
 * and no counts. setParams must be called before the task runs, and the getters hold the counts
 * once the response is parsed.
 */
package com.wellatro.news.api.newslist;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

public class YesNoQuestionApi extends BaseAPITask {

    private int mYesCount, mNoCount;

    public YesNoQuestionApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("interact/yes-no-question");
        mApiName = "yes-no-question";
    }

    @Override
    protected void parseResponseContent(JSONObject response) {
        // Each count gets 0 as the fallback passed to JsonUtil when it cannot be read.
        mYesCount = JsonUtil.readIntFromJson(response, "yes", 0);
        mNoCount = JsonUtil.readIntFromJson(response, "no", 0);
    }

    public void setParams(String docId, boolean yes) {
        mApiRequest.addPara("docid", docId);
        mApiRequest.addPara("itemid", docId);
        mApiRequest.addPara("answer", yes ? "yes" : "no");
    }

    public int getYesCount() {
        return mYesCount;
    }

    public int getNoCount() {
        return mNoCount;
    }
}
