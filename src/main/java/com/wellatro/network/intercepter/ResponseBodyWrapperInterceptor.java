/*
 * Interceptor that replaces each response body with a ResponseBodyWrapper. The wrapper is tagged
 * with the request's ApiName header, encoded path, full URL, method and the time the downstream
 * chain took. Exceptions from proceeding are not caught and pass through unchanged.
 */
package com.wellatro.network.intercepter;

import com.wellatro.network.bean.reponse.ResponseBodyWrapper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseBodyWrapperInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        Request originRequest = chain.request();
        String apiName = originRequest.header("ApiName");

        Response response = chain.proceed(originRequest);

        // Measured once the response headers arrive and before the body is read, so body download
        // time is not included.
        long consumedTime = System.currentTimeMillis() - startTime;
        ResponseBody body = response.body();
        ResponseBodyWrapper responseBodyWrapper = new ResponseBodyWrapper(body);
        responseBodyWrapper.mApiName = apiName;
        responseBodyWrapper.mApiPath = originRequest.url().encodedPath();
        responseBodyWrapper.mConsumedTime = consumedTime;
        responseBodyWrapper.mFullUrl = originRequest.url().url();
        responseBodyWrapper.mMethod = originRequest.method();

        return response.newBuilder().body(responseBodyWrapper).build();
    }
}
