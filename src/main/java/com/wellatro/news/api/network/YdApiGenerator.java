/*
 * Creates Retrofit service proxies for two API groups, each backed by its own lazily built
 * Retrofit instance. Both base URLs come from the same server system property with the same
 * fallback. The synchronized getters ensure each instance is built only once, even when several
 * threads ask at the same time.
 */
package com.wellatro.news.api.network;

import com.wellatro.network.ApiGenerator;
import com.wellatro.network.RetrofitCreator;

import retrofit2.Retrofit;

public final class YdApiGenerator {
    private static Retrofit adRetrofit;
    private static Retrofit reportRetrofit;

    public static <S> S createAdApi(Class<S> serviceClass) {
        return ApiGenerator.createApiWithRetrofit(getAdRetrofit(), serviceClass);
    }

    private static synchronized Retrofit getAdRetrofit() {
        // The property is read only on first use, so changing it later has no effect on an
        // instance that is already built.
        if (adRetrofit == null) {
            adRetrofit = RetrofitCreator.createRetrofit(
                    System.getProperty("wellatro.api.server", "https://a3.newsapi.example/Website/"));
        }
        return adRetrofit;
    }


    public static <S> S createReportApi(Class<S> serviceClass) {
        return ApiGenerator.createApiWithRetrofit(getReportRetrofit(), serviceClass);
    }

    private static synchronized Retrofit getReportRetrofit() {
        if (reportRetrofit == null) {
            reportRetrofit = RetrofitCreator.createRetrofit(
                    System.getProperty("wellatro.api.server", "https://a3.newsapi.example/Website/"));
        }
        return reportRetrofit;
    }
}
