package com.wellatro.news.glide.cache;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * The key under which Glide's disk cache keeps a picture's downloaded data: the source key (the
 * CacheGlideUrl) followed by the signature, as Glide digests it. FileCacheUtil uses it to find the
 * cached file of a request.
 */
public final class FileCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public FileCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FileCacheKey)) {
            return false;
        }
        FileCacheKey other = (FileCacheKey) o;
        return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
    }

    @Override
    public int hashCode() {
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }
}
