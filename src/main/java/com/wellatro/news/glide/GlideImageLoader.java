/*
 * Builds one Glide image request for one ImageView through chained with* calls. Each call either
 * changes the shared GlideRequest<Drawable> or stores an info object, and build() sends the
 * request into a YdGlideImageViewTarget. The view is held through a WeakReference. Order matters:
 * withImageRequestInfo sets the model and, for URLs, the cache key that withResponseStatusListener
 * reads, so it must come first. build() replaces any info still null with a default-built one
 * before using it. The Context constructor wraps a new ImageView, so preloads and downloads use
 * the same request path.
 */
package com.wellatro.news.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.wellatro.news.glide.base.PlaceHolderInfo;
import com.wellatro.news.glide.base.ProcessImageInfo;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.base.ViewTargetInfo;
import com.wellatro.news.glide.cache.CacheGlideUrl;
import com.wellatro.news.glide.listener.imageload.OnCacheImageOnlyTarget;
import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.glide.listener.report.OnReportRequestListener;
import com.wellatro.news.glide.progress.ImageProgressManager;
import com.wellatro.news.glide.target.YdGlideImageViewTarget;
import com.wellatro.news.glide.transform.BlurTransformation;
import com.wellatro.news.loader.IImageLoader;
import com.wellatro.news.report.ReportStatisticsInfo;

import java.io.File;
import java.lang.ref.WeakReference;

public class GlideImageLoader implements IImageLoader {

    private GlideRequest<Drawable> request;
    private WeakReference<ImageView> weakReference;
    private PlaceHolderInfo mPlaceholderInfo;
    private RequestImageInfo mRequestImageInfo;
    private ViewTargetInfo mViewTargetInfo;
    private ProcessImageInfo mProcessImageInfo;
    /**
     * Set only when the model is a URL. Its cache key is the key that progress listeners are
     * registered under.
     */
    private GlideUrl mGlideCacheUrl;
    private ReportStatisticsInfo mReportStatisticsInfo;

    /**
     * 构造函数
     *
     * @param imageView 关联ImageView
     */
    public GlideImageLoader(ImageView imageView) {
        weakReference = new WeakReference<>(imageView);
        // The request is tied to the view's context, and asDrawable fixes the resource type that
        // every later call configures.
        request = GlideApp.with(imageView.getContext()).asDrawable();
    }

    public GlideImageLoader(Context context) {
        this(new ImageView(context));
    }

    @Override
    public GlideImageLoader build() {
        // Defaults are filled first because both the error image and the target read these
        // objects.
        checkNotEmptyArg();
        // DiskCacheStrategy.ALL caches both the source data and the transformed result.
        // OnReportRequestListener is added next to any listeners already added by
        // addInterceptListener.
        request.diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(mPlaceholderInfo.getPlaceHolderImage())
                .addListener(new OnReportRequestListener())
                .into(new YdGlideImageViewTarget(getImageView(), mPlaceholderInfo,
                        mRequestImageInfo, mViewTargetInfo,
                        mReportStatisticsInfo));
        return this;
    }

    private void checkNotEmptyArg() {
        if (mPlaceholderInfo == null) {
            mPlaceholderInfo = PlaceHolderInfo.newBuilder().build();
        }
        if (mRequestImageInfo == null) {
            mRequestImageInfo = RequestImageInfo.newBuilder().build();
        }
        if (mViewTargetInfo == null) {
            mViewTargetInfo = ViewTargetInfo.newBuilder().build();
        }
        if (mProcessImageInfo == null) {
            mProcessImageInfo = ProcessImageInfo.newBuilder().build();
        }
    }

    @Override
    public IImageLoader withPlaceHolderInfo(PlaceHolderInfo placeHolderInfo) {
        mPlaceholderInfo = placeHolderInfo;
        // The placeholder goes onto the request now, and the stored info supplies the error image
        // later in build().
        request.placeHolderForNightMode(placeHolderInfo);
        return this;
    }

    @Override
    public IImageLoader withViewTargetInfo(ViewTargetInfo viewTargetInfo) {
        mViewTargetInfo = viewTargetInfo;
        return this;
    }

    @Override
    public IImageLoader withProcessImageInfo(ProcessImageInfo processImageInfo) {
        // A 300 ms cross-fade is applied unless it is turned off, even when no blur follows.
        if (!processImageInfo.mCancelCrossFade) {
            request.transition(DrawableTransitionOptions.withCrossFade(300));
        }

        // A radius of zero or less means no blur.
        if (processImageInfo.mBlurRadius <= 0) {
            return this;
        }

        if (processImageInfo.mBlurRadius >= 25) {
            // The radius is capped, so 40 becomes 25. The caller's info object itself is changed.
            processImageInfo.mBlurRadius = 25;
        }

        //缩小到1/mBlurScaleRatio的比例后再进行图像模糊
        if (processImageInfo.mBlurScaleRatio <= 0) {
            // A ratio of zero or less becomes 1, so the image is blurred at full size.
            processImageInfo.mBlurScaleRatio = 1;
        }

        // No blur transform is added once the view has been collected.
        if (this.weakReference == null || this.weakReference.get() == null) {
            return this;
        }

        BlurTransformation blurTransformation = new BlurTransformation(processImageInfo.mBlurRadius);
        blurTransformation.setScaleRatio(processImageInfo.mBlurScaleRatio);
        request.transform(blurTransformation);
        return this;
    }

    @Override
    public IImageLoader withReportStatisticInfo(ReportStatisticsInfo reportStatisticInfo) {
        mReportStatisticsInfo = reportStatisticInfo;
        return this;
    }

    @Override
    public IImageLoader withResponseStatusListener(OnImageResponseStatusListener downLoadStatusListener) {
        // URL loads register the listener under the CacheGlideUrl cache key and file loads under
        // the file name. With neither, nothing is registered. withImageRequestInfo must run first,
        // since mRequestImageInfo is read here.
        if (this.mGlideCacheUrl != null) {
            ImageProgressManager.getInstance().addResponseListener(this.mGlideCacheUrl.getCacheKey(), downLoadStatusListener);
        } else {
            if (mRequestImageInfo.getImageFile() == null) return this;
            ImageProgressManager.getInstance().addResponseListener(this.mRequestImageInfo.getImageFile().getName(), downLoadStatusListener);
        }
        return this;
    }

    @Override
    public IImageLoader withOnlyReadFromCache() {
        // The load fails instead of going to the network when the image is not cached.
        request.onlyRetrieveFromCache(true);
        return this;
    }

    @Override
    public void withCacheImageOnly(RequestListener downloadOnlyListener) {
        if (downloadOnlyListener == null) {
            // The image loads into the caches with no view target. Glide's listener() replaces any
            // listener added earlier, unlike addListener.
            request.preload();
        } else {
            request.listener(downloadOnlyListener).preload();
        }
    }

    @Override
    public IImageLoader addInterceptListener(RequestListener requestListener) {
        request.addListener(requestListener);
        return this;
    }

    @Override
    public void withCacheImageOnly2(OnCacheImageOnlyTarget<File> fileSimpleTarget) {
        // Fetches the source into the disk cache and hands the cached File to the target instead
        // of a view.
        request.getDownloadOnlyRequest().into(fileSimpleTarget);
    }

    @Override
    public IImageLoader skipMemoryCache(boolean skipMemoryCache) {
        request.skipMemoryCache(skipMemoryCache);
        return this;
    }

    public ImageView getImageView() {
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override
    public GlideImageLoader cancleRequest() {
        if (weakReference != null && weakReference.get() != null) {
            // Clearing through the view cancels its pending request and frees what it shows.
            // Nothing happens once the view is gone.
            GlideApp.with(weakReference.get()).clear(getImageView());
        }
        return this;
    }

    @Override
    public IImageLoader withImageRequestInfo(RequestImageInfo requestInfo) {
        // A null info leaves both the model and the stored info unchanged.
        if (requestInfo == null) {
            return this;
        }

        this.mRequestImageInfo = requestInfo;
        // Sources are tried in a fixed order: file, drawable resource id, Drawable, then URL. For
        // example, an info holding both a file and a URL loads the file.
        if (mRequestImageInfo.getImageFile() != null) {
            request.load(this.mRequestImageInfo.getImageFile());
        } else if (mRequestImageInfo.getLocalDrawableRes() != 0) {
            request.load(Integer.valueOf(this.mRequestImageInfo.getLocalDrawableRes()));
        } else if (mRequestImageInfo.getLocalDrawable() != null) {
            request.load(this.mRequestImageInfo.getLocalDrawable());
        } else if (TextUtils.isEmpty(requestInfo.getFullRequestUrl())) {
            // No image at all: Glide takes a null model as a failed load and shows the placeholder.
            request.load((String) null);
        } else {
            // Only this branch sets mGlideCacheUrl, which withResponseStatusListener then uses as
            // its key.
            mGlideCacheUrl = new CacheGlideUrl(requestInfo);
            request.load(mGlideCacheUrl);
        }
        return this;
    }

    @Override
    public IImageLoader withImageUrl(String imageUrl) {
        // Returns the loader without touching the request. A URL reaches the request only through
        // withImageRequestInfo.
        return this;
    }
}
