package com.torbedor.iReader.cache.base;

/**
 * Why an image could not be loaded: the download failed or the file is not an image.
 */
public class ErrorVolley extends Exception {

    /** The cache key (path) of the image that failed. */
    public String mCacheKey;

    public ErrorVolley(String message) {
        super(message);
    }

    public ErrorVolley(String message, String cacheKey) {
        super(message);
        mCacheKey = cacheKey;
    }
}
