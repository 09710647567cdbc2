/*
 * A GlideUrl whose network address is the full request URL but whose cache key comes from
 * CacheKeyUtil, so requests differing only in format, type or direct-URL flag share one cache
 * entry.
 */
package com.wellatro.news.glide.cache;

import com.bumptech.glide.load.model.GlideUrl;
import com.wellatro.news.glide.base.RequestImageInfo;

/**
 * 类功能描述: 自定义磁盘存储的策略
 */

public class CacheGlideUrl extends GlideUrl {

    private RequestImageInfo mRequestImageInfo;

    public CacheGlideUrl(RequestImageInfo requestImageInfo) {
        super(requestImageInfo.getFullRequestUrl());
        mRequestImageInfo = requestImageInfo;
    }

    @Override
    public String getCacheKey() {
        return CacheKeyUtil.generateCacheKey(mRequestImageInfo);
    }
}
