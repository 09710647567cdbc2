/*
 * Request with no fields of its own, taken by IReadCacheRepository.readCache.
 */
package com.wellatro.thor.domain.bean;

public class ReadCacheRequest extends BaseRequest {

    public ReadCacheRequest() {
        super();
    }
}
