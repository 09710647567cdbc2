/*
 * Process-wide registry mapping an image key to the listeners waiting on that load. Callers add
 * listeners before the request, ProgressInterceptor reads the map while downloading to wrap the
 * response body, and the view target calls onFinish or onLoadFailed at the end, which notify each
 * non-null listener under the key and drop them. Adding, removing and both end callbacks lock on
 * the class object; getImageResponseStatusListenerMap hands out the live map itself.
 */
package com.wellatro.news.glide.progress;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.cache.CacheKeyUtil;
import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.glide.okhttp.ProgressInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class ImageProgressManager {
    /**
     * For a listener to get both progress and the end callbacks, its key must equal the
     * interceptor's lookup key (URL or imagekey header) and CacheKeyUtil.generateCacheKey for the
     * request.
     */
    private Map<String, List<OnImageResponseStatusListener>> mImageResponseStatusListenerMap;
    private static volatile ImageProgressManager sImageProgressManager;
    private Interceptor mOkhttpInterceptor;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ImageProgressManager getInstance() {
        if (sImageProgressManager == null) {
            synchronized (ImageProgressManager.class) {
                if (sImageProgressManager == null) {
                    sImageProgressManager = new ImageProgressManager();
                }
            }
        }
        return sImageProgressManager;
    }

    /**
     * Public, so extra instances can be made, but onFinish and onLoadFailed always act on the
     * singleton's map.
     */
    public ImageProgressManager() {
        mImageResponseStatusListenerMap = new HashMap<>(2);
    }

    /**
     * Builds the interceptor on first call and returns that same one afterwards.
     */
    public Interceptor getOkhttpInterceptor() {
        if (mOkhttpInterceptor == null) {
            mOkhttpInterceptor = new ProgressInterceptor();
        }
        return mOkhttpInterceptor;
    }

    /**
     * Ignores empty URIs and null listeners; creates the list on first use and adds a listener
     * only if an equal one is not already there.
     */
    public void addResponseListener(String uri, OnImageResponseStatusListener listener) {
        if (TextUtils.isEmpty(uri) || listener == null) {
            return;
        }

        List<OnImageResponseStatusListener> list;
        synchronized (ImageProgressManager.class) {
            list = mImageResponseStatusListenerMap.get(uri);
            if (list == null) {
                list = new ArrayList<>();
                mImageResponseStatusListenerMap.put(uri, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /**
     * Drops the key once its list is empty, so the interceptor's containsKey stops matching it.
     */
    public void removeResponseListener(String key, OnImageResponseStatusListener listener) {
        List<OnImageResponseStatusListener> list;
        synchronized (ImageProgressManager.class) {
            list = mImageResponseStatusListenerMap.get(key);
            if (list == null) {
                return;
            }
            list.remove(listener);
            if (list.size() == 0) {
                mImageResponseStatusListenerMap.remove(key);
            }
        }
    }

    /**
     * Clears the list before removing the key, so any caller still holding that list sees it
     * empty.
     */
    public void removeResponseListener(String key) {
        List<OnImageResponseStatusListener> list;
        synchronized (ImageProgressManager.class) {
            list = mImageResponseStatusListenerMap.get(key);
            if (list == null) {
                return;
            }
            list.clear();
            mImageResponseStatusListenerMap.remove(key);
        }
    }

    public Map<String, List<OnImageResponseStatusListener>> getImageResponseStatusListenerMap() {
        return mImageResponseStatusListenerMap;
    }

    /**
     * Each listener is removed right after it is notified, which leaves an empty list under the
     * key rather than removing the key.
     */
    public void onFinish(RequestImageInfo requestImageInfo, Drawable resource) {
        Map<String, List<OnImageResponseStatusListener>> imageResponseStatusListenerMap = ImageProgressManager.getInstance().getImageResponseStatusListenerMap();
        String key = CacheKeyUtil.generateCacheKey(requestImageInfo);
        synchronized (ImageProgressManager.class) {
            if (imageResponseStatusListenerMap != null && imageResponseStatusListenerMap.containsKey(key)) {
                List<OnImageResponseStatusListener> list = imageResponseStatusListenerMap.get(key);
                if (list != null && list.size() > 0) {
                    Iterator<OnImageResponseStatusListener> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        OnImageResponseStatusListener next = iterator.next();
                        if (next != null) {
                            next.onFinished(resource);
                        }
                        iterator.remove();
                    }
                }
            }
        }
    }


    /**
     * Notifies each non-null listener, then removes the whole key; the nested
     * removeResponseListener re-enters the class lock, which Java monitors allow.
     */
    public void onLoadFailed(RequestImageInfo imageInfo) {
        Map<String, List<OnImageResponseStatusListener>> imageResponseStatusListenerMap = ImageProgressManager.getInstance().getImageResponseStatusListenerMap();
        String key = CacheKeyUtil.generateCacheKey(imageInfo);
        synchronized (ImageProgressManager.class) {
            if (imageResponseStatusListenerMap != null && imageResponseStatusListenerMap.containsKey(key)) {
                List<OnImageResponseStatusListener> list = imageResponseStatusListenerMap.get(key);
                if (list != null && list.size() > 0) {
                    for (OnImageResponseStatusListener listener : list) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                }
                removeResponseListener(key);
            }
        }
    }
}
