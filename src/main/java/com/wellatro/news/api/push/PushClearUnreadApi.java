package com.wellatro.news.api.push;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

/**
 * Calls push/clear-unread-for-android with no extra parameters. The response body is ignored.
 */
public class PushClearUnreadApi extends BaseAPITask {
    public PushClearUnreadApi(BaseTaskListener taskListener) {
        super(taskListener);
        mApiRequest = new APIRequest("push/clear-unread-for-android");
        mApiName = "clear-unread-for-android";
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
    }

}
