package com.torbedor.iReader.cache.glide;

import android.graphics.Bitmap;

/**
 * The reader's image loader: loads an image by url at up to maxWidth x maxHeight (0 for no limit)
 * in full color and hands the bitmap to the listener.
 */
public class ZyImageLoader extends ZyImageLoaderImpl {

    private static volatile ZyImageLoader sInstance;

    public static ZyImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ZyImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ZyImageLoader();
                }
            }
        }
        return sInstance;
    }

    public void get(String imagePath, ZyImageLoaderListener listener, int maxWidth, int maxHeight) {
        get(imagePath, listener, maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
    }
}
