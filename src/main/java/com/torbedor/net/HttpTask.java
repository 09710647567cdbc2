package com.torbedor.net;

import android.net.Uri;

import java.util.Map;

/**
 * A form request of the account and DRM services: the parameters go as a form, the outcome goes
 * to an {@link HttpResponseListener} or an {@link HttpEventListener}.
 */
public class HttpTask extends HttpEvent {

    private final HttpRequest request = new HttpRequest();

    public HttpTask(final HttpResponseListener listener) {
        request.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                if (type == EVENT_ON_ERROR || type == EVENT_ON_FINISH) {
                    listener.onResult(type, data);
                }
            }
        });
    }

    public HttpTask(final HttpEventListener listener) {
        request.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                listener.onHttpEvent(HttpTask.this, type, data);
            }
        });
    }

    static String toForm(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
            }
        }
        return sb.toString();
    }

    public void postParams(String url, Map<String, String> params) {
        request.post(url, toForm(params));
    }

    public void post(String url, Map<String, String> params) {
        postParams(url, params);
    }

    public void execute(String url, Map<String, String> params) {
        postParams(url, params);
    }

    @Override
    public void cancel() {
        request.cancel();
    }
}
