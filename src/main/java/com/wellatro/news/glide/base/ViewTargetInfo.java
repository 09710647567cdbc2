/*
 * Holds the scale type and GIF loop count for the view target of an image request, created through
 * a Builder whose defaults are CENTER_INSIDE and 0 loops.
 */
package com.wellatro.news.glide.base;

import android.widget.ImageView;

/**
 * 类功能描述: 包含和ViewTarget相关的信息
 */


public class ViewTargetInfo {
    private ImageView.ScaleType mRequestScaleType;//请求图片的ScaleType
    private int mGifLoopCount; //gif循环次数
    public ImageView.ScaleType getRequestScaleType() {
        return mRequestScaleType;
    }

    public int getGifLoopCount() {
        return mGifLoopCount;
    }
    private ViewTargetInfo(Builder builder) {
        this.mRequestScaleType = builder.mRequestScaleType;
        this.mGifLoopCount = builder.mGifLoopCount;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
    public static class Builder {
        private ImageView.ScaleType mRequestScaleType = ImageView.ScaleType.CENTER_INSIDE;
        private int mGifLoopCount;

        public Builder scaleType(ImageView.ScaleType scaleType) {
            mRequestScaleType = scaleType;
            return this;
        }

        public Builder gifLoopCount(int gifLoopCount) {
            mGifLoopCount = gifLoopCount;
            return this;
        }



        public ViewTargetInfo build() {
            return new ViewTargetInfo(this);
        }

        //重置builder,清除所有的内容,以便于继续使用
        public void resetAllParams() {
            // Restores the same defaults as the field initialisers; objects already built keep
            // their copied values, so one builder can be reused across requests.
            mRequestScaleType = ImageView.ScaleType.CENTER_INSIDE;
            mGifLoopCount = 0;
        }
    }
}
