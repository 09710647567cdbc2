/*
 * Network interceptor that delegates to the wrapped interceptor, or simply proceeds with the
 * unchanged request when it was given null.
 */
package com.wellatro.network.intercepter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptorWrapper implements NetworkInterceptor {

    private Interceptor interceptor;

    public StethoInterceptorWrapper(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return interceptor == null ? chain.proceed(chain.request()) : interceptor.intercept(chain);
    }
}
