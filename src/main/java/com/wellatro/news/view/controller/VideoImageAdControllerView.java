/*
 * Overlay controller that shows an image ad or a third-party ad view over the video player. When a
 * video completes or an inter ad is confirmed, it loads the ad and starts a countdown. On expiry,
 * skip or tap it hides itself and tells the presenter the video is complete. A private Counter
 * timer ticks every 100 ms and writes the time left and the time visible back into this view's
 * fields. Once the overlay has been at least half on screen for a second, the timer reports a view
 * to the AdEventListener. mTimeLeft and mTimeVisible carry the countdown across activity pause and
 * resume, and a tap on an inter ad is held in clickDelayed and delivered later from onVideoPlay.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.ad.AdEventListener;
import com.wellatro.ad.IAdInfoData;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.presenter.IContinuousVideoPresenter;
import com.wellatro.video.R;
import com.wellatro.video.VideoFilter;
import com.wellatro.video.VideoManager;
import com.wellatro.video.intercut.VideoStackManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.lang.ref.WeakReference;

/**
 * setPresenter must be called before any click or playback callback reaches this view, because
 * most paths use mPresenter without a null check.
 */
public class VideoImageAdControllerView extends FrameLayout implements IBaseVideoControllerView, View.OnClickListener {

    private TextView mAdDetail;
    private YdNetworkImageView mAdImage;
    private ImageView mFullScreen;
    private ImageView mThirdAdIcon;
    /**
     * Milliseconds left in the countdown, written on every tick; zero means there is no countdown
     * for onActivityResume to restart.
     */
    private long mTimeLeft;
    /**
     * Milliseconds the overlay has been at least half visible, kept so that a restarted timer
     * continues the count rather than starting from zero.
     */
    private long mTimeVisible;
    private Counter mTimer;
    private IVideoPresenter mPresenter;
    private AdEventListener mAdEventListener;
    private TextView mCounter;
    private FrameLayout mTtContainer;
    /**
     * Set when a tap lands on an inter ad; the ad click is then sent to the listener from
     * onVideoPlay instead of at once.
     */
    private boolean clickDelayed = false;

    /**
     * Starts as the shared nullable instance so the field is not null before onConfirmed or
     * onVideoComplete replace it.
     */
    private IVideoData mVideoData = NullableVideoData.getInstance();

    public VideoImageAdControllerView(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoImageAdControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoImageAdControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: widgets are looked up only after the layout is inflated, and listeners are
     * attached only after the lookup.
     */
    private void init() {
        inflateLayout();
        inflateWidgets();
        initWidgets();
    }

    /**
     * Down and up events go to the ad listener before default handling, which then fires onClick
     * because initWidgets made this view clickable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdEventListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mAdEventListener.onDown(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mAdEventListener.onUp(event);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * There are three tap targets: the close area skips the ad, the full-screen icon toggles the
     * screen mode, and any other tap on the overlay counts as an ad click.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.closeArea) {
            if (mPresenter.getVideoPlayerListener() != null) {
                for (IVideoPresenter.VideoPlayerListener playerListener : mPresenter.getVideoPlayerListener()) {
                    // The skip report carries the seconds shown on the counter, or an empty string
                    // when no timer is running.
                    playerListener.onAdSkip(mVideoData, mTimer != null ? mTimer.getTimeString() : "");
                }
            }
            hideVideoView();
            mPresenter.onVideoComplete();

        } else if (view.getId() == R.id.adFullScreen) {
            if (VideoManager.getInstance().isFullScreen()) {
                mPresenter.switchNormalScreen();
            } else {
                mPresenter.switchFullScreen();
            }

        } else {
            if (mPresenter.getVideoPlayerListener() != null) {
                for (IVideoPresenter.VideoPlayerListener playerListener : mPresenter.getVideoPlayerListener()) {
                    playerListener.onAdClick(mVideoData);
                }
            }
            hideVideoView();

            if (mAdEventListener != null) {
                mAdEventListener.onShow(this);
                if (mPresenter instanceof IContinuousVideoPresenter) {
                    ((IContinuousVideoPresenter) mPresenter).setCanContinuous(false);
                }
                // For an inter ad the click is deferred: clickDelayed stays true until
                // onVideoPlay, which then leaves full screen and calls onClick.
                clickDelayed = mVideoData.isInterAd();
                if (!clickDelayed) {
                    // Full screen is left before the click handler runs, here and in onVideoPlay
                    // alike.
                    if (VideoManager.getInstance().isFullScreen()) {
                        mPresenter.disableFullScreen();
                    }
                    mAdEventListener.onClick(getContext());
                }
            }
            mPresenter.onVideoComplete();
        }
    }

    /**
     * It is static and holds only a weak reference, so a pending countdown does not keep a
     * detached view alive; each callback returns early once the view is gone.
     */
    private static class Counter extends CountDownTimer {
        private final WeakReference<VideoImageAdControllerView> viewWeakReference;
        Rect showRect = new Rect();
        final long countDownInterval;
        long shownTime;

        Counter(VideoImageAdControllerView adImageView, long millisInFuture, long countDownInterval, long timeVisible) {
            super(millisInFuture, countDownInterval);
            viewWeakReference = new WeakReference<>(adImageView);
            this.countDownInterval = countDownInterval;
            this.shownTime = timeVisible;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            VideoImageAdControllerView adImageView = viewWeakReference.get();
            if (adImageView == null) {
                return;
            }
            adImageView.mTimeLeft = millisUntilFinished;
            adImageView.mCounter.setText(getTimeString());

            if (adImageView.mAdEventListener != null) {
                if (showMoreThanHalf(adImageView)) {
                    // With the 100 ms interval used by startTimer, ten ticks at half or more
                    // visible reach 1000 ms; reportView then runs on that tick and on every tick
                    // after it.
                    shownTime += countDownInterval;
                }
                if (shownTime >= 1000) {
                    adImageView.mAdEventListener.reportView();
                }
            }
            adImageView.mTimeVisible = shownTime;
        }

        /**
         * Compares the on-screen rectangle with the full view size. For example, a 200x100 view
         * with a visible part of 200x60 gives 12000/20000 = 0.6, so it counts.
         */
        private boolean showMoreThanHalf(View adImageView) {
            adImageView.getGlobalVisibleRect(showRect);
            int showArea = showRect.width() * showRect.height();
            int viewArea = adImageView.getWidth() * adImageView.getHeight();
            double showProportion = (float) showArea / viewArea;
            return showProportion >= 0.5;
        }

        /**
         * Clears the saved times so onActivityResume will not restart the countdown, then hides
         * the overlay, marks the video data complete and hands control back to the presenter.
         */
        @Override
        public void onFinish() {
            VideoImageAdControllerView adImageView = viewWeakReference.get();
            if (adImageView == null) {
                return;
            }
            adImageView.mTimeLeft = 0;
            adImageView.mTimeVisible = 0;
            adImageView.setVisibility(View.GONE);
            adImageView.releaseTimer();
            adImageView.mVideoData.setComplete(true);
            adImageView.mPresenter.onVideoComplete();
        }

        /**
         * Whole seconds are rounded up by adding one: 4300 ms left shows 5, and 900 ms left shows
         * 1.
         */
        String getTimeString() {
            VideoImageAdControllerView viewReference = viewWeakReference.get();
            return viewReference != null ? String.valueOf(viewReference.mTimeLeft / 1000 + 1) : "";
        }
    }

    private void releaseTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The first label uses plain division, so 5000 ms shows 5 at once; the first tick, near 4900
     * ms, keeps it at 5 through getTimeString.
     */
    private void startTimer(long millisInFuture, long timeVisible) {
        mCounter.setText(String.valueOf(millisInFuture / 1000));
        mTimer = new Counter(this, millisInFuture, 100L, timeVisible);
        mTimer.start();
    }

    public void setAdEventListener(AdEventListener onAdClickListener) {
        this.mAdEventListener = onAdClickListener;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void onVideoVolumeMute() {

    }

    @Override
    public void onVideoVolumeUnMute() {

    }

    @Override
    public boolean onConfirmBeforePlay(IVideoData videoData) {
        return true;
    }

    @Override
    public void showQualities() {

    }

    @Override
    public void hideQualities() {

    }

    @Override
    public void canFullScreen(boolean canFullscreen) {
        // no op
    }

    @Override
    public void setPresenter(IVideoPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The view starts black and hidden; hideVideoView also zeroes both timing fields.
     */
    @Override
    public void inflateLayout() {
        View.inflate(getContext(), R.layout.video_image_ad_layout, this);
        setBackgroundColor(getResources().getColor(R.color.black_000000));
        hideVideoView();
    }

    @Override
    public void inflateWidgets() {
        mAdImage = (YdNetworkImageView) findViewById(R.id.adPic);
        mAdDetail = (TextView) findViewById(R.id.adDetail);
        mCounter = (TextView) findViewById(R.id.counter);
        mFullScreen = (ImageView) findViewById(R.id.adFullScreen);
        mThirdAdIcon = (ImageView) findViewById(R.id.adThirdAdIcon);
        mTtContainer = (FrameLayout) findViewById(R.id.ttNativeConatiner);
    }

    /**
     * The counter uses a digital font loaded from the app's assets, and clicks on the whole view
     * and on the close area all route to onClick.
     */
    @Override
    public void initWidgets() {
        mFullScreen.setOnClickListener(this);
        Typeface type = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), "fonts/digital_7.ttf");
        mCounter.setTypeface(type);
        findViewById(R.id.closeArea).setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * Restarts only a countdown that onActivityPause interrupted; mTimeLeft is zero after the
     * countdown finishes or the view is hidden.
     */
    @Override
    public void onActivityResume() {
        if (mTimeLeft > 0) {
            startTimer(mTimeLeft, mTimeVisible);
        }
    }

    /**
     * The timer is cancelled, but mTimeLeft and mTimeVisible are kept so that onActivityResume can
     * restart it.
     */
    @Override
    public void onActivityPause() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        IAdInfoData adInfoData = mVideoData.getAdInfoData();
        if (adInfoData != null && !adInfoData.isNullable()) {
            // Ads of third-party type 5 are not resumed: leaving the activity hides the overlay,
            // which zeroes the saved time, and ends the ad.
            if (adInfoData.getThirdAdType() == 5) {
                hideVideoView();
                if (mPresenter != null) {
                    mPresenter.onVideoComplete();
                }
            }
        }
    }

    /**
     * Runs before each new video URL. clickDelayed survives only while the presenter is switching
     * inter videos, so otherwise a deferred click is dropped here.
     */
    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {
        if (!mPresenter.isInterSwitching()) {
            clickDelayed = false;
        }
        // Inter ads keep the overlay but hide the image and third-party container and drop the
        // black background. Other videos get the black background back and hide the overlay.
        if (videoData.isInterAd()) {
            mAdImage.setVisibility(GONE);
            mTtContainer.setVisibility(GONE);
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(getResources().getColor(R.color.black_000000));
            hideVideoView();
        }
    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isVideoComplete) {
        mFullScreen.setImageResource(R.drawable.video_ad_smallscreen);
    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isVideoComplete) {
        mFullScreen.setImageResource(R.drawable.video_ad_fullscreen);
    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {

    }

    @Override
    public void onVideoRelease() {

    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {
        // no op
    }

    /**
     * Inter ads start their countdown here from the video's duration in seconds; other ads start
     * it in showVideoView from the ad's duration. Because clickDelayed is cleared for an inter ad,
     * a deferred click fires only when the next video to play is not an inter ad.
     */
    @Override
    public void onVideoPlay(IVideoData videoData) {
        if (videoData.isInterAd()) {
            startTimer(videoData.getDuration() * 1000L, 0);
            clickDelayed = false;
        }
        if (clickDelayed) {
            clickDelayed = false;
            if (mAdEventListener != null) {
                if (VideoManager.getInstance().isFullScreen()) {
                    mPresenter.disableFullScreen();
                }
                mAdEventListener.onClick(getContext());
            }
        }
        if (VideoStackManager.getInstance().isInitialVideo()) {
            clickDelayed = false;
        }
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onVideoResume(IVideoData videoData) {

    }

    @Override
    public void onVideoPause() {

    }

    /**
     * Records the finished video's id with VideoFilter as a shown ad, keeps the data, then
     * displays the ad from that data's ad info.
     */
    @Override
    public void onVideoComplete(IVideoData videoData) {
        VideoFilter.getInstance().putShownAdVideoId(videoData.getVideoDocId());
        mVideoData = videoData;
        showVideoView();
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onVideoBufferStart() {

    }

    @Override
    public void onVideoBufferEnd(boolean isControllerViewShowing, boolean isVideoComplete) {

    }

    @Override
    public void onVideoDragStart() {

    }

    @Override
    public void onVideoDragEnd(int progress) {

    }

    @Override
    public void onVideoSeek(long videoPlayCounter) {

    }

    /**
     * Progress is forwarded together with the last confirmed or completed video data held in
     * mVideoData.
     */
    @Override
    public void onVideoProgress(long currentPosition, long totalDuration, int percent) {
        if (mPresenter.getVideoPlayerListener() != null) {
            for (IVideoPresenter.VideoPlayerListener playerListener : mPresenter.getVideoPlayerListener()) {
                playerListener.onProgress(getContext(), mVideoData, currentPosition, totalDuration);
            }
        }
    }

    @Override
    public void show(boolean processOneShowHide, int delayTime) {

    }

    @Override
    public void hide(boolean processOneShowHide) {

    }

    @Override
    public void onWifiPlayRefused() {

    }

    /**
     * Keeps the confirmed data so that later taps and progress reports refer to it; at this point
     * only inter ads show the overlay.
     */
    @Override
    public void onConfirmed(IVideoData videoData) {
        mVideoData = videoData;
        if (videoData.isInterAd()) {
            showVideoView();
        } else {
            hideVideoView();
        }
    }

    @Override
    public void onConfirmFailed() {
        //no op
    }


    @Override
    public void onTouchProgressChange(String tipMsg) {
        //no op
    }

    @Override
    public void onTouchProgressStart(String currentPosition, String percent) {
        // no op
    }

    @Override
    public void onTouchProgressStop() {
        // no op
    }

    @Override
    public void onVolumeChangeStart() {
        // no op
    }

    @Override
    public void onBrightChangeStart() {
        // no op
    }

    /**
     * Zeroing both times after releasing the timer means no later resume can restart this
     * countdown.
     */
    @Override
    public void hideVideoView() {
        setVisibility(GONE);
        releaseTimer();
        mTimeLeft = 0L;
        mTimeVisible = 0L;
    }

    /**
     * Nothing is shown without ad info unless the video is an inter ad. An inter ad without ad
     * info becomes visible and notifies listeners, but loads no image and starts no timer here.
     */
    @Override
    public void showVideoView() {
        IAdInfoData adInfoData = mVideoData.getAdInfoData();
        if (adInfoData.isNullable() && !mVideoData.isInterAd()) {
            return;
        }
        setVisibility(VISIBLE);
        if (!adInfoData.isNullable()) {
            mAdImage.setVisibility(VISIBLE);
            mAdImage.setImageUrl(adInfoData.getImageUrl(), 0, true);
            // Types 1 and 4 each show their own logo drawable; any other type hides the logo.
            int adType = mVideoData.getAdInfoData().getThirdAdType();
            if (adType == 1) {
                mThirdAdIcon.setVisibility(VISIBLE);
                mThirdAdIcon.setImageResource(R.drawable.ad_tencent_logo);
            } else if (adType == 4) {
                mThirdAdIcon.setVisibility(VISIBLE);
                mThirdAdIcon.setImageResource(R.drawable.ad_baidu_logo);
            } else {
                mThirdAdIcon.setVisibility(GONE);
            }
            if (!mVideoData.isInterAd()) {
                startTimer(adInfoData.getDuration() * 1000L, 0);
            }
            // Runs after the image was made visible, so a non-null third-party view replaces the
            // image.
            loadTouTiaoAdView(adInfoData.getThirdAdView());
            // Type 5 ads hide both the description and the full-screen icon.
            mAdDetail.setVisibility(adType == 5 ? GONE : VISIBLE);
            mFullScreen.setVisibility(adType == 5 ? GONE : VISIBLE);
        }
        if (!adInfoData.isNullable()) {
            if (!TextUtils.isEmpty(adInfoData.getDesc())) {
                mAdDetail.setText(adInfoData.getDesc());
            }
        }
        if (mPresenter.getVideoPlayerListener() != null) {
            for (IVideoPresenter.VideoPlayerListener playerListener : mPresenter.getVideoPlayerListener()) {
                playerListener.onAdShow(mVideoData, this);
            }
        }
    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * A third-party view forces normal screen and blocks full screen through the presenter, and it
     * is shown in the container in place of the image.
     */
    private void loadTouTiaoAdView(final View adView) {
        mTtContainer.setVisibility(adView == null ? GONE : VISIBLE);
        mAdImage.setVisibility(adView == null ? VISIBLE : GONE);
        if (adView != null) {
            if (VideoManager.getInstance().isFullScreen()) {
                VideoManager.getInstance().disableFullScreen();
            }
            mPresenter.canFullScreen(false);
            cleanParent(adView);
            mTtContainer.removeAllViews();
            mTtContainer.addView(adView);
        }
    }

    /**
     * A view can have only one parent, and Android throws if a child that still has a parent is
     * added again, so the old parent is emptied first. Only FrameLayout, LinearLayout and
     * RelativeLayout parents are cleared, and a view without a parent returns at once.
     */
    private void cleanParent(View view) {
        if (view.getParent() == null) {
            return;
        }

        if (view.getParent() instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) view.getParent();
            parent.removeAllViews();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout parent = (LinearLayout) view.getParent();
            parent.removeAllViews();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout parent = (RelativeLayout) view.getParent();
            parent.removeAllViews();
        }
    }
}
