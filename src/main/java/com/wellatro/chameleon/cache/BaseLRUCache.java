package com.wellatro.chameleon.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most cacheSize entries; adding one more drops the least recently used.
 */
public class BaseLRUCache<K, V> {
    private final Map<K, V> map;

    public BaseLRUCache(final int cacheSize, float loadFactor) {
        map = new LinkedHashMap<K, V>((int) Math.ceil(cacheSize / loadFactor) + 1, loadFactor, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > cacheSize;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public synchronized void onDestory() {
        map.clear();
    }
}
