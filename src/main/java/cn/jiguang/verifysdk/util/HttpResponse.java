/*
 * Mutable holder for an HTTP result: status code, body text, a header map and an optional URL.
 */
package cn.jiguang.verifysdk.util;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    private String url;
    private int redirectCount;
    private boolean cached;
    private boolean followRedirects;
    private Map<String, Object> headers;
    /**
     * -1 means no status code has been set yet.
     */
    private int code = -1;
    private String body;

    public HttpResponse(String url) {
        this.redirectCount = 0;
        this.cached = false;
        this.followRedirects = false;
        this.headers = new HashMap();
        this.url = url;
    }

    public HttpResponse() {
        this.redirectCount = 0;
        this.cached = false;
        this.followRedirects = false;
        this.headers = new HashMap();
    }

    public String getBody() {
        return this.body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void putHeader(String key, String value) {
        if (this.headers != null) {
            this.headers.put(key, value);
        }

    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // Shows only the body and code; URL and headers are left out.
        return "HttpResponse{responseBody='" + this.body + '\'' + ", responseCode=" + this.code + '}';
    }
}
