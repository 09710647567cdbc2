package com.wellatro.network.intercepter;

import okhttp3.Interceptor;

/**
 * A observable Network Interceptor can intercept the response data.
 */
public interface NetworkInterceptor extends Interceptor {

}
