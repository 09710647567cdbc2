/*
 * Keeps one process-wide YdImageLoaderSettings built from the application context and installs
 * GlideImageManager into ImageLoaderMgr. init must run first, because getBaseContext dereferences
 * the settings without a check.
 */
package com.wellatro.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.wellatro.news.glide.GlideImageManager;
import com.wellatro.news.helper.util.ImageContextUtil;

public class YdImageLoader {

    @SuppressLint("StaticFieldLeak")
    private static volatile YdImageLoaderSettings sLoaderSettings;

    public static void init(@NonNull Context context) {
        Context baseContext = context.getApplicationContext();
        // The check, lock and re-check on the volatile field let only the first init build the
        // settings. Later calls reuse them but still run the steps below.
        if (sLoaderSettings == null) {
            synchronized (YdImageLoader.class) {
                if (sLoaderSettings == null) {
                    sLoaderSettings = new YdImageLoaderSettings(baseContext);
                }
            }
        }
        // ImageContextUtil gets the context as passed, not the application context used for the
        // settings.
        ImageContextUtil.init(context);
        sLoaderSettings.initCacheDir();
        // A new GlideImageManager is installed on every init call.
        ImageLoaderMgr.getInstance().setImageLoaderMgr(new GlideImageManager());
    }

    public static YdImageLoaderSettings getSettings() {

        return sLoaderSettings;
    }

    public static Context getBaseContext() {

        return sLoaderSettings.getBaseContext();
    }
}
