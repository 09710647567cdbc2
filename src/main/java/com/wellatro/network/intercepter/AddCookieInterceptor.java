/*
 * Application interceptor that asks the injected provider for a cookie on every request and, when
 * one is present, sets it as the Cookie header.
 */
package com.wellatro.network.intercepter;

import android.text.TextUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Request;
import okhttp3.Response;

public class AddCookieInterceptor implements NormalInterceptor {

    private ICookieProvider cookieProvider;

    @Inject
    public AddCookieInterceptor(ICookieProvider cookieProvider) {
        this.cookieProvider = cookieProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        String cookie = this.cookieProvider.getCookie();

        Request.Builder requestBuilder = originRequest.newBuilder();
        if (!TextUtils.isEmpty(cookie)) {
            // header() replaces any Cookie value already on the request instead of adding a second
            // one; a null or empty cookie leaves the request untouched.
            requestBuilder.header("Cookie", cookie);
        }
        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }

    public interface ICookieProvider {
        String getCookie();
    }
}
