/*
 * Glide ImageView target that switches the view's background and scale type between the
 * placeholder settings and the requested ones as a load starts, succeeds, fails or is cleared. On
 * success it records statistics, sets GIF loop counts, posts onFinish to ImageProgressManager on
 * the UI thread and hands bitmaps to the global image response listener; on failure it counts the
 * failure and calls the manager's onLoadFailed directly.
 */
package com.wellatro.news.glide.target;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellatro.news.YdImageLoader;
import com.wellatro.news.glide.base.PlaceHolderInfo;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.base.ViewTargetInfo;
import com.wellatro.news.glide.progress.ImageProgressManager;
import com.wellatro.news.report.ReportImageStatisticHelper;
import com.wellatro.news.report.ReportStatisticsInfo;
import com.wellatro.news.thread.ThreadUtils;

/**
 * @description ImageViewTarget ,监听和设置占位图, 监听回调处理
 */
public class YdGlideImageViewTarget extends DrawableImageViewTarget {
    /**
     * Supplies the background and scale type shown while loading, after failure and after
     * clearing.
     */
    private PlaceHolderInfo mPlaceHolderInfo;
    private RequestImageInfo mRequestImageInfo;
    /**
     * Supplies the scale type for the loaded image and the GIF loop count.
     */
    private ViewTargetInfo mViewTargetInfo;
    /**
     * May be null, in which case no total cost time is reported.
     */
    private ReportStatisticsInfo mReportStatisticsInfo;

    public YdGlideImageViewTarget(ImageView view,
                                  PlaceHolderInfo placeHolderInfo,
                                  RequestImageInfo requestImageInfo,
                                  ViewTargetInfo viewTargetInfo,
                                  ReportStatisticsInfo reportStatisticsInfo) {
        super(view);
        mPlaceHolderInfo = placeHolderInfo;
        mRequestImageInfo = requestImageInfo;
        mViewTargetInfo = viewTargetInfo;
        mReportStatisticsInfo = reportStatisticsInfo;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // 防止复用站位图
        view.setBackground(mPlaceHolderInfo.getBackground());
        view.setScaleType(mPlaceHolderInfo.getScaleType());
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Clears the previous image and the placeholder background before the new drawable is set,
        // so the placeholder does not show behind a transparent image.
        view.setImageDrawable(null);
        view.setBackgroundResource(android.R.color.transparent);
        view.setScaleType(mViewTargetInfo.getRequestScaleType());
        super.onResourceReady(resource, transition);

        // ReportStatistic
        ReportImageStatisticHelper.generateOnResourceSuccessCount();
        // Only bitmap loads get an end time and total cost reported; GIF loads skip it.
        if (resource instanceof BitmapDrawable && mReportStatisticsInfo != null) {
            mReportStatisticsInfo.setTimeImageRequestEnd(System.currentTimeMillis());
            ReportImageStatisticHelper.reportTotalCostTime(mReportStatisticsInfo);
        }

        // gif加载次数
        if ((resource instanceof GifDrawable) && mViewTargetInfo.getGifLoopCount() > 0) {
            ((GifDrawable) resource).setLoopCount(mViewTargetInfo.getGifLoopCount());
        }

        // 请求成功后切换到主线程回调对应的listener
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                ImageProgressManager.getInstance().onFinish(mRequestImageInfo, resource);
            }
        });
        // Bitmaps only, and only when a global listener is configured; it receives the request
        // URL, not the cache key.
        if (resource instanceof BitmapDrawable && YdImageLoader.getSettings().getImageResponseListener() != null) {
            YdImageLoader.getSettings().getImageResponseListener().onGetImageSuccess(mRequestImageInfo.getRequestUrl(), ((BitmapDrawable) resource).getBitmap());
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // ReportStatistic
        ReportImageStatisticHelper.generateOnResourceFailedCount();
        // Restores the placeholder background before the superclass shows the error drawable; the
        // scale type is left as it was.
        view.setBackground(mPlaceHolderInfo.getBackground());
        super.onLoadFailed(errorDrawable);
        // Called on the current thread, unlike onFinish, which is posted to the UI thread.
        ImageProgressManager.getInstance().onLoadFailed(mRequestImageInfo);
    }


    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Restores the placeholder background and scale type so the view drops the last image's
        // settings.
        view.setBackground(mPlaceHolderInfo.getBackground());
        view.setScaleType(mPlaceHolderInfo.getScaleType());
        super.onLoadCleared(placeholder);
    }
}
