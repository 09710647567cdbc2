/*
 * Builds and caches the process-wide OkHttpClient and default Retrofit under the ApiGenerator
 * class lock, which ApiGenerator also uses for its service cache. The default Retrofit takes its
 * base URL from NetworkLifecycleModule.instance on first use. Every Retrofit made here shares the
 * one client, whose interceptor chain is assembled once from the module's interceptor sets.
 * Interceptors from those sets are wrapped so that requests carrying the third-party header bypass
 * them.
 */
package com.wellatro.network;

import android.text.TextUtils;

import com.wellatro.network.converter.gson.RxGsonConverterFactory;
import com.wellatro.network.converter.json.JsonConverterFactory;
import com.wellatro.network.converter.protonano.ProtoNanoConverterFactory;
import com.wellatro.network.converter.string.StringConverterFactory;
import com.wellatro.network.intercepter.AddApiNameInterceptor;
import com.wellatro.network.intercepter.ExceptionHandlerInterceptor;
import com.wellatro.network.intercepter.ResponseBodyWrapperInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RetrofitCreator {

    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;

    /**
     * Package-private lazy accessor used by ApiGenerator.createApi; the first call fixes the base
     * URL for the cached instance.
     */
    static Retrofit getRetrofit() {
        synchronized (ApiGenerator.class) {
            if (retrofit == null) {
                retrofit = createRetrofit(NetworkLifecycleModule.instance.API_SERVER);
            }
            return retrofit;
        }
    }

    /**
     * 创建一个新的 Retrofit 实例
     *
     * @param baseUrl 请求使用的服务器地址
     */
    public static Retrofit createRetrofit(String baseUrl) {
        // 加锁
        synchronized (ApiGenerator.class) {
            // Retrofit asks converter factories in the order added and uses the first that handles
            // the type, so JSON is tried before proto, string and Gson.
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create())
                    .addConverterFactory(ProtoNanoConverterFactory.create())
                    .addConverterFactory(StringConverterFactory.create())
                    .addConverterFactory(RxGsonConverterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
    }

    /**
     * 提供一个全局的 OkHttpClient 实例
     * 因为 OkHttpClient 使用连接池，如果创建多个实例将导致不同实例之间的连接池无法复用
     * 所以这里创建一个共享 OkHttpClient 实例，来实现不同请求之间使用同一个连接池
     */
    public static OkHttpClient getOkHttpClient() {
        // Uses the same lock as createRetrofit; Java monitors are reentrant, so calling this from
        // inside createRetrofit's synchronized block does not deadlock.
        synchronized (ApiGenerator.class) {
            if (okHttpClient == null) {
                okHttpClient = createOkHttpClient();
            }
            return okHttpClient;
        }
    }

    /**
     * OkHttpClient
     *
     * @return OkHttpClient 实例
     */
    private static OkHttpClient createOkHttpClient() {
        Dispatcher dispatcher = new Dispatcher();
        // Caps concurrent requests to one host at 10; further requests to that host wait in the
        // dispatcher queue.
        dispatcher.setMaxRequestsPerHost(10);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // Application interceptors run in the order added: this one first, then the wrapped normal
        // interceptors, then ExceptionHandlerInterceptor and ResponseBodyWrapperInterceptor.
        // Network interceptors run after all of them, closer to the connection.
        builder.addInterceptor(new AddApiNameInterceptor());

        // HashSet iteration order is unspecified, so the relative order of these interceptors is
        // not fixed.
        for (Interceptor interceptor : NetworkLifecycleModule.instance.normalInterceptors) {
            builder.addInterceptor(new InterceptThirdPartyInterceptor(interceptor));
        }
        // 统一的错误处理
        builder.addInterceptor(new ExceptionHandlerInterceptor());

        builder.addInterceptor(new ResponseBodyWrapperInterceptor());

        for (Interceptor interceptor : NetworkLifecycleModule.instance.networkInterceptors) {
            builder.addNetworkInterceptor(new InterceptThirdPartyInterceptor(interceptor));
        }
        return builder.build();
    }


    /**
     * 仅在非第三方的请求采用Interceptor
     */
    private static class InterceptThirdPartyInterceptor implements Interceptor {

        private Interceptor interceptor;

        public InterceptThirdPartyInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Only presence matters: a missing or empty ThirdParty header runs the wrapped
            // interceptor, while any other value skips it and proceeds with the request unchanged.
            String apiType = chain.request().header(NetworkCategory.THIRD_PARTY_HEADER_NAME);
            return TextUtils.isEmpty(apiType) ?
                    interceptor.intercept(chain) : chain.proceed(chain.request());

        }
    }
}
