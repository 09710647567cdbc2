/*
 * Implements IImageManager with Glide. Resume, pause and cancel calls go to the Glide manager for
 * the given context, and each is skipped when ImageContextUtil reports that context's activity
 * finished. Loaders are created as GlideImageLoader instances.
 */
package com.wellatro.news.glide;

import android.content.Context;
import android.widget.ImageView;

import com.wellatro.news.helper.util.ImageContextUtil;
import com.wellatro.news.loader.IImageLoader;
import com.wellatro.news.loader.IImageManager;

public class GlideImageManager implements IImageManager {

    @Override
    public void resumeAllRequests(Context context) {

        // Checked before GlideApp.with, which throws for a destroyed activity.
        if (ImageContextUtil.isActivityFinish(context)) {
            return;
        }
        GlideApp.with(context).resumeRequests();
    }

    @Override
    public void pauseAllRequests(Context context) {
        if (ImageContextUtil.isActivityFinish(context)) {
            return;
        }
        GlideApp.with(context).pauseRequests();
    }

    @Override
    public void cancleAllRequests(Context context) {
        if (ImageContextUtil.isActivityFinish(context)) {
            return;
        }
        GlideApp.with(context).pauseAllRequests();
    }

    @Override
    public IImageLoader createImageLoader(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    @Override
    public IImageLoader createImageLoader(Context context) {
        return new GlideImageLoader(context);
    }

    @Override
    public void clearDiskCache() {
        // Glide requires clearDiskCache to run off the main thread, because it does disk I/O.
        GlideApp.get(ImageContextUtil.getApplicationContext()).clearDiskCache();
    }
}
