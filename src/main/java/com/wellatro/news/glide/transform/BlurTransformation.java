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
        this.mRadius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A non-positive ratio is reset to 1 before blurring.
        if (mScaleRatio <= 0) {
            this.setScaleRatio(1);
        }

        // Radius is clamped to 0..25 and stored, e.g. 30 becomes 25, so later keys and equals see
        // the clamped value.
        if (mRadius < 0) {
            mRadius = 0;
        }

        if (mRadius > 25) {
            mRadius = 25;
        }

        return BlurUtil.doBlur(toTransform, mScaleRatio, mRadius);
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key holds the radius only, e.g. radius 5 appends "50"; scale ratio is not included.
        messageDigest.update((TAG + 10 * mRadius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares radius only, matching the cache key and hashCode.
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return this.mRadius == other.mRadius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(TAG.hashCode(), Util.hashCode(mRadius));
    }


    public BlurTransformation setScaleRatio(int scaleRatio) {
        this.mScaleRatio = scaleRatio;
        return this;
    }
}
