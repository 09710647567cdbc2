package com.wellatro.network.intercepter;

import okhttp3.Interceptor;

/**
 * A application Interceptor can intercept the response data.
 */
public interface NormalInterceptor extends Interceptor {

}
