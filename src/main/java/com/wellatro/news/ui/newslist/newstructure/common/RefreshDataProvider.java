/*
 * Keeps a process-wide, size-bounded cache of RefreshData keyed by unique id, created lazily with
 * double-checked locking; every access is synchronized on the single instance.
 */
package com.wellatro.news.ui.newslist.newstructure.common;

import android.text.TextUtils;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 存放最近列表维护的数据
 * 每次取出来的时候，会move到队列尾部
 */
public class RefreshDataProvider {
    private static volatile RefreshDataProvider instance;
    private Map<String, RefreshData> map;

    private RefreshDataProvider() {
        // The true flag orders entries by access, and removeEldestEntry drops the least recently
        // used entry as soon as a put makes the size 21, so at most 20 are kept.
        map = new LinkedHashMap<String, RefreshData>(27, .75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > 20;
            }
        };
    }

    public static RefreshDataProvider getInstance() {
        if (instance == null) {
            synchronized (RefreshDataProvider.class) {
                if (instance == null) {
                    instance = new RefreshDataProvider();
                }
            }
        }
        return instance;
    }

    public synchronized void put(String uniqueId, RefreshData data) {
        map.put(uniqueId, data);
    }

    public synchronized RefreshData get(String uniqueId) {
        return map.get(uniqueId);
    }

    public synchronized void remove(String uniqueId) {
        // Null or empty ids are ignored rather than passed to the map.
        if (!TextUtils.isEmpty(uniqueId)) {
            map.remove(uniqueId);
        }
    }

    public synchronized void clearCache() {
        map.clear();
    }
}
