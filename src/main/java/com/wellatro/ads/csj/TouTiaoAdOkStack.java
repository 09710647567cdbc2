package com.wellatro.ads.csj;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The network stack handed to the CSJ SDK, so its requests go through OkHttp like the app's own.
 */
public class TouTiaoAdOkStack {
    private static final int TIMEOUT_SECONDS = 10;

    private final OkHttpClient mClient;

    public TouTiaoAdOkStack() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getClient() {
        return mClient;
    }
}
