package com.wellatro.network.intercepter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * A request in a form that can be written to a file and sent again later: url, method, headers
 * and body. Two copies of the same request are equal and have the same hash, so a saved request
 * is found again under the same key.
 */
public class PersistentRequestData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String method;
    /**
     * Header names and values, in turn.
     */
    private ArrayList<String> headers = new ArrayList<>();
    private String contentType;
    private byte[] body;
    private String apiName;
    private int retryCount;

    public static PersistentRequestData fromRequest(Request request) {
        PersistentRequestData data = new PersistentRequestData();
        data.url = request.url().toString();
        data.method = request.method();
        for (int i = 0; i < request.headers().size(); i++) {
            data.headers.add(request.headers().name(i));
            data.headers.add(request.headers().value(i));
        }
        data.apiName = request.header("ApiName");
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            data.contentType = mediaType != null ? mediaType.toString() : null;
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
                data.body = buffer.readByteArray();
            } catch (IOException e) {
                // A body that can't be read again is kept empty.
                data.body = new byte[0];
            }
        }
        return data;
    }

    public Request toRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        List<String> list = headers;
        for (int i = 0; i + 1 < list.size(); i += 2) {
            builder.addHeader(list.get(i), list.get(i + 1));
        }
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(contentType != null ? MediaType.parse(contentType) : null, body);
        }
        builder.method(method, requestBody);
        return builder.build();
    }

    public String getApiName() {
        return apiName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void increaseRetryCount() {
        retryCount++;
    }

    /**
     * The retry count is left out: a request stays the same request however often it was tried.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PersistentRequestData)) {
            return false;
        }
        PersistentRequestData that = (PersistentRequestData) o;
        return url.equals(that.url) && method.equals(that.method) && headers.equals(that.headers)
                && Arrays.equals(body, that.body);
    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + method.hashCode();
        result = 31 * result + headers.hashCode();
        result = 31 * result + Arrays.hashCode(body);
        return result;
    }
}
