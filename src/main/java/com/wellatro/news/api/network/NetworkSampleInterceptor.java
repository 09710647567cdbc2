/*
 * While the sampler switch is on, it starts device bandwidth sampling before each request and
 * stops it afterwards; otherwise it passes the request straight through.
 */
package com.wellatro.news.api.network;

import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.wellatro.network.intercepter.NormalInterceptor;
import com.wellatro.signal.RxNetQuality;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkSampleInterceptor implements NormalInterceptor {
    @Inject
    NetworkSampleInterceptor() {

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //是否开启测速
        if (!RxNetQuality.isEnableSampler()) {
            return chain.proceed(chain.request());
        }
        // stopSampling sits in finally, so sampling ends even when proceed throws.
        try {
            DeviceBandwidthSampler.getInstance().startSampling();
            return chain.proceed(chain.request());
        } finally {
            DeviceBandwidthSampler.getInstance().stopSampling();
        }
    }
}
