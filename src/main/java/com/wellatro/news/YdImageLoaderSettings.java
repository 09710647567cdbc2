/*
 * Holds the image loader's configuration: the context, cache and server locations, debug flag,
 * callbacks, an OkHttp interceptor and four placeholder drawables. Every setter returns the same
 * instance, so configuration can be chained in one expression, and each getter returns the stored
 * value unchanged. Nothing is validated, so null or empty values are kept as given, and the
 * getters return them.
 */
package com.wellatro.news;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.report.OnImageReportCallback;

import java.io.File;

import okhttp3.Interceptor;

public class YdImageLoaderSettings {
    private final Context mContext;
    /**
     * Starts as an empty string rather than null, so getImageCacheDir returns "" until
     * setImageCacheDir is called.
     */
    private String mImageCacheDir = "";
    private String mImageServerHost;
    private boolean mDebug;
    private YdImageResponseListener mImageResponseListener;
    private OnImageReportCallback mOnImageReportCallback;
    private Interceptor interceptor;

    @DrawableRes
    private int mPlaceHolderImage = com.wellatro.news.image.R.drawable.article_placeholder;
    @DrawableRes
    private int mPlaceHolderImageNt = com.wellatro.news.image.R.drawable.article_placeholder_nt;
    @DrawableRes
    private int mPlaceHolderBg = com.wellatro.news.image.R.drawable.default_image_background;
    @DrawableRes
    private int mPlaceHolderBgNt = com.wellatro.news.image.R.drawable.default_image_background_nt;

    public YdImageLoaderSettings(@NonNull Context context) {
        mContext = context;
        // Default host, used until setImageServerHost replaces it.
        mImageServerHost = "http://images.example/image/";
    }

    public Context getBaseContext() {
        return mContext;
    }

    public YdImageLoaderSettings setImageCacheDir(String path) {
        mImageCacheDir = path;
        return this;
    }

    public String getImageCacheDir() {
        return mImageCacheDir;
    }

    /**
     * Creates the directory that FileCacheUtil reports, not mImageCacheDir, so the path set above
     * does not affect it. mkdir creates only the last level, so if a parent directory is missing
     * nothing is created, and its result is not checked.
     */
    public void initCacheDir() {
        File file = FileCacheUtil.getCacheDirectory();
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public String getImageServerHost() {
        return mImageServerHost;
    }

    public YdImageLoaderSettings setImageServerHost(String imageServerHost) {
        mImageServerHost = imageServerHost;
        return this;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public YdImageLoaderSettings setDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public YdImageLoaderSettings setYdImageResponseListener(YdImageResponseListener listener) {
        mImageResponseListener = listener;
        return this;
    }

    public YdImageResponseListener getImageResponseListener() {
        return mImageResponseListener;
    }

    public OnImageReportCallback getOnImageReportCallback() {
        return mOnImageReportCallback;
    }

    public YdImageLoaderSettings setOnImageReportCallback(OnImageReportCallback onImageReportCallback) {
        mOnImageReportCallback = onImageReportCallback;
        return this;
    }

    /**
     * Stored as given; getInterceptor returns null if this was never called.
     */
    public YdImageLoaderSettings setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public int getPlaceHolderImage() {
        return mPlaceHolderImage;
    }

    /**
     * Setters take a plain int with no DrawableRes annotation, unlike the fields, so any value is
     * stored without a lint check.
     */
    public YdImageLoaderSettings setPlaceHolderImage(int placeHolderImage) {
        mPlaceHolderImage = placeHolderImage;
        return this;
    }

    @DrawableRes
    public int getPlaceHolderImageNt() {
        return mPlaceHolderImageNt;
    }

    public YdImageLoaderSettings setPlaceHolderImageNt(int placeHolderImageNt) {
        mPlaceHolderImageNt = placeHolderImageNt;
        return this;
    }

    @DrawableRes
    public int getPlaceHolderBg() {
        return mPlaceHolderBg;
    }

    public YdImageLoaderSettings setPlaceHolderBg(int placeHolderBg) {
        mPlaceHolderBg = placeHolderBg;
        return this;
    }

    @DrawableRes
    public int getPlaceHolderBgNt() {
        return mPlaceHolderBgNt;
    }

    public YdImageLoaderSettings setPlaceHolderBgNt(int placeHolderBgNt) {
        mPlaceHolderBgNt = placeHolderBgNt;
        return this;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
