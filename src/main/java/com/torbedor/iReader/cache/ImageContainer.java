package com.torbedor.iReader.cache;

/**
 * One image request's answer: the bitmap (null until loaded) and the key it is cached under.
 */
public class ImageContainer {

    public android.graphics.Bitmap mBitmap;
    public final String mCacheKey;
    public final String mRequestUrl;

    public ImageContainer(android.graphics.Bitmap bitmap, String requestUrl, String cacheKey) {
        mBitmap = bitmap;
        mRequestUrl = requestUrl;
        mCacheKey = cacheKey;
    }

    public android.graphics.Bitmap getBitmap() {
        return mBitmap;
    }
}
