/*
 * Application interceptor that switches a request to HTTPS when its UseHttps header asks for it,
 * and always strips that header before sending.
 */
package com.wellatro.network.intercepter;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ReplaceWithHttpsInterceptor implements NormalInterceptor {

    /**
     * Should Replace with https protocol when some requests.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder requestBuilder = originRequest.newBuilder();
        HttpUrl url = originRequest.url();
        String useHttps = originRequest.header("UseHttps");
        if ("true".equalsIgnoreCase(useHttps)) {
            url = url.newBuilder().scheme("https").build();
        }
        // The flag is removed from every request so that it never reaches the server.
        Headers headers = originRequest.headers().newBuilder().removeAll("UseHttps").build();
        Request newRequest = requestBuilder.url(url).headers(headers).build();
        return chain.proceed(newRequest);
    }
}
