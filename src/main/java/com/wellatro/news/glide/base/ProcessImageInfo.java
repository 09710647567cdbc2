/*
 * Carries image post-processing options (cancel cross-fade, blur radius, blur scale ratio), set
 * through a fluent Builder and copied once into public fields.
 */
package com.wellatro.news.glide.base;

/**
 * 类功能描述: 对图片处理进行设置
 *
 */

public class ProcessImageInfo {
    public boolean mCancelCrossFade;//是否取消图片渐出动画
    public int mBlurRadius;//高斯模糊半径
    public int mBlurScaleRatio;//高斯模糊过图片的缩放比例


    public ProcessImageInfo(Builder builder) {
        mCancelCrossFade = builder.mCancelCrossFade;
        mBlurRadius = builder.mBlurRadius;
        mBlurScaleRatio = builder.mBlurScaleRatio;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Unset options keep Java defaults, so build() with no setters gives false, 0 and 0; the
         * blur values are not range-checked here.
         */
        private boolean mCancelCrossFade;
        private int mBlurRadius;
        private int mBlurScaleRatio;

        public Builder cancelCrossFade(boolean cancleCrossFade) {
            mCancelCrossFade = cancleCrossFade;
            return this;
        }

        public Builder blurRadius(int blurRadius) {
            mBlurRadius = blurRadius;
            return this;
        }

        public Builder blurScaleRatio(int blurScaleRatio) {
            mBlurScaleRatio = blurScaleRatio;
            return this;
        }

        public ProcessImageInfo build() {
            return new ProcessImageInfo(this);
        }
    }
}
