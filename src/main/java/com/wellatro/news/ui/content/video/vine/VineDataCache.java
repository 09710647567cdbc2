/*
 * Singleton store that passes card lists and refresh data to the vine screen by an int key instead
 * of inside an Intent. VineNavigator puts a Data holder, keeps the returned key and fills the
 * holder's fields. get reads an entry and leaves it in place; getAndClear returns it and removes
 * it.
 */
package com.wellatro.news.ui.content.video.vine;

import android.util.SparseArray;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import java.util.List;

public class VineDataCache {
    private static volatile VineDataCache sInstance = null;
    private SparseArray<Data> cacheList;
    private int nextKey = 0;

    public static VineDataCache getInstance() {
        if (sInstance == null) {
            synchronized (VineDataCache.class) {
                if (sInstance == null) {
                    sInstance = new VineDataCache();
                }
            }
        }
        return sInstance;
    }

    private VineDataCache() {
        cacheList = new SparseArray<>();
    }

    /**
     * The key comes from a counter that only grows, so keys are never reused; the third put
     * into a new cache returns 2.
     */
    public int put(Data cacheData) {
        final int key = nextKey++;
        cacheList.put(key, cacheData);
        return key;
    }

    public Data get(int key) {
        return cacheList.get(key);
    }
    /**
     * Returns null for a key that was never put or was already cleared, and any later get on that
     * key also returns null.
     */
    public Data getAndClear(int key) {
        Data data = cacheList.get(key);
        cacheList.remove(key);
        return data;
    }

    /**
     * Mutable holder. VineNavigator stores it first and fills its three fields afterwards, so a
     * reader sees the values set by the most recent fill.
     */
    public static class Data {
        public List<Card> coverList;
        public List<Card> fullList;
        public RefreshData refreshData;
    }
}
