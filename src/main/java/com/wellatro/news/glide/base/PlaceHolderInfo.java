/*
 * Holds the placeholder image, its background and its scale type for one image load, with separate
 * day and night drawables. The Builder starts from four default drawables whose resource ids come
 * from the image loader settings, and lets callers replace any of them. On build() it copies the
 * pair that matches the current night mode into the resolved fields, which the private constructor
 * reads. The built object has only getters, so it does not change after build.
 */
package com.wellatro.news.glide.base;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.wellatro.news.YdImageLoader;
import com.wellatro.news.helper.util.ImageContextUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * 类功能描述: 包含占位图相关的信息
 *
 */

public class PlaceHolderInfo {
    /**
     * These ids are read from the image loader settings once, when the class is first loaded, so
     * the settings must be ready before PlaceHolderInfo or its Builder is first touched; later
     * changes to the settings are not seen.
     */
    public static final int DEFAULT_BACKGROUND_NT = YdImageLoader.getSettings().getPlaceHolderBgNt();//夜间模式默认的占位图背景
    public static final int DEFAULT_BACKGROUND = YdImageLoader.getSettings().getPlaceHolderBg();//非夜间模式默认的占位图背景
    public static final int DEFAULT_PLACEHOLDER = YdImageLoader.getSettings().getPlaceHolderImage();//非夜间模式默认的占位图片
    public static final int DEFAULT_PLACEHOLDER_NT = YdImageLoader.getSettings().getPlaceHolderImageNt();  //夜间模式默认的占位图片

    //占位图
    private Drawable mPlaceHolderImage;
    //占位图背景
    private Drawable mBackGround;
    //占位图的ScaleType
    private ImageView.ScaleType mPlaceHolderScaleType;

    private PlaceHolderInfo(Builder builder) {
        mPlaceHolderScaleType = builder.mPlaceHolderScaleType;
        mPlaceHolderImage = builder.mPlaceHolderImage;
        mBackGround = builder.mBackGround;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Drawable getBackground() {
        return mBackGround;
    }

    public Drawable getPlaceHolderImage() {
        return mPlaceHolderImage;
    }

    public ImageView.ScaleType getScaleType() {
        return mPlaceHolderScaleType;
    }

    public static class Builder {
        /**
         * Resolved placeholder for the current mode; it is public, but build() overwrites it from
         * the day or night field, so assigning it directly has no effect on the built object.
         */
        public Drawable mPlaceHolderImage;
        private Drawable mPlaceHolderImageDay;
        private Drawable mPlaceHolderImageNight;

        public Drawable mBackGround;
        private Drawable mBackGroundDay;
        private Drawable mBackGroundNight;

        /**
         * Not tied to night mode; a null passed to scaleType() reaches the built object unchanged.
         */
        public ImageView.ScaleType mPlaceHolderScaleType;

        /**
         * All four default drawables are loaded from application resources up front, so a builder
         * used without any setter still gives both a placeholder and a background for either mode.
         */
        public Builder() {
            mPlaceHolderImageDay = ImageContextUtil.getApplicationContext().getResources().getDrawable
                    (DEFAULT_PLACEHOLDER);
            mPlaceHolderImageNight = ImageContextUtil.getApplicationContext().getResources().getDrawable
                    (DEFAULT_PLACEHOLDER_NT);
            mBackGroundDay = ImageContextUtil.getApplicationContext().getResources().getDrawable
                    (DEFAULT_BACKGROUND);
            mBackGroundNight = ImageContextUtil.getApplicationContext().getResources().getDrawable
                    (DEFAULT_BACKGROUND_NT);
            mPlaceHolderScaleType = ImageView.ScaleType.CENTER_INSIDE;
            // Fills the resolved fields from the day or night defaults right away; build() chooses
            // again later.
            initForNightMode();
        }

        //设置白天模式占位图
        public Builder placeHolderImage(Drawable placeHolderImageDrawable) {
            // A null argument resets the day placeholder to the default instead of clearing it, so
            // the setters cannot remove the placeholder image.
            if (placeHolderImageDrawable == null) {
                mPlaceHolderImageDay = ImageContextUtil.getApplicationContext().getResources().getDrawable
                        (DEFAULT_PLACEHOLDER);
                return this;
            }
            mPlaceHolderImageDay = placeHolderImageDrawable;
            return this;
        }


        //设置夜间模式占位图
        public Builder placeHolderImageNight(Drawable placeHolderImageDrawable) {
            if (placeHolderImageDrawable == null) {
                mPlaceHolderImageNight = ImageContextUtil.getApplicationContext().getResources().getDrawable
                        (DEFAULT_PLACEHOLDER_NT);
                return this;
            }
            mPlaceHolderImageNight = placeHolderImageDrawable;
            return this;
        }

        //设置白天模式占位图背景
        public Builder placeHolderBackground(Drawable backgroundDrawable) {
            // Same null rule as the placeholder setters: null restores the default background for
            // this mode.
            if (backgroundDrawable == null) {
                mBackGroundDay = ImageContextUtil.getApplicationContext().getResources().getDrawable
                        (DEFAULT_BACKGROUND);
                return this;
            }
            mBackGroundDay = backgroundDrawable;
            return this;
        }

        //设置夜间模式占位图背景
        public Builder placeHolderBackgroundNight(Drawable backgroundDrawable) {
            if (backgroundDrawable == null) {
                mBackGroundNight = ImageContextUtil.getApplicationContext().getResources().getDrawable
                        (DEFAULT_BACKGROUND_NT);
                return this;
            }
            mBackGroundNight = backgroundDrawable;
            return this;
        }

        //设置占位图的ScaleType
        public Builder scaleType(ImageView.ScaleType scaleType) {
            mPlaceHolderScaleType = scaleType;
            return this;
        }

        public PlaceHolderInfo build() {
            // Night mode is read again here rather than reusing the constructor's choice, so a
            // mode switch between creating the builder and calling build() is honoured; a builder
            // made in day mode and built after switching to night returns the night drawables.
            if (!NightModeConfig.getInstance().getNightMode()) {
                mPlaceHolderImage = mPlaceHolderImageDay;
                mBackGround = mBackGroundDay;
            } else {
                mPlaceHolderImage = mPlaceHolderImageNight;
                mBackGround = mBackGroundNight;
            }
            return new PlaceHolderInfo(this);
        }

        private void initForNightMode() {
            if (!NightModeConfig.getInstance().getNightMode()) {
                mPlaceHolderImage = mPlaceHolderImageDay;
                mBackGround = mBackGroundDay;
            } else {
                mPlaceHolderImage = mPlaceHolderImageNight;
                mBackGround = mBackGroundNight;
            }
        }

    }
}
