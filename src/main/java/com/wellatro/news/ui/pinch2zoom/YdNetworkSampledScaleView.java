/*
 * Shows a pinch-zoomable image fetched from a URL, with a circular progress overlay while it
 * downloads and a failure text on error. setImageUrl checks the file cache first and shows a
 * cached file at once. Otherwise it starts a download, and the download listener drives the
 * overlay and hands the finished file path to the inner YdSampledScaleImageView. The progress
 * shown is capped by an elapsed-time curve, and a short animation fills the circle when the
 * download ends early, so the loader stays up for a minimum time. When a download fails while
 * offline, the view listens for network changes and retries once the network is back.
 */
package com.wellatro.news.ui.pinch2zoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.common.R;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.tasks.YdImageFileDownLoadHelper;
import com.wellatro.news.ui.widgets.YdCircleView;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.yddownload.download.YDDownloadListener;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;

public class YdNetworkSampledScaleView extends FrameLayout implements NewNetworkUtil.OnNetStatusChangedListener {
    private static final String TAG = YdNetworkSampledScaleView.class.getSimpleName();
    /**
     * Minimum loader display time in milliseconds, as passed to the fill animation's duration; it
     * is also the divisor that turns elapsed time into the time-based progress cap.
     */
    private static final int MIN_ANIM_TIME = 600;
    private YdSampledScaleImageView mSampleScaleImageView;
    private YdFrameLayout mLoadContainer;
    private YdCircleView mLoadCircleView;
    private ImageView mLoadPlaceHolder;
    private TextView mLoadFailedTextView;
    /**
     * Full URL of the current request; download callbacks compare their key against it, so events
     * for another URL are ignored.
     */
    private String mImgUrl;
    /**
     * Relative id as given to setImageUrl before the host prefix was added; only set when a prefix
     * was added.
     */
    private String mOriginalImgUrl;
    /**
     * Absolute path of the last image file shown or downloaded, returned by getImageFilePath.
     */
    private String mCachePath;
    /**
     * Set in onStart; the base for the time-based cap in onProgress.
     */
    private long mStartAnimTime;
    private float mCurMinAnimProgress;
    private int mCurAnimTime;
    private boolean mbShowLoadPlaceHolder = true; // show place holder by default

    private final YDDownloadListener mDownloadListener = new YDDownloadSimpleListener() {
        @Override
        public void onStart(String key, long currentSize, long totalSize, float progress) {
            if (TextUtils.equals(mImgUrl, key)) {
                // Raises this view above its siblings so the loader is drawn on top.
                bringToFront();
                mStartAnimTime = System.currentTimeMillis();
                showLoading(progress);
            }
        }

        @Override
        public void onProgress(String key, long currentSize, long totalSize, float progress) {
            if (TextUtils.equals(mImgUrl, key)) {
                // Elapsed milliseconds since onStart, integer-divided by 1000: 3500 ms gives 3,
                // and 3 / 600 * 100 gives a cap of 0.5.
                mCurAnimTime = (int) (System.currentTimeMillis() - mStartAnimTime) / 1000;
                mCurMinAnimProgress = mCurAnimTime / (float) MIN_ANIM_TIME * 100F;
                // The circle shows the smaller of real progress and the time cap, so a fast
                // download cannot fill it before the time curve allows.
                float animProgress = Math.min(progress, mCurMinAnimProgress);
                showLoading(animProgress);
            }
        }

        @Override
        public void onPause(String key) {

        }

        @Override
        public void onCancel(String key) {

        }

        @Override
        public void onFinish(String key, File file) {
            // The path is stored before the key check, so a finish for a different URL still
            // changes what getImageFilePath returns.
            mCachePath = file.getAbsolutePath();
            if (TextUtils.equals(mImgUrl, key)) {
                // If the time cap has not reached 100, the rest of the arc is animated before the
                // image appears; otherwise the file is shown at once and a failure while showing
                // it is routed to onError.
                if (mCurMinAnimProgress < 100F) {
                    startFakeAnim(key, file);
                } else {
                    try {
                        showImage(file.getAbsolutePath());
                        releaseTask();
                    } catch (Exception e) {
                        Log.e(TAG, "onFinish: " + key, e);
                        onError(key, e.getMessage());
                    }
                }

            }
        }

        @Override
        public void onError(String key, String message) {
            // Shows the failure text; the network listener is registered only when the device is
            // offline, so a failure while online gets no automatic retry.
            showError();
            releaseTask();
            if (!NewNetworkUtil.isNetworkAvailable()) {
                NewNetworkUtil.registerNetStatusChangedListener(YdNetworkSampledScaleView.this);
            }
        }
    };

    /**
     * Animates the circle from the current time cap to 100 over MIN_ANIM_TIME minus mCurAnimTime
     * milliseconds, then shows the downloaded file; errors while showing it are only logged here,
     * not passed to onError.
     */
    private void startFakeAnim(final String key, final File file) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurMinAnimProgress, 100F);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float updateValue = (Float) animation.getAnimatedValue();
                showLoading(updateValue);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    showImage(file.getAbsolutePath());
                    releaseTask();
                } catch (Exception e) {
                    Log.e(TAG, "onFinish: " + key, e);
                }
            }
        });
        valueAnimator.setDuration(MIN_ANIM_TIME - mCurAnimTime).start();
    }

    public YdNetworkSampledScaleView(@NonNull Context context) {
        super(context);
        init();
    }

    public YdNetworkSampledScaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YdNetworkSampledScaleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private YdNetworkSampledScaleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the layout into this view and hides the container, circle, placeholder and failure
     * text; the image view keeps its layout-defined visibility until an image or error state is
     * set.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.long_image_view, this, true);
        mSampleScaleImageView = (YdSampledScaleImageView) view.findViewById(R.id.long_img);
        mLoadContainer = (YdFrameLayout) view.findViewById(R.id.load_container);
        mLoadCircleView = (YdCircleView) view.findViewById(R.id.load_circle);
        mLoadPlaceHolder = (ImageView) view.findViewById(R.id.load_place_holder);
        mLoadFailedTextView = (TextView) view.findViewById(R.id.load_failed);
        mLoadContainer.setVisibility(GONE);
        mLoadCircleView.setVisibility(GONE);
        mLoadPlaceHolder.setVisibility(GONE);
        mLoadFailedTextView.setVisibility(GONE);
    }

    @Nullable
    public String getImageFilePath() {
        return mCachePath;
    }

    public void setImageUrl(String url) {
        // A value that neither contains the image host prefix nor starts with http is treated as a
        // relative id: it is remembered and the prefix is prepended.
        if (!url.contains("http://images.example/image/") && !url.startsWith("http")) {
            mOriginalImgUrl = url;
            url = "http://images.example/image/" + url;
        }
        mImgUrl = url;
        // The cache is first looked up for the full URL at image size 0.
        RequestImageInfo requestImageInfo = RequestImageInfo.newBuilder().requestUrl(mImgUrl).imageSize(0).customizedImageSize(null).build();
        File cacheFile = FileCacheUtil.getCacheFile(requestImageInfo);
        if (cacheFile == null || !cacheFile.exists()) {
            // On a miss with a relative id, the same request object is rewritten to the id at size
            // 6 and looked up again; a hit is shown without downloading.
            if (!TextUtils.isEmpty(mOriginalImgUrl)) {
                requestImageInfo.requestUrl = mOriginalImgUrl;
                requestImageInfo.mImageSize = 6;
                cacheFile = FileCacheUtil.getCacheFile(requestImageInfo);
                if (cacheFile != null && cacheFile.exists()) {
                    mCachePath = cacheFile.getAbsolutePath();
                    showImage(cacheFile.getAbsolutePath());
                    return;
                }
            }
            // The target path comes from the request object as it stands now, so with a relative
            // id it is the id and size 6 entry, otherwise the full URL and size 0 entry; the
            // download itself fetches mImgUrl.
            String cachePath = FileCacheUtil.generateCacheImageFilePath(requestImageInfo);
            YdImageFileDownLoadHelper.downloadImageFile(mImgUrl, cachePath, mDownloadListener);
        } else {
            mCachePath = cacheFile.getAbsolutePath();
            showImage(cacheFile.getAbsolutePath());
        }
    }

    public void setImageOnClickListener(OnClickListener onClickListener) {
        mSampleScaleImageView.setOnClickListener(onClickListener);
    }

    public void setImageOnLongClickListener(OnLongClickListener onLongClickListener) {
        mSampleScaleImageView.setOnLongClickListener(onLongClickListener);
    }

    /**
     * use to reset current state to load a new image
     */
    public void release() {
        // Stops listening for network changes so a later reconnect does not reload, then frees the
        // image held by the inner view.
        NewNetworkUtil.unregisterNetStatusChangedListener(this);
        releaseTask();
        releaseBitmap();
    }

    /**
     * Colors are resource ids resolved here; the container and the circle share bgColor, and
     * strokeWidth is passed to the circle unchanged.
     */
    public void setLoadingConfig(@ColorRes int circleColor, @ColorRes int defaultCircleColor, @ColorRes int bgColor, int strokeWidth) {
        mLoadContainer.setBackgroundColor(getResources().getColor(bgColor));
        mLoadCircleView.setBackgroundColor(getResources().getColor(bgColor));
        mLoadCircleView.setColor(getResources().getColor(circleColor));
        mLoadCircleView.setDefaultColor(getResources().getColor(defaultCircleColor));
        mLoadCircleView.setStrokeWidth(strokeWidth);
    }

    private void releaseTask() {
        // no download task is cancelled here
    }

    private void releaseBitmap() {
        if (mSampleScaleImageView != null) {
            mSampleScaleImageView.recycle();
        }
    }

    /**
     * Shows an in-memory bitmap; unlike the file overload it leaves the placeholder as it is and
     * does not set mCachePath.
     */
    public void showImage(Bitmap bitmap) {
        mLoadContainer.setVisibility(GONE);
        mLoadCircleView.setVisibility(GONE);
        mLoadFailedTextView.setVisibility(GONE);
        mSampleScaleImageView.setVisibility(VISIBLE);
        mSampleScaleImageView.setImage(bitmap);
    }

    /**
     * Shows a file, or the failure text in its place if the file does not exist.
     */
    private void showImage(String filePath) {
        mLoadPlaceHolder.setVisibility(GONE);
        mLoadFailedTextView.setVisibility(GONE);
        File file = new File(filePath);
        if (!file.exists()) {
            mSampleScaleImageView.setVisibility(GONE);
            mLoadFailedTextView.setVisibility(VISIBLE);
            return;
        }
        mSampleScaleImageView.setVisibility(VISIBLE);
        mSampleScaleImageView.setImage(filePath);
    }

    /**
     * progress is a percentage: 25 gives a 90 degree arc; the placeholder follows
     * mbShowLoadPlaceHolder on each call, so a change takes effect at the next progress update.
     */
    private void showLoading(float progress) {
        mLoadContainer.setVisibility(VISIBLE);
        mLoadCircleView.setVisibility(VISIBLE);
        mLoadFailedTextView.setVisibility(GONE);
        if (mbShowLoadPlaceHolder) {
            mLoadPlaceHolder.setVisibility(VISIBLE);
        } else {
            mLoadPlaceHolder.setVisibility(GONE);
        }
        mLoadCircleView.setAngle(360 * progress / 100);
    }

    private void showError() {
        mLoadContainer.setVisibility(GONE);
        mLoadCircleView.setVisibility(GONE);
        mSampleScaleImageView.setVisibility(GONE);
        mLoadFailedTextView.setVisibility(VISIBLE);
    }

    /**
     * Hides only the container and circle; the placeholder and failure text keep their state.
     */
    public void hideLoading() {
        mLoadContainer.setVisibility(GONE);
        mLoadCircleView.setVisibility(GONE);
    }

    //----------外部接口---------
    public YdSampledScaleImageView.ExternalCallback getExtCallback() {
        return mSampleScaleImageView.getExtCallback();
    }

    public void setExtCallback(YdSampledScaleImageView.ExternalCallback mExtCallback) {
        this.mSampleScaleImageView.setExtCallback(mExtCallback);
    }

    public boolean isShowLoadPlaceHolder() {
        return mbShowLoadPlaceHolder;
    }

    public void setShowLoadPlaceHolder(boolean showLoadPlaceHolder) {
        mbShowLoadPlaceHolder = showLoadPlaceHolder;
    }

    @Override
    public void onNetStatusChanged() {
        // Fires on any network change; once online, the listener removes itself and reloads using
        // the relative id if one was given, else the full URL.
        if (NewNetworkUtil.isNetworkAvailable()) {
            NewNetworkUtil.unregisterNetStatusChangedListener(this);
            setImageUrl(TextUtils.isEmpty(mOriginalImgUrl) ? mImgUrl : mOriginalImgUrl);
        }
    }
}
