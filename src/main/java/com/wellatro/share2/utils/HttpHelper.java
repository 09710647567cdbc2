package com.wellatro.share2.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET requests to the share platforms' web APIs. The answer reaches the callback on the main
 * thread: onSuccess with the body of a 2xx answer, onFail for anything else.
 */
public class HttpHelper {

    private static final OkHttpClient client = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void onFail();

        void onSuccess(String result);
    }

    public void asyncGet(String url, final HttpCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postFail(callback);
                        return;
                    }
                    final String result = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    postFail(callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postFail(final HttpCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail();
            }
        });
    }
}
