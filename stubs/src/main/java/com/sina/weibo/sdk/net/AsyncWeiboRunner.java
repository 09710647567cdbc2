// Stand-in for the Weibo SDK's AsyncWeiboRunner: sends a Weibo API request over HTTP on a worker
// thread (a form, or multipart when a picture is in it) and hands the answer, or the error body, to
// the listener.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, final WeiboParameters params, final String method,
                             final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = request(url, params, method);
                    if (listener != null) {
                        listener.onComplete(response);
                    }
                } catch (WeiboException e) {
                    if (listener != null) {
                        listener.onWeiboException(e);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onWeiboException(new WeiboException(String.valueOf(e.getMessage())));
                    }
                }
            }
        }, "weibo-request").start();
    }

    private static String request(String url, WeiboParameters params, String method) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        byte[] body;
        boolean multipart = false;
        for (Object v : params.values.values()) {
            multipart |= v instanceof Bitmap;
        }
        if (multipart) {
            String boundary = "----weibo" + System.currentTimeMillis();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, Object> e : params.values.entrySet()) {
                out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                if (e.getValue() instanceof Bitmap) {
                    out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"pic.jpg\"\r\n"
                            + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                    ((Bitmap) e.getValue()).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                            + e.getValue()).getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            body = out.toByteArray();
        } else {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> e : params.values.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            body = sb.toString().getBytes("UTF-8");
        }
        OutputStream os = conn.getOutputStream();
        os.write(body);
        os.close();
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String text = read(in);
        conn.disconnect();
        if (code >= 400) {
            throw new WeiboException(text);
        }
        return text;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
