/*
 * Stores item lists as serialized files and reads them back, with subclasses turning each request
 * into a file path. Both request kinds reach a path through the two abstract createCacheFilePath
 * overloads, so a refresh request and a cache-read request can name the same file. Reading is
 * wrapped in an Observable that fails when the file yields no items, while writing runs at once on
 * the caller's thread and skips empty lists.
 */
package com.wellatro.thor.data;

import com.wellatro.news.util.SerializeUtil;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.exception.ReadFileCacheFailException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Base local data source
 * always :
 * 1. read cache from file
 * 2. save cache to file
 */

public abstract class BaseLocalDataSource<CacheRequest extends ReadCacheRequest, Request extends RefreshRequest, Item> {
    /**
     * The file is read inside flatMap, so nothing happens until subscription, and the read runs on
     * the subscribing thread; a null or empty list becomes a ReadFileCacheFailException error
     * instead of an empty emission.
     */
    public Observable<ArrayList<Item>> readItemListFromCache(final CacheRequest cacheRequest) {
        return Observable.just(cacheRequest).flatMap(new Function<CacheRequest, ObservableSource<ArrayList<Item>>>() {
            @Override
            public ObservableSource<ArrayList<Item>> apply(CacheRequest cacheRequest) throws Exception {
                ArrayList<Item> newsList = restoreItemListFromFile(createCacheFilePath(cacheRequest));
                if (newsList != null && !newsList.isEmpty()) {
                    return Observable.just(newsList);
                } else {
                    return Observable.error(new ReadFileCacheFailException("file memory is null"));
                }
            }
        });
    }

    public void saveItemListToFile(List<Item> newsList, Request cacheRequest) {
        // An empty list writes nothing, so any file already at that path stays as it was; a null
        // list throws here.
        if (newsList.isEmpty()) return;
        saveItemListToFile(newsList, createCacheFilePath(cacheRequest));
    }

    public void saveItemListToFile(List<Item> newsList, CacheRequest cacheRequest) {
        if (newsList.isEmpty()) return;
        saveItemListToFile(newsList, createCacheFilePath(cacheRequest));
    }

    private void saveItemListToFile(List<Item> itemList, String cacheFilePath) {
        SerializeUtil.saveObjectToFile(itemList, cacheFilePath);
    }

    public ArrayList<Item> restoreItemListFromFile(String cacheFilePath) {
        try {
            // Any exception, including a stored object that is not an ArrayList, yields an empty
            // list; a null from restoreObjectFromCache is returned as null, and
            // readItemListFromCache treats both as a failed read.
            return (ArrayList<Item>)SerializeUtil.restoreObjectFromCache(cacheFilePath);
        } catch (Exception e) {
            return new ArrayList<Item>();
        }
    }

    /**
     * Subclasses must map both request kinds; which overload runs is fixed at compile time by the
     * argument's declared type.
     */
    protected abstract String createCacheFilePath(Request refreshNewsRequest);

    protected abstract String createCacheFilePath(CacheRequest refreshNewsRequest);
}
