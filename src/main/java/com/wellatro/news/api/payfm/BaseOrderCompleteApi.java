/*
 * Base for the pay/order GET requests. The constructor sets the endpoint, retry and the action
 * parameter from a PayAction, and subclasses add their own parameters after it. It installs its
 * own task listener, which on finish turns the outcome into a call to the subclass's onSuccess or
 * onError. Subclasses then forward that call to their own OrderResultListener.
 * parseResponseContent keeps the raw response in mJsonObject for that forwarding.
 */
package com.wellatro.news.api.payfm;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public abstract class BaseOrderCompleteApi extends BaseAPITask {
    protected static final String CP_NUMBER_XIMA = "ximalaya";
    protected static final String CP_NUMBER_IFENG = "ifeng_fm";

    protected JSONObject mJsonObject;

    public BaseOrderCompleteApi(PayAction action) {
        super(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                BaseOrderCompleteApi api = (BaseOrderCompleteApi) task;
                // Success needs both the task result and the API result to succeed. Otherwise the
                // API result's code and message go to onError, even when only the task result
                // failed.
                if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                    api.onSuccess();
                } else {
                    api.onError(api.getAPIResult().getErrorCode(), api.getAPIResult().getErrorString());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mApiRequest = new APIRequest("pay/order");
        mApiRequest.setMethod("GET");
        mApiName = "pay-order";
        mbNeedRetry = true;
        mApiRequest.addPara("action", action.action);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        mJsonObject = jsonObject;
    }

    protected abstract void onError(int errorCode, String msg);

    protected abstract void onSuccess();

}
