// Stand-in for the KS3 SDK's PutObjectResponseHandler: the start, progress (percent), answer, end or
// cancel of a single-request upload.
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;

import org.apache.http.Header;

public abstract class PutObjectResponseHandler {
    public abstract void onTaskStart();

    public abstract void onTaskProgress(double progress);

    public abstract void onTaskSuccess(int statesCode, Header[] responceHeaders);

    public abstract void onTaskFailure(int statesCode, Ks3Error error, Header[] responceHeaders, String response,
                                       Throwable throwable);

    public abstract void onTaskFinish();

    public abstract void onTaskCancel();
}
