/*
 * Mutable holder for an outgoing HTTP request. It holds a URL fixed at construction, connect and
 * read timeouts, a header map and a Network, and exposes them through getters.
 */
package cn.jiguang.verifysdk.util;

import android.net.Network;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private String url;
    private int connectTimeout;
    private int readTimeout;
    private Map<String, String> headers;
    private Network network;

    public HttpRequest(String url) {
        this.url = url;
        // -1 marks a timeout that was never set. The setters reject negatives, so -1 can come only
        // from the constructor.
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap();
    }

    public String getUrl() {
        return this.url;
    }

    public void setConnectTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        } else {
            this.connectTimeout = timeout;
        }
    }

    public void setUserAgent(String userAgent) {
        // User-Agent is stored as an ordinary header, so a later addHeader with the same key
        // replaces it, and the reverse also holds.
        this.headers.put("User-Agent", userAgent);
    }

    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        if (readTimeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        } else {
            this.readTimeout = readTimeout;
        }
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * Returns the live map, so a caller's changes alter this request's headers.
     */
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public Network getNetwork() {
        return this.network;
    }
}
