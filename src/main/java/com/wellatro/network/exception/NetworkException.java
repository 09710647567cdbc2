/*
 * IOException describing a failed HTTP call, so it can travel through OkHttp's interceptor chain.
 * Its message is looked up from NetworkErrorCodeMessageMap by error code. The short constructor
 * sets only the code. The full one also records the HTTP status, URL, Host header value, URL host,
 * API name, trimmed path, method, length, elapsed time and a persisted copy of the request.
 */
package com.wellatro.network.exception;

import com.wellatro.network.intercepter.PersistentRequestData;

import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkException extends IOException {

    private static final String PARAM = "(/[a-zA-Z0-9]*/)";
    private static final Pattern REQUEST_URL_PARTEN = Pattern.compile(PARAM);
    public int errorCode;
    public int httpCode;
    public URL fullUrl;
    public String domainHost;
    public String domainIp;
    public String apiName;
    public String requestPath;
    public String method;
    public long contentLength;
    public long consumedTime;    //访问api时间，单位为ms
    public PersistentRequestData persistentRequestData;

    public NetworkException(int errorCode, Throwable cause) {
        super(NetworkErrorCodeMessageMap.getMessage(errorCode), cause);
        this.errorCode = errorCode;
    }

    /**
     * url must be non-null because its host is read directly; the shown callers pass -1 when the
     * length or time is unknown.
     */
    public NetworkException(int errorCode, int httpCode, Throwable cause, URL url, String domainHost, String apiName, String encodedPath, String method, long contentLength, long consumedTime
            , PersistentRequestData persistentRequestData) {
        super(NetworkErrorCodeMessageMap.getMessage(errorCode), cause);
        this.errorCode = errorCode;
        this.httpCode = httpCode;
        this.fullUrl = url;
        this.domainHost = domainHost;
        this.domainIp = url.getHost();
        this.requestPath = getRequestPath(encodedPath);
        this.apiName = apiName;
        this.method = method;
        this.contentLength = contentLength;
        this.consumedTime = consumedTime;
        this.persistentRequestData = persistentRequestData;
    }

    /**
     * Strips the first slash-enclosed segment, so "/api/news/list" becomes "news/list".
     */
    private String getRequestPath(String encodedPath) {
        Matcher m = REQUEST_URL_PARTEN.matcher(encodedPath);
        return m.replaceFirst("");
    }
}
