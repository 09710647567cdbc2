/*
 * Sends one upload-URLs API request and turns its outcome into this task's success or failure.
 * onStart reads two values from the parameter array: a pair of strings at slot 0 and a string at
 * slot 1. It passes them to UploadLittleVideoUrlsApi together with the publish info and the
 * optional extra params. The API's completion callback stores the JSON result on success. On
 * failure it reports an error, and error code 601 becomes a private exception that handleException
 * turns into a toast.
 */
package com.wellatro.news.ugcvideo.task;

import android.util.Pair;

import com.wellatro.news.api.APIResult;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ugcvideo.UploadLittleVideoUrlsApi;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.ResourceUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.json.JSONObject;

class UploadLittleVideoUrlsTask extends AbsTask<AtomicReferenceArray<Object>, JSONObject> {
    private final PublishVideoInfo mPublishVideoInfo;
    private final Map<String, Object> extraParams;

    public UploadLittleVideoUrlsTask(PublishVideoInfo publishVideoInfo) {
        this(publishVideoInfo, null);
    }

    public UploadLittleVideoUrlsTask(PublishVideoInfo publishVideoInfo, Map<String, Object> extraParams) {
        mPublishVideoInfo = publishVideoInfo;
        this.extraParams = extraParams;
    }

    @Override
    protected void onStart() {
        // The parameter array must hold a Pair at index 0 and a String at index 1. Any other types
        // throw ClassCastException here.
        Pair<String, String> pair = (Pair<String, String>) getParameter().get(0);
        UploadLittleVideoUrlsApi api = new UploadLittleVideoUrlsApi(pair.first, mPublishVideoInfo, (String) getParameter().get(1), pair.second, new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                UploadLittleVideoUrlsApi uploadLittleVideoUrlsApi = (UploadLittleVideoUrlsApi) task;
                if (uploadLittleVideoUrlsApi.getAPIResult().isSuccessful()) {
                    // Progress is forced to 100 before the result is stored and success is
                    // announced.
                    setProgress(100);
                    setResult(uploadLittleVideoUrlsApi.getJsonResult());
                    notifySucceed();
                } else {
                    APIResult result = uploadLittleVideoUrlsApi.getAPIResult();
                    // Only error code 601 gets a typed exception. Every other API failure is
                    // reported with a null cause, so handleException does not act on it.
                    if (result.getErrorCode() == 601) {
                        notifyFail(new UgcPublishTooManyException());
                    } else {
                        notifyFail(null);
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancelled API call is reported as a plain failure with no cause.
                notifyFail(null);
            }
        });
        // extraParams is null when the one-argument constructor was used. It must be set before
        // dispatch() to take effect on this request.
        api.setExtraApiParams(extraParams);
        api.dispatch();
    }

    @Override
    protected boolean handleException(Exception e) {
        boolean handled = false;
        // Returns true only for the 601 case, after showing the toast. All other exceptions are
        // reported as unhandled.
        if (e instanceof UgcPublishTooManyException) {
            handled = true;
            ToastUtils.showShort(ContextUtil.getContext(), ResourceUtil.getString(com.wellatro.news.R.string.upload_too_many));
        }
        return handled;
    }

    @Override
    public String tag() {
        return UploadLittleVideoUrlsTask.class.getSimpleName();
    }

    @Override
    public int weight() {
        return 5;
    }

    private static class UgcPublishTooManyException extends Exception {
        private static final long serialVersionUID = -357300610524694195L;
    }
}
