/*
 * Places Glide's disk LRU cache in the image folder given by FileCacheUtil.getCacheDirectory(), so
 * FileCacheUtil can later find cached files there; the overloads differ only in the size limit,
 * which defaults to Glide's standard disk cache size.
 */
package com.wellatro.news.glide.cache;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * 类功能描述: 自定义图片缓存位置
 *
 */
public final class YdCacheDiskCacheFactory extends DiskLruCacheFactory {
  public YdCacheDiskCacheFactory(Context context) {
    this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR,
        DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
  }

  public YdCacheDiskCacheFactory(Context context, long diskCacheSize) {
    this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, diskCacheSize);
  }

  public YdCacheDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
    super(new DiskLruCacheFactory.CacheDirectoryGetter() {
      @Nullable
      private File getInternalCacheDirectory() {
        return null;
      }

      @Override
      public File getCacheDirectory() {
        // Computed on each call of this getter, from the base cache path at that moment.
        return FileCacheUtil.getCacheDirectory();
      }
    }, diskCacheSize);
  }

}
