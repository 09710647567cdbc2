/*
 * Application interceptor that makes sure each request carries an ApiName header and reports that
 * name to the request-status monitor before sending.
 */
package com.wellatro.network.intercepter;

import android.text.TextUtils;

import com.wellatro.network.NetworkLifecycleModule;

import java.io.IOException;
import java.net.URL;

import okhttp3.Request;
import okhttp3.Response;

public class AddApiNameInterceptor implements NormalInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder requestBuilder = originRequest.newBuilder();
        URL originUrl = originRequest.url().url();

        String apiName = originRequest.header("ApiName");
        if (TextUtils.isEmpty(apiName)) {
            requestBuilder.addHeader("ApiName", originUrl.getPath());
        }
        Request newRequest = requestBuilder.build();
        // Either the module instance or its monitor can be unset, so both are checked.
        if (NetworkLifecycleModule.instance != null && NetworkLifecycleModule.instance.requestStatusMonitor != null){
            NetworkLifecycleModule.instance.requestStatusMonitor.onRequestSend(newRequest.header("ApiName"));
        }
        return chain.proceed(newRequest);
    }
}
