/*
 * Wraps the caller's listener so that each finished token-binding request is reported per vendor
 * through YdPushUtil before the caller is told. It also reports each send right after the base
 * dispatch. Subclasses build the request, and this class only adds the reporting around it.
 */
package com.wellatro.news.api.push;

import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class BasePushBindTokenApi extends BaseAPITask {
    private String vendor = "unknown";

    public BasePushBindTokenApi(final BaseTaskListener listener, final String vendor) {
        super(new BaseTaskListener() {

            @Override
            public void onAllFinish(BaseTask baseTask) {
                // Stays -1 when the finished task is not a BaseAPITask, so the report still
                // carries the task's own result code beside a placeholder for the API code.
                int bindingErroCode = -1;
                if (baseTask instanceof BaseAPITask) {
                    bindingErroCode = ((BaseAPITask) baseTask).getAPIResult().getErrorCode();
                }
                YdPushUtil.reportPostTokenResponse(vendor, baseTask.getResult().getErrorCode(), bindingErroCode);
                if (listener != null) {
                    listener.onAllFinish(baseTask);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

        });
        // The anonymous listener captured the constructor argument, not this field. The field is
        // set here for dispatch and replaces the "unknown" default even when the argument is null.
        this.vendor = vendor;
    }

    @Override
    protected void parseResponseContent(JSONObject jsonRoot) {

    }

    @Override
    public void dispatch(){
        super.dispatch();
        YdPushUtil.reportPostToken(vendor);
    }
}
