/*
 * Source of cached items: readCache returns an RxJava Observable that emits ReadCacheResponse
 * objects carrying the items and the isCacheExpired flag.
 */
package com.wellatro.thor.domain.repository;

import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import io.reactivex.Observable;

public interface IReadCacheRepository<Item> {
    Observable<ReadCacheResponse<Item>> readCache(ReadCacheRequest request);
}
