/*
 * Interceptor that turns failures in the rest of the chain into NetworkException values with codes
 * from NetworkErrorCodeMessageMap. IO failures are sorted by connectivity and exception type, and
 * other exceptions become NetworkNonIOException. Any response whose status is not exactly 200 is
 * closed and reported as a transmission error. Each exception carries the request URL, Host
 * header, ApiName header, method and a PersistentRequestData copy of the request.
 */
package com.wellatro.network.intercepter;

import com.wellatro.network.exception.NetworkErrorCodeMessageMap;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.network.exception.NetworkNonIOException;
import com.wellatro.news.util.NewNetworkUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

public class ExceptionHandlerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // The start time is taken before proceeding so that the non-200 report can include how
        // long the call took.
        long startTime = System.currentTimeMillis();
        Request originRequest = chain.request();
        String apiName = originRequest.header("ApiName");

        Response response;
        try {
            response = chain.proceed(originRequest);
        } catch (IOException e) {
            // Connectivity is checked first, and throwNetworkException always throws, so an
            // offline device reports NETWORK_NOT_AVAILABLE even for a timeout.
            if (!NewNetworkUtil.isNetworkAvailable()) {
                throwNetworkException(NetworkErrorCodeMessageMap.NETWORK_NOT_AVAILABLE, e, originRequest, getHost(originRequest), apiName);
            }
            if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                throwNetworkException(NetworkErrorCodeMessageMap.NETWORK_TIMEOUT, e, originRequest, getHost(originRequest), apiName);
            } else if (e instanceof UnknownHostException) {
                throwNetworkException(NetworkErrorCodeMessageMap.OTHER_ERROR_UNKNOWN_HOST, e, originRequest, getHost(originRequest), apiName);
            } else {
                throw new NetworkException(NetworkErrorCodeMessageMap.OTHER_ERROR, 0, e, originRequest.url().url(), getHost(originRequest), apiName, originRequest.url().encodedPath(), originRequest.method(), -1, -1, PersistentRequestData.fromRequest(originRequest));
            }
            throw new NetworkException(NetworkErrorCodeMessageMap.OTHER_ERROR, 0, e, originRequest.url().url(), getHost(originRequest), apiName, originRequest.url().encodedPath(), originRequest.method(), -1, -1, PersistentRequestData.fromRequest(originRequest));
        } catch (Exception e) {
            // Reached only for exceptions that are not IO exceptions, because anything thrown
            // inside the IOException handler above is not caught here. Wrapping them in an
            // IOException subtype lets them pass through OkHttp's chain.
            throw new NetworkNonIOException(NetworkErrorCodeMessageMap.OTHER_ERROR, 0, e, originRequest.url().url(), getHost(originRequest), apiName, originRequest.url().encodedPath(), originRequest.method(), -1, -1, PersistentRequestData.fromRequest(originRequest));
        }

        long consumedTime = System.currentTimeMillis() - startTime;
        // Any other status, including 204 or a redirect code, counts as a failure; closing the
        // response releases its connection before the response is dropped.
        if (response.code() != 200) {
            response.close();
            throw new NetworkException(NetworkErrorCodeMessageMap.NETWORK_TRANSMISSION_ERROR, response.code(), null, originRequest.url().url(), getHost(originRequest), apiName, originRequest.url().encodedPath(), originRequest.method(), -1, consumedTime, PersistentRequestData.fromRequest(originRequest));
        }
        return response;
    }

    private void throwNetworkException(int errorCode, Throwable e, Request request, String host, String apiName) throws NetworkException {
        throw new NetworkException(errorCode, 0, e, request.url().url(), host, apiName, request.url().encodedPath(), request.method(), -1, -1, PersistentRequestData.fromRequest(request));
    }

    /**
     * Returns null when the request has no Host header.
     */
    private String getHost(Request request) {
        return request.header("Host");
    }
}
