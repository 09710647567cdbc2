package com.wellatro.news.util;

import com.wellatro.news.ImageLoaderMgr;
import com.wellatro.news.thread.ThreadUtils;

/**
 * Housekeeping of the image loader: the cached images on disk are cleared off the main thread,
 * as the loader requires.
 */
public final class ImageModuleUtils {

    private ImageModuleUtils() {
    }

    public static void clearImageDiskCache() {
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                ImageLoaderMgr.getInstance().clearDiskCache();
            }
        });
    }
}
