/*
 * Keeps OfflinePageEntity objects keyed by unique id in a process-wide singleton cache of at most
 * 20 entries; every access is synchronized because the access-ordered map reorders itself even on
 * get.
 */
package com.wellatro.news.report.card;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CardOfflinePageEntityProvider {
    private static volatile CardOfflinePageEntityProvider instance;

    /**
     * Access order is on, so each get or put moves the entry to the end; once a put makes the size
     * 21, the least recently used entry is dropped.
     */
    private Map<String, OfflinePageEntity> map = new LinkedHashMap<String, OfflinePageEntity>(27, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 20;
        }
    };

    private CardOfflinePageEntityProvider() {
    }

    public static CardOfflinePageEntityProvider getInstance() {
        if (instance == null) {
            synchronized (CardOfflinePageEntityProvider.class) {
                if (instance == null) {
                    instance = new CardOfflinePageEntityProvider();
                }
            }
        }
        return instance;
    }

    synchronized public void put(String uniqueId, OfflinePageEntity refreshData) {
        map.put(uniqueId, refreshData);
    }

    synchronized public OfflinePageEntity get(String uniqueId) {
        return map.get(uniqueId);
    }

    synchronized public void remove(String uniqueId) {
        if (!TextUtils.isEmpty(uniqueId)) {
            map.remove(uniqueId);
        }
    }

    synchronized public void clearCache() {
        map.clear();
    }
}
