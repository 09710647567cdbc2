package com.torbedor.iReader.cache.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Hears how an image load of ZyImageLoader ends: the bitmap (fromCache when it was kept), or the
 * failure.
 */
public interface ZyImageLoaderListener {

    void onResponse(Bitmap bitmap, String url, boolean fromCache);

    void onError(Exception e, String url, Drawable errorDrawable);
}
