// Stand-in for the KS3 SDK's PutObjectACLResponseHandler: the answer to one object-storage request.
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;


import org.apache.http.Header;

public abstract class PutObjectACLResponseHandler {
    public abstract void onSuccess(int statesCode, Header[] responceHeaders);

    public abstract void onFailure(int statesCode, Ks3Error error, Header[] responceHeaders, String response,
                                   Throwable throwable);
}
