package com.wellatro.network.intercepter;

import com.wellatro.network.NetworkCategory;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Sends request bodies gzip-compressed. A request with the DisableGzip header, one without a body
 * and one that already names a Content-Encoding go as they are. The DisableGzip header itself is
 * never sent.
 */
public class GzipInterceptor implements NormalInterceptor {

    @Inject
    public GzipInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        boolean disabled = originalRequest.header(NetworkCategory.DISABLE_GZIP_HEADER_NAME) != null;
        Request.Builder builder = originalRequest.newBuilder()
                .removeHeader(NetworkCategory.DISABLE_GZIP_HEADER_NAME);
        if (disabled || originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(builder.build());
        }
        Request compressedRequest = builder
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzip(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // Unknown until it is written.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
