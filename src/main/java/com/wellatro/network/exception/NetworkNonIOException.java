package com.wellatro.network.exception;

import com.wellatro.network.intercepter.PersistentRequestData;

import java.net.URL;

/**
 * Only If callback throws an exception except http io exception, otherwise thrown NetworkException.
 */
public class NetworkNonIOException extends NetworkException {

    /**
     * Wraps a non-IO exception thrown further down the chain so that it still leaves intercept as
     * an IOException.
     */
    public NetworkNonIOException(int errorCode, int httpCode, Throwable cause, URL url, String domainHost, String apiName, String encodedPath, String method, long contentLength, long consumedTime
            , PersistentRequestData persistentRequestData) {
        super(errorCode, httpCode, cause, url, domainHost, apiName, encodedPath, method, contentLength, consumedTime, persistentRequestData);
    }
}
