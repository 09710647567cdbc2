package com.torbedor.iReader.Platform.Collection.behavior.repair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A blocking HTTP POST to the log server (call it off the main thread): the body is the given
 * bytes, or else the given parameters as a form. A request that fails is made again, up to the
 * given number of tries; the last failure is thrown.
 */
public class BehaviorHttpClient {

    private static final int TIMEOUT_MS = 15000;

    private final int tries;
    private byte[] postData;

    public BehaviorHttpClient(int tries) {
        this.tries = Math.max(1, tries);
    }

    public void setPostData(byte[] data) {
        postData = data;
    }

    public void setParams(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8"));
        }
        postData = form.toString().getBytes("utf-8");
    }

    public HttpResponse request(String url) throws IOException {
        IOException failure = null;
        for (int i = 0; i < tries; i++) {
            try {
                return post(url);
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private HttpResponse post(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new java.net.URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(postData == null ? new byte[0] : postData);
            } finally {
                out.close();
            }
            HttpResponse response = new HttpResponse();
            response.statusCode = connection.getResponseCode();
            InputStream in = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            response.body = body.toString("utf-8");
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
