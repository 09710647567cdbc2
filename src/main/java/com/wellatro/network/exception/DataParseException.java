/*
 * IOException raised when response data cannot be parsed, carrying request details for reporting.
 * Its message comes from NetworkErrorCodeMessageMap, so it is null for codes with no entry. The
 * short constructor sets only the message and cause and leaves every field at its default.
 */
package com.wellatro.network.exception;

import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataParseException extends IOException {
    private static final String PARAM = "(/[a-zA-Z0-9]*/)";
    private static final Pattern REQUEST_URL_PARTEN = Pattern.compile(PARAM);
    public int errorCode;
    public String method;
    public String apiName;
    public String requestPath;
    public long contentLength;
    public String domainIp;
    public String fullUrl;
    public long consumedTime;

    public DataParseException(int errorCode, Throwable cause) {
        super(NetworkErrorCodeMessageMap.getMessage(errorCode), cause);
    }

    public DataParseException(int errorCode, Throwable cause, URL url, String apiName, String encodedPath, String method, long contentLength, long consumedTime) {
        super(NetworkErrorCodeMessageMap.getMessage(errorCode), cause);
        this.errorCode = errorCode;
        this.fullUrl = url.toString();
        this.domainIp = url.getHost();
        this.requestPath = getRequestPath(encodedPath);
        this.apiName = apiName;
        this.method = method;
        this.contentLength = contentLength;
        this.consumedTime = consumedTime;
    }

    private String getRequestPath(String encodedPath) {
        // Removes the first slash-enclosed segment, so "/v1/user/info" becomes "user/info". A
        // one-segment path such as "/list" has no match and is returned unchanged.
        Matcher m = REQUEST_URL_PARTEN.matcher(encodedPath);
        return m.replaceFirst("");
    }

}
