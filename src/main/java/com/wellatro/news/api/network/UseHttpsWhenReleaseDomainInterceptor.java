/*
 * Switches requests to the https scheme when their host contains the release domain, and leaves
 * every other URL and the rest of the request unchanged.
 */
package com.wellatro.news.api.network;

import com.wellatro.network.intercepter.NormalInterceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UseHttpsWhenReleaseDomainInterceptor implements NormalInterceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request.Builder builder = originalRequest.newBuilder();

        HttpUrl url = originalRequest.url();
        String host = url.host();
        // This is a substring match, so any host containing that text, including subdomains, is
        // switched.
        if (host.contains("a1.newsapi.example")) {
            url = url.newBuilder()
                    .scheme("https")
                    .build();
        }

        // The request is rebuilt even when the URL is unchanged, so a new Request instance is
        // always passed on.
        Request finalRequest = builder.url(url)
                .build();

        return chain.proceed(finalRequest);
    }
}
