/*
 * Glide bitmap transformation that blurs the decoded bitmap through BlurUtil with a radius clamped
 * to 0–25 and a scale ratio of at least 1. Radius and ratio also feed the disk cache key, equals
 * and hashCode, so blurs with different settings are cached apart.
 */
package com.wellatro.news.glide.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.wellatro.news.util.BlurUtil;

import java.security.MessageDigest;

/**
 * @description 自定义bitmap的模糊度
 */

public class BlurTransformation extends BitmapTransformation {

    private static final String TAG = BlurTransformation.class.getSimpleName();
    private int mScaleRatio = 1;        // 图片缩放比例
    private int mRadius;               // 模糊程度

    public BlurTransformation(int radius) {
        // Clamped, e.g. radius 30 becomes 25 and -3 becomes 0.
        this.mRadius = Math.max(0, Math.min(25, radius));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Ignores the pool and the target size; the output size is whatever BlurUtil returns.
        return BlurUtil.doBlur(toTransform, mScaleRatio, mRadius);
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key holds the radius and the scale ratio, e.g. radius 5 and ratio 1 append "50_1".
        messageDigest.update((TAG + 10 * mRadius + "_" + mScaleRatio).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares radius and scale ratio, matching the cache key and hashCode.
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return this.mRadius == other.mRadius && this.mScaleRatio == other.mScaleRatio;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(TAG.hashCode(), Util.hashCode(mRadius, Util.hashCode(mScaleRatio)));
    }


    /**
     * Returns this for chaining; 0 or a negative value becomes 1. Set it before the transformation
     * is used, since it changes the cache key.
     */
    public BlurTransformation setScaleRatio(int scaleRatio) {
        this.mScaleRatio = scaleRatio <= 0 ? 1 : scaleRatio;
        return this;
    }
}
