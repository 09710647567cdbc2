/*
 * Cached items plus an isCacheExpired flag, both fixed at construction; BaseResponse copies the
 * item list.
 */
package com.wellatro.thor.domain.bean;

import java.util.List;

public class ReadCacheResponse<Item> extends BaseResponse<Item> {
    public final boolean isCacheExpired;

    public ReadCacheResponse(List<Item> itemList, boolean isCacheExpired) {
        super(itemList);
        this.isCacheExpired = isCacheExpired;
    }
}
