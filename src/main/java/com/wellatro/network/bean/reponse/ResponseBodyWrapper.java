package com.wellatro.network.bean.reponse;

import java.net.URL;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * A response body that also tells which request produced it and how long the request took.
 * Filled in by ResponseBodyWrapperInterceptor; the body itself is read from the wrapped one.
 */
public class ResponseBodyWrapper extends ResponseBody {

    private final ResponseBody delegate;

    public String mApiName;
    public String mApiPath;
    public URL mFullUrl;
    public String mMethod;
    /**
     * Milliseconds until the response headers arrived.
     */
    public long mConsumedTime;

    public ResponseBodyWrapper(ResponseBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        return delegate.source();
    }
}
