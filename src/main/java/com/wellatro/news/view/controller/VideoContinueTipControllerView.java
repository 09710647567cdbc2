/*
 * Shows a "next video" card near the end of a playing video in continuous mode. onVideoProgress
 * tracks position and duration. Once the remaining time reaches mShowNextTime while continuous
 * play is available, it asks the presenter to show the view stub. The showViewStub override then
 * decides from completion, continuous availability and inter-ad state whether to show the card
 * with the first related video's title or to hide it. The showNext flag keeps showing and hiding
 * idempotent across repeated progress ticks. show, hide and the ad listener registered in
 * setPresenter only move the card's bottom margin: 47dp with controls, 42dp during ads and 7dp
 * otherwise. Taps on the card or its close button go to the presenter as doClickNext or doCancel.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.presenter.IContinuousVideoPresenter;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.video.R;
import com.wellatro.video.VideoPlayerListenerBridge;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

import java.util.List;

/**
 * 连续播放时，显示下一个视频预览提示的界面
 */
public class VideoContinueTipControllerView extends FrameLayout implements IVideoContinuousControllerView,
        View.OnClickListener, View.OnTouchListener {

    protected LinearLayout llNextContainer;
    protected TextView tvNextTitle;

    /**
     * Remaining-time threshold for showing the card, in the same unit as getDuration and
     * onVideoProgress. onVideoPlay sets it to 10 when the duration exceeds 30 and to 3 otherwise,
     * so a duration of 120 gives 10 and a duration of 20 gives 3.
     */
    protected int mShowNextTime = 10;

    IContinuousVideoPresenter mVideoPresenter;
    /**
     * True while the card is hidden and may be shown. showNextContainer clears it and
     * hideNextContainer sets it, so each acts only once per transition.
     */
    protected boolean showNext = true;//展示下一个视频预览
    /**
     * -1 means no progress has been reported for the current video yet; the timing branch of
     * showViewStub requires both values to be set.
     */
    protected long mDuration = -1;
    protected long mPosition = -1;
    /**
     * Set when the user taps the close button. It keeps the card from reappearing during an
     * inter-ad and is cleared only when a non-ad video is preprocessed.
     */
    protected boolean mannulCancel = false;
    /**
     * True while an ad is shown; show and hide leave the margin alone in that state, so the 42dp
     * ad margin is kept.
     */
    protected boolean isAdShowed = false;

    /**
     * Posted by show and by hide(true); running it drops the card back to the 7dp margin.
     */
    protected Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(false);
        }
    };

    public VideoContinueTipControllerView(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoContinueTipControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoContinueTipControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * inflateWidgets must run before initWidgets, which uses llNextContainer; hiding comes last,
     * so the view always starts GONE.
     */
    private void init() {
        inflateLayout();
        inflateWidgets();
        initWidgets();
        setVisibility(View.GONE);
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
    public void onConfirmed(IVideoData data) {

    }

    @Override
    public void onConfirmFailed() {

    }

    @Override
    public void toBefore(IVideoData videoData) {

    }

    @Override
    public void onShowNextInfo(IVideoData nextData, boolean contain) {

    }

    @Override
    public void onClickNext(IVideoData videoData) {
        hideVideoView();
    }

    @Override
    public void onAutoNext(IVideoData videoData) {
        hideVideoView();
    }

    @Override
    public void onReplay() {

    }

    @Override
    public void onClickRecommendList() {

    }

    @Override
    public void onClickRecommendVideo(IVideoData nextVideoData) {

    }

    @Override
    public void onContinuousOpen() {

    }

    @Override
    public void onContinuousClose() {

    }

    @Override
    public void setFavorite() {

    }

    @Override
    public void setUnFavorite() {

    }

    @Override
    public void onCancel(IVideoData videoData, boolean isClickCancel, boolean isLandscape) {
        hideVideoView();
    }

    @Override
    public void onRelatedVideoEmpty() {

    }

    @Override
    public void showVideoInfo(boolean land, boolean firstShow, boolean isCompletionState, boolean withAnim) {

    }

    @Override
    public void hideVideoInfo() {

    }

    @Override
    public void toggleVideoInfo(boolean land, boolean firstShow, boolean isCompletionState, boolean withAnim) {

    }

    @Override
    public void showRelatedVideos(List<IVideoData> mRelatedVideo) {

    }

    @Override
    public void hideRelatedVideos(boolean isAutoHide) {

    }

    /**
     * Branches in order: completed with continuous play hides the card; completed without it hides
     * the card and raises its margin. Near the end with known progress, it shows the first related
     * title and does nothing if there is none. Otherwise an inter-ad not closed by the user shows
     * the card, keeping its previous title, at the ad margin.
     */
    @Override
    public void showViewStub(boolean landscape, boolean questionLike, boolean mdrUse, List<IVideoData> relatedData, List<IVideoData> historyData) {
        if (mVideoPresenter.isComplete() && mVideoPresenter.continuousAvailable()) {
            hideNextContainer();
        } else if (mVideoPresenter.isComplete()) {
            hideNextContainer();
            // show(true, 0) sets the 47dp margin and cancels a pending return without scheduling a
            // new one.
            show(true, 0);
        } else if (!mVideoPresenter.isComplete() && mVideoPresenter.continuousAvailable() &&
                mDuration != -1 && mPosition != -1 && mDuration - mPosition <= mShowNextTime
                && showNext) {
            if (relatedData == null || relatedData.isEmpty()) {
                return;
            }
            IVideoData nextData = relatedData.get(0);
            showNextContainer(nextData.getVideoTitle());
        } else {
            if (mVideoPresenter.isInterAd() && !mannulCancel) {
                switchAdMargin();
                showNextContainer(null);
            }
        }

    }

    @Override
    public void onContinuousVideoComplete(IVideoData videoData, boolean isAutoNext) {

    }

    @Override
    public void canFullScreen(boolean can) {

    }

    /**
     * Throws IllegalArgumentException for any presenter that is not an IContinuousVideoPresenter.
     * Each call adds a new ad listener to the given presenter, which moves the card between the ad
     * and normal margins.
     */
    @Override
    public void setPresenter(IVideoPresenter presenter) {
        if (!(presenter instanceof IContinuousVideoPresenter)) {
            throw new IllegalArgumentException("presenter 必须为IContinuousVideoPresenter");
        }
        mVideoPresenter = (IContinuousVideoPresenter) presenter;
        mVideoPresenter.addVideoPlayerListener(new VideoPlayerListenerBridge() {
            @Override
            public void onAdShow(IVideoData videoData, View adView) {
                switchAdMargin();
            }

            @Override
            public void onAdClick(IVideoData videoData) {
                switchNormalMargin();
            }

            @Override
            public void onAdSkip(IVideoData videoData, String text) {
                switchNormalMargin();
            }
        });
    }

    @Override
    public void inflateLayout() {
        inflate(getContext(), R.layout.video_continue_tip_layout, this);
    }

    @Override
    public void inflateWidgets() {
        llNextContainer = (LinearLayout) findViewById(R.id.nextContainer);
        tvNextTitle = (TextView) llNextContainer.findViewById(R.id.nextTitle);
    }

    @Override
    public void initWidgets() {
        llNextContainer.setOnClickListener(this);
        final View closeNextTip = llNextContainer.findViewById(R.id.closeNextTip);
        // Extends the close button's touch area 10dp to its left and over the container's full
        // height. It is rebuilt on each layout change because it depends on laid-out positions.
        llNextContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                rect.left = closeNextTip.getLeft() - DensityUtil.dp2px(10);
                rect.top = 0;
                rect.right = closeNextTip.getRight();
                rect.bottom = llNextContainer.getHeight();
                TouchDelegate touchDelegate = new TouchDelegate(rect, closeNextTip);
                llNextContainer.setTouchDelegate(touchDelegate);
            }
        });
        closeNextTip.setOnClickListener(this);
    }

    /**
     * A null or empty title keeps whatever text tvNextTitle already holds. The whole view becomes
     * visible, not just the container.
     */
    private void showNextContainer(String nextTitle) {
        if (llNextContainer != null && showNext) {
            showNext = false;
            if (!TextUtils.isEmpty(nextTitle)) {
                tvNextTitle.setText(nextTitle);
            }
            setVisibility(VISIBLE);
        }
    }

    private void hideNextContainer() {
        if (llNextContainer != null && !showNext) {
            showNext = true;
            setVisibility(GONE);
        }
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    /**
     * Clears progress so the previous video's position cannot trigger the card for the new one.
     * mannulCancel survives an inter-ad, so a card the user closed stays closed through it.
     */
    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {
        mPosition = -1;
        mDuration = -1;
        isAdShowed = false;
        if (!videoData.isInterAd()) {
            mannulCancel = false;
        }
    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isSwitchFromContinuous) {

    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isSwitchToContinuous) {

    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {
        hideVideoView();
    }

    @Override
    public void onVideoRelease() {
        hideVideoView();
    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {

    }

    @Override
    public void onVideoPlay(IVideoData videoData) {
        long duration = videoData.getDuration();
        mShowNextTime = duration > 30 ? 10 : 3;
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

    @Override
    public void onVideoComplete(IVideoData videoData) {
        hide(false);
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
    public void onVideoBufferEnd(boolean inViewStub, boolean isFullOrTiny) {

    }

    @Override
    public void onVideoDragStart() {

    }

    /**
     * After a drag, show raises the card and posts hideRunnable for 3600 ms (600 + 3000), which
     * drops the card back to 7dp.
     */
    @Override
    public void onVideoDragEnd(int lastVolume) {
        show(false, 3000);
    }

    @Override
    public void onVideoSeek(long time) {

    }

    /**
     * Ignored during inter-ads. Example with a threshold of 10: duration 120 and position 112
     * leave 8, which requests the view stub while showNext is true. After a seek back to 100, 20
     * remains, so the card is hidden and showNext is re-armed.
     */
    @Override
    public void onVideoProgress(long currentPosition, long duration, int percent) {
        if (mVideoPresenter.isInterAd()) {
            return;
        }
        mPosition = currentPosition;
        mDuration = duration;
        if (mVideoPresenter.continuousAvailable() && mDuration - mPosition <= mShowNextTime && showNext) {
            mVideoPresenter.showViewStub();
        } else if (!mVideoPresenter.continuousAvailable() || duration - currentPosition > mShowNextTime){
            hideNextContainer();
        }
    }

    /**
     * Moves the card up to 47dp instead of changing visibility. A positive delay schedules the
     * return after 600 ms plus that delay; zero or less only cancels a pending return.
     */
    @Override
    public void show(boolean isHideNow, int delayMillis) {
        if (llNextContainer != null && !isAdShowed) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) llNextContainer.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(47);
            llNextContainer.setLayoutParams(layoutParams);
            removeCallbacks(hideRunnable);
            if (delayMillis > 0) {
                postDelayed(hideRunnable, 600+delayMillis);
            }
        }
    }

    /**
     * When animation is requested, the margin reset is deferred 300 ms through hideRunnable, which
     * calls hide(false); otherwise the margin drops to 7dp at once.
     */
    @Override
    public void hide(boolean withAlphaAnim) {
        if (llNextContainer != null && !isAdShowed) {
            removeCallbacks(hideRunnable);
            if (withAlphaAnim) {
                postDelayed(hideRunnable, 300);
            } else {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) llNextContainer.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dp2px(7);
                llNextContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Always reports not shown, whatever the actual visibility.
     */
    @Override
    public boolean isShown() {
        return false;
    }

    @Override
    public void onWifiPlayRefused() {

    }

    @Override
    public void onTouchProgressChange(String cur) {

    }

    @Override
    public void onTouchProgressStart(String cur, String total) {

    }

    @Override
    public void onTouchProgressStop() {

    }

    @Override
    public void onVolumeChangeStart() {

    }

    @Override
    public void onBrightChangeStart() {

    }

    @Override
    public void hideVideoView() {
        hideNextContainer();
    }

    @Override
    public void showVideoView() {

    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * The layout inflated in inflateLayout attaches through addView(View, LayoutParams), so this
     * no-op overload does not block it.
     */
    @Override
    public void addView(View child) {

    }

    @Override
    public void removeView(View view) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Closing marks a manual cancel before delegating, so the inter-ad branch of showViewStub
     * stays off until the next regular video.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeNextTip) {
            mannulCancel = true;
            mVideoPresenter.doCancel();
        } else if (id == R.id.nextContainer) {
            mVideoPresenter.doClickNext();
        }
    }

    /**
     * Marks an ad as shown, which makes show and hide skip their margin changes until
     * switchNormalMargin runs on ad click or skip.
     */
    private void switchAdMargin() {
        isAdShowed = true;
        if (llNextContainer != null) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) llNextContainer.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(42);
            llNextContainer.setLayoutParams(layoutParams);
        }
    }

    private void switchNormalMargin() {
        isAdShowed = false;
        if (llNextContainer != null) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) llNextContainer.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(7);
            llNextContainer.setLayoutParams(layoutParams);
        }
    }
}
