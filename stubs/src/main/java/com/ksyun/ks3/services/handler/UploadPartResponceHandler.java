// Stand-in for the KS3 SDK's UploadPartResponceHandler: the progress (percent of the part) and
// answer of one part upload.
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.PartETag;

import org.apache.http.Header;

public abstract class UploadPartResponceHandler {
    public abstract void onTaskProgress(double progress);

    public abstract void onSuccess(int statesCode, Header[] responceHeaders, PartETag result);

    public abstract void onFailure(int statesCode, Ks3Error error, Header[] responceHeaders, String response,
                                   Throwable throwable);
}
