/*
 * OkHttp interceptor that, when a call throws, reports the exception's simple class name with the
 * location given at construction, then rethrows it so the caller still sees the failure;
 * successful responses pass through unchanged.
 */
package com.wellatro.report;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpExceptionDetectInterceptor implements Interceptor {

    private String location;

    public OkHttpExceptionDetectInterceptor(String location) {
        this.location = location;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            String exception = e.getClass().getSimpleName();
            ReportProxy.logEventWithParam(null, "OkHttpExceptionDetectInterceptor", location, exception);
            throw e;
        }
    }
}
