/*
 * Base HTTP request that drops calls with an empty URL and leaves JSON parsing to subclasses. It
 * relays success, error and raw HTTP events to an HttpListener on the main thread. Without a
 * listener, each relay does nothing and filterResponse returns null.
 */
package com.torbedor.iReader.idea;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpRequest;

import org.json.JSONException;

public abstract class JsonChannel<T> extends HttpRequest {

    private static final String TAG = "HttpJsonChannel";

    HttpListener<T> listener;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsonChannel(){
        // Registers a DrmOrder built on this channel as the request's HTTP event listener.
        super.setOnHttpEventListener(new DrmOrder(this));
    }

    public void setListener(HttpListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void request(String url) {
        // A null or empty URL is ignored: no request is sent and the listener gets no callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.request(url);
    }

    @Override
    public void request(String url, byte[] data) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.request(url, data);
    }

    HttpResult<T> filterResponse(HttpResult<T> result){
        if (listener != null) {
            return listener.filterResponse(result);
        }
        return null;
    }

    /**
     * Each relay posts to the main looper, so the listener runs on the UI thread whatever thread
     * calls in. The listener field is checked at call time.
     */
    void onSuccess(HttpResult<T> result){
        if (listener != null) {
            mainHandler.post(new PluginClassLoader(this, result));
        }
    }

    void onError(int code, String msg){
        if (listener != null) {
            mainHandler.post(new OrderListenerImpl(this, code, msg));
        }
    }

    void postEvent(HttpEvent reason, int fromID, Object err) {
        if (listener != null) {
            mainHandler.post(new FeeThread(this, reason, fromID, err));
        }
    }

    protected abstract T parseJson(String jsonData) throws JSONException;
}
