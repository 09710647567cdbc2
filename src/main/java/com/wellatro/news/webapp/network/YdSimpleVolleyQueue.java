package com.wellatro.news.webapp.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.wellatro.news.util.ContextUtil;

/**
 * The app's one Volley queue for simple downloads, made on first use.
 */
public final class YdSimpleVolleyQueue {

    private static volatile YdSimpleVolleyQueue sInstance;

    private final RequestQueue mQueue;

    private YdSimpleVolleyQueue() {
        mQueue = Volley.newRequestQueue(ContextUtil.getContext());
    }

    public static YdSimpleVolleyQueue getInstance() {
        if (sInstance == null) {
            synchronized (YdSimpleVolleyQueue.class) {
                if (sInstance == null) {
                    sInstance = new YdSimpleVolleyQueue();
                }
            }
        }
        return sInstance;
    }

    public void addTaskToQueue(Request<?> request) {
        mQueue.add(request);
    }
}
