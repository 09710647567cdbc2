package com.torbedor.net;

/**
 * Decides whether a cached answer serves; a cached answer it accepts ends a cache-first request.
 */
public interface CacheCallback {

    boolean isCacheAvailable(String body);
}
