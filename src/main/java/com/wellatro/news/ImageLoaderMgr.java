/*
 * Provides a lazily created singleton that forwards every IImageManager call to a delegate
 * supplied through setImageLoaderMgr, so the setter must run before any other method. It adds two
 * guards of its own: creating a loader for an ImageView returns null when that view's activity is
 * finishing, and pause and resume are forwarded only below Android O.
 */
package com.wellatro.news;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.wellatro.news.helper.util.ImageContextUtil;
import com.wellatro.news.loader.IImageLoader;
import com.wellatro.news.loader.IImageManager;

/**
 * Bridge Mode
 * abstract : reduce unnecessary classes or functions inheritance
 * decouple: solve the dependence between functions and implemention
 */
public class ImageLoaderMgr implements IImageManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ImageLoaderMgr sImageLoaderMgr;
    private IImageManager mImageManager;

    public static ImageLoaderMgr getInstance() {
        /**
         * double check
         * singleton
         */
        if (sImageLoaderMgr == null) {
            synchronized (ImageLoaderMgr.class) {
                if (sImageLoaderMgr == null) {
                    sImageLoaderMgr = new ImageLoaderMgr();
                }
            }
        }
        return sImageLoaderMgr;
    }

    /**
     * Replaces the delegate without synchronization; each later call uses whichever delegate is
     * current.
     */
    public void setImageLoaderMgr(IImageManager iImageManager) {
        mImageManager = iImageManager;
    }

    @Override
    public IImageLoader createImageLoader(ImageView imageView) {
        // Callers must handle the null returned when the view's activity is finishing.
        if (!ImageContextUtil.isActivityFinish(imageView.getContext())) {
            return mImageManager.createImageLoader(imageView);
        }
        return null;
    }

    @Override
    public IImageLoader createImageLoader(Context context) {
        return mImageManager.createImageLoader(context);
    }

    @Override
    public void clearDiskCache() {
        mImageManager.clearDiskCache();
    }

    @Override
    public void resumeAllRequests(Context context) {
        // On Android O and later, resume and pause are silently skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mImageManager.resumeAllRequests(context);
        }
    }

    @Override
    public void pauseAllRequests(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mImageManager.pauseAllRequests(context);
        }
    }

    @Override
    public void cancleAllRequests(Context context) {
        mImageManager.cancleAllRequests(context);
    }
}
